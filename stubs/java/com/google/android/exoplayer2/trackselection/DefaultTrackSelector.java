// Stand-in for ExoPlayer 2.8 (com.google.android.exoplayer2), which no registry serves in a version that still has ExoPlayerFactory, ExtractorMediaSource and Player.DefaultEventListener: a plain player stand-in that keeps its state and decodes nothing.
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector extends TrackSelector {

    public DefaultTrackSelector(TrackSelection.Factory adaptiveTrackSelectionFactory) {
    }
}

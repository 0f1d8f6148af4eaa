// Stand-in for ExoPlayer 2.8 (com.google.android.exoplayer2), which no registry serves in a version that still has ExoPlayerFactory, ExtractorMediaSource and Player.DefaultEventListener: a plain player stand-in that keeps its state and decodes nothing.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.ArrayList;
import java.util.List;

/** Keeps the state and the position a real player reports; the clock runs while it plays. */
public class SimpleExoPlayer implements Player {

    private final List<EventListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private long positionMs;
    private long playingSince;

    public void prepare(MediaSource mediaSource) {
        state = STATE_READY;
        notifyState();
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        positionMs = getCurrentPosition();
        playingSince = SystemClock.elapsedRealtime();
        this.playWhenReady = playWhenReady;
        notifyState();
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void seekTo(long positionMs) {
        this.positionMs = Math.max(0, positionMs);
        playingSince = SystemClock.elapsedRealtime();
    }

    @Override
    public long getCurrentPosition() {
        boolean playing = playWhenReady && state == STATE_READY;
        return playing ? positionMs + SystemClock.elapsedRealtime() - playingSince : positionMs;
    }

    @Override
    public long getContentPosition() {
        return getCurrentPosition();
    }

    @Override
    public int getCurrentWindowIndex() {
        return 0;
    }

    @Override
    public void release() {
        positionMs = getCurrentPosition();
        state = STATE_IDLE;
        listeners.clear();
    }

    /** Listeners hear of a change on the main thread after the call, as from a real player. */
    private void notifyState() {
        final boolean play = playWhenReady;
        final int playbackState = state;
        handler.post(() -> {
            for (EventListener listener : new ArrayList<>(listeners)) {
                listener.onPlayerStateChanged(play, playbackState);
            }
        });
    }
}

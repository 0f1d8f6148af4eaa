// Stand-in for the YouTube Android Player API 1.2 (YouTubeAndroidPlayerApi.jar), which no registry serves: a plain video-player stand-in; playback is handed to whatever app opens the video's web address.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    SUCCESS
}

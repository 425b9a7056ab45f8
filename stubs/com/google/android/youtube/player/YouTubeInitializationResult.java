package com.google.android.youtube.player;

/**
 * Stand-in for the YouTube Android Player API's result codes (com.google.android.youtube.player, not served by any
 * registry here): the outcomes the app's code compares against.
 */
public enum YouTubeInitializationResult {
    SUCCESS,
    SERVICE_MISSING
}

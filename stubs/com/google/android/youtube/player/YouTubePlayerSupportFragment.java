// Stand-in for the YouTube Android Player API's YouTubePlayerSupportFragment, which no registry
// here serves. It holds the members the app calls; there is no YouTube service on this machine,
// so initialize() reports that the service is missing.
package com.google.android.youtube.player;

import androidx.fragment.app.Fragment;

public class YouTubePlayerSupportFragment extends Fragment {

    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        listener.onInitializationFailure(new YouTubePlayer.Provider() {
        }, YouTubeInitializationResult.SERVICE_MISSING);
    }
}

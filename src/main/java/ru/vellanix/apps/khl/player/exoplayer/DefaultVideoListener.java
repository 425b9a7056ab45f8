/*
 * Supplies empty bodies for both video callbacks, so anonymous subclasses override only the ones
 * they need.
 */
package ru.vellanix.apps.khl.player.exoplayer;

import com.google.android.exoplayer2.SimpleExoPlayer;

abstract class DefaultVideoListener implements SimpleExoPlayer.VideoListener {

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {

    }

    @Override
    public void onRenderedFirstFrame() {

    }
}

/*
 * Bridges a TextureView's surface lifecycle to a VideoPlayer: a new Surface wrapping the texture
 * is set when it becomes available, and the player's surface is cleared when the texture is
 * destroyed.
 */
package ru.vellanix.apps.khl.screens.videoplayer;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

import playback.VideoPlayer;

final class TextureSurfaceListener implements TextureView.SurfaceTextureListener {

    private final VideoPlayer surfaceSink;

    public TextureSurfaceListener(final VideoPlayer surfaceSink) {
        this.surfaceSink = surfaceSink;
    }

    @Override
    public void onSurfaceTextureAvailable(final SurfaceTexture surface, final int width, final int height) {
        surfaceSink.setSurface(new Surface(surface));
    }

    /**
     * Size changes need no action because the Surface keeps wrapping the same texture.
     */
    @Override
    public void onSurfaceTextureSizeChanged(final SurfaceTexture surface, final int width, final int height) {
        // Empty
    }

    @Override
    public boolean onSurfaceTextureDestroyed(final SurfaceTexture surface) {
        surfaceSink.setSurface(null);
        // Returning true lets the TextureView release the SurfaceTexture itself after the player
        // has dropped it.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(final SurfaceTexture surface) {
        // Empty
    }
}

/*
 * Video player fragment that renders into a TextureView and binds one VideoPlayer to it at a time,
 * handing the player a Surface from the view's texture.
 */
package ru.vellanix.apps.khl.screens.videoplayer;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import playback.VideoPlayer;

@TargetApi(Build.VERSION_CODES.N)
public final class TextureSurfaceView extends BaseVideoPlayerFragment {

    private VideoPlayer boundPlayer;

    @Override
    protected TextureView createPlayerView(ViewGroup parent) {
        return new TextureView(parent.getContext());
    }

    @Override
    protected void attachSource(View contentView, VideoPlayer player) {
        bindPlayer((TextureView) contentView, player);
    }

    /**
     * Does nothing for the same player. Otherwise it unhooks the old player's listener and
     * surface, then hooks up the new one; null just unbinds.
     */
    protected void bindPlayer(TextureView textureView, VideoPlayer player) {
        if (boundPlayer != player) {
            if (boundPlayer != null) {
                textureView.setSurfaceTextureListener(null);
                boundPlayer.setSurface(null);
            }

            boundPlayer = player;

            if (boundPlayer != null) {
                textureView.setSurfaceTextureListener(new TextureSurfaceListener(boundPlayer));
                // A texture that is already available gets its Surface set here at once; the new
                // listener is only for textures that become available later.
                if (textureView.isAvailable()) {
                    boundPlayer.setSurface(new Surface(textureView.getSurfaceTexture()));
                }
            }
        }
    }

}

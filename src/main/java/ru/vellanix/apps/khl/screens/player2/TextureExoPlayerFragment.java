/*
 * Shows video on a TextureView by giving the attached player a Surface built from the view's
 * texture. On a player change, the old player is detached and the Surface this class created is
 * released. The new player gets a PlayerSurfaceTextureListener, and gets a Surface at once only if
 * the texture is already available.
 */
package ru.vellanix.apps.khl.screens.player2;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;

import ru.vellanix.apps.khl.player.Player;

public final class TextureExoPlayerFragment extends ExoPlayerFragment<TextureView> {

    private Player mPlayer;
    private Surface mSurface;

    @Override
    protected TextureView createSurfaceView(@NonNull ViewGroup container) {
        return new TextureView(container.getContext());
    }

    @Override
    protected void setPlayer(@NonNull TextureView surfaceView, @Nullable Player player) {
        if (mPlayer != player) {
            if (mPlayer != null) {
                mSurfaceView.setSurfaceTextureListener(null);
                mPlayer.setSurface(null);
                if (mSurface != null) {
                    mSurface.release();
                    mSurface = null;
                }
            }

            mPlayer = player;
            if (mPlayer != null) {
                mSurfaceView.setSurfaceTextureListener(new PlayerSurfaceTextureListener(mPlayer));
                // If the texture is not yet available, mSurface stays null and the player gets no
                // surface here.
                if (mSurfaceView.isAvailable()) {
                    mSurface = new Surface(mSurfaceView.getSurfaceTexture());
                    mPlayer.setSurface(mSurface);
                }
            }
        }
    }
}

/*
 * Shows video on a SurfaceView by attaching the given player to the view's SurfaceHolder. When the
 * player changes, the old one loses its surface and holder callback before the new one gets a
 * PlayerSurfaceCallback and the holder's current surface. Passing the player already attached does
 * nothing, and null only detaches.
 */
package ru.vellanix.apps.khl.screens.player2;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import ru.vellanix.apps.khl.player.Player;

public final class SurfaceExoPlayerFragment extends ExoPlayerFragment<SurfaceView> {

    private Player mPlayer;
    private SurfaceHolder.Callback mSurfaceCallback;

    @Override
    protected SurfaceView createSurfaceView(@NonNull ViewGroup container) {
        return new SurfaceView(container.getContext());
    }

    @Override
    protected void setPlayer(@NonNull SurfaceView surfaceView, @Nullable Player player) {
        if (mPlayer != player) {
            final SurfaceHolder holder = mSurfaceView.getHolder();
            if (mPlayer != null) {
                mPlayer.setSurface(null);
                holder.removeCallback(mSurfaceCallback);
                mSurfaceCallback = null;
            }
            mPlayer = player;
            if (mPlayer != null) {
                mSurfaceCallback = new PlayerSurfaceCallback(mPlayer);
                holder.addCallback(mSurfaceCallback);
                mPlayer.setSurface(holder.getSurface());
            }
        }
    }
}

/*
 * Controls picture-in-picture for an activity that shows video in one view. It builds PiP params
 * from the view's layout bounds, the last aspect ratio and a single play-or-pause button. It
 * routes taps on that button back to PipCallback through a broadcast receiver. The receiver is
 * kept registered only while auto-PiP is enabled and the activity is in PiP, and that is
 * re-checked on every toggle and user-leave hint. setPlaying and updateAspectRatio push new params
 * to the activity only when their value changes.
 */
package ru.vellanix.apps.khl.screens.videoplayer;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Process;
import android.util.Rational;
import android.view.View;

import androidx.core.app.AppOpsManagerCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import lombok.NonNull;
import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.utils.AppUtils;

final class PipController {

    /**
     * Each action string is used both for the broadcast Intent inside the PiP button's
     * PendingIntent and in mActionFilter, which is how a button tap reaches onReceive.
     */
    private static final String ACTION_MEDIA_CONTROL_PLAY  = "ru.vellanix.apps.mhl.ACTION_MEDIA_CONTROL_PLAY";
    private static final String ACTION_MEDIA_CONTROL_PAUSE = "ru.vellanix.apps.mhl.ACTION_MEDIA_CONTROL_PAUSE";

    interface PipCallback {
        void onPauseRequested();
        void onEnterPipRequested();
        void onPlayRequested();
    }

    private final IntentFilter mActionFilter = new IntentFilter();
    /**
     * Maps the two button broadcasts to callback calls; any other action is ignored.
     */
    private final BroadcastReceiver mActionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ACTION_MEDIA_CONTROL_PLAY.equals(action)) {
                mCallback.onPlayRequested();
            } else if (ACTION_MEDIA_CONTROL_PAUSE.equals(action)) {
                mCallback.onPauseRequested();
            }
        }
    };

    private final @NonNull Activity mActivity;
    private final @NonNull View mView;
    private final @NonNull PipCallback mCallback;

    /**
     * View bounds from the last updateSourceRect, or null when the view had no area; null means no
     * source rect hint is set.
     */
    private Rect mSourceRect;

    /**
     * Null until updateAspectRatio is first called, in which case the builder leaves the ratio
     * unset.
     */
    private Rational mAspectRatio;

    /**
     * Chooses which button buildPictureInPictureParams adds: pause while true, play while false.
     */
    private boolean mPlaying;
    private boolean mPipEnabled;
    /**
     * Keeps register and unregister from running twice; unregistering a receiver that is not
     * registered throws IllegalArgumentException.
     */
    private boolean mIsReceiverRegistered;

    PipController(@NonNull Activity activity, @NonNull View view, @NonNull PipCallback callback) {
        mActionFilter.addAction(ACTION_MEDIA_CONTROL_PLAY);
        mActionFilter.addAction(ACTION_MEDIA_CONTROL_PAUSE);

        mActivity = activity;
        mView     = view;
        mCallback = callback;
    }

    @TargetApi(Build.VERSION_CODES.O)
    private PictureInPictureParams buildPictureInPictureParams() {
        PictureInPictureParams.Builder builder = new PictureInPictureParams.Builder();

        Rect sourceRect = mSourceRect;
        if (sourceRect != null) {
            builder.setSourceRectHint(sourceRect);
        }

        Rational aspectRatio = mAspectRatio;
        if (aspectRatio != null) {
            builder.setAspectRatio(aspectRatio);
        }

        List<RemoteAction> actions = new ArrayList<>();

        if (mPlaying) {
            Intent actionIntent = new Intent(ACTION_MEDIA_CONTROL_PAUSE);
            PendingIntent actionPendingIntent = PendingIntent.getBroadcast(mActivity, 0, actionIntent, PendingIntent.FLAG_IMMUTABLE);
            Icon actionIcon = Icon.createWithResource(mActivity, R.drawable.ic_pip_pause);
            String title = mActivity.getString(R.string.pause);
            actions.add(new RemoteAction(actionIcon, title, title, actionPendingIntent));
        } else {
            Intent actionIntent = new Intent(ACTION_MEDIA_CONTROL_PLAY);
            PendingIntent actionPendingIntent = PendingIntent.getBroadcast(mActivity, 1, actionIntent, PendingIntent.FLAG_IMMUTABLE);
            Icon actionIcon = Icon.createWithResource(mActivity, R.drawable.ic_pip_play);
            String title = mActivity.getString(R.string.play);
            actions.add(new RemoteAction(actionIcon, title, title, actionPendingIntent));
        }

        builder.setActions(actions);

        return builder.build();
    }

    /**
     * Uses the view's position within its parent rather than on screen. A view laid out at
     * (0,100)-(1080,708) gives that rect. A zero-width or zero-height view, for example one not
     * yet laid out, gives null.
     */
    private void updateSourceRect() {
        int left = mView.getLeft();
        int top = mView.getTop();
        int right = mView.getRight();
        int bottom = mView.getBottom();

        Rect result;
        if (right - left > 0 && bottom - top > 0) {
            result = new Rect(left, top, right, bottom);
        } else {
            result = null;
        }

        mSourceRect = result;
    }

    @TargetApi(Build.VERSION_CODES.O)
    public static boolean isPictureInPictureSupported(@NonNull Context context) {
        PackageManager packageManager = context.getPackageManager();
        if (!packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
            return false;
        }
        if (AppOpsManagerCompat.noteOpNoThrow(context, AppOpsManager.OPSTR_PICTURE_IN_PICTURE,
                Process.myUid(), context.getPackageName()) != AppOpsManager.MODE_ALLOWED) {
            return false;
        }
        return true;
    }

    private void registerActionReceiver() {
        if (!mIsReceiverRegistered) {
            mIsReceiverRegistered = true;
            mActivity.registerReceiver(mActionReceiver, mActionFilter, Context.RECEIVER_EXPORTED);
        }
    }

    /**
     * The receiver is live only when auto-PiP is enabled and the activity is currently in PiP;
     * every other combination unregisters it.
     */
    private void updateActionReceiver() {
        if (mPipEnabled && isInPictureInPicture()) {
            registerActionReceiver();
        } else {
            unregisterActionReceiver();
        }
    }

    private void unregisterActionReceiver() {
        if (mIsReceiverRegistered) {
            mIsReceiverRegistered = false;
            mActivity.unregisterReceiver(mActionReceiver);
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    boolean enterPictureInPicture() {
        updateSourceRect();
        return mActivity.enterPictureInPictureMode(buildPictureInPictureParams());
    }

    @TargetApi(Build.VERSION_CODES.N)
    boolean isInPictureInPicture() {
        return mActivity.isInPictureInPictureMode();
    }

    @TargetApi(Build.VERSION_CODES.O)
    void onUserLeaveHint() {
        updateActionReceiver();
        if (!mPipEnabled && !isInPictureInPicture()) {
            mCallback.onEnterPipRequested();
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    void updateAspectRatio(@NonNull AspectRatio ratio) {
        Rational newRatio = ratio.toRational();
        if (!AppUtils.areEqual(mAspectRatio, newRatio)) {
            mAspectRatio = newRatio;
            mActivity.setPictureInPictureParams(buildPictureInPictureParams());
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    void setPlaying(boolean playing) {
        if (mPlaying != playing) {
            mPlaying = playing;
            mActivity.setPictureInPictureParams(buildPictureInPictureParams());
        }
    }

    void enableAutoPip() {
        mPipEnabled = true;
        updateActionReceiver();
    }

    void disableAutoPip() {
        mPipEnabled = false;
        updateActionReceiver();
    }

}

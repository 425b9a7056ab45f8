/*
 * Manages picture-in-picture for a player activity. It builds PictureInPictureParams from the last
 * ratio, the view bounds captured at entry and one play-or-pause remote action. The actions arrive
 * as broadcasts and are forwarded to Callback. The receiver is registered only while the helper is
 * started and the activity is in PiP. This is rechecked on start, on stop and on each mode change.
 * setAspectRatio and setPlaybackModeEnabled push new params only when their value changes. The PiP
 * calls need Android O.
 */
package ru.vellanix.apps.khl.screens.player2;

import android.annotation.TargetApi;
import android.app.Activity;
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
import android.util.Rational;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.util.ArrayList;
import java.util.Objects;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.utils.Utils;

final class PictureInPictureHelper {

    /**
     * Each action string is used both for the PendingIntent's Intent and for the receiver's
     * filter, so a change must keep the two matching.
     */
    private static final String ACTION_MEDIA_CONTROL_PLAY = "ru.vellanix.apps.mhl.ACTION_MEDIA_CONTROL_PLAY";
    private static final String ACTION_MEDIA_CONTROL_PAUSE = "ru.vellanix.apps.mhl.ACTION_MEDIA_CONTROL_PAUSE";

    interface Callback {
        void onRemotePlay();
        void onRemotePause();
        void onRemoteClose();
    }

    private final Activity mActivity;
    private final View mView;
    private final PictureInPictureHelper.Callback mCallback;
    /**
     * The constructor fills this filter with both action strings.
     */
    private final IntentFilter mIntentFilter = new IntentFilter();
    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Any other action is ignored. Close never arrives as a broadcast; it is reported from
            // onPictureInPictureModeChanged.
            if(ACTION_MEDIA_CONTROL_PLAY.equals(action)) {
                mCallback.onRemotePlay();
            } else if(ACTION_MEDIA_CONTROL_PAUSE.equals(action)) {
                mCallback.onRemotePause();
            }
        }
    };

    /**
     * Keeps register and unregister paired, because unregisterReceiver throws for a receiver that
     * is not registered.
     */
    private boolean mReceiverRegistered;
    private boolean mPlaybackModeEnabled;
    private boolean mStarted;
    @Nullable
    private Rect mViewRect;
    @Nullable
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private Rational mRational;

    PictureInPictureHelper(@NonNull Activity activity, @NonNull View view, @NonNull Callback callback) {
        mIntentFilter.addAction(ACTION_MEDIA_CONTROL_PLAY);
        mIntentFilter.addAction(ACTION_MEDIA_CONTROL_PAUSE);
        mActivity = Objects.requireNonNull(activity, "activity is marked non-null but is null");
        mView = Objects.requireNonNull(view, "view is marked non-null but is null");
        mCallback = Objects.requireNonNull(callback, "callback is marked non-null but is null");
    }

    void start() {
        mStarted = true;
        resolveRemoteActionReceiver();
    }

    void stop() {
        mStarted = false;
        resolveRemoteActionReceiver();
    }

    void setAspectRatio(@NonNull AspectRatio ratio) {
        Objects.requireNonNull(ratio, "ratio is marked non-null but is null");
        Rational rational = ratio.rationalValue();
        // An unchanged ratio returns early, so the activity is not sent identical params again.
        if(Utils.equalsObjects(mRational, rational)) {
            return;
        }
        mRational = rational;
        mActivity.setPictureInPictureParams(createPictureInPictureParams());
    }

    void setPlaybackModeEnabled(boolean enabled) {
        if(mPlaybackModeEnabled != enabled) {
            mPlaybackModeEnabled = enabled;
            mActivity.setPictureInPictureParams(createPictureInPictureParams());
        }
    }

    void onPictureInPictureModeChanged() {
        resolveRemoteActionReceiver();
        // Example: after stop, a mode change that leaves the activity outside PiP reports
        // onRemoteClose. A change while started only updates the receiver.
        if(!mStarted && !isInPictureInPictureMode()) {
            mCallback.onRemoteClose();
        }
    }

    boolean enterPictureInPictureMode() {
        // The bounds are captured just before entering, so the source-rect hint matches the
        // current layout.
        invalidateViewRect();
        return mActivity.enterPictureInPictureMode(createPictureInPictureParams());
    }

    boolean isInPictureInPictureMode() {
        return mActivity.isInPictureInPictureMode();
    }

    private void resolveRemoteActionReceiver() {
        // Both conditions must hold. Either one failing unregisters the receiver, if it was
        // registered.
        if(mStarted && isInPictureInPictureMode()) {
            registerRemoteActionReceiver();
        } else {
            unregisterRemoteActionReceiver();
        }
    }

    private void registerRemoteActionReceiver() {
        if(!mReceiverRegistered) {
            mReceiverRegistered = true;
            mActivity.registerReceiver(mBroadcastReceiver, mIntentFilter);
        }
    }

    private void unregisterRemoteActionReceiver() {
        if(mReceiverRegistered) {
            mReceiverRegistered = false;
            mActivity.unregisterReceiver(mBroadcastReceiver);
        }
    }

    private void invalidateViewRect() {
        int l = mView.getLeft();
        int t = mView.getTop();
        int r = mView.getRight();
        int b = mView.getBottom();
        // A view with no size, for example left and right both 0, gives null, so no source-rect
        // hint is set.
        if(r - l > 0 && b - t > 0) {
            mViewRect = new Rect(l, t, r, b);
        } else {
            mViewRect = null;
        }
    }

    @NonNull
    @TargetApi(Build.VERSION_CODES.O)
    private PictureInPictureParams createPictureInPictureParams() {
        PictureInPictureParams params;
        PictureInPictureParams.Builder builder = new PictureInPictureParams.Builder();
        if(mViewRect != null) {
            builder.setSourceRectHint(mViewRect);
        }
        if(mRational != null) {
            builder.setAspectRatio(mRational);
        }
        ArrayList<RemoteAction> actions = new ArrayList<>();
        // Exactly one action is offered: pause while playback mode is on, play otherwise. Each
        // PendingIntent has its own request code, 0 or 1, and is immutable.
        if(mPlaybackModeEnabled) {
            Intent intent = new Intent(ACTION_MEDIA_CONTROL_PAUSE);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(mActivity, 0, intent, PendingIntent.FLAG_IMMUTABLE);
            Icon icon = Icon.createWithResource(mActivity, R.drawable.vc_pause);
            String title = mActivity.getString(R.string.player_pause);
            actions.add(new RemoteAction(icon, title, title, pendingIntent));
        } else {
            Intent intent = new Intent(ACTION_MEDIA_CONTROL_PLAY);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(mActivity, 1, intent, PendingIntent.FLAG_IMMUTABLE);
            Icon icon = Icon.createWithResource(mActivity, R.drawable.vc_play);
            String title = mActivity.getString(R.string.player_play);
            actions.add(new RemoteAction(icon, title, title, pendingIntent));
        }
        builder.setActions(actions);
        params = builder.build();
        return params;
    }

    public static boolean isPictureInPictureSupported(@NonNull Context context) {
        Objects.requireNonNull(context, "context is marked non-null but is null");
        // Needs both API level O and the system picture-in-picture feature; a device with only one
        // of them returns false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
            && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE);
    }
}

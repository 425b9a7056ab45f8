/*
 * A dialog fragment that lets the user share the target fragment's event to VK or Twitter. It
 * appears as a panel with an arrow, positioned by onRefreshArrowPosition. The static show method
 * adds at most one instance per fragment manager, under its class-name tag, with the calling
 * fragment as target. The event name and URL are read from that target through getEventFromTarget
 * each time they are needed. A VK share runs as a Completable whose subscription is held in
 * mShareSubscription, and both outcomes are reported with toasts.
 */
package ru.vellanix.apps.khl.screens.game;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.net.MalformedURLException;
import java.net.URL;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.helpers.vk.VkHelper;
import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.utils.AnimationUtils;
import ru.vellanix.apps.khl.utils.RxProcessLifecycle;
import ru.vellanix.apps.khl.utils.rx.Rx;
import rx.SerialSubscription;

import rx.Completable;
import rx.Subscription;

public class GameShareDialogFragment extends GameDialogFragment {

    public static final int REQUEST_CODE_SHARE = 99;

    @BindView(R.id.arrow)
    protected View mArrowView;
    @BindView(R.id.layout)
    protected View mLayoutView;
    @BindView(R.id.content_view)
    protected View mContentView;
    @BindView(R.id.vk)
    protected View mVkButton;
    @BindView(R.id.twitter)
    protected View mTwitterButton;

    /**
     * Holds the current VK share subscription; onVk passes each new one to replace, and onDestroy
     * disposes it.
     */
    private final SerialSubscription mShareSubscription = new SerialSubscription();

    private VkHelper mVkHelper;

    private Unbinder mUnbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mVkHelper = VkHelper.getInstance(requireContext());
    }

    @Override
    public void onDestroy() {
        mShareSubscription.dispose();

        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.game_dialog_share, container, false);
        mUnbinder = ButterKnife.bind(this, rootView);

        // Tapping outside the panel dismisses the dialog. The empty listener makes mLayoutView
        // clickable, so taps on the panel itself are consumed there instead of falling through to
        // mContentView and dismissing.
        mContentView.setOnClickListener((x) -> dismissAllowingStateLoss());
        mLayoutView.setOnClickListener((x) -> {});
        mVkButton.setOnTouchListener(AnimationUtils.makeOnTouchListenerPerformScaleUpAnimation());
        mTwitterButton.setOnTouchListener(AnimationUtils.makeOnTouchListenerPerformScaleUpAnimation());

        // Without an event there is nothing to share, so the dialog closes at once; the inflated
        // view is still returned.
        if (getEventFromTarget() == null) {
            dismissAllowingStateLoss();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The views are inflated again on the next onCreateView, which creates a new unbinder, so
        // the old one is dropped here.
        mUnbinder.unbind();
        mUnbinder = null;

        super.onDestroyView();
    }

    @OnClick(R.id.vk)
    protected void onVk() {
        // Name and URL may both be null when the target has no event. The share is composed with
        // waitForeground, and its subscription replaces any earlier one, so only the latest VK
        // share is tracked.
        Subscription subscription = mVkHelper.share(requireActivity(), getEventName(), getEventUrl())
                .compose(Rx.completableEmitAfter(waitForeground()))
                .subscribe(this::onSuccessShare, this::onShareError);

        mShareSubscription.replace(subscription);
    }

    private void onSuccessShare() {
        Toast.makeText(getContext(), R.string.share_success, Toast.LENGTH_LONG).show();
    }

    private void onShareError(Throwable cause) {
        // a login error with code 1 is not reported to the user
        if (cause instanceof VkHelper.LoginError && ((VkHelper.LoginError) cause).getCode() == 1) {
            return;
        }

        Toast.makeText(getContext(), R.string.share_error, Toast.LENGTH_LONG).show();
    }

    /**
     * Completes the first time the process lifecycle state is at least RESUMED, and take(1) stops
     * listening after that.
     */
    private static Completable waitForeground() {
        return RxProcessLifecycle.state()
                .filter(it -> it.isAtLeast(Lifecycle.State.RESUMED))
                .take(1).toCompletable();
    }

    @OnClick(R.id.twitter)
    protected void onTwitter() {
        TweetComposer.Builder builder = new TweetComposer.Builder(getActivity());

        // When the event URL is missing or cannot be parsed, the tweet composer still opens, only
        // without a link.
        String url = getEventUrl();
        if (url != null) {
            try {
                builder.url(new URL(url));
            } catch (MalformedURLException e) {
                // intentionally
            }
        }

        builder.show();
    }

    private String getEventName() {
        Event event = getEventFromTarget();
        return event == null ? null : event.getName();
    }

    private String getEventUrl() {
        Event event = getEventFromTarget();
        return event == null ? null : event.getOuterUrl();
    }

    @Override
    protected void onDispatchResult(@NonNull Fragment targetFragment) {
        // Reports RESULT_CANCELED under REQUEST_CODE_SHARE with no data, whatever the share
        // outcome was.
        targetFragment.onActivityResult(REQUEST_CODE_SHARE, Activity.RESULT_CANCELED, null);
    }

    @Override
    protected void onRefreshArrowPosition(int newX, int arrowY) {
        // Centres the arrow horizontally on newX and moves both arrow and panel down to arrowY;
        // with integer division, newX 200 and an arrow width of 41 give a translation of 200 - 20
        // = 180.
        mArrowView.setTranslationX(newX - mArrowView.getWidth() / 2);
        mArrowView.setTranslationY(arrowY);
        mLayoutView.setTranslationY(arrowY);
    }

    public static void show(@NonNull Fragment fragment) {
        FragmentManager fragmentManager = fragment.getFragmentManager();
        // Does nothing when the fragment is detached, its manager is destroyed or it has no host.
        // A GameShareDialogFragment already added under the class-name tag blocks a second one.
        if (fragmentManager != null && !fragmentManager.isDestroyed() && fragment.getHost() != null) {
            String fragmentTag = GameShareDialogFragment.class.getName();
            Fragment dialogFragment = fragmentManager.findFragmentByTag(fragmentTag);
            if (dialogFragment instanceof GameShareDialogFragment && dialogFragment.isAdded()) {
                return;
            }

            dialogFragment = new GameShareDialogFragment();
            dialogFragment.setTargetFragment(fragment, REQUEST_CODE_SHARE);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(dialogFragment, fragmentTag);
            // State loss is allowed so that show does not throw when called after the host has
            // saved its state.
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    protected int getToolbarButtonResourceId() {
        // Gives GameDialogFragment the id of the toolbar share button.
        return R.id.toolbar_share;
    }
}

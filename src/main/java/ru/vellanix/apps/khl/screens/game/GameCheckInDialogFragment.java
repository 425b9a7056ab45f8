/*
 * Dialog that lets the user post a check-in for the game event held by its target fragment,
 * through VK or Twitter. show adds a single instance under the class-name tag with the caller as
 * target, and dismiss finds it again by that tag. onCreateView binds the views and fills the title
 * and hashtags from the event, or dismisses at once when the event or its arena is missing. The VK
 * share runs as a subscription held in mShareSubscription and disposed in onDestroy. The Twitter
 * path opens a tweet composer with text built from the event and the typed comment.
 */
package ru.vellanix.apps.khl.screens.game;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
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

public class GameCheckInDialogFragment extends GameDialogFragment {

    /**
     * Same code given to setTargetFragment and reported back through onActivityResult in
     * onDispatchResult.
     */
    public static final int REQUEST_CODE_CHECK_IN = 66;

    @BindView(R.id.arrow)
    protected View mArrowView;

    @BindView(R.id.layout)
    protected View mLayoutView;

    @BindView(R.id.content_view)
    protected View mContentView;

    @BindView(R.id.title_text)
    protected TextView mTitleTextView;

    @BindView(R.id.share_tags)
    protected TextView mTagsTextView;

    @BindView(R.id.share_comment)
    protected EditText mCommentEditText;

    @BindView(R.id.twitter)
    protected View mTwitterButton;

    @BindView(R.id.vk)
    protected View mVkButton;

    private Unbinder mUnbinder;

    private VkHelper mVkHelper;

    /**
     * Holds the latest VK share subscription; disposed in onDestroy.
     */
    private final SerialSubscription mShareSubscription = new SerialSubscription();

    public static void dismiss(Fragment who) {
        FragmentManager fragmentManager = who.getFragmentManager();
        // Returns when the caller is detached or its manager is destroyed, so no lookup runs on a
        // dead manager.
        if ((fragmentManager == null) || fragmentManager.isDestroyed() || (who.getHost() == null)) {
            return;
        }
        Fragment fragment = fragmentManager.findFragmentByTag(GameCheckInDialogFragment.class.getName());
        // dismissAllowingStateLoss works even after the host has saved its state.
        if (fragment instanceof DialogFragment && fragment.isAdded()) {
            ((DialogFragment)fragment).dismissAllowingStateLoss();
        }
    }

    public static void show(Fragment who) {
        FragmentManager fragmentManager = who.getFragmentManager();
        if ((fragmentManager == null) || fragmentManager.isDestroyed() || (who.getHost() == null)) {
            return;
        }
        final String tag = GameCheckInDialogFragment.class.getName();
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        // An instance is already showing, so no second dialog is added.
        if (fragment instanceof GameCheckInDialogFragment && fragment.isAdded()) {
            return;
        }
        fragment = new GameCheckInDialogFragment();
        fragment.setTargetFragment(who, REQUEST_CODE_CHECK_IN);

        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(fragment, tag);
        // commitAllowingStateLoss lets show run after onSaveInstanceState without throwing; the
        // add may be lost if state is later restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mVkHelper = VkHelper.getInstance(requireContext());
    }

    @Override
    public void onDestroy() {
        mShareSubscription.dispose();

        super.onDestroy();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.game_dialog_check_in, container, false);

        mUnbinder = ButterKnife.bind(this, view);

        // Taps on the outer content view close the dialog; the empty listener on the inner layout
        // swallows taps so they never reach it.
        mContentView.setOnClickListener(v -> dismissAllowingStateLoss());
        mLayoutView.setOnClickListener(v -> {
            // Consume clicks so they do not reach the content view
        });

        mCommentEditText.clearFocus();

        // Set on touch listeners
        mTwitterButton.setOnTouchListener(AnimationUtils.makeOnTouchListenerPerformScaleUpAnimation());
        mVkButton.setOnTouchListener(AnimationUtils.makeOnTouchListenerPerformScaleUpAnimation());

        // The arena is required because the title string uses the arena name and city.
        final Event event = getEventFromTarget();
        if (event != null && event.getArena() != null) {
            displayEvent(event);
        } else {
            // The dialog closes during creation; a view is still returned, as onCreateView must
            // return one.
            dismissAllowingStateLoss();
        }

        return view;
    }

    private void displayEvent(Event event) {
        // Hashtags are joined with single spaces, e.g. ["a", "b"] becomes "a b".
        mTagsTextView.setText(TextUtils.join(" ", event.getHashTags()));
        mTitleTextView.setText(
                getString(R.string.game_check_in_title, event.getName(), event.getArena().getName(), event.getArena().getCity())
        );
    }

    @Override
    public void onDestroyView() {
        // unbind throws if called twice, so the reference is dropped right after.
        mUnbinder.unbind();
        mUnbinder = null;

        super.onDestroyView();
    }

    @Override
    protected int getToolbarButtonResourceId() {
        return R.id.toolbar_check_in;
    }

    @Override
    protected void onDispatchResult(Fragment fragment) {
        // The given fragment always receives RESULT_CANCELED with no data under
        // REQUEST_CODE_CHECK_IN.
        fragment.onActivityResult(REQUEST_CODE_CHECK_IN, Activity.RESULT_CANCELED, null);
    }

    @Override
    protected void onRefreshArrowPosition(final int x, final int y) {
        final View arrowView = mArrowView;
        // Centers the arrow on x using integer division, e.g. x = 100 and width 31 gives 31 / 2 =
        // 15, so the translation is 85. The layout below is shifted down by the same y.
        arrowView.setTranslationX(x - arrowView.getWidth() / 2);
        arrowView.setTranslationY(y);

        mLayoutView.setTranslationY(y);
    }

    @OnClick(R.id.vk)
    protected void onVk() {
        // The event name and URL may be null when there is no event. The result is passed through
        // Rx.completableEmitAfter with waitForeground before the toast handlers run.
        final Subscription subscription = mVkHelper.share(requireActivity(), getEventName(), getEventUrl())
                .compose(Rx.completableEmitAfter(waitForeground()))
                .subscribe(this::onSuccessShare, this::onShareError);
        // The new share takes the holder's place, so only the latest share is tracked.
        mShareSubscription.replace(subscription);
    }

    private void onSuccessShare() {
        Toast.makeText(getContext(), R.string.share_success, Toast.LENGTH_LONG).show();
    }

    private void onShareError(final Throwable throwable) {
        if (throwable instanceof VkHelper.LoginError) {
            final int errorCode = ((VkHelper.LoginError)throwable).getCode();
            // A login error with code 1 ends silently; every other error, including other login
            // codes, shows share_error.
            if (errorCode == 1) {
                return;
            }
        }
        Toast.makeText(getContext(), R.string.share_error, Toast.LENGTH_LONG).show();
    }

    /**
     * Completes on the first process lifecycle state at or above RESUMED; take(1) ends the stream
     * after that.
     */
    private static Completable waitForeground() {
        return RxProcessLifecycle.state()
                .filter(state -> state.isAtLeast(Lifecycle.State.RESUMED))
                .take(1)
                .toCompletable();
    }

    @OnClick(R.id.twitter)
    protected void onTwitter() {
        final TweetComposer.Builder builder = new TweetComposer.Builder(getActivity());
        builder.text(getCheckInText());
        final String url = getEventUrl();
        // The URL is attached only if it parses. A malformed URL is dropped, and the text is still
        // posted.
        if (url != null) {
            try {
                builder.url(new URL(url));
            } catch (final MalformedURLException exc) {
                // Ignore, just do not attach the url
            }
        }
        builder.show();
    }

    private String getEventName() {
        final Event event = getEventFromTarget();
        return event == null ? null : event.getName();
    }

    private String getEventUrl() {
        final Event event = getEventFromTarget();
        return event == null ? null : event.getOuterUrl();
    }

    /**
     * Falls back to the bare comment when there is no event or arena. Otherwise it formats name,
     * arena, city, comment and space-joined hashtags.
     */
    private String getCheckInText() {
        final Event event = getEventFromTarget();
        final String comment = mCommentEditText.getText().toString();
        if (event == null || event.getArena() == null) {
            return comment;
        }
        return getString(R.string.game_check_in_format,
                event.getName(),
                event.getArena().getName(),
                event.getArena().getCity(),
                comment,
                TextUtils.join(" ", event.getHashTags()));
    }
}

/*
 * Shows one news item: title, date and time, a date badge styled differently when the item is from
 * the current day, and the body rendered as HTML in a WebView. onCreate pulls the clock, HTML
 * builder and feed item, then onViewCreated binds the views, configures the WebView and fills the
 * header. The body is loaded only after the WebView's first layout, because the HTML is built for
 * its size in density-independent pixels. Full-screen content that the page requests is shown by
 * adding it to the activity's content view, and it is removed again when hidden or when the view
 * is destroyed.
 */
package ru.vellanix.apps.khl.screens.onenews;

import time.Clock;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import arguments.ArgumentsUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import prefetch.ClubPrefetcher;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.FeedItem;
import ru.vellanix.apps.khl.screens.BaseFragment;
import ru.vellanix.apps.khl.utils.CalendarUtils;
import ru.vellanix.apps.khl.utils.ShareUtils;

/*
 * Новость
 */
public final class OneNews extends BaseFragment {
    
    /**
     * Shared static formatters: the date as day.month.two-digit year and the time as 24-hour
     * hours:minutes. Both format the same item date.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yy");
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    
    @BindView(R.id.screen_onenews_webview)
    WebView mWebView;
    @BindView(R.id.screen_onenews_date)
    TextView mDate;
    @BindView(R.id.screen_onenews_time)
    TextView mTime;
    @BindView(R.id.screen_onenews_title)
    TextView mTitle;
    @BindView(R.id.screen_onenews_date_container)
    View mDateContainer;
    @BindView(R.id.screen_onenews_toolbar)
    View mToolbar;

    /**
     * The view handed over by the WebView for full-screen display, or null when none is shown.
     * onHideCustomView checks it to decide whether there is anything to remove.
     */
    private View customView;

    /**
     * The activity's android.R.id.content view, set in onViewCreated and cleared in onDestroyView.
     * Custom views are attached here so they sit over the whole screen.
     */
    private ViewGroup contentContainer;

    private FeedItem feedItem;

    private Unbinder unbinder;

    private HtmlBuilder htmlBuilder;
    private Clock clock;

    /**
     * Runs once: it unregisters itself at the first layout change, so later resizes do not reload
     * the page. The size in pixels is divided by the screen density, e.g. 1080 by 1920 pixels at
     * density 3.0 gives 360 by 640, and the HTML builder receives that size along with the body.
     */
    private final View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                int oldRight, int oldBottom) {
            mWebView.removeOnLayoutChangeListener(this);
            float density = getResources().getDisplayMetrics().density;
            int width = (int) (v.getWidth() / density);
            int height = (int) (v.getHeight() / density);
            String html = htmlBuilder.build(feedItem.getBodyWMedia(), width, height);
            // The HTML string is loaded with a null base URL and a null MIME type, using utf-8
            // encoding.
            mWebView.loadDataWithBaseURL(null, html, null, "utf-8", null);
        }
    };

    private WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onHideCustomView() {
            if (customView != null) {
                contentContainer.removeView(customView);
                customView = null;
            }
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            customView = view;
            contentContainer.addView(customView);
        }
    };

    public OneNews() {
        setHasOptionsMenu(true);
    }

    private void loadFeedItem(Bundle arguments) {
        OneNewsParameters args = ArgumentsUtils.fromBundle(arguments, OneNewsParameters.class);
        feedItem = args.getFeedItem();
    }
    
    @Override
    protected Toolbar getToolbar() {
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Window window = getActivity().getWindow();
        contentContainer = (ViewGroup)window.findViewById(android.R.id.content);

        // Binding must come before the WebView and text views below are used, since they are null
        // until this call.
        unbinder = ButterKnife.bind(this, view);

        //setup WebView
        WebSettings settings = mWebView.getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setJavaScriptEnabled(true);
        mWebView.setWebChromeClient(chromeClient);
        // The listener is registered only now, so the body loads after the WebView has a real
        // size.
        mWebView.addOnLayoutChangeListener(layoutChangeListener);

        // Relies on feedItem and clock already being set by onCreate.
        mTitle.setText(feedItem.getTitle());
        mDate.setText(dateFormat.format(feedItem.getDate()));
        mTime.setText(timeFormat.format(feedItem.getDate()));

        long currentDate = clock.now();
        Calendar cal = Calendar.getInstance();
        // The current time comes from the injected clock, not the system. Both timestamps go
        // through CalendarUtils.endOfDay with the same Calendar, and equal results select the
        // today background.
        boolean isDateToDay = CalendarUtils.endOfDay(cal, feedItem.getDate().getTime()) == CalendarUtils.endOfDay(cal, currentDate);
        mDateContainer.setBackgroundResource(
                isDateToDay ? R.drawable.roundrect_date_item_today : R.drawable.roundrect_date_item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenServices ss = ScreenServices.from(getActivity());
        clock = ss.getClock();
        htmlBuilder = ss.getHtmlBuilder();
        // The arguments must hold OneNewsParameters. feedItem is read from them on every creation,
        // including after a restore.
        loadFeedItem(getArguments());
        
        // The club prefetch runs only on first creation; a restored fragment receives a non-null
        // bundle and skips it.
        if (savedInstanceState == null) {
            ClubPrefetcher.with(getContext()).prefetch();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.screen_one_news_fragment, container, false);
    }
    
    @OnClick(R.id.screen_onenews_cancel)
    protected void onCancel(View v) {
        // Closing delegates to the activity's back handling instead of removing the fragment here.
        getActivity().onBackPressed();
    }

    @Override
    public void onDestroyView() {
        // This is called before contentContainer is cleared, because onHideCustomView removes any
        // shown full-screen view from that container. Reversing the order would leave it working
        // against a null container.
        chromeClient.onHideCustomView();
        contentContainer  = null;
        mWebView.setWebChromeClient(null);

        unbinder.unbind();
        unbinder = null;
        super.onDestroyView();
    }

    @OnClick(R.id.screen_onenews_btn)
    protected void shareNews() {
        String url = feedItem.getOuterUrl();
        // When the outer URL is empty or null, the share button does nothing.
        if (!TextUtils.isEmpty(url)) {
            ShareUtils.shareText(requireActivity(), url);
        }
    }
}

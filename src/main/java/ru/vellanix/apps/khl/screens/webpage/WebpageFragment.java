/*
 * Shows one web page in a WebView with a progress view, an error panel with retry and a toolbar,
 * and subclasses supply only the address through getUrl. onCreateView inflates the layout.
 * onViewCreated binds the fields, configures the WebView, and either restores saved history or
 * starts loading with progress shown. The nested client later swaps progress for the page or shows
 * the error. onSaveInstanceState writes the WebView state into the bundle that onViewCreated later
 * reads, and onDestroyView unbinds, which nulls the bound fields.
 */
package ru.vellanix.apps.khl.screens.webpage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.screens.ToolbarFragment;
import ru.vellanix.apps.khl.widgets.ToolbarLayout;
import ru.vellanix.apps.khl.widgets.errors.ErrorMessenger;

public abstract class WebpageFragment extends ToolbarFragment {

    @BindView(R.id.toolbar_layout)
    ToolbarLayout mToolbarLayout;

    @BindView(R.id.fragment_webpage_web_view)
    WebView mWebView;

    @BindView(R.id.fragment_webpage_error_messenger)
    ErrorMessenger mErrorMessenger;

    @BindView(R.id.fragment_webpage_progress)
    View mProgress;

    private Unbinder unbinder;

    public WebpageFragment() {
        setHasOptionsMenu(true);
    }

    /**
     * Retry reloads the failing address in the same WebView the error came from. After
     * onDestroyView the messenger field is null, so nothing is shown then.
     */
    private void showErrorAndRetry(final WebView webView, final String url) {
        if (mErrorMessenger != null) {
            final String message = getString(2131886273);
            mErrorMessenger.show(message, () -> webView.loadUrl(url));
        }
    }

    protected abstract String getUrl();

    /**
     * true shows the page and hides progress, false does the reverse; INVISIBLE keeps both views
     * laid out, so switching between them does not shift the layout.
     */
    private void setContentVisible(boolean show) {
        if (mProgress != null) {
            if (show) {
                mProgress.setVisibility(View.INVISIBLE);
                mWebView.setVisibility(View.VISIBLE);
            } else {
                mProgress.setVisibility(View.VISIBLE);
                mWebView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (mWebView != null) {
            mWebView.saveState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(2131558749, container, false);
    }

    @Override
    public Toolbar getToolbar() {
        return mToolbarLayout.getToolbar();
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.unbinder = ButterKnife.bind(this, view);

        mWebView.setWebViewClient(new PageErrorWebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient());
        final WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(false);
        settings.setSupportMultipleWindows(true);
        // restoreState returns null when nothing could be restored, so a fresh load starts both
        // when there is no saved state and when a restore fails; a restored page is not reloaded.
        if (savedInstanceState == null || mWebView.restoreState(savedInstanceState) == null) {
            setContentVisible(false);
            mWebView.loadUrl(getUrl());
        }
    }

    protected void setToolbarTitle(final CharSequence title) {
        mToolbarLayout.getToolbar().setTitle(title);
    }

    @Override
    public void onDestroyView() {
        this.unbinder.unbind();
        this.unbinder = null;
        super.onDestroyView();
    }

    /**
     * Routes load results back to the fragment: errors go to showErrorAndRetry and finished loads
     * to setContentVisible.
     */
    private class PageErrorWebViewClient extends WebViewClient {

        @SuppressWarnings("deprecation")
        @Override
        public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
            showErrorAndRetry(view, failingUrl);
        }

        @Override
        public void onReceivedError(final WebView view, final WebResourceRequest request, final WebResourceError error) {
            // Only a failed page load is reported; failed sub-resources are ignored
            if (request.isForMainFrame()) {
                showErrorAndRetry(view, request.getUrl().toString());
            }
        }

        /**
         * Hides progress once loading ends; an error panel already shown is left as it is.
         */
        @Override
        public void onPageFinished(final WebView view, final String url) {
            setContentVisible(true);
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            // Every link is loaded into this same WebView and true is returned, so navigation
            // stays inside the fragment instead of going to another app.
            view.loadUrl(url);
            return true;
        }
    }


}

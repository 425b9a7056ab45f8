/*
 * Shows an about page in a WebView under a toolbar, loading a URL from a string resource. Each
 * navigation the page attempts is passed to KhlRouter rather than loaded in the WebView. The
 * WebView is destroyed in onDestroyView before the bindings are cleared, because unbinding nulls
 * mWebView.
 */
package ru.vellanix.apps.khl.screens.about;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.router.KhlRouter;

import ru.vellanix.apps.khl.screens.BaseFragment;
import ru.vellanix.apps.khl.widgets.ToolbarLayout;

public final class AppAboutKhlFragment extends BaseFragment {
    @BindView(R.id.web_view) protected WebView mWebView;
    @BindView(R.id.toolbar_layout) protected ToolbarLayout mToolbarLayout;

    private Unbinder unbinder;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_about, container, false);
        unbinder = ButterKnife.bind(this, view);

        final KhlRouter navigator = KhlRouter.getInstance(getActivity());
        // The router is fetched once per view creation and kept by the client for all later link
        // taps.
        mWebView.setWebViewClient(new LinkWebViewClient(navigator));

        mWebView.getSettings().setDisplayZoomControls(false);
        mWebView.getSettings().setUseWideViewPort(false);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setSupportZoom(false);

        mWebView.loadUrl(getString(2131886108));
        return view;
    }

    @Override
    public void onDestroyView() {
        // Must come before unbind(), which sets mWebView to null.
        mWebView.destroy();

        unbinder.unbind();
        unbinder = null;
        super.onDestroyView();
    }

    @Override
    protected Toolbar getToolbar() {
        // Valid only while the view is bound; after onDestroyView mToolbarLayout is null.
        return mToolbarLayout.getToolbar();
    }

    private static class LinkWebViewClient extends WebViewClient {

        private final KhlRouter navigator;

        public LinkWebViewClient(KhlRouter navigator) {
            this.navigator = navigator;
        }

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            navigator.openUrl(url);
            // Returning true tells the WebView the load was handled, so it does not navigate by
            // itself.
            return true;
        }
    }
}

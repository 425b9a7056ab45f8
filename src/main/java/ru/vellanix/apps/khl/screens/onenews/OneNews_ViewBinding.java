/*
 * Binds OneNews's view fields and its two click handlers to a given root view, and undoes all of
 * it in unbind. The constructor looks each view up by id and assigns it to the fragment, then
 * attaches debounced listeners that call onCancel and shareNews. The button references are kept
 * only so unbind can detach their listeners.
 */
package ru.vellanix.apps.khl.screens.onenews;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;

import ru.vellanix.apps.khl.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class OneNews_ViewBinding implements Unbinder {
    private OneNews target;
    private View cancelButton;
    private View shareButton;

    /**
     * Each lookup is required: ButterKnife's Utils fails with an exception naming the field or
     * method when the id is absent or, for typed lookups, when the view is of another class.
     */
    public OneNews_ViewBinding(OneNews target, View source) {
        this.target = target;
        target.mWebView = (WebView) Utils.findRequiredViewAsType(source, R.id.screen_onenews_webview, "field 'mWebView'", WebView.class);
        target.mDate = (TextView) Utils.findRequiredViewAsType(source, R.id.screen_onenews_date, "field 'mDate'", TextView.class);
        target.mTime = (TextView) Utils.findRequiredViewAsType(source, R.id.screen_onenews_time, "field 'mTime'", TextView.class);
        target.mTitle = (TextView) Utils.findRequiredViewAsType(source, R.id.screen_onenews_title, "field 'mTitle'", TextView.class);
        target.mDateContainer = Utils.findRequiredView(source, R.id.screen_onenews_date_container, "field 'mDateContainer'");
        target.mToolbar = Utils.findRequiredView(source, R.id.screen_onenews_toolbar, "field 'mToolbar'");
        View view = Utils.findRequiredView(source, R.id.screen_onenews_cancel, "method 'onCancel'");
        this.cancelButton = view;
        // DebouncingOnClickListener drops further clicks that arrive right after one is handled,
        // so a double tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCancel(v);
            }
        });

        View view2 = Utils.findRequiredView(source, R.id.screen_onenews_btn, "method 'shareNews'");
        this.shareButton = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.shareNews();
            }
        });
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        OneNews target = this.target;
        // target doubles as the bound flag: a second unbind finds it null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mWebView = null;
        target.mDate = null;
        target.mTime = null;
        target.mTitle = null;
        target.mDateContainer = null;
        target.mToolbar = null;
        // The listeners are removed so the buttons hold no reference back to the fragment.
        this.cancelButton.setOnClickListener(null);
        this.cancelButton = null;
        this.shareButton.setOnClickListener(null);
        this.shareButton = null;
    }
}

/*
 * Builds one row of the settings list from its own inflated layout: a name, a comment and an icon
 * whose visibility can be switched. The row binds its children and sizes itself while it is being
 * constructed, so its setters work as soon as the constructor returns.
 */
package ru.vellanix.apps.khl.screens.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.vellanix.apps.khl.R;

class SettingsItemView extends FrameLayout {

    @BindView(R.id.name)
    protected TextView mNameTextView;

    @BindView(R.id.comment)
    protected TextView mCommentTextView;

    @BindView(R.id.icon)
    protected View mIconView;

    public SettingsItemView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.app_settings_item_view, this, true);
        ButterKnife.bind(this);
        // getDimension returns a float, and the int cast truncates toward zero, so 47.9 px becomes
        // 47.
        setMinimumHeight((int) getResources().getDimension(R.dimen.app_settings_item_height));
        final int padding = (int) getResources().getDimension(R.dimen.app_settings_horizontal_padding);
        setPadding(padding, 0, padding, 0);
    }

    public void setName(CharSequence name) {
        mNameTextView.setText(name);
    }

    public void setComment(CharSequence comment) {
        mCommentTextView.setText(comment);
    }

    public void setIconVisible(boolean iconVisible) {
        mIconView.setVisibility(iconVisible ? VISIBLE : GONE);
    }
}

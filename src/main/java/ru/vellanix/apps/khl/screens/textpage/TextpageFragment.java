/*
 * Abstract base screen that shows a toolbar, an optional header and a body of text from the
 * fragment_textpage layout. Its views are bound in onViewCreated and released in onDestroyView, so
 * subclasses may call setTitle and setHeaderAndText only between those two points.
 */
package ru.vellanix.apps.khl.screens.textpage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.screens.BaseFragment;
import ru.vellanix.apps.khl.widgets.ToolbarLayout;

public abstract class TextpageFragment extends BaseFragment {

    private Unbinder unbinder;

    @BindView(R.id.toolbar_layout)
    ToolbarLayout mToolbarLayout;

    @BindView(R.id.textView)
    TextView mTextView;

    @BindView(R.id.headerTextView)
    TextView mHeaderTextView;

    public TextpageFragment() {
        // Every subclass gets menu callbacks, because this is the only constructor.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_textpage, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The bound fields stay null until this runs, so the setters below can only be called
        // after the view is created. Binding comes first: super installs the toolbar getToolbar
        // returns.
        unbinder = ButterKnife.bind(this, view);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Unbinding before super nulls the three view fields, so nothing keeps the destroyed
        // hierarchy alive.
        unbinder.unbind();
        unbinder = null;
        super.onDestroyView();
    }

    @Override
    public Toolbar getToolbar() {
        // Valid only while views are bound; before onViewCreated and after onDestroyView
        // mToolbarLayout is null.
        return mToolbarLayout.getToolbar();
    }

    protected void setTitle(CharSequence title) {
        mToolbarLayout.getToolbar().setTitle(title);
    }

    protected void setHeaderAndText(CharSequence header, CharSequence text) {
        mHeaderTextView.setText(header);
        // A null header hides its view, so setHeaderAndText(null, body) shows only the body; an
        // empty string still counts as a header and stays visible.
        mHeaderTextView.setVisibility(header == null ? View.GONE : View.VISIBLE);
        mTextView.setText(text);
    }
}

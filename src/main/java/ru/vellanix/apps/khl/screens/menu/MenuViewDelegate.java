/*
 * Side menu view that the MenuPresenter drives. onViewCreated reads two padding sizes, sets the
 * background, applies a title icon stored earlier, installs the window-insets handler and sets up
 * the vertical list. Item clicks and season clicks go to the presenter, while the presenter pushes
 * back the season text, the menu items and the title icon. A presenter must be attached before the
 * first click, because both click paths use it without a null check. onDestroyView removes the
 * listeners and adapter before the base class runs.
 */
package ru.vellanix.apps.khl.screens.menu;

import androidx.appcompat.content.res.AppCompatResources;
import ru.vellanix.apps.khl.utils.drawable.DrawableFactory;
import delegates.ViewDelegate;
import ui.BackgroundUtils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.WindowInsets;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;

import ru.vellanix.apps.khl.screens.menu.adapter.MenuAdapter;
import ru.vellanix.apps.khl.utils.ViewAnimations;

final class MenuViewDelegate extends ViewDelegate implements MenuView {

    @BindView(2131362680)
    protected TextView mSeasonTextView;
    @BindView(2131362380)
    protected RecyclerView mContentView;
    @BindView(2131362848)
    protected TextView mKhlTitle;

    private MenuPresenter presenter;

    /**
     * Minimum left padding. It is applied with max, not added to the inset.
     */
    private int leftPadding;

    /**
     * Extra top padding, added on top of the system top inset.
     */
    private int topPadding;

    private final MenuAdapter menuAdapter = new MenuAdapter();

    private View rootView;

    /**
     * Ресурс иконки заголовка. Запоминается, если {@link #setTitleIcon(int)} вызван до
     * {@link #onViewCreated(View)}, и применяется там; {@code null}, пока иконка не задана.
     */
    private Integer titleIconRes;

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        final Resources resources = view.getContext().getResources();
        // Both sizes are read before the insets listener is installed, because onApplyWindowInsets
        // depends on them.
        leftPadding = resources.getDimensionPixelSize(2131165755);
        topPadding = resources.getDimensionPixelSize(2131165756);
        rootView = view;
        rootView.setBackground(DrawableFactory.createMenuBackground(view.getContext()));
        // Applies an icon that setTitleIcon stored before the view existed.
        if (titleIconRes != null) {
            applyTitleIcon(titleIconRes);
        }
        rootView.setOnApplyWindowInsetsListener((v, insets) -> onApplyWindowInsets(v, insets));
        ViewCompat.l0(rootView);
        setupRecyclerView();
        // The click listener goes to the adapter after the adapter is already on the list. The
        // lambda reads presenter at click time, so a presenter attached later is still used.
        menuAdapter.setItemClickListener(item -> presenter.onItemClick(item));
    }

    private void setupRecyclerView() {
        Context context = mContentView.getContext();
        LinearLayoutManager layoutManager =
                new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mContentView.setLayoutManager(layoutManager);
        mContentView.setAdapter(menuAdapter);
    }

    /**
     * No ids are given here. The binding class wires this to the season text view.
     */
    @OnClick
    protected void onSeason() {
        presenter.onSeasonClick();
    }

    @Override
    public void attachPresenter(Object presenter) {
        setPresenter((MenuPresenter) presenter);
    }

    public void setPresenter(MenuPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDestroyView() {
        // Detaches the inset listener, the item click listener and the adapter, so the destroyed
        // view tree keeps no reference to this delegate. This runs before super.onDestroyView.
        rootView.setOnApplyWindowInsetsListener(null);
        menuAdapter.setItemClickListener(null);
        mContentView.setAdapter(null);
        super.onDestroyView();
    }

    private WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        int leftInset = insets.getSystemWindowInsetLeft();
        // Larger of the two, not their sum. With leftPadding 16 and an inset of 0 the result is
        // 16, and with an inset of 48 it is 48.
        leftInset = Math.max(leftPadding, leftInset);

        int topInset = insets.getSystemWindowInsetTop();
        // Summed. A topPadding of 8 and a status-bar inset of 24 give 32.
        topInset = topPadding + topInset;
        // The bottom inset goes to the list below, not to the root, so the root's bottom and right
        // stay 0.
        rootView.setPadding(leftInset, topInset, 0, 0);

        final int bottomInset = insets.getSystemWindowInsetBottom();
        mContentView.setPadding(0, 0, 0, bottomInset);
        // The insets are returned unchanged.
        return insets;
    }

    @Override
    public void showSeasonPlaceholder() {
        mSeasonTextView.setText(2131886703);
    }

    @Override
    public void showSeason(String name, boolean isPlayoff) {
        mSeasonTextView.setText(name);
        if (isPlayoff) {
            // The pulse runs only for playoff seasons. A later non-playoff call only replaces the
            // text.
            ViewAnimations.pulse(mSeasonTextView);
        }
    }

    @Override
    public void setTitleIcon(int resId) {
        // titleIconRes == resId unboxes the Integer, so values are compared. Repeating the same id
        // does nothing, while a new id replaces the old one.
        if (titleIconRes != null && titleIconRes == resId) {
            return;
        }
        titleIconRes = resId;
        // A non-null mContentView means the view is bound. Before that, the id is only stored and
        // is applied in onViewCreated.
        if (mContentView != null) {
            applyTitleIcon(resId);
        }
    }

    @Override
    public void showItems(List items) {
        menuAdapter.setData(items);
    }

    private void applyTitleIcon(int res) {
        // Loads the drawable with the list's context, so this needs the bound views. Both callers
        // check for that first.
        final Drawable top = AppCompatResources.getDrawable(mContentView.getContext(), res);
        TextViewCompat.l(mKhlTitle, null, null, top, null);
    }
}

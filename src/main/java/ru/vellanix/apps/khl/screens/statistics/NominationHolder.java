/*
 * Shows one leaders nomination in a list row: its title and a pager of player pages with previous
 * and next arrows. bind sizes the pager from the largest stat count and hands the players to the
 * adapter. It then restores the page last shown for that nomination name from the shared map. Page
 * changes write the index back, so a recycled row reopens at the same page. Arrow visibility is
 * recomputed after each bind and page change.
 */
package ru.vellanix.apps.khl.screens.statistics;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnPageChange;

import java.util.List;
import java.util.Map;

import resources.ResourceUtils;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.LeadersNomination;
import ru.vellanix.apps.khl.model.Player;
import ru.vellanix.apps.khl.model.StatItem;
import ru.vellanix.apps.khl.utils.AppUtils;
import ru.vellanix.apps.khl.utils.Utils;

class NominationHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.pager) ViewPager mPager;
    @BindView(R.id.prevBtn) View mPrevBtn;
    @BindView(R.id.nextBtn) View mNextBtn;

    @BindView(R.id.title) TextView mTitle;

    private final int headerHeight;
    private final int pageItemHeight;
    private final PlayerPagesAdapter adapter;

    private boolean isWide;

    private String currentNominationName;
    /**
     * Shared map from nomination name to Integer page index; when null, page positions are neither
     * restored nor saved.
     */
    private Map pageIndexByName;

    public NominationHolder(final View itemView, final List horizontalPaddingsPx, final Map pageIndexByName) {
        super(itemView);

        this.pageIndexByName = pageIndexByName;
        isWide = !Utils.isPhone(itemView.getContext());
        adapter = new PlayerPagesAdapter(itemView.getContext(), horizontalPaddingsPx);
        ButterKnife.bind(this, itemView);

        final Resources res = itemView.getResources();

        // The drawable's intrinsic width is both the inset on each side and a third of the page
        // gap, so the divider keeps its natural width, centered in a gap three times as wide.
        final Drawable d = ResourceUtils.resolveDrawable(itemView.getContext(), 2130968985);

        final int margin = d.getIntrinsicWidth();
        final Drawable div = new InsetDrawable(d, margin, 0, margin, 0);

        mPager.setPageMargin(margin * 3);
        mPager.setPageMarginDrawable(div);
        mPager.setAdapter(adapter);

        // pager height is estimated up front from dimension resources
        headerHeight = (int) res.getDimension(2131166016);
        pageItemHeight = (int) (res.getDimension(2131165341) + res.getDimension(2131165346)
                + res.getDimension(2131165347) * 3.5f + res.getDimension(2131165337));
    }

    private void updateArrows() {
        final int currentItem = mPager.getCurrentItem();
        final int pageCount = adapter.getCount();

        mPrevBtn.setVisibility(currentItem == 0 ? View.INVISIBLE : View.VISIBLE);
        // Next shows while at least one more page lies ahead, two on non-phone screens: with 5
        // pages it shows for items 0 to 3 on a phone and 0 to 2 otherwise. INVISIBLE keeps the
        // arrow's space.
        mNextBtn.setVisibility(currentItem < pageCount - (isWide ? 2 : 1) ?
                View.VISIBLE : View.INVISIBLE);
    }

    public void bind(final LeadersNomination nomination) {
        // Null and empty names both become the empty key, so such nominations share one saved
        // page.
        currentNominationName = TextUtils.isEmpty(nomination.getName())
            ? "" : nomination.getName();

        mTitle.setText(nomination.getName());

        final ViewGroup.LayoutParams lp = mPager.getLayoutParams();

        final Player[] players = nomination.getPlayers();
        int maxStatCount = 0;
        for (final Player player : players) {
            final StatItem[] stats = player.getStats();
            if (stats != null && stats.length > maxStatCount) {
                maxStatCount = stats.length;
            }
        }

        final int itemsPerPage = 4;
        // Stats fill rows of four: 6 stats give ceil(1.5) = 2 rows and a height of header + 2 *
        // pageItemHeight; with no stats the pager is only the header height.
        final double rows = Math.ceil((maxStatCount * 1f) / itemsPerPage);
        final int pageHeight = headerHeight + pageItemHeight * (int) Math.round(rows);

        adapter.setPlayers(nomination.getPlayers());
        lp.height = pageHeight;

        mPager.setLayoutParams(lp);

        if (pageIndexByName != null) {
            final Integer pageIndex = (Integer) pageIndexByName.get(
                currentNominationName);
            final int currentIndex = pageIndex == null ? 0 : pageIndex;
            // Changing the item fires onPageSelected, which writes the same index back to the map.
            if (mPager.getCurrentItem() != currentIndex) {
                mPager.setCurrentItem(currentIndex);
            }
        }

        updateArrows();
    }

    @OnPageChange
    void onPageSelected(final int page) {
        updateArrows();

        if (pageIndexByName != null) {
            pageIndexByName.put(currentNominationName, page);
        }
    }

    @OnClick
    void onPrevBtnClick() {
        final int currentItem = mPager.getCurrentItem();
        // ViewPager clamps the index to the page range, so pressing past either end leaves the
        // page as it is.
        mPager.setCurrentItem(currentItem - 1);
    }

    @OnClick
    void onNextBtnClick() {
        final int currentItem = mPager.getCurrentItem();
        mPager.setCurrentItem(currentItem + 1);
    }
}

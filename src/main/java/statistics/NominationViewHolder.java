/*
 * Shows one nomination as a titled horizontal pager of player cards with two arrow buttons. The
 * constructor sets up the pager, its dashed page divider and the height of one band of stat
 * circles. bind sizes the pager to the longest stat list, hands the players to the pager adapter
 * and restores the page saved for this nomination. Every page change updates the arrows and writes
 * the page into the shared map under the nomination name.
 */
package statistics;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.Map;

import app.binding.PagerScreenBinding;
import app.list.BindingViewHolder;

import pager.OnPageSelectedListener;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.LeadersNomination;
import ru.vellanix.apps.khl.model.Player;
import ru.vellanix.apps.khl.model.StatItem;
import ru.vellanix.apps.khl.utils.AppUtils;

import resources.ResourceUtils;

class NominationViewHolder extends BindingViewHolder<PagerScreenBinding> {

    private String nominationName;
    private final int cardsHeight;
    private final int headerHeight;
    private final PlayerPagerAdapter pagerAdapter;
    private Map pageIndexes;
    private boolean twoPageMode;

    public NominationViewHolder(ViewGroup parent, List recycledList, Map pageIndexes) {
        super(PagerScreenBinding::inflate, parent);

        this.pageIndexes = pageIndexes;
        this.twoPageMode = AppUtils.isLandscape(itemView.getContext());
        this.pagerAdapter = new PlayerPagerAdapter(itemView.getContext(), recycledList);

        final Resources resources = itemView.getResources();
        final Drawable divider = ResourceUtils.resolveDrawable(itemView.getContext(), R.attr.dashedDrawable);
        final int dividerWidth = divider.getIntrinsicWidth();
        // The divider is inset by its own width on both sides and the margin is three widths, so
        // the dash sits in the middle of the gap.
        final InsetDrawable pagerMargin = new InsetDrawable(divider, dividerWidth, 0, dividerWidth, 0);

        binding.pager.setPageMargin(dividerWidth * 3);
        binding.pager.setPageMarginDrawable(pagerMargin);
        binding.pager.setAdapter(pagerAdapter);

        headerHeight = (int) resources.getDimension(R.dimen.stat_circle_title_height);
        // One band is the circle, its offset, three and a half label heights and the left spread,
        // truncated to whole pixels.
        cardsHeight = (int) (
                resources.getDimension(R.dimen.stat_circle_size)
                        + resources.getDimension(R.dimen.stat_circle_offset)
                        + resources.getDimension(R.dimen.stat_circle_label_height) * 3.5f
                        + resources.getDimension(R.dimen.stat_circle_left_spread)
        );
        // nextButton moves one page back and previousButton one page forward; updateArrows hides
        // each one at its end.
        binding.nextButton.setOnClickListener(view -> {
            binding.pager.setCurrentItem(binding.pager.getCurrentItem() - 1);
        });
        binding.previousButton.setOnClickListener(view -> {
            binding.pager.setCurrentItem(binding.pager.getCurrentItem() + 1);
        });
        binding.pager.addOnPageChangeListener((OnPageSelectedListener) this::savePageIndex);
    }

    // Remembers the selected page per nomination so it survives rebinding.
    private void savePageIndex(int position) {
        updateArrows();
        if (pageIndexes != null) {
            pageIndexes.put(nominationName, position);
        }
    }

    private void updateArrows() {
        int pos =  binding.pager.getCurrentItem();
        int count = pagerAdapter.getCount();
        binding.nextButton.setVisibility(pos == 0 ? View.INVISIBLE : View.VISIBLE);
        // In landscape two pages show at once, so the forward arrow hides two pages before the
        // end: with 5 players it hides from position 3, and in portrait from 4. With no players
        // both arrows hide.
        binding.previousButton.setVisibility(pos >= (count - (twoPageMode ? 2 : 1)) ? View.INVISIBLE : View.VISIBLE);
    }

    public void bind(LeadersNomination o) {
        // Null and empty names map to the same empty-string key, so such nominations share one
        // saved page.
        nominationName = TextUtils.isEmpty(o.getName()) ? "" : o.getName();

        binding.title.setText(o.getName());
        ViewGroup.LayoutParams layoutParams = binding.pager.getLayoutParams();

        int rowCount = 0;
        for (Player player : o.getPlayers()) {
            StatItem[] stats = player.getStats();
            if (stats != null && stats.length > rowCount) {
                rowCount = stats.length;
            }
        }
        // Stats are counted in groups of four: a longest list of 9 gives ceil(9/4) = 3 bands, and
        // no stats gives 0, leaving only the header height.
        int rows = (int) Math.round(Math.ceil(rowCount * 1f / 4));
        pagerAdapter.setPlayers(o.getPlayers());
        layoutParams.height = this.headerHeight + this.cardsHeight * rows;
        binding.pager.setLayoutParams(layoutParams);

        if (this.pageIndexes != null) {
            final Integer pageIndexInteger = (Integer) this.pageIndexes.get(nominationName);
            final int pageIndex = pageIndexInteger == null ? 0 : pageIndexInteger;
            // Players are set before the page is restored, so the saved index has pages to land
            // on; a missing entry means page 0.
            if (binding.pager.getCurrentItem() != pageIndex) {
                binding.pager.setCurrentItem(pageIndex);
            }
        }
        updateArrows();
    }
}

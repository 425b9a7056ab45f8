/*
 * Pages one player card per position, each page object being a PlayerViewHolder. Cards leaving the
 * pager go into the shared recycled list, and new pages take the first card from it before
 * inflating a fresh one, so the pagers of all nomination rows reuse one pool.
 */
package statistics;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

import ru.vellanix.apps.khl.model.Player;
import ru.vellanix.apps.khl.utils.AppUtils;

class PlayerPagerAdapter extends PagerAdapter {

    private Player[] players;
    private boolean compactMode;
    final List recycledViews;

    PlayerPagerAdapter(Context context, List recycledList) {
        compactMode = AppUtils.isLandscape(context);
        this.recycledViews = recycledList;
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        PlayerViewHolder holder = (PlayerViewHolder) object;
        container.removeView(holder.getView());
        if (recycledViews != null) {
            recycledViews.add(holder);
        }
    }

    public int getCount() {
        return players == null ? 0 : players.length;
    }

    // Pages are always recreated when the data changes.
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    public float getPageWidth(int position) {
        // In landscape each page takes half the width, so two players show side by side.
        return compactMode ? 0.5f : 1.0f;
    }

    public Object instantiateItem(ViewGroup container, int position) {
        PlayerViewHolder holder = recycledViews != null && recycledViews.size() > 0
                ? (PlayerViewHolder) recycledViews.remove(0)
                : null;
        if (holder == null) {
            holder = new PlayerViewHolder(container);
        }
        container.addView(holder.getView(), 0);
        // The rank shown on the card is one-based: position 0 is shown as 1.
        holder.bind(this.players[position], position + 1);
        return holder;
    }

    public boolean isViewFromObject(View view, Object object) {
        // A page matches a view only if that view is the holder's root view.
        return ((PlayerViewHolder) object).getView() == view;
    }

    public void setPlayers(Player[] players) {
        this.players = players;
        notifyDataSetChanged();
    }
}

/*
 * Pages through an array of players in a ViewPager and recycles PlayerHolder objects through a
 * shared list. destroyItem puts a removed page's holder into that list, and instantiateItem takes
 * the first one back out before falling back to inflating a new layout. The holder itself is the
 * page key, and isViewFromObject matches it against views.
 */
package ru.vellanix.apps.khl.screens.statistics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.Player;
import ru.vellanix.apps.khl.utils.Utils;

class PlayersAdapter extends PagerAdapter {

    private Player[] mPlayers;
    private boolean mIsLandscape;

    final List<PlayerHolder> mHolderCache;

    PlayersAdapter(Context context, List<PlayerHolder> holderCache) {
        // Orientation is read once here, so getPageWidth keeps this value for the adapter's whole
        // life.
        mIsLandscape = Utils.isLandscapeOrientation(context);
        mHolderCache = holderCache;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        PlayerHolder holder;
        if (mHolderCache != null && mHolderCache.size() > 0) {
            holder = mHolderCache.remove(0);
        } else {
            holder = null;
        }

        if (holder == null) {
            LayoutInflater inflater = LayoutInflater.from(container.getContext());
            View view = inflater.inflate(R.layout.statistics_player, container, false);
            holder = new PlayerHolder(view);
        }

        container.addView(holder.getItemView(), 0);


        // The bound number is 1-based: the page at position 0 is shown as 1.
        holder.bind(mPlayers[position], position + 1);
        return holder;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object obj) {
        PlayerHolder holder = (PlayerHolder) obj;
        container.removeView(holder.getItemView());
        if (mHolderCache != null) {
            mHolderCache.add(holder);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((PlayerHolder) object).getItemView() == view;
    }

    @Override
    public int getCount() {
        return mPlayers == null ? 0 : mPlayers.length;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager destroy and rebuild every page after setData, so
        // holders are rebound to the new array.
        return POSITION_NONE;
    }

    @Override
    public float getPageWidth(int position) {
        return mIsLandscape ? 0.5f : 1;
    }

    public void setData(Player[] players) {
        mPlayers = players;
        notifyDataSetChanged();
    }
}

package recycler;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

import app.list.BaseViewHolder;

/**
 * A ViewPager adapter whose pages are BaseViewHolders, made and bound the way a list adapter makes
 * its rows; its whole content is replaced at once.
 */
public abstract class BaseRecyclerAdapter extends PagerAdapter {

    public abstract void setItems(List items);

    public abstract int getItemCount();

    public abstract int getItemViewType(int position);

    public abstract void onBindViewHolder(BaseViewHolder holder, int position);

    public abstract BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    @Override
    public int getCount() {
        return getItemCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        BaseViewHolder holder = onCreateViewHolder(container, getItemViewType(position));
        onBindViewHolder(holder, position);
        container.addView(holder.itemView);
        return holder;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(((BaseViewHolder) object).itemView);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((BaseViewHolder) object).itemView == view;
    }

    /** New items rebuild every page. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}

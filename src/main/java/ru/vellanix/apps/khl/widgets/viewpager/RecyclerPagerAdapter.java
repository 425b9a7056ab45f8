/*
 * Pager adapter that reuses page holders. When a page is destroyed, its holder is removed from the
 * container and pushed onto a stack for its type. Creating a page pops a holder of the same type,
 * or asks the subclass for a new one if none is there. Either way the holder is bound to its
 * position before it is returned as the page key.
 */
package ru.vellanix.apps.khl.widgets.viewpager;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.collection.SparseArrayCompat;
import androidx.viewpager.widget.PagerAdapter;

import java.util.Deque;
import java.util.LinkedList;

/**
 * Позволяет использовать паттерн "RecyclerView" c помощью PagerAdapter. Удаленные страницы
 * не выбрасываются, а их ViewHolder-ы складываются в пул; при создании страницы сначала
 * берется ViewHolder из пула и передается в {@link #onBindViewHolder(ViewHolder, int)},
 * и только если такого нет, создается новый через {@link #onCreateViewHolder(ViewGroup, int)}.
 */
public abstract class RecyclerPagerAdapter<VH extends ViewHolder> extends PagerAdapter {

    /**
     * {@link #mPool} содержит коллекции использованных ранее ViewHolder-ов,
     * для каждого типа ViewHolder-а своя коллекция.
     */
    private SparseArrayCompat<Deque<VH>> mPool;

    public RecyclerPagerAdapter() {
        mPool = new SparseArrayCompat<>();
    }

    @Override
    public Parcelable saveState() {
        // Cached holders are dropped whenever state is saved, so pages created afterwards start
        // with an empty pool.
        mPool.clear();
        return super.saveState();
    }

    @Override
    public VH instantiateItem(@NonNull ViewGroup container, int position) {
        int type = getItemViewType(position);
        VH holder = getRecycled(type);
        if (holder == null) {
            holder = onCreateViewHolder(container, type);
            // The type is stamped only on new holders; recycle files each holder under this value.
            holder.type = type;
        }
        View itemView = holder.view;
        // Index 0 places each new page beneath the pages already in the container.
        container.addView(itemView, 0);
        onBindViewHolder(holder, position);
        return holder;
    }

    @Override
    public final Object instantiateItem(@NonNull View view, int position) {
        return super.instantiateItem(view, position);
    }

    @Override
    public final void destroyItem(@NonNull View container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        @SuppressWarnings("unchecked")
        VH holder = (VH) object;
        container.removeView(holder.view);
        recycle(holder);
    }

    @Override
    public final boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The holder object is the page key, so a view matches only its own holder's view.
        return ((ViewHolder) object).view == view;
    }

    @SuppressWarnings("unchecked")
    private VH getRecycled(int type) {
        Deque<VH> pool = mPool.get(type);
        // Push and pop make each pool last in, first out, so the most recently recycled holder is
        // reused first.
        return (pool == null || pool.isEmpty()) ? null : pool.pop();
    }

    private void recycle(VH holder) {
        int type = holder.type;
        Deque<VH> pool = mPool.get(type);
        if (pool == null) {
            pool = new LinkedList<>();
            mPool.put(type, pool);
        }
        pool.push(holder);
        onViewRecycled(holder);
    }

    protected void onViewRecycled(VH holder) {}

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Reporting every page as gone makes the pager destroy and rebuild all pages on a data
        // change, rebinding them through the pool.
        return POSITION_NONE;
    }

    protected abstract VH onCreateViewHolder(ViewGroup container, int type);

    protected abstract void onBindViewHolder(VH holder, int position);

    protected abstract int getItemViewType(int position);
}

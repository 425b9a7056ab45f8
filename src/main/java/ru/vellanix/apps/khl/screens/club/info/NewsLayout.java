/*
 * Displays a vertical list of news headlines with dates and reuses child views across calls to
 * setNews. setupViews grows or shrinks the children to match the array length, keeping rows
 * separated by inset dividers. fillNews then writes the title and date into each row through the
 * ItemHolder kept in the row's tag. A tap on a row reports that row's index in the array to the
 * registered OnNewsClickListener.
 */
package ru.vellanix.apps.khl.screens.club.info;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.FeedItem;

public final class NewsLayout extends LinearLayout {

    /**
     * Formats as two-digit day, two-digit month and four-digit year, in the default locale and
     * time zone.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");

    private int dividerMargin;

    private OnNewsClickListener listener;

    public NewsLayout(Context context) {
        super(context);
        init();
    }

    public NewsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        dividerMargin = (int) getResources().getDimension(R.dimen.horizontal_margin);
    }

    private void setupViews(int addedCount) {
        int currentCount = getChildCount();
        // Children alternate row and divider, so n rows occupy 2n-1 children and (count + 1) / 2
        // recovers n; for example, 5 children hold 3 rows.
        int currentNewsCount = (currentCount + 1) / 2;
        int dif = addedCount - currentNewsCount;
        if (dif < 0) {
            // Each removed row takes one divider with it from the end: going from 3 rows to 1
            // removes 4 of 5 children and leaves a single row.
            int removedCount = -dif * 2;
            // Removing every item leaves no trailing divider to remove.
            if (addedCount == 0) {
                removedCount--;
            }
            removeViews(currentCount - removedCount, removedCount);
        } else if (dif > 0) {
            // A divider goes before the first new row only when rows already exist, so growing
            // from 0 to 2 rows yields row, divider, row.
            if (currentNewsCount != 0) {
                addDivider();
            }
            addNewsItem();
            for (int i = 1; i < dif; i++) {
                addDivider();
                addNewsItem();
            }
        }
    }

    private void addDivider() {
        View v = new View(getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(dividerMargin, 0, dividerMargin, 0);
        addView(v, lp);
        v.setBackgroundResource(R.drawable.core_divider);
    }

    private void addNewsItem() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.item_news_layout, this, false);
        ItemHolder holder = new ItemHolder((TextView) v.findViewById(R.id.title_text),
                (TextView) v.findViewById(R.id.date_text));
        holder.dateView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        // The tag marks this child as a row; fillNews and clicks find the row's holder through it.
        v.setTag(holder);
        v.setOnClickListener(v_ -> onItemClicked(v_));
        v.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        addView(v);
    }

    private void fillNews(FeedItem[] news) {
        int newsCount = 0;
        int viewCount = getChildCount();
        // Dividers carry no tag and are skipped, so rows are filled from the array in child order
        // and each row stores its index for clicks. A null array gets here only after
        // setupViews(0) has emptied the layout, so the loop never reads it.
        for (int i = 0; i < viewCount; i++) {
            View v = getChildAt(i);
            ItemHolder holder = (ItemHolder) v.getTag();
            if (holder == null) {
                continue;
            }
            FeedItem news_ = news[newsCount++];
            Date d = news_.getDate();
            holder.dateView.setText(dateFormat.format(d));
            holder.titleView.setText(news_.getTitle());
            holder.position = newsCount - 1;
        }
    }

    public void setNews(FeedItem[] news) {
        // Resizing before filling makes the row count equal to the array length, which fillNews
        // relies on.
        int newsCount = news == null ? 0 : news.length;
        setupViews(newsCount);
        fillNews(news);
    }

    public void setOnItemClickListener(OnNewsClickListener listener) {
        this.listener = listener;
    }

    private void onItemClicked(View v) {
        if (listener != null) {
            // The holder's position was stored by the last fillNews, so it indexes the most recent
            // array passed to setNews.
            ItemHolder holder = (ItemHolder) v.getTag();
            listener.onNewsClick(holder.position);
        }
    }

    static class ItemHolder {

        final TextView titleView;

        final TextView dateView;

        int position;

        public ItemHolder(TextView titleView, TextView dateView) {
            this.titleView = titleView;
            this.dateView = dateView;
        }
    }

    public static interface OnNewsClickListener {
        void onNewsClick(int position);
    }
}

/*
 * Renders one news item. create inflates the row and binds its views, taps go to an optional
 * listener, and bind fills the title, the image and a time-of-day label.
 */
package ru.vellanix.apps.khl.screens.feed.list;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import java.text.SimpleDateFormat;
import java.util.Date;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.FeedItem;
import ru.vellanix.apps.khl.utils.ItemClickListener;

public final class NewsViewHolder extends RecyclerView.ViewHolder {

    public static NewsViewHolder create(ViewGroup parent, ItemClickListener listener) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new NewsViewHolder(inflater.inflate(2131558505, parent, false), listener);
    }

    @BindView(R.id.image) protected SimpleDraweeView mImage;
    @BindView(R.id.title) protected TextView mTitle;
    @BindView(R.id.time) protected TextView mTime;

    /**
     * One formatter per holder, using the default locale and time zone; a date at 9:07 in the
     * morning shows as "09:07", with no day part.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    private NewsViewHolder(View itemView, ItemClickListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        itemView.setOnClickListener(v -> { if (listener != null) listener.onItemClick(this); });
    }

    public void bind(FeedItem feedItem) {
        final String title = feedItem.getTitle();
        // A null title is shown as an empty string rather than passed through.
        mTitle.setText(title != null ? title : "");

        // A null or empty image hides the view with GONE, so the row collapses around it.
        // Otherwise the view is made visible again, which a recycled holder needs after an earlier
        // GONE.
        if (TextUtils.isEmpty(feedItem.getImage())) {
            mImage.setVisibility(View.GONE);
        } else {
            mImage.setVisibility(View.VISIBLE);
            mImage.setImageURI(Uri.parse(feedItem.getImage()));
        }

        final Date time = feedItem.getDate();
        // getDate must return non-null, since the Date goes straight to format.
        mTime.setText(timeFormat.format(time));
    }
}

/*
 * Shows one video row: its title, an optional preview image and the post time in hours and
 * minutes. create inflates the row layout and passes it to the private constructor, which binds
 * the annotated views and sends card clicks to the item listener. bind then fills the views from a
 * Video and may be called again when the row is recycled.
 */
package ru.vellanix.apps.khl.screens.feed.list;

import android.net.Uri;
import android.text.Html;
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
import ru.vellanix.apps.khl.model.Video;
import ru.vellanix.apps.khl.utils.ItemClickListener;

public final class VideoViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.time)
    protected TextView mTime;
    @BindView(R.id.image)
    protected SimpleDraweeView mImage;
    @BindView(R.id.title)
    protected TextView mTitle;

    /**
     * Per-holder formatter giving 24-hour time such as 14:05 in the default time zone; each holder
     * has its own instance.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");

    public static VideoViewHolder create(ViewGroup parent, ItemClickListener itemClickListener) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View root = inflater.inflate(R.layout.video_item, parent, false);

        return new VideoViewHolder(root, itemClickListener);
    }

    private VideoViewHolder(final View itemView, ItemClickListener itemClickListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // A null listener is allowed; clicks are then ignored.
        itemView.setOnClickListener(view -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(this);
            }
        });

    }

    public void bind(Video video) {
        String title = video.getName();

        if (title != null) {
            // Names may hold HTML markup or entities, which become plain text, for example "A
            // &amp; B" becomes "A & B". A null name stays null and shows as empty text.
            title = Html.fromHtml(title).toString();
        }

        mTitle.setText(title);

        // A null or empty image URL hides the preview, and any other value makes it visible again,
        // which a recycled row needs after it was hidden.
        if (TextUtils.isEmpty(video.getImage())) {
            mImage.setVisibility(View.GONE);
        } else {
            mImage.setVisibility(View.VISIBLE);
            mImage.setImageURI(Uri.parse(video.getImage()));
        }

        // The date must be non-null, since format would throw on null.
        Date postDate = video.getDate();
        String time = dateFormat.format(postDate);
        mTime.setText(time);
    }
}

/*
 * Fills one row of a video list from a VideoItem's Quote. create inflates the row layout and
 * passes it to the constructor, which binds the photo, text and divider views through ButterKnife
 * and sends each click on the row to the listener. bind is called per position and sets the image,
 * the title with a date, and whether the divider shows.
 */
package ru.vellanix.apps.khl.screens.gamer.adapter;

import ru.vellanix.apps.khl.screens.gamer.entities.VideoItem;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import image.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;

import ru.vellanix.apps.khl.model.Quote;
import ru.vellanix.apps.khl.utils.ItemClickListener;

final class VideoItemHolder extends RecyclerView.ViewHolder {

    /**
     * One formatter shared by every holder. It prints day and month as two digits and the year as
     * four, joined by dots, in the default time zone.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");

    @BindView(2131362553)
    SimpleDraweeView mPhoto;
    @BindView(2131362815)
    TextView mText;
    @BindView(2131362111)
    View mDivider;

    private VideoItemHolder(View itemView, ItemClickListener clickListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // The listener receives the holder, not the item, so it has to resolve the item from the
        // holder. clickListener must not be null, since it is called on every click.
        itemView.setOnClickListener(view -> clickListener.onItemClick(this));
    }

    static VideoItemHolder create(ViewGroup parent, ItemClickListener clickListener) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The parent is passed so the layout params resolve, but attachToRoot is false because
        // RecyclerView attaches the row itself.
        final View view = inflater.inflate(2131558560, parent, false);
        return new VideoItemHolder(view, clickListener);
    }

    void bind(VideoItem item, boolean isLast) {
        final Quote quote = item.getQuote();
        ImageLoader.loadImage(mPhoto, quote.getImage());
        // getStartTs is passed to the Date constructor, so it is read as epoch milliseconds. The
        // title and the date end up on two lines of one TextView.
        mText.setText(quote.getTitle() + "\n" + dateFormat.format(new Date(quote.getStartTs())));
        // GONE, unlike INVISIBLE, also removes the divider's space, so the last row ends without a
        // gap.
        mDivider.setVisibility(isLast ? View.GONE : View.VISIBLE);
    }
}

/*
 * Inflates one tweet card and adds mediaCount image views side by side into its media row, so they
 * share the row's width equally. A click on a slot reports the holder and slot index through
 * MediaCallbacks, and a click on the card reports through onRecycled. bind fills the texts and
 * loads the avatar and each slot's image by position.
 */
package viewholders;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import image.ImageLoader;
import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.screens.feed.entities.TweetItemData;

/**
 * Fan-zone card of one tweet with a fixed number of media slots (0 to 4), chosen by the adapter
 * from the tweet's media count.
 */
public final class TweetViewHolder extends RecyclerView.ViewHolder {

    /**
     * onMediaClick gets the slot index; onRecycled is the click on the card itself.
     */
    public interface MediaCallbacks {
        void onMediaClick(RecyclerView.ViewHolder viewHolder, int index);

        void onRecycled(RecyclerView.ViewHolder viewHolder);
    }

    private final TextView nameView;
    private final TextView dateView;
    private final TextView messageView;
    private final SimpleDraweeView avatarView;
    private final SimpleDraweeView[] mediaViews;

    public TweetViewHolder(ViewGroup parent, int mediaCount, MediaCallbacks callbacks) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fun_tweet, parent, false));
        nameView = itemView.findViewById(R.id.name);
        dateView = itemView.findViewById(R.id.date);
        messageView = itemView.findViewById(R.id.message);
        avatarView = itemView.findViewById(R.id.avatar);
        final LinearLayout mediaLayout = itemView.findViewById(R.id.media);
        // The slot count is fixed for the holder's life; bind never adds or removes slots.
        mediaViews = new SimpleDraweeView[mediaCount];
        for (int i = 0; i < mediaCount; i++) {
            // A per-iteration copy, so each listener captures its own slot index.
            final int index = i;
            mediaViews[i] = new SimpleDraweeView(parent.getContext());
            mediaViews[i].setOnClickListener(v -> callbacks.onMediaClick(this, index));
            // Zero width with weight 1 splits the row evenly: with 3 slots, each gets one third.
            mediaLayout.addView(mediaViews[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        // The whole card's click goes to onRecycled, separate from the slot clicks.
        itemView.setOnClickListener(v -> callbacks.onRecycled(this));
    }

    public void bind(TweetItemData tweet) {
        nameView.setText(tweet.getUserName());
        dateView.setText(tweet.getDate());
        messageView.setText(tweet.getMessage());
        ImageLoader.loadImage(avatarView, tweet.getAvatarUrl());
        // Slots past the tweet's media get null: with 4 slots and 2 media items, slots 2 and 3 are
        // loaded with null.
        for (int i = 0; i < mediaViews.length; i++) {
            ImageLoader.loadImage(mediaViews[i],
                    i < tweet.getMediaItems().size() ? tweet.getMediaItems().get(i).imageUrl : null);
        }
    }
}

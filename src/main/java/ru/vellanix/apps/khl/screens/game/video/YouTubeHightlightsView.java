/*
 * Row view for a YouTube highlight of a game. It inflates the same layout resource as QuoteView,
 * shows the video's snippet title and largest thumbnail, and plays the video when tapped. The
 * player parameters are built from the YouTube item once per display and captured by the click
 * listener.
 */
package ru.vellanix.apps.khl.screens.game.video;

import ru.vellanix.apps.khl.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import image.ImageLoader;
import ru.vellanix.apps.khl.screens.player.PlayerScreen;
import ru.vellanix.apps.khl.model.youtube.Snippet;
import ru.vellanix.apps.khl.model.youtube.Thumbnail;
import ru.vellanix.apps.khl.model.youtube.Thumbnails;
import ru.vellanix.apps.khl.screens.videoplayer.VideoPlayerParameters;

final class YouTubeHightlightsView extends LinearLayout implements VideoItemDisplay {

    @BindView(R.id.title)
    protected TextView mTitleTextView;

    @BindView(R.id.img)
    protected SimpleDraweeView mImageView;

    public YouTubeHightlightsView(Context context) {
        super(context);
        setUp();
    }

    /**
     * Returns null when the snippet has no thumbnails or no biggest thumbnail, so ImageLoader can
     * be handed a null URL.
     */
    private String thumbnailUrl(Snippet snippet) {
        Thumbnails thumbnails = snippet.getThumbnails();
        Thumbnail thumbnail = thumbnails == null ? null : thumbnails.getBiggestThumbnail();
        return thumbnail == null ? null : thumbnail.getUrl();
    }

    private void setUp() {
        setOrientation(HORIZONTAL);
        LayoutInflater.from(getContext()).inflate(2131558544, this, true);
        ButterKnife.bind(this);
        setMinimumHeight((int) getResources().getDimension(2131165532));
        final int padding = (int) getResources().getDimension(2131165531);
        setPadding(0, padding, 0, padding);
    }

    @Override
    public void display(VideoItem item) {
        Snippet snippet = item.youTubeItem.getSnippet();

        ImageLoader.loadImage(mImageView, thumbnailUrl(snippet));
        mTitleTextView.setText(snippet.getTitle());

        final VideoPlayerParameters parameters = VideoPlayerParameters.fromYouTubeItem(item.youTubeItem);

        // Setting the listener on every display replaces the one from the item this row showed
        // before.
        setOnClickListener((v) -> PlayerScreen.play(v.getContext(), parameters));
    }
}

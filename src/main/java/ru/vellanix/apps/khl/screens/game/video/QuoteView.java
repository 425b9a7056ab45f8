/*
 * Row view for a quote of a game. It loads the quote image, shows the quote's title followed by
 * its length in clock form, and plays the quote when tapped. The length is the quote's finish
 * timestamp minus its start timestamp, formatted by formatDuration.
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

final class QuoteView extends LinearLayout implements VideoItemDisplay {

    @BindView(R.id.title)
    protected TextView mTitleTextView;

    @BindView(R.id.img)
    protected SimpleDraweeView mImageView;

    public QuoteView(Context context) {
        super(context);
        setUp();
    }

    /**
     * Formats milliseconds as MM:SS, or as HH:MM:SS when at least one full hour is present, and
     * pads each part below 10 with a zero. Example: 3,723,000 ms gives hours 1, minutes 2 and
     * seconds 3, so "01:02:03"; 125,000 ms gives "02:05".
     */
    private static String formatDuration(long visibleDuration) {
        long hours;
        long minutes;
        long seconds;
        String time = "";

        hours = visibleDuration / (60 * 60 * 1000);
        if (hours != 0) {
            time += (hours < 10 ? "0" + hours : hours) + ":";
        }

        minutes = (visibleDuration % (60 * 60 * 1000)) / (60 * 1000);
        time += (minutes < 10 ? "0" + minutes : minutes) + ":";

        seconds = (visibleDuration - ((hours * 60) + minutes) * 60 * 1000) / 1000;
        time += (seconds < 10 ? "0" + seconds : seconds);

        return time;
    }

    private void setUp() {
        setOrientation(HORIZONTAL);
        LayoutInflater.from(getContext()).inflate(2131558544, this, true);
        ButterKnife.bind(this);
        setMinimumHeight((int) getResources().getDimension(2131165532));
        // The same padding is added above and below, and the side padding is zero.
        final int padding = (int) getResources().getDimension(2131165531);
        setPadding(0, padding, 0, padding);
    }

    @Override
    public void display(VideoItem item) {
        long duration = item.quote.getFinishTs() - item.quote.getStartTs();

        ImageLoader.loadImage(mImageView, item.quote.getImage());
        mTitleTextView.setText(item.quote.getTitle() + ". " + formatDuration(duration));

        setOnClickListener((v) -> PlayerScreen.play(v.getContext(), item.quote));
    }
}

/*
 * Row view for a game broadcast, shown in one of two modes chosen by the item's type: a
 * live-status row or a replay row. The status row compares the event's state and start time with
 * the injected clock to choose its texts, its button style and its tap action. That action either
 * opens the notification settings for the event or starts playback. Playback goes through
 * openVideo, which prefers the event's HLS stream and falls back to its YouTube live link. The
 * colors and the clock are fetched once in setUp and reused on every display.
 */
package ru.vellanix.apps.khl.screens.game.video;

import ru.vellanix.apps.khl.R;
import di.AppComponents;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import resources.ResourceUtils;
import ru.vellanix.apps.khl.screens.player.PlayerScreen;
import ru.vellanix.apps.khl.player.model.entities.VideoType;
import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.screens.FragmentCallback;
import ru.vellanix.apps.khl.screens.notifications.NotificationsFragment;
import ru.vellanix.apps.khl.screens.videoplayer.VideoPlayerParameters;
import ru.vellanix.apps.khl.utils.AppUtils;
import ru.vellanix.apps.khl.utils.Utils;
import time.Clock;

final class TranslationView extends LinearLayout implements VideoItemDisplay {

    @BindView(R.id.title)
    protected TextView mTitleTextView;

    @BindView(R.id.button)
    protected TextView mButton;

    @BindView(R.id.quality)
    protected ImageView mQualityView;

    /**
     * Button text colors: activeColor is used only for an upcoming broadcast, and inactiveColor
     * for the replay row and all other status rows.
     */
    private ColorStateList activeColor;
    private ColorStateList inactiveColor;

    private Clock clock;

    public TranslationView(Context context) {
        super(context);
        setUp();
    }

    private void setUp() {
        setOrientation(HORIZONTAL);
        LayoutInflater.from(getContext()).inflate(2131558553, this, true);
        ButterKnife.bind(this);
        setMinimumHeight((int) getResources().getDimension(2131165532));

        activeColor = ResourceUtils.resolveColorStateList(getContext(), 2130968878);
        inactiveColor = ResourceUtils.resolveColorStateList(getContext(), 2130968578);
        clock = AppComponents.from(getContext()).clock();
    }

    private void openVideo(Event event) {
        // Without an HLS stream the YouTube live stream is played instead
        if (TextUtils.isEmpty(event.getM3u8Url()) && !TextUtils.isEmpty(event.getYoutubeLive())) {
            final VideoPlayerParameters parameters = VideoPlayerParameters.newBuilder()
                    .setId(event.getId())
                    .setVideoType(VideoType.YOUTUBE)
                    .setTitle(event.getName())
                    .setVideoUrl(event.getYoutubeLive())
                    .setImageUrl(event.getBigImageUrl())
                    .build();

            PlayerScreen.play(getContext(), parameters);
            return;
        }
        // In every other case, including when both links are empty, the Event itself is handed to
        // PlayerScreen.
        PlayerScreen.play(getContext(), event);
    }

    @Override
    public void display(VideoItem item) {
        mQualityView.setImageLevel(item.event.isHd() ? 1 : 0);

        // Type 3 selects the status row, and every other type gets the replay row.
        if (item.type == 3) {
            bindStatus(item.event);
            return;
        }
        bindReplay(item.event);
    }

    public void bindReplay(Event event) {
        mTitleTextView.setText(2131886360);
        mButton.setText(2131886362);
        mButton.setTextColor(inactiveColor);
        mButton.setBackgroundResource(2131231089);

        // The replay plays the event's mixed m3u8 stream with its audio tracks, and it is titled
        // with the same string resource as the row.
        setOnClickListener((view) -> {
            final VideoPlayerParameters parameters = VideoPlayerParameters.newBuilder()
                    .setTitle(getResources().getString(2131886360))
                    .setVideoUrl(event.getMixedEventM3u8())
                    .setId(event.getId())
                    .setAudioTracks(event.getAudioTracks())
                    .build();

            PlayerScreen.play(getContext(), parameters);
        });
    }

    public void bindStatus(Event event) {
        // Read once, so both checks below compare against the same instant and the texts always
        // match the tap action.
        final long now = clock.now();
        final Event.State state = event.getGameStateKey();

        // A null HLS link together with a YouTube live link sets the icon to the HD level,
        // overriding the level display set.
        if (event.getM3u8Url() == null && event.getYoutubeLive() != null) {
            mQualityView.setImageLevel(1);
        }

        // Example: a SOON event whose start time has already passed fails this test and falls to
        // the last branch. It gets the first title and the second button text, and the code below
        // gives it the inactive style and a tap that opens the video.
        if (state == Event.State.SOON && event.getEventStartAt() > now) {
            mTitleTextView.setText(2131886365);
            mButton.setText(2131886368);
        } else if (state == Event.State.FINISHED) {
            mTitleTextView.setText(2131886366);
            mButton.setText(2131886369);
        } else {
            mTitleTextView.setText(2131886365);
            mButton.setText(2131886369);
        }

        if (state == Event.State.SOON && event.getEventStartAt() > now) {
            mButton.setTextColor(activeColor);
            mButton.setBackgroundResource(2131230960);
            setOnClickListener((view) -> {
                // If no FragmentCallback host is found for the context, the tap does nothing.
                final FragmentCallback host = AppUtils.findScreen(view.getContext());
                if (host != null) {
                    host.onChildVisibilityChanged(new NotificationsFragment.Builder()
                            .eventId(event.getId())
                            .build(), true);
                }

            });
        } else {
            mButton.setTextColor(inactiveColor);
            mButton.setBackgroundResource(2131231089);
            setOnClickListener((view) -> openVideo(event));
        }
    }

}

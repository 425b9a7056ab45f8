/*
 * Shows one news item as a horizontal row, with a team's logo beside the item's title, date and
 * time. bind takes the item and the team separately and needs both to be non-null. The date and
 * time labels are both formatted from the same getDate value.
 */
package ru.vellanix.apps.khl.screens.game.review;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import java.text.SimpleDateFormat;

import image.ImageLoader;
import ru.vellanix.apps.khl.model.FeedItem;
import ru.vellanix.apps.khl.model.Team;

final class TeamNewsView extends LinearLayout {
    /**
     * HH is the 24-hour clock, so a quarter past two in the afternoon shows as 14:15. Both formats
     * use the default time zone and are shared by all instances.
     */
    private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm");
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd.MM.yyyy");

    @BindView(2131362807)
    protected SimpleDraweeView mTeamLogoView;
    @BindView(2131362851)
    protected TextView mTitleTextView;
    @BindView(2131362065)
    protected TextView mDateTextView;
    @BindView(2131362839)
    protected TextView mTimeTextView;

    public TeamNewsView(Context context) {
        super(context);

        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);

        LayoutInflater.from(getContext()).inflate(2131558552, this, true);

        ButterKnife.bind(this);

        setBackgroundResource(2131231094);
        setMinimumHeight((int)getResources().getDimension(2131165526));
    }

    public void bind(FeedItem feedItem, Team team) {
        ImageLoader.loadImage(mTeamLogoView, team.getImage());
        mTitleTextView.setText(feedItem.getTitle());
        mDateTextView.setText(DATE_FORMAT.format(feedItem.getDate()));
        mTimeTextView.setText(TIME_FORMAT.format(feedItem.getDate()));
    }
}

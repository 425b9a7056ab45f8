/*
 * Binds the player facts block of the list: birthday, height, weight, age and grip from a
 * PlayerInfo's Player, plus up to three position ratings. Dates go through one shared static
 * formatter fixed to GMT+3. Each rating goes through setRating, which gives low values the theme's
 * danger color. Every branch sets the visibility of the rating rows, so a reused holder never
 * keeps rows from an earlier player.
 */
package ru.vellanix.apps.khl.screens.gamer.adapter;

import items.PlayerInfo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

import resources.ResourceUtils;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.Player;

final class InfoAndRatingHolder extends RecyclerView.ViewHolder {

    /**
     * Pattern dd.MM.yyyy gives a two-digit day and month and a four-digit year, separated by dots.
     * The zone set below makes the printed day independent of the device zone.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd.MM.yyyy");

    static {
        DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("GMT+3"));
    }

    @BindView(R.id.birthday)
    TextView mBirthday;

    @BindView(R.id.height)
    TextView mHeight;

    @BindView(R.id.weight)
    TextView mWeight;

    @BindView(R.id.age)
    TextView mAge;

    @BindView(R.id.grip)
    TextView mGrip;

    @BindView(R.id.ratings)
    View mRatings;

    @BindView(R.id.rating_item_1)
    View mRatingItem1;

    @BindView(R.id.rating_item_1_value)
    TextView mRating1Value;

    @BindView(R.id.rating_item_1_desc)
    TextView mRating1Desc;

    @BindView(R.id.rating_item_2)
    View mRatingItem2;

    @BindView(R.id.rating_item_2_value)
    TextView mRating2Value;

    @BindView(R.id.rating_item_2_desc)
    TextView mRating2Desc;

    @BindView(R.id.rating_item_3)
    View mRatingItem3;

    @BindView(R.id.rating_item_3_value)
    TextView mRating3Value;

    @BindView(R.id.rating_item_3_desc)
    TextView mRating3Desc;

    static InfoAndRatingHolder create(ViewGroup parent) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gamer_info_and_rating, parent, false);
        return new InfoAndRatingHolder(view);
    }

    private InfoAndRatingHolder(View view) {
        super(view);

        ButterKnife.bind(this, view);
    }

    private void setRating(TextView value, TextView desc, int rating, String para) {

        value.setText(Integer.toString(rating));
        desc.setText(para);

        int colorResId;
        // The threshold is strict: a rating of 1 or lower gets colorDanger, and 2 and above get
        // the primary text color.
        if (rating < 2) {
            colorResId = R.attr.colorDanger;
        } else {
            colorResId = android.R.attr.textColorPrimary;
        }

        // The attribute is resolved against the item's context, so the actual color follows the
        // current theme; the value and the description share it.
        int color = ResourceUtils.resolveColor(this.itemView.getContext(), colorResId);
        value.setTextColor(color);
        desc.setTextColor(color);
    }

    void bind(PlayerInfo playerInfo) {

        final Player player = playerInfo.getPlayer();

        this.mBirthday.setText(DATE_FORMAT.format(player.getBirthday()));
        this.mHeight.setText(Integer.toString(player.getHeight()));
        this.mWeight.setText(Integer.toString(player.getWeight()));
        this.mAge.setText(Integer.toString(player.getAge()));
        // Only LEFT maps to the left-grip string; any other value, null included, shows the
        // right-grip string.
        this.mGrip.setText(player.getGrip() == Player.Grip.LEFT ? R.string.player_grip_left : R.string.player_grip_right);

        final Player.Position[] positions = player.getPositions();

        // Only the first three positions are shown and extra entries are ignored. With count 2,
        // rows 1 and 2 show and row 3 is hidden; with count 0, all three rows and the ratings
        // container are hidden.
        final int count = positions.length;
        if(count > 0) {
            // The container is made visible again here because a recycled holder may have hidden
            // it for a player with no positions.
            this.mRatings.setVisibility(View.VISIBLE);
            this.mRatingItem1.setVisibility(View.VISIBLE);
            setRating(this.mRating1Value, this.mRating1Desc, positions[0].getPos(), positions[0].getTitle());

            if(count > 1) {
                this.mRatingItem2.setVisibility(View.VISIBLE);
                setRating(this.mRating2Value, this.mRating2Desc, positions[1].getPos(), positions[1].getTitle());

                if(count > 2) {
                    this.mRatingItem3.setVisibility(View.VISIBLE);
                    setRating(this.mRating3Value, this.mRating3Desc, positions[2].getPos(), positions[2].getTitle());
                } else {
                    this.mRatingItem3.setVisibility(View.GONE);
                }
            } else {
                this.mRatingItem2.setVisibility(View.GONE);
                this.mRatingItem3.setVisibility(View.GONE);
            }
        } else {
            this.mRatingItem1.setVisibility(View.GONE);
            this.mRatingItem2.setVisibility(View.GONE);
            this.mRatingItem3.setVisibility(View.GONE);
            this.mRatings.setVisibility(View.GONE);
        }
    }
}

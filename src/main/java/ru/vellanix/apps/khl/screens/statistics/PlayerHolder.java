/*
 * Fills one player card: photo, name, club, shirt number, rank and a grid of stat circles, and
 * opens the player's screen when the photo is tapped. bind stores the player and fills the views.
 * bindStats then sizes the grid to one child per stat and refills each child through the
 * StatHolder kept in its tag.
 */
package ru.vellanix.apps.khl.screens.statistics;

import android.app.Activity;
import android.content.Context;
import android.graphics.PointF;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.gridlayout.widget.GridLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

import image.ImageLoader;
import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.router.KhlRouter;
import resources.ResourceUtils;

import ru.vellanix.apps.khl.model.Player;
import ru.vellanix.apps.khl.model.StatItem;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.screens.gamer.PlayerScreenArgs;
import ru.vellanix.apps.khl.utils.AppUtils;
import ru.vellanix.apps.khl.utils.Utils;
import ru.vellanix.apps.khl.widgets.StatCircle;

class PlayerHolder {

    @BindView(R.id.image) SimpleDraweeView mPhoto;

    @BindView(R.id.title) TextView mName;

    @BindView(R.id.description) TextView mClubName;

    @BindView(R.id.number) TextView mNumber;

    @BindView(R.id.position) TextView mPosition;
    @BindView(R.id.positionTitle) TextView mPositionTitle;

    @BindView(R.id.statCirclesContainer) GridLayout mCirclesContainer;

    private final View itemView;

    /**
     * The photo click listener reads this field at tap time, so a tap opens whichever player was
     * bound last.
     */
    private Player player;

    private final int highlightColor;
    private final int defaultColor;

    PlayerHolder(final View itemView) {
        this.itemView = itemView;

        ButterKnife.bind(this, itemView);

        final GenericDraweeHierarchy hierarchy = mPhoto.getHierarchy();
        // A focus point at the horizontal center and top edge keeps the top of the photo in view
        // when it is cropped.
        hierarchy.setActualImageFocusPoint(new PointF(0.5f, 0f));

        final Context context = itemView.getContext();
        mPhoto.setOnClickListener(view -> openPlayer(context, player));

        highlightColor = ResourceUtils.resolveColor(context, android.R.attr.textColorPrimary);
        defaultColor = ResourceUtils.resolveColor(context, 2130968854);
    }

    private void bindStats(final StatItem[] stats) {
        // A null array counts as no stats, which empties the grid.
        final int count = stats == null ? 0 : stats.length;
        ensureStatCircles(count);
        for (int i=0; i<count; i++) {
            final StatItem stat = stats[i];
            // ensureStatCircles sets this tag on each circle view it inflates.
            final StatHolder holder = (StatHolder) mCirclesContainer.getChildAt(i).getTag();

            holder.name.setText(stat.getTitle());
            holder.circle.setMaxValue(stat.getMax());
            holder.circle.setValue(stat.getVal());
            holder.circle.setHighlightEnabled(stat.isLeading());
        }
    }

    private static void openPlayer(final Context context, final Player player) {
        // A missing context or player, or a context whose activity is not a FragmentActivity,
        // makes the tap do nothing.
        if (context == null || player == null) {
            return;
        }

        final Activity activity = Utils.getActivity(context);
        if (!(activity instanceof FragmentActivity)) {
            return;
        }

        final PlayerScreenArgs args = new PlayerScreenArgs(player.getId(), player.getTeam(), null);
        KhlRouter.getInstance((FragmentActivity) activity).open(args);
    }

    private void ensureStatCircles(final int count) {
        // Existing children are reused, and only the difference is inflated or removed: going from
        // 6 circles to 4 gives diff -2 and removes the first two, and bindStats overwrites the
        // rest.
        final int diff = count - mCirclesContainer.getChildCount();

        if (diff > 0) {
            final LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
            for (int i = 0; i < diff; i++) {
                final View view = inflater.inflate(2131558716, mCirclesContainer, false);
                final StatHolder holder = new StatHolder(view);
                view.setTag(holder);

                final GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
                // A weight of 1 with an undefined column start lets the grid place each circle in
                // the next free cell and spread the circles evenly across the columns.
                lp.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
                mCirclesContainer.addView(view, lp);
            }
        } else if (diff < 0) {
            mCirclesContainer.removeViews(0, -diff);
        }
    }

    void bind(final Player player, final int position) {
        this.player = player;
        ImageLoader.loadImage(mPhoto, player.getImage());

        mName.setText(player.getName());

        final Team team = player.getTeam();
        mClubName.setText(team == null ? null : team.getName());

        mNumber.setText(Integer.toString(player.getShirtNumber()));
        mPosition.setText(Integer.toString(position));

        // Rank 1 or lower uses the color stored as defaultColor, and any later rank uses the
        // theme's primary text color, set on both the number and its label.
        final int color = position > 1 ? highlightColor : defaultColor;
        mPosition.setTextColor(color);
        mPositionTitle.setTextColor(color);

        bindStats(player.getStats());
    }

    View getItemView() {
        return itemView;
    }

    static class StatHolder {

        @BindView(R.id.circle) StatCircle circle;
        @BindView(R.id.name) TextView name;

        StatHolder(final View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}

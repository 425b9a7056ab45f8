/*
 * Horizontal row showing a team logo and, in expanded mode, the team's number and name. Every
 * constructor calls init, which inflates the layout into this view, binds its children, and reads
 * the expanded flag once. bindTeam then fills or clears the row. It also sets or removes a click
 * handler that opens the club screen for the bound team.
 */
package ru.vellanix.apps.khl.screens.table;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.screens.ScreenSwitcher;
import ru.vellanix.apps.khl.screens.club.ClubFragment;
import ru.vellanix.apps.khl.utils.Utils;
import image.ImageLoader;
import resources.ResourceUtils;

public final class PlayoffTreeTeamView extends LinearLayout {

    @BindView(R.id.number_text)
    protected TextView mNumberTextView;

    @BindView(R.id.name_text)
    protected TextView mNameTextView;


    @BindView(R.id.team_logo)
    protected SimpleDraweeView mLogoView;


    private boolean mExpanded = true;


    private @ColorInt int mRegularTextColor;
    private @ColorInt int mAccentTextColor;


    public PlayoffTreeTeamView(Context context) {
        super(context);
        init(null);
    }


    public PlayoffTreeTeamView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }


    public PlayoffTreeTeamView(Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }


    public PlayoffTreeTeamView(Context context,
                               @Nullable AttributeSet attrs,
                               @AttrRes int defStyleAttr,
                               @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }



    private void init(AttributeSet attrs) {

        setOrientation(LinearLayout.HORIZONTAL);

        // attachToRoot is true, so the layout's views become children of this LinearLayout;
        // ButterKnife.bind must come after, as it finds those views by id.
        LayoutInflater.from(getContext()).inflate(R.layout.playoff_tree_team_view, this, true);
        ButterKnife.bind(this);

        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.PlayoffTreeTeamView);
            // Reads index 0 of the PlayoffTreeTeamView styleable, defaulting to true; views built
            // without attrs stay expanded.
            mExpanded = a.getBoolean(0, true);
            a.recycle();
        }

        // The mode is fixed here; in collapsed mode the text views stay gone and bindTeam never
        // touches them.
        if (mExpanded) {
            mNameTextView.setVisibility(VISIBLE);
            mNumberTextView.setVisibility(VISIBLE);
        } else {
            mNameTextView.setVisibility(GONE);
            mNumberTextView.setVisibility(GONE);
        }

        // Both colors are resolved from the theme once, so bindTeam only switches between them.
        mRegularTextColor = ResourceUtils.resolveColor(getContext(), android.R.attr.textColorPrimary);
        mAccentTextColor = ResourceUtils.resolveColor(getContext(), R.attr.colorAccent);
    }


    /** Set team, number and selection flag (a selected team name is drawn in the accent color) */
    public void bindTeam(Team team, int number, final boolean selected) {

        // The null branch clears text and logo and drops the listener, so nothing from an earlier
        // bind stays visible or clickable.
        if (team != null) {

            if (mExpanded) {

                // A number of 0 or below shows a single space, e.g. number 0 gives " " and number
                // 3 gives "3".
                mNumberTextView.setText(number > 0 ? String.valueOf(number) : " ");
                mNameTextView.setText(team.getName());

                mNameTextView.setTextColor(selected ? mAccentTextColor : mRegularTextColor);
            }

            ImageLoader.loadImage(mLogoView, team.getImage());

            // The lambda captures the team; when the context yields no ScreenSwitcher the click
            // does nothing.
            setOnClickListener(v -> {
                ScreenSwitcher screenSwitcher = Utils.getScreenSwitcher(v.getContext());
                if (screenSwitcher != null) {
                    screenSwitcher.switchScreen(new ClubFragment.Builder(team).build(), true);
                }
            });

        } else {

            if (mExpanded) {
                mNumberTextView.setText(null);
                mNameTextView.setText(null);
            }

            ImageLoader.loadImage(mLogoView, null);

            setOnClickListener(null);
        }
    }

}

/*
 * Shows one game of a playoff pair as a row: the game number on both sides, a home indicator on
 * one side, the score split into two halves and a center label for overtime text. init inflates
 * the row layout into this view, binds its children and reads two colors once. bind then copies a
 * PlayoffEvent into those children and can be called again to reuse the row. A click opens a game
 * screen for the bound event through the FragmentCallback found from the view's context.
 */
package ru.vellanix.apps.khl.widgets.playoff;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import resources.ResourceUtils;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.model.PlayoffEvent;
import ru.vellanix.apps.khl.screens.FragmentCallback;
import ru.vellanix.apps.khl.screens.game.AppGameFragment;
import ru.vellanix.apps.khl.utils.AppUtils;
import ru.vellanix.apps.khl.utils.Utils;

final class PlayoffItemView extends RelativeLayout {

    @BindView(R.id.left)
    protected TextView mLeftScoreTextView;
    @BindView(R.id.right)
    protected TextView mRightScoreTextView;
    @BindView(R.id.left_game_number)
    protected TextView mLeftGameNumberTextView;
    @BindView(R.id.right_game_number)
    protected TextView mRightGameNumberTextView;
    @BindView(R.id.left_home_indicator)
    protected ImageView mLeftHomeIndicatorView;
    @BindView(R.id.right_home_indicator)
    protected ImageView mRightHomeIndicatorView;
    @BindView(R.id.center_text)
    protected TextView mCenterTextView;


    /**
     * Secondary text color used for the placeholder center label.
     */
    private int emptyColor;
    /**
     * Accent color resolved from the theme, used when a center text is present.
     */
    private int textColor;


    public PlayoffItemView(Context context) {
        super(context);
        init();
    }


    /**
     * An empty or null text shows the ots placeholder string in the secondary color with no
     * background; any other text gets the accent color and the bg_playoff_ots background.
     */
    private void setCenterText(String text){
        if(TextUtils.isEmpty(text)){
            mCenterTextView.setText(R.string.ots);
            mCenterTextView.setTextColor(this.emptyColor);
            ViewCompat.setBackground(mCenterTextView,null);
        } else{
            mCenterTextView.setText(text);
            mCenterTextView.setTextColor(this.textColor);
            mCenterTextView.setBackgroundResource(R.drawable.bg_playoff_ots);
        }
    }

    private void init() {
        // The layout must be inflated into this view before ButterKnife.bind, or the required
        // child views are not found.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_top_game, this, true);
        int minimumHeight = (int) getResources().getDimension(R.dimen.listRowHeight);
        setMinimumHeight(minimumHeight);
        setBackgroundResource(R.drawable.btn_default_standard);
        ButterKnife.bind(this);
        this.emptyColor = ContextCompat.getColor(getContext(),R.color.textColorSecondary);
        this.textColor = ResourceUtils.resolveColor(getContext(), R.attr.colorAccent);
    }

    public void bind(PlayoffEvent event, int gameNumber, boolean isLive) {
        mLeftGameNumberTextView.setText(String.valueOf(gameNumber));
        mRightGameNumberTextView.setText(String.valueOf(gameNumber));
        // A positive visitor value puts the indicator on the left and hides the right one; zero or
        // a negative value does the opposite.
        if (event.getVisitor() > 0) {
            mLeftHomeIndicatorView.setVisibility(VISIBLE);
            mRightHomeIndicatorView.setVisibility(GONE);
            // Level 1 when isLive, otherwise 0, selecting the indicator drawable's state.
            mLeftHomeIndicatorView.setImageLevel(isLive ? 1 : 0);
        } else {
            mLeftHomeIndicatorView.setVisibility(GONE);
            mRightHomeIndicatorView.setVisibility(VISIBLE);
            mRightHomeIndicatorView.setImageLevel(isLive ? 1 : 0);
        }
        setCenterText(event.getOts());
        // The score must hold a colon: "3:2" sets the left text to 3 and the right to 2, while
        // text without a colon splits into one element and index 1 throws.
        String[] goalies = event.getScore().split(":");
        mLeftScoreTextView.setText(goalies[0]);
        mRightScoreTextView.setText(goalies[1]);
        // The listener is replaced on every bind, so it opens the last bound event. Nothing
        // happens when no FragmentCallback is found.
        setOnClickListener(view -> {
            FragmentCallback fragmentHost = AppUtils.findScreen(view.getContext());
            if (fragmentHost != null) {
                Fragment fragment = new AppGameFragment();
                fragment.setArguments(AppGameFragment.createArguments(Event.from(event.getEventId())));
                fragmentHost.onChildVisibilityChanged(fragment, true);
            }
        });
    }


}

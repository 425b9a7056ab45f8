package ru.vellanix.apps.khl.screens.game.review;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.vellanix.apps.khl.router.KhlRouter;

import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.screens.club.OpenClubAction;
import ru.vellanix.apps.khl.utils.AppUtils;
import ru.vellanix.apps.khl.utils.Utils;
import ru.vellanix.apps.khl.widgets.FontTextView;

/**
 * One row of a standings table with place, team name, getGp and getPts cells. The font of its
 * FontTextView children follows the activated state.
 */
final class ChampionshipItemView extends TableRow {
    @BindView(2131362225)
    protected TextView mGamesTextView;
    @BindView(2131362556)
    protected TextView mPlaceTextView;
    @BindView(2131362731)
    protected TextView mSpecsTextView;
    @BindView(2131362796)
    protected TextView mTeamTextView;

    public ChampionshipItemView(Context context) {
        super(context);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(2131558523, this, true);
        setMinimumHeight((int) getResources().getDimension(2131165498));
        setBackgroundResource(2131231036);
        // Binding has to come after inflate, because the bound views live in the inflated layout.
        // The font is then set once from the current activated state.
        ButterKnife.bind(this);
        updateFontFamily(isActivated());
    }

    /**
     * Only direct children are checked, so a FontTextView nested inside another group keeps its
     * font.
     */
    private void updateFontFamily(boolean isPrimary) {
        int fontFamily;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            if (childAt instanceof FontTextView) {
                if (isPrimary) {
                    fontFamily = 2131296257;
                } else {
                    fontFamily = 2131296262;
                }
                ((FontTextView) childAt).setFontFamily(fontFamily);
            }
        }
    }

    /**
     * This replaces any earlier click listener. A click dispatches OpenClubAction for this team,
     * and does nothing when the context has no enclosing activity.
     */
    public void bind(int place, Team team) {
        this.mPlaceTextView.setText(String.valueOf(place));
        this.mTeamTextView.setText(team.getName());
        this.mGamesTextView.setText(team.getGp());
        this.mSpecsTextView.setText(team.getPts());
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentActivity fragmentActivity = (FragmentActivity) AppUtils.findActivity(v.getContext());
                if (fragmentActivity != null) {
                    KhlRouter.getInstance(fragmentActivity).open(new OpenClubAction(team));
                }
            }
        });
    }

    /**
     * Both showPlaceholder and clear drop the click listener, so a reused row never opens a team
     * it no longer shows.
     */
    public void showPlaceholder() {
        this.mPlaceTextView.setText(2131886333);
        this.mTeamTextView.setText(2131886333);
        this.mGamesTextView.setText(2131886333);
        this.mSpecsTextView.setText(2131886333);
        setOnClickListener(null);
    }

    public void clear() {
        this.mPlaceTextView.setText((CharSequence) null);
        this.mTeamTextView.setText((CharSequence) null);
        this.mGamesTextView.setText((CharSequence) null);
        this.mSpecsTextView.setText((CharSequence) null);
        setOnClickListener(null);
    }

    @Override
    public void setActivated(boolean activated) {
        super.setActivated(activated);
        updateFontFamily(activated);
    }
}

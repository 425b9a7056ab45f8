/*
 * Shows one standings table row with four text cells: games played, place, points and team name,
 * in the binding's first to fourth text views. A bound row opens the team's screen through the
 * router when tapped, and showPlaceholders or clear removes that handler. Activation switches each
 * direct text child between a heavier and a lighter font weight.
 */
package ru.vellanix.apps.khl.screens.game.review;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TableRow;

import androidx.fragment.app.FragmentActivity;

import app.binding.QuadTextBinding;
import app.club.screens.TeamArgs;
import ru.vellanix.apps.khl.router.KhlRouter;
import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.utils.AppUtils;
import ru.vellanix.apps.khl.widgets.FontTextView;

final class StandingsRowView extends TableRow {

    private QuadTextBinding binding;

    public StandingsRowView(Context context) {
        super(context);

        init();
    }

    private void init() {
        binding = QuadTextBinding.inflate(LayoutInflater.from(getContext()), this);
        setMinimumHeight((int) getResources().getDimension(R.dimen.standings_row_height));
        setBackgroundResource(R.drawable.table_row_background);
        // Applies the initial font to the freshly inflated cells, so their weight matches the
        // current activated state before any bind.
        updateFontFamilies(isActivated());
    }

    private void updateFontFamilies(boolean activated) {

        // Only direct children are checked, so a FontTextView nested inside another group keeps
        // its font.
        for (int i = 0; i < getChildCount(); i++) {
            final View view = getChildAt(i);

            if (view instanceof FontTextView) {
                if (activated) ((FontTextView) view).setFontFamily(R.font.museo_sans_cyrl_500);
                else ((FontTextView) view).setFontFamily(R.font.museo_sans_cyrl_300);
            }
        }
    }

    public void bind(final int place, final Team team) {

        binding.secondText.setText(String.valueOf(place));
        binding.fourthText.setText(team.getName());
        binding.firstText.setText(team.getGp());
        binding.thirdText.setText(team.getPts());

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The null check makes the click do nothing when no activity is found for the
                // context.
                final FragmentActivity activity = (FragmentActivity) AppUtils.findActivity(view.getContext());
                if (activity != null) {
                    KhlRouter.getInstance(activity).open(new TeamArgs(team));
                }
            }
        });
    }

    public void showPlaceholders() {
        binding.secondText.setText(R.string.placeholder);
        binding.fourthText.setText(R.string.placeholder);
        binding.firstText.setText(R.string.placeholder);
        binding.thirdText.setText(R.string.placeholder);

        // Removing the listener stops a placeholder row from opening the team that was bound
        // before.
        setOnClickListener(null);
    }

    public void clear() {
        binding.secondText.setText(null);
        binding.fourthText.setText(null);
        binding.firstText.setText(null);
        binding.thirdText.setText(null);

        setOnClickListener(null);
    }

    @Override
    public void setActivated(boolean activated) {
        // Fonts are refreshed after the superclass updates its state, so every setActivated call,
        // including calls from a list adapter, keeps the font weight in step with the state.
        super.setActivated(activated);

        updateFontFamilies(activated);
    }
}

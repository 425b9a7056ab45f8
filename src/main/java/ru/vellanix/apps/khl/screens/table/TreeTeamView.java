/*
 * Shows one team as rank, name and logo, and opens that team's screen when tapped. A styled
 * attribute can hide rank and name, and bindValues then sets only the logo and the click listener.
 * The name colour switches to a theme highlight for the favourite team.
 */
package ru.vellanix.apps.khl.screens.table;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.facebook.drawee.view.SimpleDraweeView;

import app.club.screens.TeamArgs;

import ru.vellanix.apps.khl.router.KhlRouter;

import image.ImageLoader;


import resources.ResourceUtils;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.utils.AppUtils;

final public class TreeTeamView extends LinearLayout {

    private final TextView rankView;
    private final TextView nameView;
    private final SimpleDraweeView logoView;

    /**
     * Both colours are resolved from the theme once, in applyAttributes.
     */
    private int defaultTextColor;
    private int highlightTextColor;

    private boolean showNumber;

    public TreeTeamView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.view_table_team_tree, this);

        rankView = (TextView) findViewById(R.id.rank_text);
        nameView = (TextView) findViewById(R.id.name_text);
        logoView = (SimpleDraweeView) findViewById(R.id.logo_image);

        // Default used when no attribute set is given, since applyAttributes reads the attribute
        // only when attrs is non-null.
        showNumber = true;
        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {
        setOrientation(LinearLayout.HORIZONTAL);
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.TreeTeamView);
            // Reads index 0 of R.styleable.TreeTeamView with a default of true, and the
            // TypedArray must be recycled after use.
            showNumber = a.getBoolean(0, true);
            a.recycle();
        }

        if (showNumber) {
            nameView.setVisibility(VISIBLE);
            rankView.setVisibility(VISIBLE);
        } else {
            nameView.setVisibility(GONE);
            rankView.setVisibility(GONE);
        }

        defaultTextColor = ResourceUtils.resolveColor(getContext(), android.R.attr.textColorPrimary);
        highlightTextColor = ResourceUtils.resolveColor(getContext(), R.attr.textHighlightColor);
    }

    public void setTeam(Team team, int number, boolean isFavorite) {
        if (team != null) {
            View.OnClickListener clickListener = v -> {
                // The activity is looked up from the clicked view's context at click time; if none
                // is found, the click does nothing.
                FragmentActivity activity = (FragmentActivity) AppUtils.findActivity(v.getContext());
                if (activity != null) {
                    KhlRouter.getInstance(activity).open(new TeamArgs(team));
                }
            };

            bindValues(team.getName(), team.getImage(), number, isFavorite, clickListener);
        } else {
            // Clears the row and passes a null listener, which removes the previous team's click
            // handler.
            bindValues(null, null, -1, false, null);
        }
    }

    public void bindValues(String name, String logo, int number, boolean isFavorite, OnClickListener listener) {
        if (showNumber) {
            String numberText = null;
            // numberText stays null only for an empty row: name and logo null with -1 give null, a
            // named team with 0 gives a single space, and 3 gives "3".
            if (name != null || logo != null || number >= 1) {
                numberText = number > 0 ? String.valueOf(number) : " ";
            }
            rankView.setText(numberText);
            nameView.setText(name);
            nameView.setTextColor(isFavorite ? highlightTextColor : defaultTextColor);
        }
        // The logo is loaded even when rank and name are hidden.
        ImageLoader.loadImage(logoView, logo);


        setOnClickListener(listener);
    }
}

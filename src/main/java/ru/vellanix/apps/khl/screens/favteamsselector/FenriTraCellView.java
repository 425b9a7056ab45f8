/*
 * Shows one team cell that holds either a team's logo with a clear button or a placeholder when no
 * team is set. The constructor inflates the layout, finds the three child views and puts the cell
 * into the empty state. setTeam switches between the two states with animations, and
 * setTeamWithoutAnimation switches them at once.
 */
package ru.vellanix.apps.khl.screens.favteamsselector;

import com.facebook.drawee.drawable.ScalingUtils;

import com.facebook.drawee.generic.GenericDraweeHierarchy;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import image.ImageLoader;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.utils.ViewAnimations;

public final class FenriTraCellView extends FrameLayout {

    private final SimpleDraweeView logoView;
    private final View placeholderView;
    private final View clearButton;

    public FenriTraCellView(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
        // The layout is attached to this view, so the findViewById calls below resolve its
        // children.
        inflate(getContext(), R.layout.view_team_selector_item, this);

        clearButton = findViewById(R.id.button_clear);
        placeholderView = findViewById(R.id.image_placeholder);
        logoView = findViewById(R.id.image);

        // Must run after the three fields are assigned, because resetViews and setTeam use them.
        resetViews();
    }

    private void resetViews() {
        ((GenericDraweeHierarchy) logoView.getHierarchy()).setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        // The same dimension sets both minimums, so the cell is never smaller than a square of
        // that side.
        int side = (int) getResources().getDimension(R.dimen.team_cell_size);
        setMinimumHeight(side);
        setMinimumWidth(side);
        // Null starts the cell in the empty state: the placeholder is shown, and the logo and
        // clear button are hidden.
        setTeam(null);
    }

    public void setClearButtonOnClickListener(final OnClickListener onClickListener) {
        clearButton.setOnClickListener(onClickListener);
    }

    @Override
    public void setEnabled(final boolean enabled) {
        super.setEnabled(enabled);
        // The clear button is enabled and disabled together with the cell.
        clearButton.setEnabled(enabled);
    }

    public void setTeam(final Team team) {
        if (team == null) {
            ViewAnimations.scaleIn(placeholderView);
            ViewAnimations.scaleOut(logoView);
            ViewAnimations.scaleOut(clearButton);
        } else {
            // The logo image starts loading before the logo view is scaled in.
            ImageLoader.loadImage(logoView, team.getImage());
            ViewAnimations.scaleOut(placeholderView);
            ViewAnimations.scaleIn(logoView);
            ViewAnimations.scaleIn(clearButton);
        }
    }

    /**
     * Changes the same three views and loads the same image as setTeam, but shows or hides them at
     * once with no animation.
     */
    public void setTeamWithoutAnimation(final Team team) {
        if (team == null) {
            ViewAnimations.showInstantly(placeholderView);
            ViewAnimations.hideInstantly(logoView);
            ViewAnimations.hideInstantly(clearButton);
        } else {
            ImageLoader.loadImage(logoView, team.getImage());
            ViewAnimations.hideInstantly(placeholderView);
            ViewAnimations.showInstantly(logoView);
            ViewAnimations.showInstantly(clearButton);
        }
    }
}

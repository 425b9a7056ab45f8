/*
 * Shows one team row with its name, location and image, and reports taps using the position stored
 * by the latest bind.
 */
package app.feed;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import app.binding.NewsItemBinding;
import app.list.BindingViewHolder;

import ru.vellanix.apps.khl.model.Team;

final class TeamViewHolder extends BindingViewHolder {

    interface OnTeamClickListener {
        void onTeamClick(int position);
    }

    /**
     * Written in bind and read by the click handler at tap time, so a tap reports the position of
     * the last bind.
     */
    private int position;

    @SuppressWarnings("Convert2MethodRef")
    public TeamViewHolder(ViewGroup parent, OnTeamClickListener listener) {

        super(NewsItemBinding::inflate, parent);
        itemView.setOnClickListener((v) -> {

            if (listener != null) {
                listener.onTeamClick(position);
            }
        });
    }

    void bind(Team team, final boolean selected, int position) {

        // A null team hides the row while keeping its space.
        if (team == null) {
            itemView.setVisibility(View.INVISIBLE);
            return;
        } else {
            itemView.setVisibility(View.VISIBLE);
        }

        this.position = position;

        ((NewsItemBinding) binding).dateText.setText(team.getName());
        ((NewsItemBinding) binding).titleText.setText(team.getLocation());

        // A null or empty image string gives a null Uri, which clears any previous image.
        Uri imageUri = TextUtils.isEmpty(team.getImage()) ? null : Uri.parse(team.getImage());
        ((NewsItemBinding) binding).image.setImageURI(imageUri);
        // Activated state lets state-based drawables show the selection.
        itemView.setActivated(selected);
    }
}

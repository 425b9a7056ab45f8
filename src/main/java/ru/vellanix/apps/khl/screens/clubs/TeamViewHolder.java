/*
 * Row holder for one team: it shows the location as the title, the name as the subtitle and the
 * team image, and it reports clicks to a ViewHolderCallback, which may be null.
 */
package ru.vellanix.apps.khl.screens.clubs;

import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;

import app.binding.TextPairBinding;
import app.list.BindingViewHolder;

import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.utils.ViewHolderCallback;

class TeamViewHolder extends BindingViewHolder {

    TeamViewHolder(ViewGroup container, ViewHolderCallback callback) {
        super(TextPairBinding::inflate, container);
        // The holder is passed rather than a position, so the callback can read the adapter
        // position at click time.
        itemView.setOnClickListener(v -> {
            if (callback != null) {
                callback.onViewHolder(this);
            }
        });
    }

    void bind(Team team) {
        ((TextPairBinding) binding).subtitleText.setText(team.getName());
        ((TextPairBinding) binding).titleText.setText(team.getLocation());

        // A null or empty image string becomes a null Uri, so a recycled row does not keep the
        // previous team's image.
        Uri imageUri = TextUtils.isEmpty(team.getImage()) ? null : Uri.parse(team.getImage());
        ((TextPairBinding) binding).image.setImageURI(imageUri);
    }
}

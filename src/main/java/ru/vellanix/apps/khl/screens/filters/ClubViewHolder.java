/*
 * Shows one club row with name, location and image, and reports clicks by the index passed to the
 * last bind.
 */
package ru.vellanix.apps.khl.screens.filters;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.vellanix.apps.khl.model.Team;

class ClubViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.location)
    TextView location;
    @BindView(R.id.image)
    SimpleDraweeView mImage;

    /**
     * Index given in bind, not getAdapterPosition; a null team leaves the old value in place,
     * though the row is then invisible.
     */
    private int position;

    public ClubViewHolder(View itemView, ClubClickListener clickListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        itemView.setOnClickListener((View v) -> {
            if (clickListener != null) {
                clickListener.onClubClick(position);
            }
        });
    }

    void bind(Team team, boolean selected, int index) {
        if (team == null) {
            // INVISIBLE keeps the row's space instead of collapsing it.
            itemView.setVisibility(View.INVISIBLE);
        } else {
            itemView.setVisibility(View.VISIBLE);
            position = index;
            name.setText(team.getName());
            location.setText(team.getLocation());
            // An empty or null image string yields a null URI instead of being parsed.
            Uri uri = null;
            if (!TextUtils.isEmpty(team.getImage())) {
                uri = Uri.parse(team.getImage());
            }
            mImage.setImageURI(uri);
            itemView.setActivated(selected);
        }
    }


    interface ClubClickListener {
        void onClubClick(int position);
    }

}

/*
 * Shows one player row: photo, shirt number, name, country and flag, on one of two background
 * colors that the caller chooses. The constructor binds the views and passes the holder itself to
 * the listener on each row click.
 */
package ru.vellanix.apps.khl.screens.club.players;

import android.graphics.PointF;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.Player;
import ru.vellanix.apps.khl.utils.ItemClickListener;

class PlayerHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.number)
    TextView mNumber;
    @BindView(R.id.photo)
    SimpleDraweeView mPhoto;
    @BindView(R.id.country)
    TextView mCountry;
    @BindView(R.id.flag)
    SimpleDraweeView mFlag;

    PlayerHolder(View itemView, final ItemClickListener listener) {
        super(itemView);

        ButterKnife.bind(this, itemView);
        itemView.setOnClickListener(v -> {
            listener.onItemClick(PlayerHolder.this);
        });
    }

    void bind(Player item, boolean transparent) {
        final Uri photo;
        // TextUtils.isEmpty covers both null and "", so a missing image URL clears the photo
        // instead of parsing an empty URI.
        if (TextUtils.isEmpty(item.getImage())) {
            photo = null;
        } else {
            photo = Uri.parse(item.getImage());
        }

        X0.a_2 hierarchy = (X0.a_2) mPhoto.getHierarchy();
        // Focus on the top centre of the photo
        hierarchy.t(new PointF(0.5f, 0f));
        mPhoto.setImageURI(photo);
        // The number is turned into a string first, because passing the int to setText would be
        // read as a string resource id.
        mNumber.setText(Integer.toString(item.getShirtNumber()));
        mName.setText(item.getName());

        mCountry.setText(item.getCountry());
        final Uri flag;
        // The flag follows the same rule: a null or empty URL clears it.
        if (!TextUtils.isEmpty(item.getFlagImageUrl())) {
            flag = Uri.parse(item.getFlagImageUrl());
        } else {
            flag = null;
        }
        mFlag.setImageURI(flag);

        int bg;
        if (transparent) {
            bg = 2131099733;
        } else {
            bg = 2131099734;
        }
        itemView.setBackgroundColor(itemView.getContext().getResources().getColor(bg));
    }
}

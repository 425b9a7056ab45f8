/*
 * Fills a team header with the team photo. The optional views are a background built from the same
 * image with a post-processor, the foundation year and the current year, and they are filled only
 * when the background view exists in the layout. The clock comes from the app's components at
 * construction. The date format and the post-processor are created on first use and reused by
 * later binds.
 */
package ru.vellanix.apps.khl.screens.club.players;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import di.AppComponents;

import java.text.SimpleDateFormat;
import java.util.Date;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.Team;

import time.Clock;

final class PlayersHeaderHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.photo)
    protected SimpleDraweeView mPhoto;
    @BindView(R.id.foundationYear) @Nullable
    protected TextView mFoundationYear;
    @BindView(R.id.currentYear) @Nullable
    protected TextView mCurrentYear;
    @BindView(R.id.backgroundPhoto) @Nullable
    protected SimpleDraweeView mBackgroundPhoto;

    /**
     * Source of the current time for the year label, read on each bind.
     */
    private final Clock clock;

    private SimpleDateFormat dateFormat; // Do not instantiate it for each bind() call
    private v1.d_2 postProcessor; // Same here

    PlayersHeaderHolder(final View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
        this.clock = AppComponents.from(itemView.getContext()).clock();
    }

    void bind(final Team item) {
        final Uri photo;
        if (TextUtils.isEmpty(item.getPhoto())) {
            photo = null;
        } else {
            photo = Uri.parse(item.getPhoto());
        }

        if (mBackgroundPhoto != null) {
            if (photo == null) {
                // With no photo the background's controller is removed, so the view does not keep
                // showing the image from its previous bind.
                mBackgroundPhoto.setController(null);
            } else {
                if (postProcessor == null) {
                    postProcessor = new u1.a_2(8);
                }

                v1.b_2 request = v1.c_2.x(photo)
                        .I(postProcessor)
                        .a();
                T0.a_2 dc = P0.c_2.f()
                        .C(request)
                        .c(mBackgroundPhoto.getController())
                        .a();
                mBackgroundPhoto.setController(dc);
            }

            if (mFoundationYear != null) {
                mFoundationYear.setText(item.getFoundationYear());
            }
            if (mCurrentYear != null) {
                // clock.now() is taken as epoch milliseconds for Date and formatted with the
                // default locale and time zone, so the label shows the device's current four-digit
                // year.
                Date now = new Date(clock.now());
                if (dateFormat == null) {
                    dateFormat = new SimpleDateFormat("yyyy");
                }
                mCurrentYear.setText(dateFormat.format(now));
            }
        }
        // The main photo is set on every bind, and a null photo clears it.
        mPhoto.setImageURI(photo);
    }
}

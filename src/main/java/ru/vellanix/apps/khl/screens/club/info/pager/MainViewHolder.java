/*
 * Shows a club's trainer photo and name, a year and an arena name in one row. The constructor
 * inflates and binds the views and sets the photo's focus point once, and bind copies the four
 * TrainerItem values into them.
 */
package ru.vellanix.apps.khl.screens.club.info.pager;

import android.graphics.PointF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import clubinfo.TrainerItem;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.vellanix.apps.khl.R;

import app.list.BaseViewHolder;

final class MainViewHolder extends BaseViewHolder {
    @BindView(R.id.trainer_photo)
    SimpleDraweeView mTrainerPhoto;
    /**
     * This field is bound by a raw id rather than an R.id constant, so MainViewHolder_ViewBinding
     * must look up the same id.
     */
    @BindView(2131362349)
    TextView mTrainerName;
    @BindView(R.id.year)
    TextView mYear;
    @BindView(R.id.arena_name)
    TextView mArenaName;

    public MainViewHolder(final ViewGroup parent) {
        super(inflateView(parent));
        ButterKnife.bind(this, itemView);

        X0.a_2 hierarchy = (X0.a_2) mTrainerPhoto.getHierarchy();
        // Focus on the top centre of the photo
        hierarchy.t(new PointF(0.5f, 0f));
    }

    private static View inflateView(final ViewGroup parent) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return inflater.inflate(2131558459, parent, false);
    }

    public void bind(final TrainerItem model) {
        mTrainerName.setText(model.getTrainerName());
        mTrainerPhoto.setImageURI(model.getTrainerPhotoUrl());
        mYear.setText(model.getYear());
        mArenaName.setText(model.getArenaName());
    }
}

/*
 * Shows one arena in a list row: the holder inflates its own layout and binds its views through
 * ButterKnife, then bind fills the photo, capacity, joined info text and name from an ArenaItem.
 * Capacity is formatted by one static format that every instance shares.
 */
package ru.vellanix.apps.khl.screens.club.info.pager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import clubinfo.ArenaItem;

import com.facebook.drawee.view.SimpleDraweeView;

import image.ImageLoader;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

import ru.vellanix.apps.khl.R;

import app.list.BaseViewHolder;

final class ArenaViewHolder extends BaseViewHolder {

    /**
     * Locale.US fixes the grouping before the separator is swapped, so 12100 formats as "12 100"
     * on any device locale.
     */
    private static final DecimalFormat numberFormat = (DecimalFormat) NumberFormat.getInstance(Locale.US);

    static {
        // Thousands are grouped with a space
        DecimalFormatSymbols dfs = numberFormat.getDecimalFormatSymbols();
        dfs.setGroupingSeparator(' ');
        // getDecimalFormatSymbols returns a copy, so the edit takes effect only once the symbols
        // are set back.
        numberFormat.setDecimalFormatSymbols(dfs);
    }

    @BindView(R.id.arena_photo)
    SimpleDraweeView mArenaPhoto;
    @BindView(R.id.capacity)
    TextView mCapacity;
    @BindView(R.id.arena_info)
    TextView mArenaInfo;
    @BindView(R.id.arena_name)
    TextView mArenaName;

    public ArenaViewHolder(final ViewGroup parent) {
        super(inflateView(parent));
        ButterKnife.bind(this, itemView);
    }

    private static View inflateView(final ViewGroup parent) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return inflater.inflate(2131558455, parent, false);
    }

    public void bind(final ArenaItem model) {
        // A newline goes in only when both parts add text: "A" and "B" give "A\nB", a null or
        // empty info with "B" gives "B", and two nulls give empty text.
        StringBuilder infoMerged = new StringBuilder();
        if (model.getInfo() != null) {
            infoMerged.append(model.getInfo());
        }
        if (model.getDescription() != null) {
            if (infoMerged.length() > 0) {
                infoMerged.append("\n");
            }
            infoMerged.append(model.getDescription());
        }

        ImageLoader.loadImage(mArenaPhoto, model.getPhotoUrl());
        final String capacityStr = numberFormat.format(model.getCapacity());
        mCapacity.setText(capacityStr);
        mArenaInfo.setText(infoMerged.toString());
        mArenaName.setText(model.getName());
    }
}

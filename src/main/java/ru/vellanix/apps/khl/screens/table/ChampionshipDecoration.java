/*
 * Gives every row of the championship list horizontal padding, plus vertical padding chosen by
 * view type: title rows get a top gap, the glossary row a bottom gap, and table rows none.
 */
package ru.vellanix.apps.khl.screens.table;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.utils.Impossibru;

final class ChampionshipDecoration extends RecyclerView.ItemDecoration {

    private final int mPaddig;

    public ChampionshipDecoration(Context context) {
        // The club_padding dimension, truncated to whole pixels, is used for every padded side.
        mPaddig = (int) context.getResources().getDimension(R.dimen.club_padding);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Despite its name, this holds the view type, which is matched against
        // ChampionshipAdapter's constants; an unknown type throws.
        final int pos = parent.getChildViewHolder(view).getItemViewType();
        switch (pos) {
            case ChampionshipAdapter.TYPE_TABLE_TITLE: {
                outRect.set(mPaddig, mPaddig, mPaddig, 0);
                break;
            }
            case ChampionshipAdapter.TYPE_TABLE: {
                outRect.set(mPaddig, 0, mPaddig, 0);
                break;
            }
            case ChampionshipAdapter.TYPE_GLOSSARY: {
                outRect.set(mPaddig, 0, mPaddig, mPaddig);
                break;
            }
            default:
                throw new Impossibru();
        }
    }
}

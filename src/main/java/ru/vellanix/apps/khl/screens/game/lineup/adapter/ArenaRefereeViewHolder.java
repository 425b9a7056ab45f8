/*
 * Fills one list row with the arena and city, then the two main referees, then the two linear
 * referees. Each pair goes into a single TextView through setRefereeText. bind runs that same
 * null-aware join three times and abbreviates referee names first.
 */
package ru.vellanix.apps.khl.screens.game.lineup.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.vellanix.apps.khl.screens.game.lineup.entities.ArenaAndRefereesItem;

import ru.vellanix.apps.khl.utils.AppUtils;
import ru.vellanix.apps.khl.utils.Utils;

final class ArenaRefereeViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.arena_view)
    protected TextView mArenaTextView;
    @BindView(R.id.main_referees_view)
    protected TextView mMainRefereesTextView;
    @BindView(R.id.linear_referees_view)
    protected TextView mLinearRefereesTextView;

    public ArenaRefereeViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(2131558520, parent, false));
        ButterKnife.bind(this, itemView);
    }

    /**
     * Joins two optional strings. If both are present, they become one line "A, B" on a non-small
     * landscape screen and two lines otherwise. If only one is present, it is shown alone. If
     * neither is, the text is cleared. E.g. arena "X" with a null city yields just "X".
     */
    private static void setRefereeText(TextView textView, String item1, String item2) {
        if(item1 != null && item2 != null) {
            if (!AppUtils.isSmallScreen(textView.getContext()) && AppUtils.isLandscape(textView.getContext())) {
                textView.setText(String.format("%s, %s", item1, item2));
            } else {
                textView.setText(String.format("%s\n%s", item1, item2));
            }
        } else if(item1 != null) {
            textView.setText(item1);
        } else if(item2 != null) {
            textView.setText(item2);
        } else {
            textView.setText(null);
        }
    }

    public void bind(ArenaAndRefereesItem item) {

        // Both variables are reassigned for each of the three rows before the call that uses them.
        String item1;
        String item2;

        // ARENA
        item1 = item.getArena();
        item2 = item.getCity();
        setRefereeText(mArenaTextView, item1, item2);

        // MAIN
        item1 = AppUtils.abbreviateName(item.getFirstMainReferee());
        item2 = AppUtils.abbreviateName(item.getSecondMainReferee());
        setRefereeText(mMainRefereesTextView, item1, item2);

        // LINE
        item1 = AppUtils.abbreviateName(item.getFirstLinearReferee());
        item2 = AppUtils.abbreviateName(item.getSecondLinearReferee());
        setRefereeText(mLinearRefereesTextView, item1, item2);
    }
}

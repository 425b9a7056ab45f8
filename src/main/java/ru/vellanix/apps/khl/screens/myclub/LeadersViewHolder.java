/*
 * Shows up to three club leaders as blocks in a RecyclerView row and reports which block was
 * tapped. The constructor inflates the row, binds the holder's block views, binds a Leader inside
 * each block, resolves the two text colours and gives all three blocks one shared click listener.
 * bindLeaders fills blocks in list order and makes the unused ones invisible; bindLeader writes
 * one player's name, point total and photo. unbind drops the click target, so taps after it are
 * ignored.
 */
package ru.vellanix.apps.khl.screens.myclub;

import android.content.Context;
import android.graphics.PointF;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import resources.ResourceUtils;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.Player;
import ru.vellanix.apps.khl.widgets.Bindable;

final class LeadersViewHolder extends RecyclerView.ViewHolder implements Bindable {

    /**
     * Holds the photo, points and name views of one leader block; each instance is bound against
     * its own block view, not the whole row.
     */
    static protected final class Leader {

        @BindView(R.id.photo)
        SimpleDraweeView photo;

        @BindView(R.id.points)
        TextView points;

        @BindView(R.id.name)
        TextView name;

    }

    interface LeaderClickListener {

        void onLeaderClick(RecyclerView.ViewHolder holder, int position);

    }

    /**
     * This (0.5, 0.0) point is passed to every leader photo's hierarchy in bindLeader.
     */
    private static final PointF leaderPointOffset = new PointF(0.5f, 0.0f);

    @BindView(R.id.leader_1_block)
    protected View mLeader1Block;

    @BindView(R.id.leader_2_block)
    protected View mLeader2Block;

    @BindView(R.id.leader_3_block)
    protected View mLeader3Block;

    private final Leader leader1 = new Leader();

    private final Leader leader2 = new Leader();

    private final Leader leader3 = new Leader();

    private final int selectedColor;

    private final int normalColor;

    /**
     * Set by bindLeaders and nulled by unbind; while it is null, taps are swallowed.
     */
    private LeaderClickListener clickListenerTarget;

    /**
     * Maps the tapped view to index 0, 1 or 2 by identity with the three block fields; any other
     * view reports nothing.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (clickListenerTarget != null) {
                if (v == mLeader1Block) {
                    clickListenerTarget.onLeaderClick(LeadersViewHolder.this, 0);
                } else if (v == mLeader2Block) {
                    clickListenerTarget.onLeaderClick(LeadersViewHolder.this, 1);
                } else if (v == mLeader3Block) {
                    clickListenerTarget.onLeaderClick(LeadersViewHolder.this, 2);
                }
            }
        }
    };

    LeadersViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(2131558668, parent, false));
        // The holder must be bound first, because the next three calls use mLeader1Block to
        // mLeader3Block as their roots; in the reverse order those roots would still be null.
        ButterKnife.bind(this, itemView);
        ButterKnife.bind(leader1, mLeader1Block);
        ButterKnife.bind(leader2, mLeader2Block);
        ButterKnife.bind(leader3, mLeader3Block);

        Context c = itemView.getContext();
        selectedColor = ResourceUtils.resolveColor(c, 2130968854);
        normalColor = ResourceUtils.resolveColor(c, 2130968878);

        mLeader1Block.setOnClickListener(clickListener);
        mLeader2Block.setOnClickListener(clickListener);
        mLeader3Block.setOnClickListener(clickListener);
    }

    /**
     * Each call replaces the click target and recomputes all three visibilities, so a recycled row
     * never keeps blocks from an earlier, longer list. For example, two players fill blocks 1 and
     * 2, and block 3 becomes INVISIBLE, which still keeps its space. leaders must not be null,
     * since size() is called on it.
     */
    void bindLeaders(List<Player> leaders, LeaderClickListener l) {
        int a1Visibility = View.VISIBLE;
        int a2Visibility = View.VISIBLE;
        int a3Visibility = View.VISIBLE;
        clickListenerTarget = l;

        final int leaderCount = leaders.size();
        if (leaderCount > 0) {
            // Only the first player gets selectedColor; the second and third are drawn with
            // normalColor.
            bindLeader(leader1, leaders.get(0), true);
            if (leaderCount > 1) {
                bindLeader(leader2, leaders.get(1), false);
                if (leaderCount > 2) {
                    bindLeader(leader3, leaders.get(2), false);
                } else {
                    a3Visibility = View.INVISIBLE;
                }
            } else {
                a2Visibility = View.INVISIBLE;
                a3Visibility = View.INVISIBLE;
            }
        } else {
            a1Visibility = View.INVISIBLE;
            a2Visibility = View.INVISIBLE;
            a3Visibility = View.INVISIBLE;
        }

        mLeader1Block.setVisibility(a1Visibility);
        mLeader2Block.setVisibility(a2Visibility);
        mLeader3Block.setVisibility(a3Visibility);
    }

    private void bindLeader(Leader l, Player p, boolean selected) {
        // The same colour is applied to both the name and the points text, so a block is
        // highlighted as a whole.
        final int color = selected ? selectedColor : normalColor;
        l.name.setText(p.getName());
        l.name.setTextColor(color);

        // The shown total is getA() plus getG(); for example, 12 and 7 display as "19".
        l.points.setText(String.valueOf(p.getA() + p.getG()));
        l.points.setTextColor(color);

        // A null or empty image string yields a null URI instead of being parsed.
        final Uri photoUri = TextUtils.isEmpty(p.getImage()) ? null : Uri.parse(p.getImage());
        l.photo.setImageURI(photoUri);
        l.photo.getHierarchy().t(leaderPointOffset);
    }

    /**
     * Only the click target is released; the bound views and Leader fields stay set for reuse.
     */
    @Override
    public void unbind() {
        clickListenerTarget = null;
    }

}

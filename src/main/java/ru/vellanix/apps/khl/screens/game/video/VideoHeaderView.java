/*
 * Section header row for the video list: it inflates its own layout with no fixed minimum height
 * or padding and shows the item's group as its only text.
 */
package ru.vellanix.apps.khl.screens.game.video;

import ru.vellanix.apps.khl.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

final class VideoHeaderView extends LinearLayout implements VideoItemDisplay {

    @BindView(R.id.title)
    protected TextView mTextView;

    public VideoHeaderView(Context context) {
        super(context);
        setUp();
    }

    private void setUp() {
        setOrientation(HORIZONTAL);
        LayoutInflater.from(getContext()).inflate(2131558555, this, true);
        ButterKnife.bind(this);
    }

    @Override
    public void display(VideoItem item) {
        // No click listener is set, so header rows do nothing when tapped.
        mTextView.setText(item.group);
    }
}

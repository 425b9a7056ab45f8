/*
 * Header row that inflates the game_header layout into itself and shows a title in its name text
 * view. display chooses how to set the text from the runtime type of the object it gets.
 */
package ru.vellanix.apps.khl.screens.game.review;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.screens.game.ObjectDisplay;

public class ReviewDotsHeaderView extends LinearLayout implements ObjectDisplay {

    private TextView mHeaderTextView;

    public ReviewDotsHeaderView(Context context) {
        super(context);

        init();
    }

    public ReviewDotsHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public ReviewDotsHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        // attachToRoot is true, so the layout's views become children of this vertical
        // LinearLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.game_header, this, true);
        mHeaderTextView = findViewById(R.id.name);
    }

    @Override
    public void display(Object object) {
        // An Integer is used as a string resource id. Any type other than Integer or String, null
        // included, clears the text.
        if (object instanceof Integer) {
            mHeaderTextView.setText((Integer) object);
        } else if (object instanceof String) {
            mHeaderTextView.setText((String) object);
        } else {
            mHeaderTextView.setText(null);
        }
    }
}

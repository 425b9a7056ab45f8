/*
 * A vertical block with one text value. bind treats an Integer as a string resource id and shows a
 * String as it is. Anything else clears the text.
 */
package ru.vellanix.apps.khl.screens.game.review;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.vellanix.apps.khl.R;

public class ValueTextView extends LinearLayout {

    private TextView textView;

    public ValueTextView(Context context) {
        super(context);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.view_value_text, this, true);
        textView = findViewById(R.id.text_value);
    }

    /**
     * An Integer goes through setText(int), so it must be a valid string resource id and not a
     * number to print.
     */
    public void bind(Object data) {
        if (data instanceof Integer) {
            textView.setText((int) data);
        } else if (data instanceof String) {
            textView.setText((String) data);
        } else {
            textView.setText(null);
        }
    }
}

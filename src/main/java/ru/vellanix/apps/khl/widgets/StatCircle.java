/*
 * Shows a value against a maximum as a circular progress wheel, with a value text and a two-line
 * title of max title and max text. The constructor inflates the child views, and readAttributes
 * then fills the fields from XML and paints once. Afterwards each setter changes a field and calls
 * updateViews, which rewrites both texts and recomputes progress and colours only when the numbers
 * changed. Colours come from one of four sets, chosen by whether value equals max and whether
 * highlighting is on.
 */
package ru.vellanix.apps.khl.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.text.DecimalFormat;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.utils.AppUtils;

public final class StatCircle extends FrameLayout {

    /**
     * Uses no grouping and at most four fraction digits, and drops trailing zeros: 12.5 becomes
     * "12.5", 3.0 becomes "3" and 0.123456 becomes "0.1235".
     */
    private static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("0.####");

    private final ProgressWheel progressWheel;

    private final TextView valueView;
    private final TextView titleView;

    private float value;
    private float maxValue;

    /**
     * Shown text for the value and the maximum. It can differ from the numbers, because the
     * *AndText setters take any string.
     */
    private String valueText;
    private String maxValueText;

    /**
     * First line of the title, shown above maxValueText. It defaults to "max" unless the XML sets
     * it.
     */
    private String maxValueTitle;

    private int completeColor;
    private int rimColor;
    private int barColor;
    private int valueTextColor;
    private int titleTextColor;
    private int completeValueTextColor;
    private int completeTitleTextColor;
    private int highlightCompleteColor;
    private int highlightRimColor;
    private int highlightBarColor;
    private int highlightValueTextColor;
    private int highlightTitleTextColor;
    private int highlightCompleteValueTextColor;
    private int highlightCompleteTitleTextColor;

    /**
     * Numbers used at the last progress update, so updateViews can skip unchanged values. Both
     * start at 0.
     */
    private float lastValue;
    private float lastMaxValue;

    private boolean highlightEnabled;

    public StatCircle(final Context context, final AttributeSet attrs) {
        this(context, attrs, 2130969668);
    }

    public StatCircle(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), 2131558714, this);

        progressWheel = findViewById(2131362573);
        valueView = findViewById(2131362908);
        titleView = findViewById(2131362368);

        maxValueTitle = "max";

        // Values come from the XML attributes, falling back to the style referenced by
        // defStyleAttr.
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.StatCircle, defStyleAttr, 0);

        readAttributes(a);

        a.recycle();
    }

    private void readAttributes(final TypedArray a) {
        if (null != a) {
            final int count = a.getIndexCount();
            for (int i = 0; i < count; i++) {
                final int attrIndex = a.getIndex(i);
                // Cases are positions in R.styleable.StatCircle, as returned by getIndex;
                // reordering that array breaks this mapping.
                switch (attrIndex) {
                    case 0:
                        completeColor = a.getColor(attrIndex, 0);
                        break;
                    case 1:
                        completeTitleTextColor = a.getColor(attrIndex, 0);
                        break;
                    case 2:
                        completeValueTextColor = a.getColor(attrIndex, 0);
                        break;
                    case 3:
                        highlightCompleteColor = a.getColor(attrIndex, 0);
                        break;
                    case 4:
                        highlightCompleteTitleTextColor = a.getColor(attrIndex, 0);
                        break;
                    case 5:
                        highlightCompleteValueTextColor = a.getColor(attrIndex, 0);
                        break;
                    case 6:
                        highlightTitleTextColor = a.getColor(attrIndex, 0);
                        break;
                    case 7:
                        highlightBarColor = a.getColor(attrIndex, 0);
                        break;
                    case 8:
                        highlightRimColor = a.getColor(attrIndex, 0);
                        break;
                    case 9:
                        highlightValueTextColor = a.getColor(attrIndex, 0);
                        break;
                    // An explicit max text wins whatever the order. If read first, it blocks this
                    // formatting; if read later, it overwrites the formatted string. Case 18 works
                    // the same way for the value.
                    case 10:
                        maxValue = a.getFloat(attrIndex, 0.0f);
                        if (null == maxValueText) {
                            maxValueText = DECIMAL_FORMAT.format(maxValue);
                        }
                        break;
                    case 11:
                        maxValueText = a.getString(attrIndex);
                        break;
                    case 12:
                        maxValueTitle = a.getString(attrIndex);
                        break;
                    case 13:
                        titleTextColor = a.getColor(attrIndex, 0);
                        break;
                    case 14:
                        // The dimension is already in pixels, so it is applied as COMPLEX_UNIT_PX
                        // without scaling again.
                        final float textSize = a.getDimension(attrIndex, -1);
                        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                        break;
                    case 15:
                        barColor = a.getColor(attrIndex, 0);
                        break;
                    case 16:
                        final float barWidth = a.getDimension(attrIndex, -1);
                        // Rim and bar get the same width, so the track and the progress arc line
                        // up.
                        progressWheel.setRimWidth((int) barWidth);
                        progressWheel.setBarWidth((int) barWidth);
                        break;
                    case 17:
                        rimColor = a.getColor(attrIndex, 0);
                        break;
                    case 18:
                        value = a.getFloat(attrIndex, 0.0f);
                        if (null == valueText) {
                            valueText = DECIMAL_FORMAT.format(value);
                        }
                        break;
                    case 19:
                        valueText = a.getString(attrIndex);
                        break;
                    case 20:
                        valueTextColor = a.getColor(attrIndex, 0);
                        break;
                    case 21:
                        final float valueTextSize = a.getDimension(attrIndex, -1);
                        valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueTextSize);
                        break;
                }
            }
            // updateColors is called again because updateViews only recolours when a number moved
            // from its last value. With value and max both left at 0, the colours would otherwise
            // never be applied.
            updateViews();
            updateColors();
        }

        // Disable saving and restoring the view state
        progressWheel.setSaveEnabled(false);
    }

    private void updateColors() {
        // Exact float comparison decides the "complete" look: 5 of 5 counts as complete, and so
        // does 0 of 0.
        if (value == maxValue) {
            progressWheel.setBarGradient(null);

            // Rim and bar share one colour and the circle is filled, so a complete stat shows as a
            // solid disc.
            final int rimColor = highlightEnabled ? highlightCompleteColor : completeColor;
            progressWheel.setRimColor(rimColor);
            progressWheel.setBarColor(rimColor);

            valueView.setTextColor(highlightEnabled ? highlightCompleteValueTextColor : completeValueTextColor);
            titleView.setTextColor(highlightEnabled ? highlightCompleteTitleTextColor : completeTitleTextColor);
            progressWheel.setFillCircle(true);
        } else {
            progressWheel.setBarGradient(null);
            progressWheel.setRimColor(highlightEnabled ? highlightRimColor : rimColor);
            progressWheel.setBarColor(highlightEnabled ? highlightBarColor : barColor);
            valueView.setTextColor(highlightEnabled ? highlightValueTextColor : valueTextColor);
            titleView.setTextColor(highlightEnabled ? highlightTitleTextColor : titleTextColor);
            progressWheel.setFillCircle(false);
        }
    }

    private void updateViews() {
        valueView.setText(valueText);
        titleView.setText(maxValueTitle + '\n' + maxValueText);

        // Texts are set on every call, but progress and colours are recomputed only when a number
        // changed.
        if (value != lastValue || maxValue != lastMaxValue) {
            lastValue = value;
            lastMaxValue = maxValue;

            // For example, value 3 and max 4 give 0.75. A max of 0 avoids the division and shows a
            // full wheel.
            final float progress = maxValue == 0.0f ? 1.0f : value / maxValue;
            progressWheel.setProgress(progress);

            updateColors();
        }
    }

    /**
     * The text is shown as given, independent of the number, for example 0.5 shown as "50%".
     */
    public void setMaxValueAndText(final float maxValue, final String text) {
        this.maxValue = maxValue;
        maxValueText = text;
        updateViews();
    }

    public void setValueAndText(final float value, final String text) {
        this.value = value;
        valueText = text;
        updateViews();
    }

    /**
     * Only the colours change. Progress and text stay as they are.
     */
    public void setHighlightEnabled(final boolean highlightEnabled) {
        this.highlightEnabled = highlightEnabled;
        updateColors();
    }

    public void setMaxValue(final float maxValue) {
        this.maxValue = maxValue;
        // The text always follows the formatted number, replacing any text set earlier.
        maxValueText = DECIMAL_FORMAT.format(AppUtils.floatToDouble(maxValue));
        updateViews();
    }

    public void setMaxValueTitle(final String maxValueTitle) {
        this.maxValueTitle = maxValueTitle;
        // Refreshes the title. Progress is not recomputed, because neither number changed.
        updateViews();
    }

    public void setValue(final float value) {
        this.value = value;
        valueText = DECIMAL_FORMAT.format(AppUtils.floatToDouble(value));
        updateViews();
    }

}

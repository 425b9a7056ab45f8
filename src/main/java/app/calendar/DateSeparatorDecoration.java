/*
 * Draws gaps, divider strips and centred date badges for the adapter's rows. getItemOffsets runs
 * for each child before drawing and computes an ItemState: type, timestamp, whether the row starts
 * a new day and whether it joins its neighbours. That state is stored in the view's tag.
 * onDrawOver then reads the tags to draw strips between grouped rows and a date header above each
 * row that starts a day. The paints and badge bitmaps that headers need exist only when
 * headersEnabled is true. Rows without their own time borrow the nearest earlier timestamp, or the
 * clock's current time.
 */
package app.calendar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import ru.vellanix.apps.khl.screens.feed.entities.Item;
import ru.vellanix.apps.khl.screens.feed.entities.ItemType;
import ru.vellanix.apps.khl.screens.feed.entities.NewsItem;
import resources.ResourceUtils;
import time.Clock;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.utils.CalendarUtils;

public class DateSeparatorDecoration extends RecyclerView.ItemDecoration {

    /**
     * Per-view layout facts carried in the view tag from getItemOffsets to onDrawOver; the offsets
     * are kept so strips can be drawn at the bottom of the gap reserved under a row.
     */
    private static class ItemState {

        public int viewType;
        public long timestamp;
        public int topOffset;
        public int bottomOffset;
        public boolean groupedWithNext;
        public boolean groupedWithPrevious;
        public boolean startsDay;
    }

    private final Context context;
    /**
     * Header text shows day, month and four-digit year separated by dots.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
    /**
     * Strip bitmaps indexed by the strip kinds 0 to 4 handled in createIcon; each is built on
     * first use at the width asked for then and reused for later calls with any width.
     */
    private final Bitmap[] iconCache = new Bitmap[5];
    /**
     * Scratch Calendar reused by every isSameDay call instead of allocating one per comparison.
     */
    private final Calendar calendar = Calendar.getInstance();
    private final int padding;
    private final int halfPadding;
    private final int iconSpacing;

    private final Paint todayPaint;
    private final Paint dayPaint;
    private final Clock timeProvider;
    private boolean headersEnabled;
    private int badgeOffset;
    /**
     * The badges stay null when headers are disabled; header drawing and the header offset depend
     * on them.
     */
    private Bitmap todayBadge;
    private Bitmap dayBadge;

    /**
     * With headersEnabled false the paints and badges are left null, so every header path checks
     * headersEnabled first.
     */
    public DateSeparatorDecoration(final Context context,
                                   final Clock clock,
                                   final boolean headersEnabled) {

        this.context = context;
        this.padding = (int) context.getResources().getDimension(R.dimen.spacing_default);
        this.halfPadding = this.padding / 2;
        this.iconSpacing = (int) context.getResources().getDimension(R.dimen.spacing_tiny);
        this.headersEnabled = headersEnabled;

        if (headersEnabled) {
            this.dayPaint = createPaint(context, false);
            this.todayPaint = createPaint(context, true);

            final Resources resources = this.context.getResources();

            this.todayBadge = BitmapFactory.decodeResource(resources, R.drawable.ic_calendar_today);
            this.dayBadge = BitmapFactory.decodeResource(resources, R.drawable.ic_calendar_day);

            this.badgeOffset = (int) resources.getDimension(R.dimen.spacing_tiny_half);
        } else {
            this.dayPaint = null;
            this.todayPaint = null;
        }

        this.timeProvider = clock;
    }

    /**
     * Kind 0 tiles the soon divider and kinds 1 to 4 all tile the themed spacer drawable; any
     * other kind throws AssertionError.
     */
    private Bitmap createIcon(final int sizePx, final int viewType) {

        switch (viewType) {
            case 0:
                return tileDrawable(sizePx, ContextCompat.getDrawable(this.context, R.drawable.list_item_divider_soon));

            case 1:
            case 2:
            case 3:
            case 4:
                return tileDrawable(sizePx, ResourceUtils.resolveDrawable(this.context, R.attr.listItemSpacerDrawable));
        }

        throw new AssertionError();
    }

    /**
     * Repeats the drawable at its intrinsic size across sizePx pixels. Example: a 12 px wide
     * drawable in a 100 px strip is drawn at x = 0, 12, ..., 96, and the bitmap edge clips the
     * last copy. The bitmap is as tall as the drawable.
     */
    private Bitmap tileDrawable(final int sizePx, final Drawable source) {

        final int w = source.getIntrinsicWidth();
        final int h = source.getIntrinsicHeight();
        final Bitmap result = Bitmap.createBitmap(sizePx, h, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(result);

        for (int x = 0; x < sizePx; x += w) {
            source.setBounds(x, 0, x + w, h);
            source.draw(canvas);
        }

        return result;
    }

    /**
     * fillBackground only chooses the today text colour over the day colour; size, font, alignment
     * and anti-aliasing are the same for both.
     */
    private Paint createPaint(final Context context, final boolean fillBackground) {
        final Resources rsc = context.getResources();
        final Paint paint = new Paint();

        paint.setColor(fillBackground
                ? ResourceUtils.resolveColor(context, R.attr.calendarTodayTextColor)
                : ResourceUtils.resolveColor(context, R.attr.calendarDayTextColor));

        paint.setTextSize(rsc.getDimension(R.dimen.calendar_day_and_today_text_size));
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTypeface(ResourcesCompat.getFont(context, R.font.calendar_header_text));
        paint.setAntiAlias(true);
        return paint;
    }

    private void drawTodayLabel(@NonNull final Canvas canvas,
                                final int offset,
                                final int top,
                                final String dateString) {

        drawLabel(canvas, offset, top, this.todayBadge, this.todayPaint, dateString);
    }

    /**
     * Uses the cache slot for viewType, so the first call for a kind fixes that strip's width.
     */
    private void drawIconTile(final Canvas canvas,
                              final int left,
                              final int top,
                              final int width,
                              int viewType) {

        final Bitmap icon;
        final Bitmap cachedIcon = this.iconCache[viewType];

        if (cachedIcon == null) {
            icon = createIcon(width, viewType);
            this.iconCache[viewType] = icon;
        } else {
            icon = cachedIcon;
        }

        canvas.drawBitmap(icon, left, top, null);
    }

    private void drawDayLabel(@NonNull final Canvas canvas,
                              final int offset,
                              final int top,
                              final String dateString) {

        drawLabel(canvas, offset, top, this.dayBadge, this.dayPaint, dateString);
    }

    private void drawLabel(@NonNull final Canvas canvas,
                           final int offset,
                           final int top,
                           final Bitmap backgroundBitmap,
                           final Paint paint,
                           final String dateString) {

        // Centres the badge inside the padded span between offset and the opposite margin.
        // Example: canvas 1080, offset 48, badge 300 wide, padding 32 gives (1080 - 96 - 300 - 64)
        // / 2 + 32 + 48 = 390.
        final int centeredOffset = (canvas.getWidth() - offset * 2 - backgroundBitmap.getWidth() - this.padding * 2) / 2 + this.padding + offset;

        canvas.drawBitmap(backgroundBitmap, centeredOffset, top, null);

        // Both side strips use this length, so with the numbers above the left one spans 48 to 390
        // and the right one 690 to 1032, mirroring each other around the badge.
        final int tileLength = centeredOffset - offset;
        // Strips start at half the badge height, so the line appears to pass behind the badge.
        final int iconTop = top + (backgroundBitmap.getHeight() / 2);
        final int nextTileLeft = centeredOffset + backgroundBitmap.getWidth();

        drawIconTile(canvas, offset, iconTop, tileLength, 4);
        drawIconTile(canvas, nextTileLeft, iconTop, tileLength, 4);

        final Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        final float textHeight = fontMetrics.descent - fontMetrics.ascent + fontMetrics.leading;

        final float textTop = (backgroundBitmap.getHeight() - textHeight) / 2f;
        // ascent is negative, so subtracting it moves the baseline down by the text's upper extent
        // and centres the text box vertically within the badge.
        final float y = top + textTop - fontMetrics.ascent;

        canvas.drawText(dateString, centeredOffset + this.badgeOffset, y, paint);
    }

    /**
     * Fills the view's ItemState from the adapter; a view with no adapter position keeps whatever
     * its tag already held.
     */
    private void computeItemState(@NonNull final View child, @NonNull final RecyclerView parent) {

        final ItemState state = getItemState(child);
        final CalendarAdapter adapter = (CalendarAdapter) parent.getAdapter();
        final int itemCount = adapter.getItemCount();
        final int adapterPosition = parent.getChildAdapterPosition(child);

        if ((adapterPosition < 0) || (adapterPosition > itemCount)) {
            return;
        }

        final Item currentItem = adapterPosition > -1 ? adapter.getItem(adapterPosition) : null;
        final int currentViewType = currentItem.getItemType();
        final long currentTimestamp = resolveTimestamp(currentItem, adapterPosition, adapter);

        state.viewType = currentItem.getItemType();
        state.timestamp = currentTimestamp;

        if ((adapterPosition - 1) > -1) {

            final Item prevItem = adapter.getItem(adapterPosition - 1);
            final int prevViewType = prevItem.getItemType();
            final long prevTimestamp = resolveTimestamp(prevItem, adapterPosition - 1, adapter);

            state.startsDay = !isSameDay(currentTimestamp, prevTimestamp);

            // Rows group when both are type 9 without an image, or both fall in the same ItemType
            // group. hasImage2 casts to NewsItem and is reached only after both type-9 checks
            // pass.
            state.groupedWithPrevious = (currentViewType == 9
                    && prevViewType == 9
                    && (!hasImage2(currentItem) && !hasImage2(prevItem)))
                    || (ItemType.isPrimaryGroup(currentViewType) && ItemType.isPrimaryGroup(prevViewType))
                    || (ItemType.isSecondaryGroup(currentViewType) && ItemType.isSecondaryGroup(prevViewType));

        } else {

            // The list's first item always starts a day, so a header appears above it.
            state.startsDay = true;
            state.timestamp = resolveTimestamp(currentItem, adapterPosition, adapter);
            state.groupedWithPrevious = false;
        }

        if (((adapterPosition + 1) > -1) && ((adapterPosition + 1) < itemCount)) {

            final Item nextItem = adapter.getItem(adapterPosition + 1);
            final int nextViewType = nextItem.getItemType();

            state.groupedWithNext = (currentViewType == 9
                    && nextViewType == 9
                    && (!hasImage2(currentItem) && !hasImage2(nextItem)))
                    || (ItemType.isPrimaryGroup(currentViewType) && ItemType.isPrimaryGroup(nextViewType))
                    || (ItemType.isSecondaryGroup(currentViewType) && ItemType.isSecondaryGroup(nextViewType));

        } else {
            // The last item never groups with a following one.
            state.groupedWithNext = false;
        }
    }

    /**
     * An item whose getTime is Long.MIN_VALUE has no time of its own; it takes the first real time
     * found walking back toward position 0, or the clock's now if none comes before it. Example:
     * times [t0, MIN, MIN] make position 2 resolve to t0.
     */
    private long resolveTimestamp(final Item item, final int adapterPosition, final CalendarAdapter adapter) {

        if (item.getTime() != Long.MIN_VALUE) {
            return item.getTime();
        }

        for (int i = adapterPosition - 1; i > -1; i--) {

            final Item someItem = adapter.getItem(i);

            if ((someItem != null) && someItem.getTime() != Long.MIN_VALUE) {
                return someItem.getTime();
            }
        }

        return this.timeProvider.now();
    }

    /**
     * Creates the tag on first use, so one state object is reused as the view is rebound to other
     * positions.
     */
    @NonNull
    private static ItemState getItemState(@NonNull final View view) {

        ItemState state = (ItemState) view.getTag();

        if (state == null) {
            state = new ItemState();
            view.setTag(state);
        }

        return state;
    }

    private boolean hasImage2(final Item item) {
        return !TextUtils.isEmpty(((NewsItem) item).getFeedItem().getImage());
    }

    private static boolean isHeaderType(final int viewType) {
        // Types 0, 1 and 2 are the ones the adapter binds with SoonMatchItem, LiveMatchItem and
        // FinishedMatchItem.
        return viewType == 0 || viewType == 1 || viewType == 2;
    }

    private boolean isSameDay(final long timestamp1, final long timestamp2) {
        // Compares the day starts CalendarUtils computes with the shared Calendar, so two times on
        // the same day match whatever their hour.
        return CalendarUtils.startOfDay(this.calendar, timestamp1) == CalendarUtils.startOfDay(this.calendar, timestamp2);
    }

    @Override
    public void getItemOffsets(@NonNull final Rect outRect,
                               @NonNull final View view,
                               @NonNull final RecyclerView parent,
                               @NonNull final RecyclerView.State state) {

        // State is recomputed each time offsets are asked for, so it follows list changes before
        // onDrawOver reads it.
        computeItemState(view, parent);

        final ItemState itemState = getItemState(view);

        final int topOffset;

        if (this.headersEnabled) {
            // Room above a day's first row is the badge height plus padding above and below; for
            // example 32 px padding and a 60 px badge reserve 124 px.
            topOffset = this.padding * 2 + this.todayBadge.getHeight();
        } else {
            topOffset = 0;
        }

        final int newTopOffset;

        if (this.headersEnabled && itemState.startsDay) {
            newTopOffset = topOffset;
        } else {
            // Other rows touch a grouped neighbour with no gap and get half padding otherwise, so
            // two ungrouped neighbours end up a full padding apart.
            newTopOffset = itemState.groupedWithPrevious ? 0 : this.halfPadding;
        }

        itemState.topOffset = newTopOffset;

        final int newBottomOffset = itemState.groupedWithNext ? 0 : this.halfPadding;

        itemState.bottomOffset = newBottomOffset;

        outRect.set(this.padding, newTopOffset, this.padding, newBottomOffset);
    }

    @Override
    public void onDrawOver(@NonNull final Canvas canvas,
                  @NonNull final RecyclerView parent,
                  @NonNull final RecyclerView.State state) {

        // Stops one child early because each step reads the following child's state; the last
        // child's header is handled after the loop.
        for (int i = 0, childCount = parent.getChildCount(); i < childCount - 1; i++) {

            final View view = parent.getChildAt(i);
            final ItemState itemState = (ItemState) view.getTag();
            final ItemState nextItemState = (ItemState) parent.getChildAt(i + 1).getTag();

            // No strip is drawn where a date header will sit, that is, when headers are on and the
            // next row starts a day.
            if (!this.headersEnabled || !nextItemState.startsDay) {

                // Between two match rows a kind 3 strip spans the full view width at the bottom of
                // the gap reserved below the row.
                if (isHeaderType(itemState.viewType) && isHeaderType(nextItemState.viewType)) {

                    final int left = view.getLeft();
                    final int top = view.getBottom();
                    final int width = view.getWidth();
                    final int bottomOffset = itemState.bottomOffset;

                    drawIconTile(canvas, left, top + bottomOffset, width, 3);
                } else if (itemState.groupedWithNext) {

                    // Other grouped pairs get a strip inset by iconSpacing at both ends: kind 1
                    // for the primary group, 2 for the secondary group, and 0 for the remaining
                    // case, the two imageless type 9 rows.
                    final int left = view.getLeft() + this.iconSpacing;
                    final int top = view.getBottom();
                    final int width = view.getRight() - this.iconSpacing - left;
                    final int bottomOffset = itemState.bottomOffset;

                    final int viewType = ItemType.isPrimaryGroup(itemState.viewType)
                            ? 1
                            : ItemType.isSecondaryGroup(itemState.viewType)
                            ? 2
                            : 0;

                    drawIconTile(canvas, left, top + bottomOffset, width, viewType);
                }
            }

            // The i == 0 check keeps a header on the topmost visible child even when its day began
            // above the screen.
            if (this.headersEnabled && (itemState.startsDay || i == 0)) {
                drawDateHeader(canvas, view, itemState.timestamp);
            }
        }

        final int lastPosition = parent.getChildCount() - 1;

        if (this.headersEnabled && (lastPosition > -1)) {

            final View lastChild = parent.getChildAt(lastPosition);
            final ItemState itemState = (ItemState) lastChild.getTag();

            // lastPosition == 0 covers the case where only one child is laid out, since the loop
            // above then never runs.
            if (itemState.startsDay || lastPosition == 0) {
                drawDateHeader(canvas, lastChild, itemState.timestamp);
            }
        }
    }

    /**
     * Places the badge one padding and one badge height above the view's top, but no higher than
     * padding from the canvas top, which keeps the top row's header pinned while it scrolls away.
     * The today badge's height positions both label styles.
     */
    public void drawDateHeader(@NonNull final Canvas canvas,
                               final View view,
                               final long timestamp) {

        final long now = this.timeProvider.now();
        final Bitmap icon = this.todayBadge;
        final int bitmapOffset = icon.getHeight();
        final int top = Math.max(view.getTop() - bitmapOffset - this.padding, this.padding);
        final int left = view.getLeft();

        if (isSameDay(timestamp, now)) {
            drawTodayLabel(canvas, left, top, this.dateFormat.format(timestamp));
        } else {
            drawDayLabel(canvas, left, top, this.dateFormat.format(timestamp));
        }
    }
}

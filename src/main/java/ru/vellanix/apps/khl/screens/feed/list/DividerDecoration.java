/*
 * Decorates a RecyclerView feed with spacing, dotted dividers and optional date plates. During
 * layout, getItemOffsets first recomputes join and new-day flags from the adapter's neighbouring
 * items. It stores them in an InfoHolder kept as each view's tag, and sets the item's gaps.
 * onDrawOver later reads those tags to draw dividers inside the gaps and a date plate above the
 * first visible child and each child that starts a new day. Divider bitmaps are built once per
 * divider type and cached. The plate style is chosen by comparing the item's day with the clock's
 * current day.
 */
package ru.vellanix.apps.khl.screens.feed.list;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.SimpleDateFormat;

import ru.vellanix.apps.khl.R;
import time.Clock;
import ru.vellanix.apps.khl.screens.feed.entities.Item;
import ru.vellanix.apps.khl.screens.feed.entities.ItemType;
import ru.vellanix.apps.khl.screens.feed.entities.NewsItem;
import ru.vellanix.apps.khl.utils.TimeUtils;
import resources.ResourceUtils;

public class DividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * Held per instance because SimpleDateFormat is not thread-safe; the pattern gives
     * day.month.four-digit year.
     */
    private final SimpleDateFormat DATE_FORMAT;

    /**
     * These four values index mDividersCache and are the only values allowed for DividerType.
     */
    private static final int NEWS_DIVIDER = 0;
    private static final int TWITTER_DIVIDER = 1;
    private static final int EVENT_DIVIDER = 2;
    private static final int PLATE_DIVIDER = 3;

    private final int mGapSize;
    private final int mHalfGapSize;
    private final int mDividerPadding;
    /**
     * Holds one bitmap per divider type, sized by the width passed on first use; later draws reuse
     * it whatever width they pass.
     */
    private final Bitmap mDividersCache[] = new Bitmap[PLATE_DIVIDER + 1];
    private final Context mContext;
    private final Paint mNormalTextPaint;
    private final Paint mAccentTextPaint;
    /**
     * The plate bitmaps and padding are set only when withDatePlate is true and otherwise stay
     * null, so plate drawing must happen only in that mode.
     */
    private Bitmap mAccentPlate;
    private Bitmap mNormalPlate;
    private int mPlatePaddingLeft;
    private boolean mWithDatePlate;
    private final Clock mTimeProvider;

    public DividerDecoration(@NonNull Context context, @NonNull Clock timeProvider, boolean withDatePlate) {
        super();
        DATE_FORMAT = new SimpleDateFormat("dd.MM.yyyy");

        mContext = context;
        mGapSize = (int) mContext.getResources().getDimension(R.dimen.feed_item_padding);
        // Integer division: a 15 px gap gives 7, so two unjoined neighbours end up 14 px apart.
        mHalfGapSize = mGapSize / 2;
        mDividerPadding = (int) mContext.getResources().getDimension(R.dimen.feed_item_element_padding);
        mWithDatePlate = withDatePlate;
        if (mWithDatePlate) {
            mNormalTextPaint = createTextPaint(mContext, false);
            mAccentTextPaint = createTextPaint(mContext, true);
            Resources res = context.getResources();
            mAccentPlate = BitmapFactory.decodeResource(res, R.drawable.plate_divider_center_accent);
            mNormalPlate = BitmapFactory.decodeResource(res, R.drawable.plate_divider_center_normal);
            mPlatePaddingLeft = (int) res.getDimension(R.dimen.feed_date_plate_padding_left);
        } else {
            mNormalTextPaint = null;
            mAccentTextPaint = null;
        }
        mTimeProvider = timeProvider;
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // count is the index of the last child. The loop pairs each child with its successor. The
        // last child is handled after the loop, for its plate only. With no children, count is -1
        // and both parts are skipped.
        final int count = parent.getChildCount() - 1;

        for (int i = 0; i < count; ++i) {
            View view = parent.getChildAt(i);
            InfoHolder holder = (InfoHolder) view.getTag();
            InfoHolder nextHolder = (InfoHolder) parent.getChildAt(i + 1).getTag();
            // When plates are on and the next child starts a new day, no divider is drawn, because
            // the plate fills that gap.
            if (!mWithDatePlate || !nextHolder.isNewDateItem) {
                // Two consecutive items of types 0 to 2 get a full-width event divider at the
                // bottom edge of this view's gap. Otherwise a padded divider is drawn only where
                // the item joins the next one, and it is tweet-styled for tweets.
                if (isMatchType(holder.type) && isMatchType(nextHolder.type)) {
                    drawDivider(canvas, view.getLeft(), view.getBottom() + holder.bottomGapSize, view.getWidth(), EVENT_DIVIDER);
                } else {
                    if (holder.isJoinWithNext) {
                        final int left = view.getLeft() + mDividerPadding;
                        final int right = view.getRight() - mDividerPadding;
                        final int type = ItemType.isTweet(holder.type) ? TWITTER_DIVIDER : NEWS_DIVIDER;
                        drawDivider(canvas, left, view.getBottom() + holder.bottomGapSize, right - left, type);
                    }
                }
            }
            // The first visible child always gets a plate, so the top of the screen stays labelled
            // even when that child did not start the day.
            if (mWithDatePlate && (holder.isNewDateItem || i == 0)) {
                drawDatePlateForView(canvas, view, holder.date);
            }
        }

        // Needed because the loop stops before the last child.
        if (mWithDatePlate && count > -1) {
            View view = parent.getChildAt(count);
            InfoHolder holder = (InfoHolder) view.getTag();
            if (holder.isNewDateItem || count == 0) {
                drawDatePlateForView(canvas, view, holder.date);
            }
        }
    }

    /**
     * Places the plate one gap plus the plate height above the view, but no higher than one gap
     * from the canvas top. For example, view top 40, plate 30 and gap 16 give -6, which is raised
     * to 16. Today's date uses the accent plate.
     */
    public void drawDatePlateForView(Canvas canvas, View view, long date) {
        final long nowTime = mTimeProvider.now();
        int top = view.getTop() - mAccentPlate.getHeight();
        top -= mGapSize;
        top = top < mGapSize ? mGapSize : top;
        final int left = view.getLeft();
        if (isSameDay(date, nowTime)) {
            drawAccentPlate(canvas, left, top, DATE_FORMAT.format(date));
        } else {
            drawNormalPlate(canvas, left, top, DATE_FORMAT.format(date));
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        fillViewHolder(view, parent);
        InfoHolder infoHolder = (InfoHolder) view.getTag();
        int plateBlock = mWithDatePlate ? mAccentPlate.getHeight() + 2 * mGapSize : 0;
        infoHolder.topGapSize = mWithDatePlate && infoHolder.isNewDateItem ? plateBlock : (infoHolder.isJoinWithPrev ? 0 : mHalfGapSize);
        infoHolder.bottomGapSize = infoHolder.isJoinWithNext ? 0 : mHalfGapSize;
        outRect.set(mGapSize, infoHolder.topGapSize, mGapSize, infoHolder.bottomGapSize);
    }

    /**
     * Keeps the InfoHolder in the view's tag, attaching a new one on first use, so the data
     * follows the view across rebinds.
     */
    private static InfoHolder getInfoHolderInstance(View view) {
        InfoHolder infoHolder = (InfoHolder) view.getTag();
        if (infoHolder == null) {
            infoHolder = new InfoHolder();
            view.setTag(infoHolder);
        }
        return infoHolder;
    }

    private void fillViewHolder(View view, RecyclerView parent) {
        InfoHolder infoHolder = getInfoHolderInstance(view);
        final FeedAdapter adapter = (FeedAdapter) parent.getAdapter();
        final int count = adapter.getItemCount();
        final int position = parent.getChildAdapterPosition(view);
        Item item = null;
        // A negative position, such as NO_POSITION for a view being removed, returns early and
        // leaves the holder's earlier values in place.
        if (position < 0 || position > count) {
            return; //Ignore invalid index
        }

        if (position > -1) {
            item = adapter.getItem(position);
        }
        final int type = item.getItemType();
        final long date = getDate(item, position, adapter);
        infoHolder.type = item.getItemType();
        infoHolder.date = date;
        // Item 0 always starts a new day and never joins a previous item. Otherwise the day is
        // compared with the previous item's date. Two type-9 items join only when neither has a
        // news image, and two tweets always join.
        if (position - 1 > -1) {
            Item prevItem = adapter.getItem(position - 1);
            int prevType = prevItem.getItemType();
            infoHolder.isNewDateItem = !isSameDay(date, getDate(prevItem, position - 1, adapter));
            infoHolder.isJoinWithPrev = (type == 9 && prevType == 9
                    && !(hasNewsImage(item) || hasNewsImage(prevItem))) || (ItemType.isTweet(type) && ItemType.isTweet(prevType));
        } else {
            infoHolder.isNewDateItem = true;
            infoHolder.date = getDate(item, position, adapter);
            infoHolder.isJoinWithPrev = false;
        }

        // The real bound here is the last adapter index, since position is already non-negative;
        // the last item never joins a next one.
        if (position + 1 > -1 && position + 1 < count) {
            final Item nextItem = adapter.getItem(position + 1);
            final int nextType = nextItem.getItemType();
            infoHolder.isJoinWithNext = (type == 9 && nextType == 9
                    && !(hasNewsImage(item) || hasNewsImage(nextItem))) || (ItemType.isTweet(type) && ItemType.isTweet(nextType));
        } else {
            infoHolder.isJoinWithNext = false;
        }
    }

    /**
     * Types 0, 1 and 2 form one group that is separated by the full-width event divider.
     */
    private static boolean isMatchType(int type) {
        switch (type) {
            case 0:
            case 1:
            case 2:
                return true;
        }
        return false;
    }

    /**
     * The width matters only the first time a type is drawn; after that the cached bitmap is drawn
     * as is.
     */
    private void drawDivider(Canvas canvas, int left, int top, int width, @DividerType int type) {
        Bitmap cache = mDividersCache[type];
        if (cache == null) {
            cache = createDivider(width, type);
            mDividersCache[type] = cache;
        }
        canvas.drawBitmap(cache, left, top, null);
    }

    /**
     * News dividers use a fixed drawable, while tweet, event and plate dividers share a
     * theme-attribute drawable; any other type throws AssertionError.
     */
    private Bitmap createDivider(int width, @DividerType int type) {
        final Drawable element;
        switch (type) {
            case NEWS_DIVIDER:
                element = ContextCompat.getDrawable(mContext, R.drawable.dot_divider_dark_element);
                break;
            case TWITTER_DIVIDER:
            case EVENT_DIVIDER:
            case PLATE_DIVIDER:
                element = ResourceUtils.resolveDrawable(mContext, R.attr.dotDividerElement);
                break;
            default:
                throw new AssertionError();
        }
        return createDivider(width, element);
    }

    /**
     * Tiles the element left to right at its intrinsic size into a bitmap one element high. For
     * example, width 100 with 6 px elements draws 17 tiles, and the last is clipped to 4 px.
     */
    private Bitmap createDivider(int width, Drawable element) {
        final int elementWidth = element.getIntrinsicWidth();
        final int elementHeight = element.getIntrinsicHeight();
        final Bitmap bitmap = Bitmap.createBitmap(width, elementHeight, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        for (int i = 0; i < width; i += elementWidth) {
            final int l = i;
            final int t = 0;
            final int r = l + elementWidth;
            final int b = elementHeight;
            element.setBounds(l, t, r, b);
            element.draw(canvas);
        }
        return bitmap;
    }

    /**
     * An item whose time is Long.MIN_VALUE takes the nearest earlier timed item's time, skipping
     * nulls. If none is found, it takes the clock's current time and so groups with today.
     */
    private long getDate(Item item, int index, FeedAdapter adapter) {
        if (item.getTime() != Long.MIN_VALUE) {
            return item.getTime();
        }

        for (int i = index - 1; i > -1; i--) {
            Item prevItem = adapter.getItem(i);
            if (prevItem == null || prevItem.getTime() == Long.MIN_VALUE) {
                continue;
            }
            return prevItem.getTime();
        }
        return mTimeProvider.now();
    }

    private static boolean isSameDay(long time1, long time2) {
        return TimeUtils.getLocalDayStart(time1) == TimeUtils.getLocalDayStart(time2);
    }

    /**
     * The cast holds because callers evaluate this only after both types are checked to be 9.
     */
    private boolean hasNewsImage(Item item) {
        NewsItem newsItem = (NewsItem) item;
        return newsItem.getFeedItem().hasImage();
    }

    private void drawAccentPlate(Canvas canvas, int x, int y, String date) {
        drawPlate(canvas, x, y, mAccentPlate, mAccentTextPaint, date);
    }

    private void drawNormalPlate(Canvas canvas, int x, int y, String date) {
        drawPlate(canvas, x, y, mNormalPlate, mNormalTextPaint, date);
    }

    private void drawPlate(Canvas canvas, int x, int y, Bitmap bitmap, Paint paint, String date) {
        // Centres the plate between margins of x, leaving a gap on each side. For example, canvas
        // 1080, x 16, plate 200 and gap 16 give 16 + (1080 - 32 - 232) / 2 + 16 = 440.
        final int left = x + (canvas.getWidth() - 2 * x - (bitmap.getWidth() + 2 * mGapSize)) / 2 + mGapSize;
        canvas.drawBitmap(bitmap, left, y, null);
        // Both side lines run at the plate's vertical midpoint and have the same width, left - x,
        // so the right line mirrors the left.
        final int divY = y + (int) (bitmap.getHeight() / 2f);
        drawDivider(canvas, x, divY, left - x, PLATE_DIVIDER);
        drawDivider(canvas, left + bitmap.getWidth(), divY, left - x, PLATE_DIVIDER);

        // Text is centred vertically by splitting the spare height evenly and setting the baseline
        // below the top by the ascent. Horizontally it starts mPlatePaddingLeft into the plate.
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float textHeight = metrics.descent - metrics.ascent + metrics.leading;
        float gap = (bitmap.getHeight() - textHeight) / 2f;
        canvas.drawText(date, left + mPlatePaddingLeft, y + gap - metrics.ascent, paint);
    }

    /**
     * The accent and normal paints differ only in their theme-resolved colour.
     */
    private Paint createTextPaint(Context context, boolean  isAccent) {
        Resources res = context.getResources();
        Paint paint = new Paint();
        int color = isAccent ? ResourceUtils.resolveColor(context, R.attr.headerPlateTextAccentColor)
                : ResourceUtils.resolveColor(context, R.attr.headerPlateTextNormalColor);
        paint.setColor(color);
        paint.setTextSize(res.getDimension(R.dimen.feed_date_plate_textSize));
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTypeface(ResourcesCompat.getFont(context, R.font.roboto_medium));
        paint.setAntiAlias(true);
        return paint;
    }

    @IntDef({NEWS_DIVIDER, TWITTER_DIVIDER, EVENT_DIVIDER, PLATE_DIVIDER})
    @Retention(value = RetentionPolicy.SOURCE)
    public @interface DividerType {
    }

    /**
     * Per-view data written by fillViewHolder and getItemOffsets and read back in onDrawOver.
     */
    private static class InfoHolder {

        boolean isJoinWithNext;

        boolean isJoinWithPrev;

        boolean isNewDateItem;

        int topGapSize;

        int bottomGapSize;

        /**
         * This may be borrowed from an earlier item or from the clock when the item has no time.
         */
        long date;

        int type;
    }
}

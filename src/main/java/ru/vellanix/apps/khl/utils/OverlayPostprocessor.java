/*
 * An image-pipeline postprocessor that paints one colour over each decoded bitmap in place. Its
 * name and cache key are both derived from the colour, so results for different colours are cached
 * separately.
 */
package ru.vellanix.apps.khl.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.imagepipeline.request.BasePostprocessor;

/** Накладывает цвет поверх изображения. */
public final class OverlayPostprocessor extends BasePostprocessor {

    private static final String NAME_FORMAT = "overlay(%s)";
    private final int mColor;
    private final String mName;
    private final CacheKey mCacheKey;

    public OverlayPostprocessor(final int color) {
        mColor = color;
        // For example, 0x80000000 gives "overlay(80000000)"; the same string backs the cache key.
        mName = String.format(NAME_FORMAT, Integer.toHexString(color));
        mCacheKey = new SimpleCacheKey(mName);
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public CacheKey getPostprocessorCacheKey() {
        return mCacheKey;
    }

    @Override
    public void process(final Bitmap bitmap) {
        final Canvas c = new Canvas(bitmap);
        // drawColor blends with SRC_OVER, so a translucent colour tints the image and an opaque
        // one covers it completely.
        c.drawColor(mColor);
    }
}

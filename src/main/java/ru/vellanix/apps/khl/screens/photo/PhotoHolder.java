/*
 * Shows one photo in a pager page using a BigImageView that is built in code, not inflated. Every
 * holder's view uses the same static image-view factory. bind hides the view, attaches the shared
 * callback and starts loading; the callback shows the view again only when loading succeeds.
 * unbind removes the callback and recycles the scale view's bitmap, so the holder can take a new
 * photo.
 */
package ru.vellanix.apps.khl.screens.photo;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.github.piasy.biv.loader.ImageLoader;
import com.github.piasy.biv.view.BigImageView;
import com.github.piasy.biv.view.ImageViewFactory;

import java.io.File;

import lombok.NonNull;
import ru.vellanix.apps.khl.widgets.viewpager.ViewHolder;

final class PhotoHolder extends ViewHolder {

    /**
     * Static, so every PhotoHolder passes this same factory instance to its BigImageView.
     */
    private static final ImageViewFactory IMAGE_VIEW_FACTORY = new SsivFactory();

    private final BigImageView mImageView;
    /**
     * Only onSuccess has any effect: it makes the view visible. A failed load leaves the view
     * invisible, as bind set it.
     */
    private final ImageLoader.Callback mCallback = new ImageLoader.Callback() {

        @Override
        public void onCacheHit(int i, File file) {}

        @Override
        public void onCacheMiss(int i, File file) {}

        @Override
        public void onStart() {}

        @Override
        public void onProgress(int i) {}

        @Override
        public void onFinish() {}

        @Override
        public void onSuccess(File file) {
            mImageView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onFail(Exception e) {}
    };

    public PhotoHolder(@NonNull ViewGroup parent) {
        super(createView(parent));
        // This cast always holds, because createView, which supplied the view given to super,
        // builds a BigImageView.
        mImageView = (BigImageView) view;
    }

    public void bind(@NonNull PhotoItem photoItem) {
        // TextUtils.isEmpty is true for both null and "", so either one becomes Uri.EMPTY and is
        // never passed to Uri.parse.
        Uri uri = TextUtils.isEmpty(photoItem.imageUrl) ? Uri.EMPTY : Uri.parse(photoItem.imageUrl);
        // The view stays hidden until the callback's onSuccess runs for this load.
        mImageView.setVisibility(View.INVISIBLE);
        mImageView.setImageLoaderCallback(mCallback);
        mImageView.showImage(uri);
    }

    public void unbind() {
        // The callback is removed first, so a load that finishes after unbind cannot change this
        // view's visibility.
        mImageView.setImageLoaderCallback(null);
        SubsamplingScaleImageView ssiv = mImageView.getSSIV();
        // The scale view can be null, so recycle is called only when it exists.
        if(ssiv != null) {
            ssiv.recycle();
        }
    }

    private static View createView(@NonNull ViewGroup parent) {
        BigImageView bigImageView = new BigImageView(parent.getContext());
        bigImageView.setImageViewFactory(IMAGE_VIEW_FACTORY);
        return bigImageView;
    }
}

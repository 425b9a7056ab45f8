/*
 * Pager page that shows one zoomable photo in a BigImageView. bind hides the view and starts
 * loading the url, and the load callback makes the view visible only on success. recycle detaches
 * the callback and frees the subsampling view.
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

import ru.vellanix.apps.khl.widgets.viewpager.ViewHolder;

import lombok.NonNull;

final class PhotoPageViewHolder extends ViewHolder {

    /**
     * One factory instance is shared by every page this class creates.
     */
    private static final ImageViewFactory imageViewFactory = new ImageViewFactory();

    private final BigImageView imageView;
    private final ImageLoader.Callback loadCallback = new ImageLoader.Callback() {
        @Override
        public void onCacheHit(int i, File file) {
        }

        @Override
        public void onCacheMiss(int i, File file) {
        }

        @Override
        public void onFail(Exception e) {
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onProgress(int i) {
        }

        @Override
        public void onStart() {
        }

        // A page whose image fails to load stays invisible.
        @Override
        public void onSuccess(File file) {
            imageView.setVisibility(View.VISIBLE);
        }
    };

    public PhotoPageViewHolder(@NonNull ViewGroup parent) {
        // createView is static because it runs before the superclass constructor returns, when
        // instance members cannot be used yet.
        super(createView(parent));
        imageView = (BigImageView) view;
    }

    private static View createView(@NonNull ViewGroup parent) {
        BigImageView imageView = new BigImageView(parent.getContext());
        imageView.setImageViewFactory(imageViewFactory);
        return imageView;
    }

    public void bind(@NonNull PhotoItem photoItem) {
        String url = photoItem.url;
        // An empty or null url loads Uri.EMPTY instead of being parsed.
        Uri photoUri = TextUtils.isEmpty(url) ? Uri.EMPTY : Uri.parse(url);

        imageView.setVisibility(View.INVISIBLE);
        imageView.setImageLoaderCallback(loadCallback);
        imageView.showImage(photoUri);
    }

    public void recycle() {
        // Detaching the callback stops a load that finishes after recycling from making this page
        // visible.
        imageView.setImageLoaderCallback(null);
        SubsamplingScaleImageView ssiv = imageView.getSSIV();
        // getSSIV can return null, so it is checked before recycling.
        if (ssiv != null) {
            ssiv.recycle();
        }
    }
}

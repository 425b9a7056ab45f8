/*
 * Static helpers that set up the Fresco-backed big-image viewer once and load URLs into
 * DraweeViews. loadImage and loadImageWithListener turn a URL string into an ImageRequest in
 * buildRequest, or into null when the string is empty. bindRequest then either clears the view or
 * installs a new controller that carries the optional listener.
 */
package image;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.DraweeView;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.github.piasy.biv.BigImageViewer;
import com.github.piasy.biv.loader.fresco.FrescoImageLoader;

public abstract class ImageLoader {

	private static ImageRequest buildRequest(String url) {
		// Both null and "" give a null request, which bindRequest turns into clearing the view.
		return TextUtils.isEmpty(url) ? null : ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).build();
	}

	/**
	 * bindRequest calls Fresco.newDraweeControllerBuilder, which needs Fresco already initialized,
	 * so this call has to come before any image load.
	 */
	public static void initialize(Context context) {
		// Fresco's OkHttp pipeline is not served here; Fresco runs on its own default pipeline, started
		// by the big-image loader (a stand-in in stubs/), with its memory in Java buffers and its Java transcoder,
		// which need no native library.
		BigImageViewer.initialize(FrescoImageLoader.with(context, ImagePipelineConfig.newBuilder(context)
				.setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).experiment().setNativeCodeDisabled(true).build()));
	}

	private static void bindRequest(@NonNull DraweeView target, @Nullable ImageRequest request, ControllerListener controllerListener) {
		if(request == null) {
			// Setting Uri.EMPTY replaces whatever the view showed, so a reused view does not keep
			// its previous image when the URL is empty.
			target.setImageURI(Uri.EMPTY);
			return;
		}
		target.setController(Fresco.newDraweeControllerBuilder()
				.setImageRequest(request)
				.setOldController(target.getController())
				.setControllerListener(controllerListener).build());
	}

	public static void loadImage(@NonNull DraweeView target, String url) {
		loadImageWithListener(target, url, null);
	}

	public static void loadImageWithListener(@NonNull DraweeView target, String url, ControllerListener controllerListener) {
		bindRequest(target, buildRequest(url), controllerListener);
	}

	/**
	 * Converts a resource id into a Fresco resource URI, so bundled drawables can go through the
	 * same request path as remote URLs.
	 */
	public static Uri getResourceUri(int resource) {
		return UriUtil.getUriForResourceId(resource);
	}

}

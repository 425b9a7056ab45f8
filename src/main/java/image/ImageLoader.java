package image;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import K0.f_2;

import P6.A_2;

import S0.d_2;

import di.AppComponents;
import app.imageconfig.ConfigBuilder;

import u1.b_2;
import u1.c_2;

public abstract class ImageLoader {

	/**
	 * A null or empty url gives no request instead of parsing an empty Uri.
	 */
	private static b_2 buildRequest(String url) {
		return TextUtils.isEmpty(url) ? null : c_2.x(Uri.parse(url)).a();
	}

	private static A_2 buildImageConfig(Context context) {
		return AppComponents.from(context).imageComponent().config().withDefault(null).build();
	}

	public static void initialize(Context context) {
		D1.a_2.b(ConfigBuilder.build(context,
				f1.a_2.a(context, buildImageConfig(context)).a()));
	}

	private static void bindRequest(@NonNull Z0.c_2 target, @Nullable b_2 request, d_2 controllerListener) {
		// With no request the target gets Uri.EMPTY and no new controller is built.
		if(request == null) {
			target.setImageURI(Uri.EMPTY);
			return;
		}
		target.setController(O0.c_2.f()
				.C(request)
				.b(target.getController())
				.B(controllerListener).a());
	}

	/**
	 * Same as loadImageWithListener with no listener.
	 */
	public static void loadImage(@NonNull Z0.c_2 target, String url) {
		loadImageWithListener(target, url, null);
	}

	public static void loadImageWithListener(@NonNull Z0.c_2 target, String url, d_2 controllerListener) {
		bindRequest(target, buildRequest(url), controllerListener);
	}

	public static Uri getResourceUri(int resource) {
		return f_2.g(resource);
	}

}

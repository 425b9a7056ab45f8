/*
 * Static helpers that smooth over differences between Android versions. They tint drawables after
 * mutating them so the tint does not change the drawable's shared state, turn HTML into text while
 * keeping its line breaks, request runtime permissions, open the app's settings screen and draw
 * behind transparent system bars. Each method checks Build.VERSION.SDK_INT at run time to choose
 * its calls.
 */
package ru.vellanix.apps.khl.utils.compat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;

public class Compat {

	public static Drawable getTintedDrawable(final Context context, final int drawableRes, final ColorStateList tint) {
		final Drawable drawable = mutateSafely(DrawableCompat.wrap(ContextCompat.getDrawable(context, drawableRes)));
		DrawableCompat.setTintList(drawable, tint);
		// SRC_ATOP paints the tint only over the drawable's opaque pixels, so the drawable keeps
		// its shape.
		DrawableCompat.setTintMode(drawable, PorterDuff.Mode.SRC_ATOP);
		return drawable;
	}

	public static Drawable getTintedDrawable(final Context context, final int drawableRes, final int[] tintAttrs) {
		// Only the first attribute in tintAttrs is read. The TypedArray is recycled at once
		// because the color list has already been taken out of it.
		final TypedArray ta = context.obtainStyledAttributes(tintAttrs);
		final ColorStateList tintList = ta.getColorStateList(0);
		ta.recycle();
		final Drawable drawable = mutateSafely(DrawableCompat.wrap(ContextCompat.getDrawable(context, drawableRes)));
		DrawableCompat.setTintList(drawable, tintList);
		DrawableCompat.setTintMode(drawable, PorterDuff.Mode.SRC_ATOP);
		return drawable;
	}

	public static Drawable mutateSafely(final Drawable drawable) {
		// Below Lollipop a fresh copy is built from the constant state and then mutated. When
		// there is no constant state, or on newer versions, the drawable passed in is mutated and
		// returned.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			final Drawable.ConstantState cs = drawable.getConstantState();
			if (cs != null) {
				return cs.newDrawable().mutate();
			}
		}

		return drawable.mutate();
	}

	@SuppressWarnings("deprecation")
	public static Spanned fromHtml(@NonNull String html) {

		// CRLF pairs are replaced before single LFs. In the other order each CRLF would become a
		// stray CR followed by a break.
		html = html.replaceAll("\r\n", "<br />");
		html = html.replaceAll("\n", "<br />");

		// API 24 added the overload that takes flags, and 0 selects the legacy parsing mode used
		// by the older single-argument call.
		if (Build.VERSION.SDK_INT >= 24) {
			return Html.fromHtml(html, 0);
		}

		return Html.fromHtml(html);
	}

	/**
	 * @deprecated use {@link ViewCompat#setBackground(View, Drawable)}
	 */
	@Deprecated
	public static void setBackground(View view, Drawable background) {
		ViewCompat.setBackground(view, background);
	}

	@Deprecated
	public static boolean grantPermission(final FragmentActivity activity, final int requestCode, final String rationale, final String... permissions) {
		// The method returns true only when every permission is already held; an empty list also
		// returns true and asks for nothing. When a permission is missing, the rationale dialog is
		// shown if the system says an explanation is due for at least one denied permission.
		// Otherwise all permissions are requested together under requestCode.
		boolean granted = true;
		boolean showExplanation = false;
		for (String permission : permissions) {
			if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
				granted = false;
				showExplanation |= ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
			}
		}
		if (!granted) {
			if (showExplanation) {
				ExplanationDialogFragment.show(activity, requestCode, rationale, false, permissions);
			} else {
				ActivityCompat.requestPermissions(activity, permissions, requestCode);
			}
		}
		return granted;
	}

	@Deprecated
	public static boolean hasPermissionGranted(final Context context, final String permission) {
		return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
	}

	@Deprecated
	public static void openApplicationSettings(final Context context) {
		final Intent intent = new Intent();
		intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setData(Uri.parse("package:" + context.getPackageName()));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		// An exception thrown while starting the settings screen is caught and dropped, so a
		// failed launch does not reach the caller.
		try {
			context.startActivity(intent);
		} catch (Exception e) {
		}
	}

	public static void setTranslucentStatus(@NonNull Activity activity) {
		setTranslucentStatus(activity, 0f);
	}

	public static void setTranslucentStatus(@NonNull Activity activity, float darkness) {
		setTranslucentStatus(activity.getWindow(), darkness);
	}

	public static void setTranslucentStatus(@NonNull Window window) {
		setTranslucentStatus(window, 0f);
	}

	@SuppressLint("NewApi")
	public static void setTranslucentStatus(@NonNull Window window, float darkness) {
		if (Build.VERSION.SDK_INT >= 21) {
			int systemUiVisibility = window.getDecorView().getSystemUiVisibility();
			window.getDecorView().setSystemUiVisibility(systemUiVisibility | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			// darkness sets the alpha of the black status bar. A value of 0 gives a fully
			// transparent bar, 0.5 gives alpha (int)(255 * 0.5) = 127, and 1 gives opaque black.
			window.setStatusBarColor(Color.argb((int) (0xff * darkness), 0, 0, 0));
		} else if (Build.VERSION.SDK_INT >= 19) {
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}

	@Deprecated
	public static void setTranslucentNavigation(@NonNull Activity activity) {
		final Window window = activity.getWindow();
		if (Build.VERSION.SDK_INT >= 21) {
			int systemUiVisibility = window.getDecorView().getSystemUiVisibility();
			window.getDecorView().setSystemUiVisibility(systemUiVisibility | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setNavigationBarColor(0x00000000);
		} else if (Build.VERSION.SDK_INT >= 19) {
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
	}

}

/*
 * Shows HTML in a TextView with every link rerouted. The HTML is parsed into spans, and each
 * URLSpan is swapped for a ClickableSpan over the same range. A click then passes the link's URL
 * to the caller's listener instead of using the default URLSpan handling.
 */
package ru.vellanix.apps.khl.utils;

import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

public final class TextViewUtils {
	private TextViewUtils() {
		throw new AssertionError();
	}

	public interface OnLinkClickListener {
		void onClick(String url);
	}

	public static void setHTML(TextView textView, String html, final OnLinkClickListener linkClickListener) {
		textView.setText(createClickableSpannable(html, linkClickListener));
	}

	private static Spannable createClickableSpannable(String html, OnLinkClickListener linkClickListener) {
		final CharSequence sequence;
		// From API 24 the flagged overload is used; flag 0 is the legacy mode, which matches the
		// older single-argument parse.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			sequence = Html.fromHtml(html, 0);
		} else {
			sequence = Html.fromHtml(html);
		}

		SpannableStringBuilder clickableSpannableStringBuilder = new SpannableStringBuilder(sequence);

		// The spans are collected up front, so replacing them inside the loop does not disturb the
		// iteration.
		URLSpan[] urls = clickableSpannableStringBuilder.getSpans(0, sequence.length(), URLSpan.class);
		for (final URLSpan span : urls) {
			setLinkClickable(clickableSpannableStringBuilder, span, linkClickListener);
		}

		return clickableSpannableStringBuilder;
	}

	private static void setLinkClickable(final SpannableStringBuilder clickableHtmlBuilder,
										 final URLSpan urlSpan,
										 final OnLinkClickListener linkClickListener) {
		int start = clickableHtmlBuilder.getSpanStart(urlSpan);
		int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
		// Start, end and flags are read first because they can no longer be queried once the
		// URLSpan is removed.
		int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);

		ClickableSpan clickableSpan = new ClickableSpan() {
			@Override
			public void onClick(View view) {
				// With a null listener a click on the link does nothing.
				if (linkClickListener != null) {
					linkClickListener.onClick(urlSpan.getURL());
				}
			}
		};

		clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags);
		// Removing the URLSpan leaves the new span as the only clickable one on that text.
		clickableHtmlBuilder.removeSpan(urlSpan);
	}
}

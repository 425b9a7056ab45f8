/*
 * Renders HTML into a TextView and replaces each link with a ClickableSpan that reports the link's
 * URL to a listener instead of opening it. buildClickableHtml parses the HTML and swaps every
 * URLSpan in place through replaceUrlSpan.
 */
package ru.vellanix.apps.khl.utils;

import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

public abstract class HtmlLinks {
    public interface OnLinkClickListener {
        void onLinkClick( String url);
    }

    private static Spannable buildClickableHtml( String html,  OnLinkClickListener listener) {
        final CharSequence source = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        final SpannableStringBuilder spannable = new SpannableStringBuilder(source);

        // Spans are read from the builder, which copied them from the parsed text, so their ranges
        // match the text being edited.
        final URLSpan[] urlSpans = spannable.getSpans(
            0, source.length(), URLSpan.class);

        for (URLSpan span : urlSpans) {
            replaceUrlSpan(spannable, span, listener);
        }

        return spannable;
    }

    /**
     * Clicks reach the spans only if the TextView has a movement method that dispatches them, such
     * as LinkMovementMethod.
     */
    public static void setClickableHtml(TextView textView,  String html,
        final OnLinkClickListener listener) {

        final Spannable spannable = buildClickableHtml(html, listener);
        textView.setText(spannable);
    }

    /**
     * The new ClickableSpan reuses the URLSpan's start, end and flags, so it covers the same text.
     * The URLSpan is removed afterwards, so only the listener handles the click. A null listener
     * leaves the link inert.
     */
    private static void replaceUrlSpan( SpannableStringBuilder spannable,
        final URLSpan span,  final OnLinkClickListener listener) {

        final int start = spannable.getSpanStart(span);
        final int end = spannable.getSpanEnd(span);
        final int flags = spannable.getSpanFlags(span);

        spannable.setSpan(new ClickableSpan() {
                              @Override
                              public void onClick( View widget) {
                                  if (listener != null) {
                                      listener.onLinkClick(span.getURL());
                                  }
                              }
                          },
            start, end, flags);

        spannable.removeSpan(span);
    }
}

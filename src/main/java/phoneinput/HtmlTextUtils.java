/*
 * Helpers for TextView text: appending an input filter, and showing HTML whose links go to a
 * callback instead of the URL spans' own click handling.
 */
package phoneinput;

import android.text.Html;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

public abstract class HtmlTextUtils {

  /**
   * Appends the new filter after any existing ones instead of replacing them, so filters set
   * earlier still run before it.
   */
  public static void addFilter(TextView textView, InputFilter inputFilter) {
    InputFilter[] filters = textView.getFilters();
    final int length = filters == null ? 0 : filters.length;
    InputFilter[] newFilters = new InputFilter[length + 1];
    if (length > 0) {
      System.arraycopy(filters, 0, newFilters, 0, length);
    }
    newFilters[length] = inputFilter;
    textView.setFilters(newFilters);
  }

  /**
   * Parse html string to {@link Spannable} object with clickable links.
   *
   * @param htmlString html string which we can handle with.
   * @return {@link Spannable} object or {@code null} if string is {@code null}.
   */
  private static Spannable toClickableHtml(String htmlString, final LinkClickListener clickListener) {
    if (htmlString == null) {
      return null;
    }
    CharSequence rawHtml = Html.fromHtml(htmlString, 0);
    SpannableStringBuilder creator = new SpannableStringBuilder(rawHtml);
    URLSpan[] spans = creator.getSpans(0, rawHtml.length(), URLSpan.class);
    // Each URLSpan from the parsed HTML is swapped in place for a ClickableSpan over the same
    // range with the same flags.
    for (URLSpan span : spans) {
      replaceUrlSpan(creator, span, clickListener);
    }
    return creator;
  }

  /**
   * A null string sets null text. For the spans to receive taps, the TextView needs a link
   * movement method such as LinkMovementMethod.
   */
  public static void setClickableHtml(TextView textView, String htmlString, final LinkClickListener clickListener) {
    textView.setText(toClickableHtml(htmlString, clickListener));
  }

  private static void replaceUrlSpan(SpannableStringBuilder creator, final URLSpan span, final LinkClickListener listener) {
    int start = creator.getSpanStart(span);
    int end = creator.getSpanEnd(span);
    int flags = creator.getSpanFlags(span);
    ClickableSpan clickableSpan = new ClickableSpan() {
      @Override
      public void onClick(View view) {
        // With a null listener a tap on the link does nothing. Otherwise the listener gets the
        // href of the replaced URLSpan.
        if(listener != null) {
          listener.onLinkClick(span.getURL());
        }
      }
    };
    creator.setSpan(clickableSpan, start, end, flags);
    creator.removeSpan(span);
  }

  public interface LinkClickListener {

    void onLinkClick(String url);
  }
}

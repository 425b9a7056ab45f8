/*
 * Wraps the article_screen layout. inflate builds the view tree, and bind finds eight required
 * views below the root and stores them in public final fields, so callers reach the toolbar,
 * title, picture, web view and the rest without their own lookups. The constructor is private, so
 * instances come only from these two static methods, and bind is the one place where the layout is
 * checked. A missing id ends bind with a NullPointerException naming that id. A root that is not a
 * LinearLayout fails the cast with a ClassCastException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.FontTextView;

public final class ArticleScreenBinding implements ViewBinding {
  /**
   * getRoot returns this value, which is the root that was inflated or passed to bind, so callers
   * add this view to show the screen.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final AppCompatImageView picture;

  @NonNull
  public final FontTextView subtitle;

  @NonNull
  public final FontTextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final WebView webView;

  @NonNull
  public final FontTextView caption;

  /**
   * The arguments are positional and several share a type, so bind must pass them in this order;
   * swapping subtitle and title would still compile but would bind the wrong views.
   */
  private ArticleScreenBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView closeButton, @NonNull LinearLayout content,
      @NonNull AppCompatImageView picture, @NonNull FontTextView subtitle,
      @NonNull FontTextView title, @NonNull Toolbar toolbar, @NonNull WebView webView,
      @NonNull FontTextView caption) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.content = content;
    this.picture = picture;
    this.subtitle = subtitle;
    this.title = title;
    this.toolbar = toolbar;
    this.webView = webView;
    this.caption = caption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only so it can build layout params, and attaching is always left to
    // the next step, so bind sees the same root either way.
    View root = inflater.inflate(R.layout.article_screen, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, or this call throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleScreenBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing id is reported.
    int id;
    // Each step sets id before it searches, so a break leaves id naming the view that was not
    // found; a layout without caption breaks at the first check with id equal to R.id.caption.
    missingId: {
      id = R.id.caption;
      FontTextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.subtitle;
      FontTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      FontTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.closeButton;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.picture;
      AppCompatImageView picture = ViewBindings.findChildViewById(rootView, id);
      if (picture == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // This line is reached only after all eight lookups succeed, and the cast needs the root to
      // be a LinearLayout.
      return new ArticleScreenBinding((LinearLayout) rootView, closeButton, content, picture,
          subtitle, title, toolbar, webView, caption);
    }
    // getResourceName turns the int id into a readable name of the form package:id/entry, so a
    // missing caption gives a message ending in id/caption.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

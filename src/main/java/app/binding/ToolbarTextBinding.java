/*
 * Binds the toolbar_text layout: a LinearLayout root holding a ToolbarLayout and three
 * FontTextViews, all required. inflate creates the tree without attaching, adds it to the parent
 * when asked, and passes the layout root to bind, which builds the binding only once every view is
 * found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.FontTextView;
import ru.vellanix.apps.khl.widgets.ToolbarLayout;

/**
 * View binding for {@code R.layout.toolbar_text}.
 */
public final class ToolbarTextBinding implements ViewBinding {
  private final LinearLayout root;

  /**
   * titleText and subtitleText come from the toolbar_title and toolbar_subtitle ids, which differ
   * from the field names.
   */
  public final FontTextView titleText;

  public final FontTextView subtitleText;

  public final ToolbarLayout toolbar;

  public final FontTextView footerText;

  private ToolbarTextBinding(LinearLayout root, FontTextView titleText, FontTextView subtitleText,
      ToolbarLayout toolbar, FontTextView footerText) {
    this.root = root;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.toolbar = toolbar;
    this.footerText = footerText;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Looks views up in field order and stops at the first missing id with a NullPointerException
   * carrying its resource name. Mismatched view classes, or a root that is not a LinearLayout,
   * throw ClassCastException.
   */
  public static ToolbarTextBinding bind(View root) {
    FontTextView titleText = (FontTextView) ViewBindings.findChildViewById(root, R.id.toolbar_title);
    if (titleText == null) throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.toolbar_title)));
    FontTextView subtitleText = (FontTextView) ViewBindings.findChildViewById(root, R.id.toolbar_subtitle);
    if (subtitleText == null) throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.toolbar_subtitle)));
    ToolbarLayout toolbar = (ToolbarLayout) ViewBindings.findChildViewById(root, R.id.toolbar);
    if (toolbar == null) throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.toolbar)));
    FontTextView footerText = (FontTextView) ViewBindings.findChildViewById(root, R.id.footer_text);
    if (footerText == null) throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.footer_text)));
    return new ToolbarTextBinding((LinearLayout) root, titleText, subtitleText, toolbar, footerText);
  }

  public static ToolbarTextBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent while not attaching lets it supply layout params for the root. A null parent
    // is allowed here, but it makes the addView below throw if attachToParent is true.
    View root = inflater.inflate(R.layout.toolbar_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

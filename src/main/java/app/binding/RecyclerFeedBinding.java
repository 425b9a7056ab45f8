/*
 * Binds a ConstraintLayout root to fourteen required children, each in a public final field: a
 * recycler view, a toolbar layout, an error messenger, a progress wheel, two image views and eight
 * text views. inflate creates the layout, optionally attaches it to parent and delegates to bind.
 * bind looks up every child by id in ascending order and throws a NullPointerException with the
 * resource name of the first one not found. As a result, a returned binding has all fourteen
 * fields non-null.
 */
package app.binding;

import ru.vellanix.apps.khl.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.vellanix.apps.khl.widgets.FontTextView;
import ru.vellanix.apps.khl.widgets.ProgressWheel;
import ru.vellanix.apps.khl.widgets.ToolbarLayout;
import ru.vellanix.apps.khl.widgets.errors.ErrorMessenger;

public final class RecyclerFeedBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final RecyclerView recyclerView;

  public final FontTextView headerText;

  public final ErrorMessenger errorMessenger;

  public final SimpleDraweeView imageView;

  public final FontTextView titleText;

  public final FontTextView subtitleText;

  public final SimpleDraweeView avatarImage;

  public final ProgressWheel progressWheel;

  /**
   * The five numbered text views have no other distinguishing name. Their ids (2131362635, then
   * 2131362686 through 2131362689) fix which view each field holds.
   */
  public final FontTextView text1;

  public final FontTextView text2;

  public final FontTextView text3;

  public final FontTextView text4;

  public final FontTextView text5;

  public final ToolbarLayout toolbarLayout;

  private RecyclerFeedBinding(ConstraintLayout rootView,
      RecyclerView recyclerView, FontTextView headerText,
      ErrorMessenger errorMessenger, SimpleDraweeView imageView,
      FontTextView titleText, FontTextView subtitleText,
      SimpleDraweeView avatarImage, ProgressWheel progressWheel,
      FontTextView text1, FontTextView text2, FontTextView text3,
      FontTextView text4, FontTextView text5,
      ToolbarLayout toolbarLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.headerText = headerText;
    this.errorMessenger = errorMessenger;
    this.imageView = imageView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.avatarImage = avatarImage;
    this.progressWheel = progressWheel;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.text5 = text5;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static RecyclerFeedBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout parameters. The view is added below
    // only when attachToParent is true, and in that case parent must not be null.
    View root = inflater.inflate(2131558556, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RecyclerFeedBinding bind(View rootView) {
    // Looks up each required child in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = 2131362044;
      // The same id values are looked up by several bindings: this recycler view id by
      // RecyclerToolbarBinding, and the toolbar id 2131362865 by RecyclerToolbarBinding and
      // SelectorToolbarBinding.
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131362054;
      FontTextView headerText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = 2131362151;
      ErrorMessenger errorMessenger = (ErrorMessenger) ViewBindings.findChildViewById(rootView, id);
      if (errorMessenger == null) {
        break missingId;
      }

      id = 2131362193;
      SimpleDraweeView imageView = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131362477;
      FontTextView titleText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362510;
      FontTextView subtitleText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131362546;
      // avatarImage uses the id that ItemBinding binds as its imageView, while this class's
      // imageView uses a different id, 2131362193.
      SimpleDraweeView avatarImage = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      // The same progressWheel id value, 2131362566, is bound by NewsPagerBinding and
      // RecyclerToolbarBinding.
      id = 2131362566;
      ProgressWheel progressWheel = (ProgressWheel) ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }

      id = 2131362635;
      FontTextView text1 = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = 2131362686;
      FontTextView text2 = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = 2131362687;
      FontTextView text3 = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = 2131362688;
      FontTextView text4 = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      id = 2131362689;
      FontTextView text5 = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (text5 == null) {
        break missingId;
      }

      id = 2131362865;
      ToolbarLayout toolbarLayout = (ToolbarLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      // A layout missing both text3 and toolbarLayout reports only 2131362687, because the block
      // breaks at the first gap. The ConstraintLayout cast happens only after all fourteen lookups
      // succeed.
      return new RecyclerFeedBinding((ConstraintLayout) rootView, recyclerView, headerText,
          errorMessenger, imageView, titleText, subtitleText, avatarImage, progressWheel, text1,
          text2, text3, text4, text5, toolbarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

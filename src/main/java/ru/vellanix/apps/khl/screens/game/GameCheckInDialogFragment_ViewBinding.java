/*
 * Connects GameCheckInDialogFragment's view fields and click handlers to views in an inflated
 * layout, and undoes this in unbind. The constructor looks up each id as a required view, so a
 * missing id fails at bind time. It wires the Twitter and VK buttons to onTwitter and onVk through
 * debouncing click listeners. It keeps those two views so unbind can clear their listeners after
 * nulling the fragment's fields.
 */
package ru.vellanix.apps.khl.screens.game;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.vellanix.apps.khl.R;

public class GameCheckInDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; null marks the binding as cleared.
   */
  private GameCheckInDialogFragment target;

  /**
   * Kept only so unbind can remove the click listener from this button.
   */
  private View twitterButtonView;

  private View vkButtonView;

  public GameCheckInDialogFragment_ViewBinding(final GameCheckInDialogFragment target,
      final View source) {
    this.target = target;

    View view;
    target.mArrowView = Utils.findRequiredView(source, R.id.arrow, "field 'mArrowView'");
    target.mLayoutView = Utils.findRequiredView(source, R.id.layout, "field 'mLayoutView'");
    target.mContentView = Utils.findRequiredView(source, R.id.content_view, "field 'mContentView'");
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleTextView'", TextView.class);
    target.mTagsTextView = Utils.findRequiredViewAsType(source, R.id.share_tags, "field 'mTagsTextView'", TextView.class);
    target.mCommentEditText = Utils.findRequiredViewAsType(source, R.id.share_comment, "field 'mCommentEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.twitter, "field 'mTwitterButton' and method 'onTwitter'");
    target.mTwitterButton = view;
    twitterButtonView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap starts one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View v) {
        target.onTwitter();
      }
    });
    view = Utils.findRequiredView(source, R.id.vk, "field 'mVkButton' and method 'onVk'");
    target.mVkButton = view;
    vkButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View v) {
        target.onVk();
      }
    });
  }

  @Override
  public void unbind() {
    final GameCheckInDialogFragment target = this.target;
    // A second unbind throws, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mArrowView = null;
    target.mLayoutView = null;
    target.mContentView = null;
    target.mTitleTextView = null;
    target.mTagsTextView = null;
    target.mCommentEditText = null;
    target.mTwitterButton = null;
    target.mVkButton = null;

    // Removing the listeners stops the views from calling the fragment after unbinding.
    twitterButtonView.setOnClickListener(null);
    twitterButtonView = null;
    vkButtonView.setOnClickListener(null);
    vkButtonView = null;
  }
}

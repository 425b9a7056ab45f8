/*
 * Holds one guide list item, a text view and an image view, for GuideAdapter. create inflates the
 * item layout against the parent, and bind fills both views from resource ids.
 */
package ru.vellanix.apps.khl.screens.start.guide;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.vellanix.apps.khl.R;

final class RegularGuideItemHolder extends GuideAdapter.ItemViewHolder {

  @BindView(R.id.guideText)
  protected TextView mText;

  @BindView(R.id.image)
  protected ImageView mImage;

  private RegularGuideItemHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
  }

  static RegularGuideItemHolder create(ViewGroup parent) {
    final View itemView = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.list_item_guide, parent, false);
    return new RegularGuideItemHolder(itemView);
  }

  /**
   * The image id comes first and the text id second, the reverse of the order in which the views
   * are set below.
   */
  void bind(int imageResId, int textResId) {
    mText.setText(textResId);
    mImage.setImageResource(imageResId);
  }
}

/*
 * Assigns all fifteen @BindView fields of an InfoAndRatingHolder from the source view by id and
 * sets each back to null on unbind. The target reference also serves as a state flag: it is
 * non-null until the first unbind, and a second unbind throws IllegalStateException.
 */
package ru.vellanix.apps.khl.screens.gamer.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import ru.vellanix.apps.khl.R;

public final class InfoAndRatingHolder_ViewBinding implements Unbinder {
  private InfoAndRatingHolder target;

  /**
   * Built when the holder calls ButterKnife.bind(this, view), with the row view as source.
   */
  public InfoAndRatingHolder_ViewBinding(InfoAndRatingHolder target, View source) {
    this.target = target;

    // Text fields pass TextView.class along with their id and quoted field name.
    target.mBirthday = u0.c_2.d(source, R.id.birthday, "field 'mBirthday'", TextView.class);
    target.mHeight = u0.c_2.d(source, R.id.height, "field 'mHeight'", TextView.class);
    target.mWeight = u0.c_2.d(source, R.id.weight, "field 'mWeight'", TextView.class);
    target.mAge = u0.c_2.d(source, R.id.age, "field 'mAge'", TextView.class);
    target.mGrip = u0.c_2.d(source, R.id.grip, "field 'mGrip'", TextView.class);
    // mRatings and the three mRatingItem containers are plain View fields, so they use the call
    // without a class argument.
    target.mRatings = u0.c_2.c(source, R.id.ratings, "field 'mRatings'");
    target.mRatingItem1 = u0.c_2.c(source, R.id.rating_item_1, "field 'mRatingItem1'");
    target.mRating1Value = u0.c_2.d(source, R.id.rating_item_1_value, "field 'mRating1Value'", TextView.class);
    target.mRating1Desc = u0.c_2.d(source, R.id.rating_item_1_desc, "field 'mRating1Desc'", TextView.class);
    target.mRatingItem2 = u0.c_2.c(source, R.id.rating_item_2, "field 'mRatingItem2'");
    target.mRating2Value = u0.c_2.d(source, R.id.rating_item_2_value, "field 'mRating2Value'", TextView.class);
    target.mRating2Desc = u0.c_2.d(source, R.id.rating_item_2_desc, "field 'mRating2Desc'", TextView.class);
    target.mRatingItem3 = u0.c_2.c(source, R.id.rating_item_3, "field 'mRatingItem3'");
    target.mRating3Value = u0.c_2.d(source, R.id.rating_item_3_value, "field 'mRating3Value'", TextView.class);
    target.mRating3Desc = u0.c_2.d(source, R.id.rating_item_3_desc, "field 'mRating3Desc'", TextView.class);
  }

  @Override
  public void unbind() {
    // Takes the target into a local, checks it, then clears the field before nulling the holder's
    // views.
    InfoAndRatingHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBirthday = null;
    target.mHeight = null;
    target.mWeight = null;
    target.mAge = null;
    target.mGrip = null;
    target.mRatings = null;
    target.mRatingItem1 = null;
    target.mRating1Value = null;
    target.mRating1Desc = null;
    target.mRatingItem2 = null;
    target.mRating2Value = null;
    target.mRating2Desc = null;
    target.mRatingItem3 = null;
    target.mRating3Value = null;
    target.mRating3Desc = null;
  }
}

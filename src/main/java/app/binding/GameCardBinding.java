/*
 * Wraps the game_card layout. inflate builds it, and bind collects eight child views by id plus
 * the root itself, so callers can fill in dates, scores, texts and two logo images without their
 * own lookups. Lookups stop at the first absent id, whose resource name goes into a
 * NullPointerException; otherwise the constructor stores every reference once.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.FontTextView;

public final class GameCardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final FontTextView dateText;

  @NonNull
  public final SimpleDraweeView firstLogo;

  @NonNull
  public final FontTextView footerText;

  @NonNull
  public final FontTextView scoreText;

  @NonNull
  public final SimpleDraweeView secondLogo;

  @NonNull
  public final FontTextView statusText;

  @NonNull
  public final FontTextView subtitleText;

  @NonNull
  public final FontTextView titleText;

  /**
   * Six parameters share the FontTextView type and two share SimpleDraweeView, so the compiler
   * cannot catch two same-typed arguments passed in swapped order. The call in bind must follow
   * this parameter order exactly.
   */
  private GameCardBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout contentLayout,
      @NonNull FontTextView dateText, @NonNull SimpleDraweeView firstLogo,
      @NonNull FontTextView footerText, @NonNull FontTextView scoreText,
      @NonNull SimpleDraweeView secondLogo, @NonNull FontTextView statusText,
      @NonNull FontTextView subtitleText, @NonNull FontTextView titleText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.dateText = dateText;
    this.firstLogo = firstLogo;
    this.footerText = footerText;
    this.scoreText = scoreText;
    this.secondLogo = secondLogo;
    this.statusText = statusText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, the parent only supplies layout params. The root is added by hand
    // only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.game_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameCardBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.date_text;
      FontTextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.footer_text;
      FontTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // contentLayout is the root itself, not a child. The cast comes after the date_text and
      // footer_text lookups, so a root missing either of those reports the missing id before a
      // wrong root type can raise ClassCastException.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.score_text;
      FontTextView scoreText = ViewBindings.findChildViewById(rootView, id);
      if (scoreText == null) {
        break missingId;
      }

      id = R.id.first_logo;
      SimpleDraweeView firstLogo = ViewBindings.findChildViewById(rootView, id);
      if (firstLogo == null) {
        break missingId;
      }

      id = R.id.status_text;
      FontTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      FontTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.second_logo;
      SimpleDraweeView secondLogo = ViewBindings.findChildViewById(rootView, id);
      if (secondLogo == null) {
        break missingId;
      }

      id = R.id.title_text;
      FontTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // rootView and contentLayout are the same object, cast to RelativeLayout twice.
      return new GameCardBinding((RelativeLayout) rootView, contentLayout, dateText, firstLogo,
          footerText, scoreText, secondLogo, statusText, subtitleText, titleText);
    }
    // This is reached only through a break, with id still holding the lookup that came back null.
    // For example, it holds R.id.score_text if every view before it was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

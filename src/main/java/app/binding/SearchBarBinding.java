/*
 * Gives typed access to an existing view tree with a search button, a FontEditText input and a
 * SimpleDraweeView avatar. It has no inflate method and only wraps views built elsewhere. bind
 * looks up the three ids in order and throws on the first one missing. The root is kept as plain
 * View, so any view type works as long as those three children exist under it.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.FontEditText;

public final class SearchBarBinding implements ViewBinding {
  /**
   * Typed as View, and bind does not cast it, unlike the bindings with a LinearLayout or
   * RelativeLayout root.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageButton searchButton;

  @NonNull
  public final FontEditText searchInput;

  @NonNull
  public final SimpleDraweeView avatar;

  private SearchBarBinding(@NonNull View rootView, @NonNull AppCompatImageButton searchButton,
      @NonNull FontEditText searchInput, @NonNull SimpleDraweeView avatar) {
    this.rootView = rootView;
    this.searchButton = searchButton;
    this.searchInput = searchInput;
    this.avatar = avatar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each search. For example, if search_input is missing, the message names
      // search_input, because search_button was already found.
      id = R.id.search_button;
      AppCompatImageButton searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.search_input;
      FontEditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.avatar;
      SimpleDraweeView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // All three children are non-null here, and the root is stored without a cast.
      return new SearchBarBinding(rootView, searchButton, searchInput, avatar);
    }
    // Only a failed lookup reaches this point through a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

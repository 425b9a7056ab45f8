/*
 * Builds the icons drawn for numeric ids. Each known id selects a pair of drawable resources:
 * createTeamIcon layers the first under a faded, size-capped copy of the second, while
 * createFlatIcon shows the second alone, fitted into the popup icon box. Ids missing from the
 * switches fall back to a cover-scaled default image or to a plain fallback drawable. The wrapper
 * classes in this package do the sizing, so these methods only pick resources and set parameters.
 */
package app.drawable;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import androidx.core.content.res.ResourcesCompat;
import resources.ResourceUtils;
import ru.vellanix.apps.khl.R;

/**
 * Holds only static factories; being abstract keeps it from being instantiated directly.
 */
public abstract class IconDrawables {

  /**
   * Maps an id to an icon resource and a background resource, then builds the layered icon; an id
   * outside the listed cases gets the default icon rather than an error. Both switches in this
   * class list the same ids, and each case here uses as background the very resource
   * createFlatIcon shows for that id, so a new id needs matching entries in both.
   */
  public static Drawable createTeamIcon(Context context, int id) {
    int iconResource;
    int backgroundResource;
    switch (id) {
      case 347:
        iconResource = 2131230935;
        backgroundResource = 2131230914;
        break;
      case 351:
        iconResource = 2131230876;
        backgroundResource = 2131230900;
        break;
      case 355:
        iconResource = 2131230889;
        backgroundResource = 2131230913;
        break;
      case 359:
        iconResource = 2131230873;
        backgroundResource = 2131230897;
        break;
      case 363:
        iconResource = 2131230947;
        backgroundResource = 2131230926;
        break;
      case 367:
        iconResource = 2131230869;
        backgroundResource = 2131230893;
        break;
      case 371:
        iconResource = 2131230937;
        backgroundResource = 2131230916;
        break;
      case 375:
        iconResource = 2131230940;
        backgroundResource = 2131230919;
        break;
      case 379:
        iconResource = 2131230888;
        backgroundResource = 2131230912;
        break;
      case 383:
        iconResource = 2131230874;
        backgroundResource = 2131230898;
        break;
      case 387:
        iconResource = 2131230872;
        backgroundResource = 2131230896;
        break;
      case 391:
        iconResource = 2131230942;
        backgroundResource = 2131230921;
        break;
      case 395:
        iconResource = 2131230955;
        backgroundResource = 2131230934;
        break;
      case 399:
        iconResource = 2131230953;
        backgroundResource = 2131230932;
        break;
      case 411:
        iconResource = 2131230886;
        backgroundResource = 2131230910;
        break;
      case 415:
        iconResource = 2131230887;
        backgroundResource = 2131230911;
        break;
      case 423:
        iconResource = 2131230870;
        backgroundResource = 2131230894;
        break;
      case 427:
        iconResource = 2131230948;
        backgroundResource = 2131230927;
        break;
      case 431:
        iconResource = 2131230954;
        backgroundResource = 2131230933;
        break;
      case 435:
        iconResource = 2131230868;
        backgroundResource = 2131230892;
        break;
      case 439:
        iconResource = 2131230878;
        backgroundResource = 2131230902;
        break;
      case 443:
        iconResource = 2131230883;
        backgroundResource = 2131230907;
        break;
      case 447:
        iconResource = 2131230880;
        backgroundResource = 2131230904;
        break;
      case 451:
        iconResource = 2131230944;
        backgroundResource = 2131230923;
        break;
      case 455:
        iconResource = 2131230951;
        backgroundResource = 2131230930;
        break;
      case 459:
        iconResource = 2131230871;
        backgroundResource = 2131230895;
        break;
      case 467:
        iconResource = 2131230945;
        backgroundResource = 2131230924;
        break;
      case 541:
        iconResource = 2131230884;
        backgroundResource = 2131230908;
        break;
      case 545:
        iconResource = 2131230875;
        backgroundResource = 2131230899;
        break;
      case 581:
        iconResource = 2131230949;
        backgroundResource = 2131230928;
        break;
      case 621:
        iconResource = 2131230950;
        backgroundResource = 2131230929;
        break;
      case 625:
        iconResource = 2131230881;
        backgroundResource = 2131230905;
        break;
      case 629:
        iconResource = 2131230885;
        backgroundResource = 2131230909;
        break;
      case 633:
        iconResource = 2131230946;
        backgroundResource = 2131230925;
        break;
      case 637:
        iconResource = 2131230941;
        backgroundResource = 2131230920;
        break;
      case 657:
        iconResource = 2131230938;
        backgroundResource = 2131230917;
        break;
      case 669:
        iconResource = 2131230936;
        backgroundResource = 2131230915;
        break;
      case 673:
        iconResource = 2131230939;
        backgroundResource = 2131230918;
        break;
      case 699:
        iconResource = 2131230882;
        backgroundResource = 2131230906;
        break;
      case 703:
        iconResource = 2131230877;
        backgroundResource = 2131230901;
        break;
      case 707:
        iconResource = 2131230866;
        backgroundResource = 2131230890;
        break;
      case 711:
        iconResource = 2131230879;
        backgroundResource = 2131230903;
        break;
      case 851:
        iconResource = 2131230867;
        backgroundResource = 2131230891;
        break;
      case 1286:
        iconResource = 2131230952;
        backgroundResource = 2131230931;
        break;
      case 1290:
        iconResource = 2131230943;
        backgroundResource = 2131230922;
        break;
      // Returning here is required, since the layered path below needs both resource variables
      // assigned.
      default:
        return createDefaultIcon(context);
    }
    return createLayeredIcon(context, iconResource, backgroundResource);
  }

  /**
   * Stacks the icon and a translucent background in one LayerDrawable; layers draw in array order,
   * so the background at index 1 is painted over the icon.
   */
  private static Drawable createLayeredIcon(Context context, int icon, int background) {
    Resources r = context.getResources();
    // A null theme means theme attributes inside the drawable resource are not resolved.
    Drawable iconDrawable = ResourcesCompat.getDrawable(r, icon, null);
    Drawable bgDrawable = ResourcesCompat.getDrawable(context.getResources(), background, null);
    // Wrapping lets the background follow the layer bounds: 65% of the limiting side, capped by a
    // dimension resource, centered.
    MaxSizeDrawable bgWrapped = new MaxSizeDrawable(bgDrawable);
    bgWrapped.setWidthFraction(0.65f);
    // Alpha runs from 0 to 255, so 51 draws the background at 20% opacity.
    bgWrapped.setAlpha(51);
    // The same cap goes to width and height, so the background never exceeds a square of that
    // side.
    int maxSidePixels = (int) r.getDimension(R.dimen.icon_background_normal_size);
    bgWrapped.setMaxWidth(maxSidePixels);
    bgWrapped.setMaxHeight(maxSidePixels);
    LayerDrawable layerDrawable = new LayerDrawable(new Drawable[] {
        iconDrawable, bgWrapped
    });
    // 90% of the theme's small list item height, truncated; e.g. 48 px gives 43. setLayerInset
    // takes left, top, right, bottom after the index, so this value becomes the top inset of both
    // layers, which start that far below the top and keep the rest of the area.
    int bottom = (int) (0.9f * ResourceUtils.resolveDimension(context, R.attr.listPreferredItemHeightSmall));
    layerDrawable.setLayerInset(0, 0, bottom, 0, 0);
    layerDrawable.setLayerInset(1, 0, bottom, 0, 0);
    return layerDrawable;
  }

  /**
   * Shows, for each id, the resource that createTeamIcon uses as the background, alone and at full
   * opacity, fitted into the popup icon box; unknown ids get a fallback drawable returned as
   * loaded, without that box.
   */
  public static Drawable createFlatIcon(Context context, int id) {
    int iconResource;
    switch (id) {
      case 347:
        iconResource = 2131230914;
        break;
      case 351:
        iconResource = 2131230900;
        break;
      case 355:
        iconResource = 2131230913;
        break;
      case 359:
        iconResource = 2131230897;
        break;
      case 363:
        iconResource = 2131230926;
        break;
      case 367:
        iconResource = 2131230893;
        break;
      case 371:
        iconResource = 2131230916;
        break;
      case 375:
        iconResource = 2131230919;
        break;
      case 379:
        iconResource = 2131230912;
        break;
      case 383:
        iconResource = 2131230898;
        break;
      case 387:
        iconResource = 2131230896;
        break;
      case 391:
        iconResource = 2131230921;
        break;
      case 395:
        iconResource = 2131230934;
        break;
      case 399:
        iconResource = 2131230932;
        break;
      case 411:
        iconResource = 2131230910;
        break;
      case 415:
        iconResource = 2131230911;
        break;
      case 423:
        iconResource = 2131230894;
        break;
      case 427:
        iconResource = 2131230927;
        break;
      case 431:
        iconResource = 2131230933;
        break;
      case 435:
        iconResource = 2131230892;
        break;
      case 439:
        iconResource = 2131230902;
        break;
      case 443:
        iconResource = 2131230907;
        break;
      case 447:
        iconResource = 2131230904;
        break;
      case 451:
        iconResource = 2131230923;
        break;
      case 455:
        iconResource = 2131230930;
        break;
      case 459:
        iconResource = 2131230895;
        break;
      case 467:
        iconResource = 2131230924;
        break;
      case 541:
        iconResource = 2131230908;
        break;
      case 545:
        iconResource = 2131230899;
        break;
      case 581:
        iconResource = 2131230928;
        break;
      case 621:
        iconResource = 2131230929;
        break;
      case 625:
        iconResource = 2131230905;
        break;
      case 629:
        iconResource = 2131230909;
        break;
      case 633:
        iconResource = 2131230925;
        break;
      case 637:
        iconResource = 2131230920;
        break;
      case 657:
        iconResource = 2131230917;
        break;
      case 669:
        iconResource = 2131230915;
        break;
      case 673:
        iconResource = 2131230918;
        break;
      case 699:
        iconResource = 2131230906;
        break;
      case 703:
        iconResource = 2131230901;
        break;
      case 707:
        iconResource = 2131230890;
        break;
      case 711:
        iconResource = 2131230903;
        break;
      case 851:
        iconResource = 2131230891;
        break;
      case 1286:
        iconResource = 2131230931;
        break;
      case 1290:
        iconResource = 2131230922;
        break;
      default:
        return ResourcesCompat.getDrawable(context.getResources(), 2131231383, null);
    }
    // Reached only for listed ids, after the switch has assigned iconResource.
    return createScaledIcon(context, iconResource);
  }

  /**
   * Cover-scaled, top-aligned image used by createTeamIcon for unknown ids; each call builds a new
   * wrapper.
   */
  public static Drawable createDefaultIcon(Context context) {
    return new CenteredAspectDrawable(context, 2131230862);
  }

  /**
   * Loads the resource and gives it an intrinsic size inside popup_icon_width by
   * popup_icon_height, kept to its proportions by FixedAspectDrawable.
   */
  private static Drawable createScaledIcon(Context context, int resource) {
    Resources r = context.getResources();
    Drawable background = ResourcesCompat.getDrawable(r, resource, null);
    // getDimension returns pixels as a float; the cast truncates, e.g. 40.5 becomes 40.
    int width = (int) context.getResources().getDimension(R.dimen.popup_icon_width);
    int height = (int) context.getResources().getDimension(R.dimen.popup_icon_height);
    return new FixedAspectDrawable(background, width, height);
  }

  /**
   * Same cover-and-top-align scaling as the default icon, applied to the placeholder resource.
   */
  public static Drawable createPlaceholderIcon(Context context) {
    return new CenteredAspectDrawable(context, R.drawable.back_placeholder);
  }
}

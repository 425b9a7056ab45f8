/*
 * Builds the app's background and menu logo drawables, picking team-specific resources from a
 * numeric team id and falling back to the default resources for any id not listed. A customized
 * background is a LayerDrawable with the team background below a faint, size-limited team logo,
 * both shifted down by an offset derived from the action bar size. A customized menu logo is
 * wrapped in MenuLogoDrawable so the size it reports stays within dimension limits. The two team
 * tables list the same ids with the same logo resources, so adding a team means adding a case to
 * each.
 */
package ru.vellanix.apps.khl.utils.drawable;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import ru.vellanix.apps.khl.R;
import resources.ResourceUtils;

/**
 * Holds only constants and static factories; every call loads fresh drawables and nothing is
 * cached between calls, so each caller owns what it receives.
 */
public final class DrawableFactory {

    /**
     * Handed to the logo layer's setSizeRatio in the customized background; how the ratio is
     * applied is decided by BackgroundLogoDrawable.
     */
    private static final float BACKGROUND_ICON_SIZE_RATIO =
        0.65f;
    /**
     * Integer division gives 51 on the 0–255 Drawable alpha scale, roughly 20% opacity, so the
     * logo shows only faintly over the team background.
     */
    private static final int BACKGROUND_ICON_ALPHA = 255 / 5;

    /**
     * Throwing instead of leaving the body empty means even a reflective call that bypasses
     * private access fails, so no instance ever exists.
     */
    private DrawableFactory() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    /**
     * Default background for screens without a team choice; also the fallback for team ids that
     * have no case below.
     */
    public static Drawable createAppBackground(@NonNull final Context context) {
        return new BottomCropDrawable(context, R.drawable.app_background);
    }

    /**
     * Known ids go through the three-argument overload and yield a layered drawable; any other id,
     * including zero or a negative value, gets the plain default background instead.
     */
    public static Drawable createCustomizedAppBackground(@NonNull final Context context, final int teamId) {
        final int backgroundResId;
        final int logoResId;
        // Team id to its background and logo drawables; unknown teams get the default background
        switch (teamId) {
            case 347:
                backgroundResId = R.drawable.background_loko;
                logoResId = R.drawable.background_logo_loko;
                break;
            case 351:
                backgroundResId = R.drawable.background_chaika;
                logoResId = R.drawable.background_logo_chaika;
                break;
            case 355:
                backgroundResId = R.drawable.background_lisy;
                logoResId = R.drawable.background_logo_lisy;
                break;
            case 359:
                backgroundResId = R.drawable.background_barsy;
                logoResId = R.drawable.background_logo_barsy;
                break;
            case 363:
                backgroundResId = R.drawable.background_sarmat;
                logoResId = R.drawable.background_logo_sarmat;
                break;
            case 367:
                backgroundResId = R.drawable.background_altai;
                logoResId = R.drawable.background_logo_altai;
                break;
            case 371:
                backgroundResId = R.drawable.background_mamont;
                logoResId = R.drawable.background_logo_mamont;
                break;
            case 375:
                backgroundResId = R.drawable.background_omsk_bird;
                logoResId = R.drawable.background_logo_omsk_bird;
                break;
            case 379:
                backgroundResId = R.drawable.background_legion;
                logoResId = R.drawable.background_logo_legion;
                break;
            case 383:
                backgroundResId = R.drawable.background_bel_medved;
                logoResId = R.drawable.background_logo_bel_medved;
                break;
            case 387:
                backgroundResId = R.drawable.background_avto;
                logoResId = R.drawable.background_logo_avto;
                break;
            case 391:
                backgroundResId = R.drawable.background_reaktor;
                logoResId = R.drawable.background_logo_reaktor;
                break;
            case 395:
                backgroundResId = R.drawable.background_tolpar;
                logoResId = R.drawable.background_logo_tolpar;
                break;
            case 399:
                backgroundResId = R.drawable.background_sputnik;
                logoResId = R.drawable.background_logo_sputnik;
                break;
            case 411:
                backgroundResId = R.drawable.background_kuz_medved;
                logoResId = R.drawable.background_logo_kuz_med;
                break;
            case 415:
                backgroundResId = R.drawable.background_ladya;
                logoResId = R.drawable.background_logo_ladya;
                break;
            case 423:
                backgroundResId = R.drawable.background_amur;
                logoResId = R.drawable.background_logo_amur;
                break;
            case 427:
                backgroundResId = R.drawable.background_ska1946;
                logoResId = R.drawable.background_logo_ska1946;
                break;
            case 431:
                backgroundResId = R.drawable.background_taifun;
                logoResId = R.drawable.background_logo_taifun;
                break;
            case 435:
                backgroundResId = R.drawable.background_almaz;
                logoResId = R.drawable.background_logo_almaz;
                break;
            case 439:
                backgroundResId = R.drawable.background_dinamo_m;
                logoResId = R.drawable.background_logo_dinamo_m;
                break;
            case 443:
                backgroundResId = R.drawable.background_krasnaya_arm;
                logoResId = R.drawable.background_logo_krasnaya_arm;
                break;
            case 447:
                backgroundResId = R.drawable.background_dinamo_spb;
                logoResId = R.drawable.background_logo_dinamo_spb;
                break;
            case 451:
                backgroundResId = R.drawable.background_riga;
                logoResId = R.drawable.background_logo_riga;
                break;
            case 455:
                backgroundResId = R.drawable.background_spartak;
                logoResId = R.drawable.background_logo_spartak;
                break;
            case 459:
                backgroundResId = R.drawable.background_atlant;
                logoResId = R.drawable.background_logo_atlant;
                break;
            case 467:
                backgroundResId = R.drawable.background_rus_vit;
                logoResId = R.drawable.background_logo_rus_vit;
                break;
            case 541:
                backgroundResId = R.drawable.background_krs;
                logoResId = R.drawable.background_logo_krs;
                break;
            case 545:
                backgroundResId = R.drawable.background_capitan;
                logoResId = R.drawable.background_logo_capitan;
                break;
            case 581:
                backgroundResId = R.drawable.background_ska_var;
                logoResId = R.drawable.background_logo_ska_var;
                break;
            case 621:
                backgroundResId = R.drawable.background_sniper;
                logoResId = R.drawable.background_logo_sniper;
                break;
            case 625:
                backgroundResId = R.drawable.background_irbis;
                logoResId = R.drawable.background_logo_irbis;
                break;
            case 629:
                backgroundResId = R.drawable.background_krylja;
                logoResId = R.drawable.background_logo_krylja;
                break;
            case 633:
                backgroundResId = R.drawable.background_sakhalinskie_akuly;
                logoResId = R.drawable.background_logo_sakhalinskie_akuly;
                break;
            case 637:
                backgroundResId = R.drawable.background_org_junior;
                logoResId = R.drawable.background_logo_org_junior;
                break;
            case 657:
                backgroundResId = R.drawable.background_mikhailov_ac;
                logoResId = R.drawable.background_logo_mikhailov_ac;
                break;
            case 669:
                backgroundResId = R.drawable.background_loko_76;
                logoResId = R.drawable.background_logo_loko_76;
                break;
            case 673:
                backgroundResId = R.drawable.background_molot;
                logoResId = R.drawable.background_logo_molot;
                break;
            case 699:
                backgroundResId = R.drawable.background_kr_rysi;
                logoResId = R.drawable.background_logo_kr_rysi;
                break;
            case 703:
                backgroundResId = R.drawable.background_ska_karel;
                logoResId = R.drawable.background_logo_ska_karel;
                break;
            case 707:
                backgroundResId = R.drawable.background_akm_junior;
                logoResId = R.drawable.background_logo_akm_junior;
                break;
            case 711:
                backgroundResId = R.drawable.background_dinamo_sh;
                logoResId = R.drawable.background_logo_dinamo_sh;
                break;
            default:
                // Returning from inside the switch means the only path reaching the call below
                // passes through a case that assigned both final locals, which is what lets the
                // compiler accept them as definitely assigned.
                return createAppBackground(context);
        }
        return createCustomizedAppBackground(context, backgroundResId, logoResId);
    }

    /**
     * Stacks the team background and a dimmed, size-limited team logo, then moves both layers down
     * below the action bar area.
     */
    private static Drawable createCustomizedAppBackground(@NonNull final Context context,
                                                          @DrawableRes final int backgroundResId,
                                                          @DrawableRes final int backgroundLogoResId) {
        final Resources res = context.getResources();
        // A null theme means theme attributes referenced by the drawable resource are not resolved
        // against any theme.
        final Drawable background = ResourcesCompat.getDrawable(res, backgroundResId, null);

        final BackgroundLogoDrawable backgroundLogo = new BackgroundLogoDrawable(
            ResourcesCompat.getDrawable(context.getResources(), backgroundLogoResId, null));
        backgroundLogo.setSizeRatio(BACKGROUND_ICON_SIZE_RATIO);
        backgroundLogo.setAlpha(BACKGROUND_ICON_ALPHA);
        // getDimension gives pixels as a float and the cast truncates, so 120.7 becomes 120. The
        // same value caps both width and height, making the logo's limit a square box.
        final int size = (int) res.getDimension(R.dimen.background_logo_max_size);
        backgroundLogo.setMaxWidth(size);
        backgroundLogo.setMaxHeight(size);

        // Array order is drawing order: index 0, the background, is drawn first and index 1, the
        // logo, on top of it; the insets below refer to these two indexes.
        final LayerDrawable layers = new LayerDrawable(new Drawable[]{background, backgroundLogo});
        // Ninety percent of the action bar size, truncated to whole pixels: if resolveDimension
        // yields 168, the offset is (int) 151.2 = 151.
        final int topOffset = (int) (0.9f * ResourceUtils.resolveDimension(context, R.attr.actionBarSize));
        // Both layers get the same top inset, so the logo receives the same bounds as the
        // background and the strip above the offset is left undrawn by either layer.
        layers.setLayerInset(0, 0, topOffset, 0, 0);
        layers.setLayerInset(1, 0, topOffset, 0, 0);
        // Returned as a plain Drawable; a caller that needs to change the layers or insets has to
        // cast to LayerDrawable.
        return layers;
    }

    /**
     * The menu background has no team variant; it always uses the same resource regardless of any
     * team choice.
     */
    public static Drawable createMenuBackground(final Context context) {
        return new BottomCropDrawable(context, R.drawable.menu_background);
    }

    /**
     * Uses the same ids as createCustomizedAppBackground, each mapped to the same logo resource
     * used there; ids without a case get the default menu logo.
     */
    public static Drawable createCustomizedMenuLogo(@NonNull final Context context, final int teamId) {
        final int logoResId;
        // Team id to its logo drawable; unknown teams get the default menu logo
        switch (teamId) {
            case 347:
                logoResId = R.drawable.background_logo_loko;
                break;
            case 351:
                logoResId = R.drawable.background_logo_chaika;
                break;
            case 355:
                logoResId = R.drawable.background_logo_lisy;
                break;
            case 359:
                logoResId = R.drawable.background_logo_barsy;
                break;
            case 363:
                logoResId = R.drawable.background_logo_sarmat;
                break;
            case 367:
                logoResId = R.drawable.background_logo_altai;
                break;
            case 371:
                logoResId = R.drawable.background_logo_mamont;
                break;
            case 375:
                logoResId = R.drawable.background_logo_omsk_bird;
                break;
            case 379:
                logoResId = R.drawable.background_logo_legion;
                break;
            case 383:
                logoResId = R.drawable.background_logo_bel_medved;
                break;
            case 387:
                logoResId = R.drawable.background_logo_avto;
                break;
            case 391:
                logoResId = R.drawable.background_logo_reaktor;
                break;
            case 395:
                logoResId = R.drawable.background_logo_tolpar;
                break;
            case 399:
                logoResId = R.drawable.background_logo_sputnik;
                break;
            case 411:
                logoResId = R.drawable.background_logo_kuz_med;
                break;
            case 415:
                logoResId = R.drawable.background_logo_ladya;
                break;
            case 423:
                logoResId = R.drawable.background_logo_amur;
                break;
            case 427:
                logoResId = R.drawable.background_logo_ska1946;
                break;
            case 431:
                logoResId = R.drawable.background_logo_taifun;
                break;
            case 435:
                logoResId = R.drawable.background_logo_almaz;
                break;
            case 439:
                logoResId = R.drawable.background_logo_dinamo_m;
                break;
            case 443:
                logoResId = R.drawable.background_logo_krasnaya_arm;
                break;
            case 447:
                logoResId = R.drawable.background_logo_dinamo_spb;
                break;
            case 451:
                logoResId = R.drawable.background_logo_riga;
                break;
            case 455:
                logoResId = R.drawable.background_logo_spartak;
                break;
            case 459:
                logoResId = R.drawable.background_logo_atlant;
                break;
            case 467:
                logoResId = R.drawable.background_logo_rus_vit;
                break;
            case 541:
                logoResId = R.drawable.background_logo_krs;
                break;
            case 545:
                logoResId = R.drawable.background_logo_capitan;
                break;
            case 581:
                logoResId = R.drawable.background_logo_ska_var;
                break;
            case 621:
                logoResId = R.drawable.background_logo_sniper;
                break;
            case 625:
                logoResId = R.drawable.background_logo_irbis;
                break;
            case 629:
                logoResId = R.drawable.background_logo_krylja;
                break;
            case 633:
                logoResId = R.drawable.background_logo_sakhalinskie_akuly;
                break;
            case 637:
                logoResId = R.drawable.background_logo_org_junior;
                break;
            case 657:
                logoResId = R.drawable.background_logo_mikhailov_ac;
                break;
            case 669:
                logoResId = R.drawable.background_logo_loko_76;
                break;
            case 673:
                logoResId = R.drawable.background_logo_molot;
                break;
            case 699:
                logoResId = R.drawable.background_logo_kr_rysi;
                break;
            case 703:
                logoResId = R.drawable.background_logo_ska_karel;
                break;
            case 707:
                logoResId = R.drawable.background_logo_akm_junior;
                break;
            case 711:
                logoResId = R.drawable.background_logo_dinamo_sh;
                break;
            default:
                // The default logo is returned as loaded, without the MenuLogoDrawable wrapper, so
                // its intrinsic size is the resource's own and is not clamped to the menu logo
                // dimensions.
                return ResourcesCompat.getDrawable(context.getResources(), R.drawable.khl_menu_logo, null);
        }
        return createCustomizedMenuLogoDrawable(context, logoResId);
    }

    /**
     * Reads the menu logo limits in pixels, truncated to whole values, and lets MenuLogoDrawable
     * shrink the reported size to fit them.
     */
    private static Drawable createCustomizedMenuLogoDrawable(final Context context, @DrawableRes final int resId) {
        final Resources res = context.getResources();
        final Drawable drawable = ResourcesCompat.getDrawable(res, resId, null);
        final int width = (int) res.getDimension(R.dimen.menu_logo_max_width);
        // Width and height limits come from two separate dimensions here, unlike the single square
        // cap used for the background logo.
        final int height = (int) res.getDimension(R.dimen.menu_logo_max_height);
        return new MenuLogoDrawable(drawable, width, height);
    }

}

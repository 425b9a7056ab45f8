/*
 * Binds one list row holding three paired values: the arena with its city, the getMainReferee1/2
 * names and the getLinearReferee1/2 names, each pair in one text view of a ThreeTextBinding.
 * Referee names pass through AppUtils.abbreviateName first, and setPairText joins each pair.
 */
package lineup;

import android.view.ViewGroup;
import android.widget.TextView;

import ru.vellanix.apps.khl.utils.AppUtils;

import app.binding.ThreeTextBinding;

import app.list.BindingViewHolder;

import ru.vellanix.apps.khl.screens.game.lineup.entities.ArenaAndRefereesItem;

final class ArenaAndRefereesViewHolder extends BindingViewHolder {

    public ArenaAndRefereesViewHolder(ViewGroup container) {
        super(ThreeTextBinding::inflate, container);
    }

    /**
     * With both strings present they are joined by a newline on small screens or in portrait, else
     * by ", ", so "A" and "B" give "A\nB" or "A, B". With one present it is shown alone, and with
     * none the text is cleared so a recycled row keeps no old text.
     */
    private static void setPairText(TextView textView, String firstString, String secondString) {
        if (firstString != null && secondString != null) {
            if (AppUtils.isSmallScreen(textView.getContext()) || !AppUtils.isLandscape(textView.getContext())) {
                textView.setText(String.format("%s\n%s", firstString, secondString));
            } else {
                textView.setText(String.format("%s, %s", firstString, secondString));
            }
        } else if (firstString != null) {
            textView.setText(firstString);
        } else if (secondString != null) {
            textView.setText(secondString);
        } else {
            textView.setText(null);
        }
    }

    public void bindArenaAndReferees(ArenaAndRefereesItem item) {
        String label = item.getArena();
        String labelDetail = item.getArenaCity();
        setPairText(((ThreeTextBinding) binding).labelText, label, labelDetail);

        String hint = AppUtils.abbreviateName(item.getMainReferee1());
        String hintDetail = AppUtils.abbreviateName(item.getMainReferee2());
        setPairText(((ThreeTextBinding) binding).hintText, hint, hintDetail);

        String value = AppUtils.abbreviateName(item.getLinearReferee1());
        String valueDetail = AppUtils.abbreviateName(item.getLinearReferee2());
        setPairText(((ThreeTextBinding) binding).valueText, value, valueDetail);
    }
}

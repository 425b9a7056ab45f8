/*
 * View holder for a team tile that fills three text views of a TileTextBinding.
 */
package app.feed;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.binding.TileTextBinding;
import app.list.BindingViewHolder;

final class TeamItemHolder extends BindingViewHolder {

    public TeamItemHolder(@NonNull ViewGroup parent) {
        super(TileTextBinding::inflate, parent);
    }

    /**
     * firstText goes to subtitleText, secondText to valueText and thirdText to titleText. A null
     * first or second text hides its view; the title stays visible.
     */
    void bind(String firstText, String secondText, String thirdText) {
        ((TileTextBinding) this.binding).subtitleText.setText(firstText);
        ((TileTextBinding) this.binding).valueText.setText(secondText);
        ((TileTextBinding) this.binding).titleText.setText(thirdText);
        ((TileTextBinding) this.binding).subtitleText.setVisibility(firstText == null ? View.GONE : View.VISIBLE);
        ((TileTextBinding) this.binding).valueText.setVisibility(secondText == null ? View.GONE : View.VISIBLE);
    }
}

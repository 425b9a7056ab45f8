package app.feed;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.binding.TileTextBinding;
import app.list.BindingViewHolder;

final class TeamItemHolder extends BindingViewHolder<TileTextBinding> {

    public TeamItemHolder(@NonNull ViewGroup parent) {
        super(TileTextBinding::inflate, parent);
    }

    /**
     * A null first or second text hides its view. The third view is always visible, even when its
     * text is null.
     */
    void bind(String firstText, String secondText, String thirdText) {
        this.binding.secondText.setText(firstText);
        this.binding.thirdText.setText(secondText);
        this.binding.firstText.setText(thirdText);
        this.binding.secondText.setVisibility(firstText == null ? View.GONE : View.VISIBLE);
        this.binding.thirdText.setVisibility(secondText == null ? View.GONE : View.VISIBLE);
    }
}

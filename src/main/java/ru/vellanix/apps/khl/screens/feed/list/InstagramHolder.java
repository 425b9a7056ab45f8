/*
 * View holder for one Instagram feed entry. create inflates its layout, the constructor binds the
 * image view and passes taps to an optional listener, and bind loads the entry's image URL.
 */
package ru.vellanix.apps.khl.screens.feed.list;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.Instagram;
import ru.vellanix.apps.khl.utils.ItemClickListener;

public final class InstagramHolder extends RecyclerView.ViewHolder {

    public static InstagramHolder create(ViewGroup parent, ItemClickListener listener) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the item view to its parent itself.
        return new InstagramHolder(inflater.inflate(2131558504, parent, false), listener);
    }

    @BindView(R.id.image) protected SimpleDraweeView mImage;

    private InstagramHolder(View itemView, ItemClickListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // The listener may be null; it is checked on every click, and the holder itself is handed
        // over.
        itemView.setOnClickListener(v -> { if (listener != null) listener.onItemClick(this); });
    }

    public void bind(Instagram instagram) {
        final String imageUrl = instagram.getImage();
        // TextUtils.isEmpty is true for both null and "", so either gives a null URI instead of a
        // parse.
        Uri uri = TextUtils.isEmpty(imageUrl) ? null : Uri.parse(imageUrl);
        mImage.setImageURI(uri);
    }
}

/*
 * Inflates the tile_detail layout and shows a MainItem. The coach name and photo go into the
 * subtitle and image, the founding year into the value, and the main arena name into the title.
 */
package teamview;

import android.graphics.PointF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.binding.TileDetailBinding;
import app.list.BaseViewHolder;
import ru.vellanix.apps.khl.R;

/* package */ final class MainViewHolder extends BaseViewHolder {
    private TileDetailBinding binding;

    {
        binding = TileDetailBinding.bind(itemView);
        // The focus point (0.5, 0) keeps the image centred horizontally and pinned to its top edge
        // when it is cropped.
        binding.imageView.getHierarchy().setActualImageFocusPoint(new PointF(.5f, 0));
    }

    public MainViewHolder(ViewGroup parent) {
        super(createView(parent));
    }

    private static View createView(ViewGroup parent) {
        return LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.tile_detail, parent, false);
    }

    public void bind(MainItem mainItem) {
        binding.subtitleView.setText(mainItem.getTrainerName());
        // The photo string is passed as a URI string and may be null when the team has no head
        // coach.
        binding.imageView.setImageURI(mainItem.getTrainerPhoto());

        binding.valueView.setText(mainItem.getTeamYear());
        binding.titleView.setText(mainItem.getMainArenaName());
    }
}

/*
 * Supplies the container and control views that ExoVideoPlayer reports as ad overlays.
 */
package player;

import android.view.View;
import android.view.ViewGroup;

public interface PlayerViewSource {
    View[] getViews();

    ViewGroup getContainer();
}

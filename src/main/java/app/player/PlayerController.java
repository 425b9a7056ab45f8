/*
 * View contract for a player screen: load a URL, show messages, reset, close and receive tracks.
 */
package app.player;

import ru.vellanix.apps.khl.screens.mvp.BaseView;

import java.util.List;

public interface PlayerController extends BaseView {

    void loadUrl(String url);

    void showMessage(String message);

    void reset();

    void close();

    void setTracks(List tracks);
}

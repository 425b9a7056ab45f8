/*
 * Contract the presenter drives: card visibility, title and image, buffering or play/pause state,
 * and progress as a fraction.
 */
package ru.vellanix.apps.khl.cast.minicontroller;

import ru.vellanix.apps.khl.screens.mvp.BaseView;

public interface MiniControllerView extends BaseView<MiniControllerPresenter> {

    void hideControls();

    void showControls();

    void setImageUrl(String imageUrl);

    void setTitle(String title);

    void showBuffering();

    void setPlaying(boolean isPlaying);

    void setProgress(float progress);
}

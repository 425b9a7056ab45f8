package ru.vellanix.apps.khl.screens.speedselector;

import java.util.List;

import ru.vellanix.apps.khl.screens.mvp.BaseView;

import selection.AudioTrackItem;

public interface SpeedSelectorView extends BaseView {

    void showSpeeds(List<AudioTrackItem> speeds);
    /**
     * close ends without a result; returnResult hands back the new selection.
     */
    void close();
    void returnResult(SpeedSelectorParameters parameters);
}

package ru.vellanix.apps.khl.screens.speedselector;

import java.util.List;

import ru.vellanix.apps.khl.screens.mvp.BaseView;

import dialogs.AudioTrackItem;

public interface SpeedSelectorView extends BaseView<SpeedSelectorPresenterContract> {

    void showSpeeds(List<AudioTrackItem> speeds);
    /**
     * close ends without a result; returnResult hands back the new selection.
     */
    void close();
    void returnResult(SpeedSelectorParameters parameters);
}

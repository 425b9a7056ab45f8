/*
 * Holds, process-wide through the single enum constant, the last CommonData and one change
 * listener. setCommonData stores the value first and then notifies the listener on the caller's
 * thread.
 */
package ru.vellanix.apps.khl.storage;

import ru.vellanix.apps.khl.model.CommonData;

@Deprecated
public enum CommonDataStorage {

    INSTANCE;

    public interface OnCommonDataChangeListener {

        void onCommonDataChanged(CommonData commonData);

    }

    private CommonData mCommonData;
    private OnCommonDataChangeListener mListener;

    public static CommonData getCachedCommonData() {
        return INSTANCE.mCommonData;
    }

    public static void setCommonData(CommonData commonData) {
        CommonDataStorage storage = INSTANCE;
        storage.mCommonData = commonData;
        OnCommonDataChangeListener listener = storage.mListener;
        if(listener != null) {
            listener.onCommonDataChanged(commonData);
        }
    }

    /**
     * Only one listener is kept; a new one replaces the old, and null stops notifications.
     */
    public static void setListener(OnCommonDataChangeListener listener) {
        INSTANCE.mListener = listener;
    }

}

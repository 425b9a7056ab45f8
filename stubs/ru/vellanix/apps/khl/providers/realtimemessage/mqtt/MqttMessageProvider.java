package ru.vellanix.apps.khl.providers.realtimemessage.mqtt;

import android.content.Context;

import com.google.gson.Gson;

import realtime.ConnectionState;

import ru.vellanix.apps.khl.providers.commondata.CommonDataProvider;

import rx.Observable;

/**
 * Stand-in for the app's MQTT realtime channel (live game updates pushed by the league's broker named in
 * data.json), which can't be had here: it never connects, so it reports offline and delivers no updates, and the
 * event repository loads events over HTTP as it does offline.
 */
public final class MqttMessageProvider implements ConnectionState {

    public MqttMessageProvider(Context context, CommonDataProvider commonDataProvider, Gson gson,
                               Configuration configuration) {
    }

    @Override
    public Observable updates() {
        return Observable.never();
    }

    @Override
    public Observable<Boolean> onlineState() {
        return Observable.just(Boolean.FALSE);
    }

    /** The broker's credentials. */
    public static final class Configuration {
        final String username;
        final String password;

        public Configuration(String username, String password) {
            this.username = username;
            this.password = password;
        }
    }
}

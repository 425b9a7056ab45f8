package ru.vellanix.apps.khl.providers.realtimemessage.mqtt;

import android.content.Context;

import com.google.gson.Gson;
import com.jakewharton.rxrelay.BehaviorRelay;
import com.jakewharton.rxrelay.PublishRelay;
import com.jakewharton.rxrelay.Relay;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.nio.charset.StandardCharsets;

import realtime.ConnectionState;

import ru.vellanix.apps.khl.model.CommonData;
import ru.vellanix.apps.khl.model.MqttBroker;
import ru.vellanix.apps.khl.model.realtimemessage.EventUpdateMessage;
import ru.vellanix.apps.khl.model.realtimemessage.RealtimeMessage;
import ru.vellanix.apps.khl.providers.commondata.CommonDataProvider;

import rx.Observable;
import rx.ObservableUtils;
import rx.schedulers.Schedulers;

/**
 * The realtime channel over MQTT: connects to the broker that the common data (data.json) names, with the
 * configuration's user name and password, and subscribes to the live games' updates (one topic a game,
 * events/&lt;event id&gt;, each message one JSON RealtimeMessage, read with the given Gson). It hands the
 * EventUpdateMessages on and tells whether it is connected. Common data that names another broker, or names it
 * while the channel is down, connects anew.
 */
public final class MqttMessageProvider implements ConnectionState {

    /** Every live game's updates. */
    static final String TOPIC = "events/+";

    private final Gson gson;
    private final Configuration configuration;
    // Called from the connecting thread and from the clients' callback threads.
    private final Relay<EventUpdateMessage, EventUpdateMessage> updates =
            PublishRelay.<EventUpdateMessage>create().toSerialized();
    private final Relay<Boolean, Boolean> online = BehaviorRelay.create(Boolean.FALSE).toSerialized();
    private MqttBroker broker;
    private MqttAsyncClient client;

    public MqttMessageProvider(Context context, CommonDataProvider commonDataProvider, Gson gson,
                               Configuration configuration) {
        this.gson = gson;
        this.configuration = configuration;
        // Errors end this subscription, as they end the event repository's own ones.
        commonDataProvider.commonData(false)
                .map(CommonData::getMqttBroker)
                .filter(named -> named != null)
                .observeOn(Schedulers.io())
                .subscribe(this::connect, ObservableUtils::ignoreError);
    }

    @Override
    public Observable updates() {
        return updates.asObservable();
    }

    @Override
    public Observable<Boolean> onlineState() {
        return online.asObservable().distinctUntilChanged();
    }

    private synchronized void connect(MqttBroker named) {
        if (named.equals(broker) && client != null && client.isConnected()) {
            return;
        }
        close();
        broker = named;
        try {
            client = new MqttAsyncClient("ssl://" + named.getHost() + ":" + named.getPort(),
                    MqttAsyncClient.generateClientId(), new MemoryPersistence());
            client.setCallback(new MqttCallback() {
                @Override
                public void connectionLost(Throwable cause) {
                    online.call(Boolean.FALSE);
                }

                @Override
                public void messageArrived(String topic, MqttMessage message) {
                    onMessage(message.getPayload());
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken token) {
                }
            });
            final MqttConnectOptions options = new MqttConnectOptions();
            options.setUserName(configuration.username);
            options.setPassword(configuration.password.toCharArray());
            client.connect(options).waitForCompletion();
            client.subscribe(TOPIC, 0).waitForCompletion();
            online.call(Boolean.TRUE);
        } catch (MqttException e) {
            // Not reached, or the credentials refused: offline (events load over HTTP) until named again.
            close();
            online.call(Boolean.FALSE);
        }
    }

    private void close() {
        if (client == null) {
            return;
        }
        try {
            if (client.isConnected()) {
                client.disconnect().waitForCompletion();
            }
            client.close();
        } catch (MqttException e) {
            // Already down.
        }
        client = null;
    }

    private void onMessage(byte[] payload) {
        try {
            final RealtimeMessage message = gson.fromJson(new String(payload, StandardCharsets.UTF_8),
                    RealtimeMessage.class);
            if (message instanceof EventUpdateMessage) {
                updates.call((EventUpdateMessage) message);
            }
        } catch (RuntimeException e) {
            // A message that can't be read is dropped; thrown on, it would close the connection.
        }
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

package session;

import com.yandex.metrica.AppMetricaDeviceIDListener;
import com.yandex.metrica.YandexMetrica;

import rx.Single;

/**
 * The id the server files this installation under in its "adid" fields: the analytics device id.
 * When analytics cannot give one, the token is empty, which callers send as no id.
 */
public final class SessionProvider {

    public Single<String> accessToken() {
        return Single.fromEmitter(emitter -> {
            try {
                YandexMetrica.requestAppMetricaDeviceID(new AppMetricaDeviceIDListener() {
                    @Override
                    public void onLoaded(String deviceId) {
                        emitter.onSuccess(deviceId == null ? "" : deviceId);
                    }

                    @Override
                    public void onError(AppMetricaDeviceIDListener.Reason reason) {
                        emitter.onSuccess("");
                    }
                });
            } catch (RuntimeException notActivated) {
                // Analytics that was never activated gives no id either.
                emitter.onSuccess("");
            }
        });
    }
}

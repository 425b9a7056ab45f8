/*
 * Reports a login with the customer's id and, when one is available, the device id, as a map under
 * the same event name that AuthEvents uses.
 */
package app.analytics;

import com.yandex.metrica.YandexMetrica;

import java.util.Map;

import java.util.HashMap;
import device.DeviceIdSource;
import ru.vellanix.apps.khl.model.Customer;

public final class LoginTracker {
    private DeviceIdSource deviceIdSource;

    public LoginTracker(DeviceIdSource deviceIdSource) {
        this.deviceIdSource = deviceIdSource;
    }

    public void trackLogin(Customer customer) {
        Map paramMap = new HashMap();
        paramMap.put("user_id", customer.getId());
        EventUtils.putDeviceId(paramMap, this.deviceIdSource);
        YandexMetrica.reportEvent("Авторизация", paramMap);
    }
}

/*
 * Reports the selected club to YandexMetrica under the event name Хроника, but only when it
 * changes. trackTeam reduces the team list to one id, and sendClubEvent builds the parameter map.
 */
package app.analytics;

import com.yandex.metrica.YandexMetrica;

import java.util.List;
import java.util.Map;

import java.util.HashMap;
import device.DeviceIdSource;
import ru.vellanix.apps.khl.model.Team;

public final class TeamTracker {
    private final DeviceIdSource deviceIdSource;
    /**
     * Makes the very first call report even when its id equals the initial lastKhlId.
     */
    private boolean firstTeamEvent = true;
    // -2147483648 marks that no single team is selected
    private long lastKhlId = -2147483648L;

    public TeamTracker(DeviceIdSource deviceIdSource) {
        this.deviceIdSource = deviceIdSource;
    }

    private void sendClubEvent(long clubId) {
        Map paramMap = new HashMap();
        if (clubId != -2147483648L) {
            paramMap.put("club_id", clubId);
        }
        EventUtils.putDeviceId(paramMap, this.deviceIdSource);
        YandexMetrica.reportEvent("Хроника", paramMap);
    }

    public void trackTeam(List<Team> list) {
        // Only a list of exactly one team yields its id. Null, empty and multi-team lists all
        // collapse to the same marker, so switching from two teams to three sends nothing.
        long khlId = (list == null || list.isEmpty() || list.size() > 1) ? -2147483648L : ((Team) list.get(0)).getKhlId();
        if (this.lastKhlId != khlId || this.firstTeamEvent) {
            this.firstTeamEvent = false;
            this.lastKhlId = khlId;
            sendClubEvent(khlId);
        }
    }
}

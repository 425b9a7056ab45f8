package ru.vellanix.apps.khl.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import ru.vellanix.apps.khl.utils.Utils;

/**
 * Remembers the parameters of the last push-token request that succeeded, so that a repeat with
 * identical parameters can be skipped.
 */
final class ClientUtils {

    private static final String DIVIDER = ",\n";
    private static final String LAST_SUCCESSFULL_TOKEN_REQUEST_PARAMS = "last_successfull_token_request_params";

    private ClientUtils() {
        throw new AssertionError();
    }

    static void saveTokenRequestParams(Context context, String locale, String deviceId, String installId,
                                       Integer tournamentId, String appId, String token, Integer teamId, String[] teamIds) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        String fingerprint = makeTokenRequestFingerprint(locale, deviceId, installId, tournamentId, appId, token, teamId, teamIds);
        // apply() writes to disk in the background, but later reads in this process see the new
        // value at once.
        sp.edit().putString(LAST_SUCCESSFULL_TOKEN_REQUEST_PARAMS, fingerprint).apply();
    }

    static boolean shouldSendTokenRequest(Context context, String locale, String deviceId, String installId,
                                          Integer tournamentId, String appId, String token, Integer teamId, String[] teamIds) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        String fingerprint = makeTokenRequestFingerprint(locale, deviceId, installId, tournamentId, appId, token, teamId, teamIds);
        String previousFingerprint = sp.getString(LAST_SUCCESSFULL_TOKEN_REQUEST_PARAMS, null);
        // A change in any single parameter gives a different fingerprint, so the request is sent
        // again.
        return !Utils.equalsObjects(fingerprint, previousFingerprint);
    }

    private static String makeTokenRequestFingerprint(String locale, String deviceId, String installId,
                                                      Integer tournamentId, String appId, String token, Integer teamId, String[] teamIds) {
        // Null values are joined as the text "null". For example, locale "en" and device id "d1"
        // give "en,\nd1,\n…".
        String string = locale + DIVIDER
                + deviceId + DIVIDER
                + installId + DIVIDER
                + tournamentId + DIVIDER
                + appId + DIVIDER
                + token + DIVIDER
                + teamId + DIVIDER;

        // A null array adds "null", while an empty array adds "[]", so null and empty give
        // different fingerprints.
        if (teamIds == null) {
            string += teamIds;
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append("[");
            for (String id : teamIds) {
                sb.append(id).append(DIVIDER);
            }
            sb.append("]");
            string += string + sb.toString();
        }

        return string;
    }

}

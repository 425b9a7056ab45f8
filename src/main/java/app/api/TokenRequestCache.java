/*
 * Keeps in default SharedPreferences, under one key, a string built from the parameters of the
 * last push registration that succeeded. KhlRepository uses it to skip an identical repeat.
 * saveParams stores the string after a success, and hasParamsChanged compares a freshly built
 * string with the stored one; both build it through buildParams, so equal inputs give equal
 * strings.
 */
package app.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import ru.vellanix.apps.khl.utils.AppUtils;

abstract class TokenRequestCache {

    private static String buildParams(
        String locale,
        String deviceId,
        String installId,
        Integer stageId,
        String mobileVersion,
        String token,
        Integer eventId,
        String[] types
    ) {
        // Concatenation writes a null argument as "null", so a call with no event id still gives a
        // fixed string to compare.
        String result = locale + ",\n" + deviceId + ",\n" + installId + ",\n" + stageId + ",\n" + mobileVersion + ",\n" + token + ",\n" + eventId + ",\n";
        if (types == null) {
            return result + types;
        }
        // Non-null types are written in brackets, each followed by ",\n"; for example {"goal"}
        // gives "[goal,\n]".
        StringBuilder sb = new StringBuilder();
        sb.append('[');
        for (String type : types) {
            sb.append(type);
            sb.append(",\n");
        }
        return result + result + sb.append(']').toString();
    }

    static void saveParams(
        Context context,
        String locale,
        String deviceId,
        String installId,
        Integer stageId,
        String mobileVersion,
        String token,
        Integer eventId,
        String[] types
    ) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String params = buildParams(locale, deviceId, installId, stageId, mobileVersion, token, eventId, types);
        // apply() writes to disk asynchronously, but the in-memory value changes at once, so a
        // following hasParamsChanged already sees it.
        prefs.edit()
                .putString("last_successfull_token_request_params", params)
                .apply();
    }

    static boolean hasParamsChanged(
        Context context,
        String locale,
        String deviceId,
        String installId,
        Integer stageId,
        String mobileVersion,
        String token,
        Integer eventId,
        String[] types
    ) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String params = buildParams(locale, deviceId, installId, stageId, mobileVersion, token, eventId, types);
        return !AppUtils.areEqual(params, prefs.getString("last_successfull_token_request_params", null));
    }
}

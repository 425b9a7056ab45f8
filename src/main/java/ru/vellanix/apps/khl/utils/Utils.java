/*
 * Static helpers used across the app: process and network checks, unwrapping a Context to an
 * Activity or ScreenSwitcher, null-tolerant array and collection helpers, string cleanup, URL
 * fixing, install-id storage, and tournament lookup from cached common data. Many helpers pass
 * null input through, or return null, -1 or false instead of throwing. getSelectedTournament
 * instead throws when nothing matches.
 */
package ru.vellanix.apps.khl.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

import org.apache.commons.lang.ArrayUtils;

import ru.vellanix.apps.khl.model.CommonData;
import ru.vellanix.apps.khl.model.Tournament;
import ru.vellanix.apps.khl.screens.ScreenSwitcher;
import ru.vellanix.apps.khl.storage.CommonDataStorage;
import ru.vellanix.apps.khl.storage.TournamentIdProvider;

public final class Utils {

    private Utils() {
        throw new AssertionError();
    }

    public static boolean hasMainProcess(Context context) {
        String mainProcessName = context.getApplicationInfo().processName;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        int pid = android.os.Process.myPid();
        List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
        // A null list, or one without this pid, falls through to true; false comes only from a
        // matching entry whose name differs from the application's process name.
        if (procInfos == null) {
            return true; // Ignore request
        }

        for (ActivityManager.RunningAppProcessInfo processInfo : procInfos) {
            if (processInfo.pid == pid) {
                return TextUtils.equals(mainProcessName, processInfo.processName);
            }
        }

        return true; // Ignore request
    }

    public static boolean hasActiveConnection(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // False when there is no active network or it is not connected.
        return (networkInfo != null) && networkInfo.isConnected();
    }

    public static String tag(Class<?> c) {
        return c.getSimpleName();
    }

    @SuppressWarnings("EqualsReplaceableByObjectsCall")
    public static boolean equalsObjects(Object objectA, Object objectB) {
        // Two nulls are equal; otherwise objectA's own equals decides.
        if (objectA == null) {
            return objectB == null;
        }
        return objectA.equals(objectB);
    }

    public static int[] toPrimitiveIntArray(Collection<Integer> ids) {
        // Null in gives null out, and an empty collection gives the shared empty array; each
        // element is unboxed, so a null element throws NullPointerException.
        if (ids != null) {
            if (ids.isEmpty()) {
                return ArrayUtils.EMPTY_INT_ARRAY;
            }
            int[] result = new int[ids.size()];
            int index = 0;
            for (Integer id : ids) {
                result[index++] = id;
            }
            return result;
        }
        return null;
    }

    public static long[] toPrimitiveLongArray(Collection<Long> ids) {
        // Same rules as toPrimitiveIntArray, applied to Long.
        if (ids != null) {
            if (ids.isEmpty()) {
                return ArrayUtils.EMPTY_LONG_ARRAY;
            }
            long[] result = new long[ids.size()];
            int index = 0;
            for (Long id : ids) {
                result[index++] = id;
            }
            return result;
        }
        return null;
    }

    public static <T> boolean contains(final T[] array, final T object) {
        // Matching goes through equalsObjects, so a null object matches a null element; a null
        // array contains nothing.
        if (array == null) {
            return false;
        }
        for (T element : array) {
            if (equalsObjects(element, object)) {
                return true;
            }
        }
        return false;
    }

    public static boolean contains(final long[] array, final long value) {
        if (array == null) {
            return false;
        }
        for (long element : array) {
            if (element == value) {
                return true;
            }
        }
        return false;
    }

    public static boolean isPhone(Context context) {
        // True for the small and normal size buckets and for an undefined size, whose value is 0.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                < Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isLandscapeOrientation(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static ScreenSwitcher getScreenSwitcher(Context context) {
        // Follows getBaseContext through nested wrappers until a ScreenSwitcher turns up, and
        // returns null when the chain ends first.
        while (context instanceof ContextWrapper) {
            if (context instanceof ScreenSwitcher) {
                return (ScreenSwitcher) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static Activity getActivity(Context context) {
        // Same unwrapping as getScreenSwitcher, because a view's Context may be a wrapper around
        // the Activity rather than the Activity itself.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static void setOrientation(Activity activity) {
        // Only phones are locked to portrait; larger screens keep their requested orientation.
        if (isPhone(activity)) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public static Tournament getSelectedTournament(Context context) {
        // Requires common data to be cached already, since it is dereferenced without a null
        // check.
        CommonData commonData = CommonDataStorage.getCachedCommonData();

        Tournament[] tournaments = commonData.getTournaments();
        int selectedTournamentId = TournamentIdProvider.get(context);
        // -1 means no stored choice, so the tournament that the data marks as current is used.
        if (selectedTournamentId == -1) {
            selectedTournamentId = commonData.getCurrentTournamentId();
        }
        for (Tournament tournament : tournaments) {
            if (tournament.getId() == selectedTournamentId) {
                return tournament;
            }
        }

        // Reached when the chosen id matches none of the cached tournaments.
        throw new IllegalStateException();
    }

    /**
     * Returns the first matching index, or -1 for no match or a null array.
     */
    public static int indexOf(int intValueToFind, int[] intArray) {
        if (intArray == null) {
            return -1;
        }
        for (int i = 0, size = intArray.length; i < size; ++i) {
            if (intArray[i] == intValueToFind) {
                return i;
            }
        }
        return -1;
    }

    @SuppressWarnings("unchecked")
    public static <T> T[] excludeNulls(T[] array, Class<T> type) {
        // Null, empty and null-free arrays come back as the same instance; a new array is built
        // only when nulls are present, so callers must not count on getting a copy.
        if ((array == null) || (array.length == 0)) {
            return array;
        }
        int initialSize = array.length;
        int notNullSize = 0;
        for (int i = 0; i < initialSize; ++i) {
            if (array[i] != null) {
                ++notNullSize;
            }
        }
        if (notNullSize == initialSize) {
            return array;
        }
        // type supplies the runtime component type, since a T[] cannot be created from the generic
        // parameter alone.
        T[] result = (T[]) Array.newInstance(type, notNullSize);
        int index = 0;
        for (T t : array) {
            if (t != null) {
                result[index] = t;
                ++index;
            }
        }
        return result;
    }

    public static String cutFirstName(String fullName) {
        if (TextUtils.isEmpty(fullName)) {
            return fullName;
        }
        fullName = fullName.trim();
        // Keeps the text up to the first letter of the last word, e.g. "Smith John" has its last
        // space at 5, so endIndex is 7 and the result is "Smith J.".
        int endIndex = fullName.lastIndexOf(" ") + 2;
        if (endIndex <= 0) {
            return fullName;
        }
        // When the last word is a single letter, endIndex equals the length, e.g. "Smith J" gives
        // 7, and the name is returned unchanged.
        if (endIndex >= fullName.length()) {
            return fullName;
        }
        return fullName.substring(0, endIndex) + ".";
    }

    private static final String DOUBLE_SLASH = "//";
    private static final String SLASH = "/";

    /**
     * Protocol-relative URLs get https. Root-relative paths get the API's base URL (api.url), with the leading
     * slash dropped so it is not doubled.
     */
    public static String getFixedUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        } else if (url.startsWith(DOUBLE_SLASH)) {
            return "https:" + url;
        } else if (url.startsWith(SLASH)) {
            return System.getProperty("api.url", "https://api.example/") + url.substring(1);
        }
        return url;
    }

    private static final String INSTALL_ID = "install_id";

    public static InstallId getInstallId(Context context) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (defaultSharedPreferences.contains(INSTALL_ID)) {
            // The stored value is what gets read here; the random default is only a fallback and
            // is never saved.
            String install_id = defaultSharedPreferences.getString(INSTALL_ID, UUID.randomUUID().toString().replaceAll("-", ""));
            return new InstallId(install_id);
        } else {
            // The new id is 32 hex characters with the dashes removed; apply writes to disk
            // asynchronously, but later reads in the process already see it in memory.
            String install_id = UUID.randomUUID().toString().replaceAll("-", "");
            defaultSharedPreferences.edit().putString(INSTALL_ID, install_id).apply();
            return new InstallId(install_id);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T getCauseByType(Throwable throwable, Class<T> type) {
        // Visited causes are tracked so that a cycle in the cause chain ends the loop instead of
        // repeating forever.
        List<Throwable> causes = new ArrayList<>();
        while (throwable != null && !causes.contains(throwable)) {
            if (type.isInstance(throwable)) {
                return (T) throwable;
            }
            causes.add(throwable);
            throwable = throwable.getCause();
        }
        return null;
    }

    public static boolean isLatestAppVersion(CommonData commonData) {
        // True when the server reports no version, or a number not above the fixed value compiled
        // in here; a non-numeric string counts as latest only if it equals that value's text.
        String latestAppVersion = commonData.getAndroidAppVersion();
        if (TextUtils.isEmpty(latestAppVersion)) {
            return true;
        }
        try {
            return 202211251 >= Integer.parseInt(latestAppVersion);
        } catch (Throwable t) {
            return Utils.equalsObjects(latestAppVersion, "202211251");
        }
    }

    /**
     * Each given view that is focused loses focus and has the keyboard hidden through its own
     * window token; then the Activity's current focus, if any, gets the same treatment.
     */
    public static void hideKeyboard(Context context, View... ignore) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (ignore != null) {
            for (View view : ignore) {
                if ((view != null) && view.isFocused()) {
                    view.clearFocus();
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        }

        Activity activity = Utils.getActivity(context);
        if (activity != null) {
            View focused = activity.getCurrentFocus();
            if ((focused != null) && focused.isFocused()) {
                focused.clearFocus();
                inputMethodManager.hideSoftInputFromWindow(focused.getWindowToken(), 0);
            }
        }
    }

    public static String digits(CharSequence sequence) {
        // String.valueOf on a null sequence gives the text "null", which holds no digits, so the
        // result is an empty string.
        return Utils.digits(String.valueOf(sequence));
    }

    public static String digits(String text) {
        // Null and empty input come back unchanged, all-digit input is returned as is without
        // copying, and input with no digits gives an empty string. Character.isDigit also accepts
        // non-ASCII digits.
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        int initialLength = text.length();
        int onlyDigitsLength = 0;
        for (int i = 0; i < initialLength; ++i) {
            if (Character.isDigit(text.charAt(i))) {
                ++onlyDigitsLength;
            }
        }
        if (onlyDigitsLength == initialLength) {
            return text;
        } else if (onlyDigitsLength > 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < initialLength; ++i) {
                char ch = text.charAt(i);
                if (Character.isDigit(ch)) {
                    builder.append(ch);
                }
            }
            return builder.toString();
        }
        return "";
    }

    public static double floatToDouble(float f) {
        // Going through the decimal string keeps the value the float prints as, so 0.1f becomes
        // 0.1 rather than 0.10000000149011612.
        return Double.valueOf(Float.toString(f));
    }

    public static int compare(final long x, final long y) {
        // Explicit comparisons avoid the overflow that subtracting two longs can cause.
        return x < y ? -1 : (x == y ? 0 : 1);
    }

    public static int compareInverse(final long x, final long y) {
        // The reverse order, so larger values sort first.
        return x > y ? -1 : (x == y ? 0 : 1);
    }

    @SafeVarargs
    public static <T> T[] toArray(final T... values) {
        // Returns the varargs array itself, turning a list of values into an array inline.
        return values;
    }

    public static boolean nonNull(final Object object) {
        return (object != null);
    }
}

/*
 * Static helpers for an Android app: null-aware comparisons and array or collection conversions,
 * URL normalisation, walking a Context's wrapper chain to an Activity or FragmentCallback, a
 * persisted install id, the selected tournament lookup, and device, network, process and keyboard
 * state. Most methods stand alone. hideKeyboard reuses findActivity, isAppVersionSupported reuses
 * areEqual, and lockPortraitOnSmallScreen reuses isSmallScreen. The class is abstract and only
 * static members are called.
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

import androidx.annotation.Nullable;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

import ru.vellanix.apps.khl.model.CommonData;
import ru.vellanix.apps.khl.model.Tournament;
import ru.vellanix.apps.khl.screens.FragmentCallback;
import ru.vellanix.apps.khl.storage.CommonDataStorage;
import di.AppComponents;
import org.apache.commons.lang.ArrayUtils;

public abstract class AppUtils {

    /**
     * Comparing directly gives a correct -1/0/1 for any pair of longs, where returning lhs - rhs
     * cast to int could overflow or flip sign.
     */
    public static int compareAscending(long lhs, long rhs) {
        if (lhs < rhs) {
            return -1;
        } else if (lhs == rhs) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Reverse of compareAscending, so larger values sort first: (5, 3) gives -1.
     */
    public static int compareDescending(long lhs, long rhs) {
        if (lhs > rhs) {
            return -1;
        } else if (lhs == rhs) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * A null array counts as not containing the item. Otherwise this is a linear scan.
     */
    public static boolean containsLong(long[] items, long item) {
        if (items == null) return false;
        for (long i : items) {
            if (i == item) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps the text up to and including the first character after the last space, then adds a
     * period. "ab cd" gives "ab c.", a single word "abc" gives "a.", and "ab c" or a one-character
     * name is returned trimmed but unchanged. Null or empty is returned as is.
     */
    public static String abbreviateName(String name) {
        if (TextUtils.isEmpty(name)) {
            return name;
        }
        name = name.trim();
        final int i = name.lastIndexOf(" ");
        if (i + 2 <= 0 || i + 2 >= name.length()) {
            return name;
        }

        String tmp = name.substring(0, i + 2);
        return tmp + '.';
    }

    /**
     * Two nulls count as equal. Otherwise the result is object1.equals(object2).
     */
    public static boolean areEqual(Object object1, Object object2) {
        return object1 == null ? object2 == null : object1.equals(object2);
    }

    /**
     * Returns the same array when it is null, empty or holds no nulls. Otherwise it builds a new
     * array of componentType sized to the non-null count and keeps the order. Every element must
     * be storable in componentType, or the store throws ArrayStoreException.
     */
    public static Object[] removeNulls(Object[] items, Class componentType) {
        if (items == null) return items;
        if (items.length == 0) return items;
        int size = 0;
        for (Object obj : items) {
            if (obj != null) size++;
        }
        if (size == items.length) return items;
        Object[] result = (Object[]) Array.newInstance(componentType, size);
        int i = 0;
        for (Object obj : items) {
            if (obj != null) {
                result[i] = obj;
                i++;
            }
        }
        return result;
    }

    /**
     * Converting through the decimal string keeps the short form, so 0.1f becomes 0.1 instead of
     * the 0.10000000149011612 that plain widening gives.
     */
    public static double floatToDouble(float value) {
        String floatAsString = Float.toString(value);
        return Double.valueOf(floatAsString);
    }

    /**
     * Unwraps getBaseContext() step by step and returns the first Activity. It returns null once
     * the chain reaches a context that is not a ContextWrapper.
     */
    public static Activity findActivity(Context context) {
        while ((context instanceof ContextWrapper)) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Walks getCause() from the outermost error and returns the first instance of type. The
     * visited list stops cause cycles from looping forever. Returns null when nothing matches.
     */
    @Nullable
    public static <T> T findCauseOfType(Throwable error, Class<T> type) {
        List<Throwable> causeChain = new ArrayList<>();
        while (error != null && !causeChain.contains(error)) {
            if (type.isInstance(error)) {
                return (T) error;
            }
            causeChain.add(error);
            error = error.getCause();
        }
        return null;
    }

    /**
     * "//host/a" gets "https:" prepended, and "/a" is resolved against the API host (api.url).
     * Anything else, including null or empty, is returned unchanged.
     */
    public static String makeAbsoluteUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        } else if (url.startsWith("//")) {
            return "https:" + url;
        } else if (url.startsWith("/")) {
            // The leading slash is dropped because the base ends with one: "/v1/x" becomes base +
            // "v1/x". The api.url system property overrides the built-in base.
            return System.getProperty("api.url", "https://api.example/") + url.substring(1);
        } else {
            return url;
        }
    }

    /**
     * The id lives in default SharedPreferences under "install_id". The first call stores a random
     * UUID with its hyphens removed (32 hex characters), and later calls return that stored value.
     */
    public static InstallId getInstallId(Context context) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String key = "install_id";
        if (preferences.contains(key)) {
            return new InstallId(preferences.getString(key, UUID.randomUUID().toString().replaceAll("-", "")));
        } else {
            String newInstallId = UUID.randomUUID().toString().replaceAll("-", "");
            // apply() writes to disk asynchronously, but the in-memory preferences hold the value
            // at once, so a following call takes the contains branch.
            preferences.edit().putString(key, newInstallId).apply();
            return new InstallId(newInstallId);
        }
    }

    @Nullable
    public static FragmentCallback findScreen(Context context) {
        while ((context instanceof ContextWrapper)) {
            if (context instanceof FragmentCallback) {
                return (FragmentCallback) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Cached common data must already be loaded. toBlocking().first() blocks the calling thread
     * until the selected-id stream emits.
     */
    public static Tournament getCurrentTournament(Context context) {
        CommonData data = CommonDataStorage.getCachedCommonData();
        Tournament[] tournaments = data.getTournaments();
        int tournament = AppComponents.from(context).tournamentPreferences().selectedTournamentId()
                .toBlocking().first();
        // -1: no selection stored, fall back to the current tournament
        if (tournament == -1) {
            tournament = data.getCurrentTournamentId();
        }
        // Linear search by id. An id not among the cached tournaments ends in
        // IllegalStateException, not null.
        for (Tournament t : tournaments) {
            if (t.getId() == tournament) {
                return t;
            }
        }
        throw new IllegalStateException();
    }

    /**
     * Returns false when there is no active network at all.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Finds the running process with this PID and compares its name to the application's main
     * process name. An empty or null process list counts as the main process.
     */
    public static boolean isMainProcess(Context context) {
        String mainProcessName = context.getApplicationInfo().processName;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int myPid = android.os.Process.myPid();

        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null || processes.size() == 0) {
            return true;
        }

        for (ActivityManager.RunningAppProcessInfo proc : processes) {
            if (proc.pid == myPid) {
                // Compare the name of the process with our PID against the main process name
                return TextUtils.equals(mainProcessName, proc.processName);
            }
        }

        // Own process not found: treat it as the main one
        return true;
    }

    /**
     * Each given view that holds focus loses it and gets the keyboard hidden via its window token.
     * Then the same is done for the Activity's current focus when the context unwraps to an
     * Activity. A null array or null entries are skipped.
     */
    public static void hideKeyboard(Context context, View... views) {
        InputMethodManager mgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (views != null) {
            for (View inputView : views) {
                if (inputView != null && inputView.isFocused()) {
                    inputView.clearFocus();
                    mgr.hideSoftInputFromWindow(inputView.getWindowToken(), 0);
                }
            }
        }
        Activity activity = findActivity(context);
        if (activity != null) {
            final View focus = activity.getCurrentFocus();
            if (focus != null && focus.isFocused()) {
                focus.clearFocus();
                mgr.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isAppVersionSupported(CommonData data) {
        // Returns true if api does not contain the restriction
        String androidAppVersion = data.getAndroidAppVersion();
        if (TextUtils.isEmpty(androidAppVersion)) {
            // API does not contain restriction
            return true;
        } else {
            try {
                int androidAppVersionNumber = Integer.parseInt(androidAppVersion);
                // Supported when this build number is at least the required one: a required
                // "202601020" gives true and "202601022" gives false. A non-numeric value falls to
                // the exact string match below.
                return 202601021 >= androidAppVersionNumber;
            } catch (Throwable ignored) {
                // If string cannot be parsed as integer then compare it as string
                return areEqual(androidAppVersion, "202601021");
            }
        }
    }

    /**
     * Masks the size bits out of screenLayout. Undefined, small and normal sizes count as small,
     * while large and xlarge do not.
     */
    public static boolean isSmallScreen(Context context) {
        return (context.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) < Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isNotNull(Object object) {
        return object != null;
    }

    /**
     * Locks portrait only on small screens. Other screens keep their requested orientation.
     */
    public static void lockPortraitOnSmallScreen(Activity activity) {
        if (isSmallScreen(activity)) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public static String simpleNameOf(Class cls) {
        return cls.getSimpleName();
    }

    /**
     * Returns the varargs array itself, typed by the inferred T.
     */
    @SafeVarargs
    public static <T> T[] arrayOf(T... args) {
        return args;
    }

    /**
     * Null in gives null out, and empty input returns the shared ArrayUtils.EMPTY_INT_ARRAY rather than a new array. A
     * null element throws NullPointerException on unboxing.
     */
    public static int[] toIntArray(Collection<Integer> collection) {
        if (collection == null) {
            return null;
        }
        if (collection.isEmpty()) {
            return ArrayUtils.EMPTY_INT_ARRAY;
        } else {
            // The array is sized from size(), and the collection's iteration order decides element
            // order.
            int[] result = new int[collection.size()];
            int i = 0;
            for (int value : collection) {
                result[i] = value;
                ++i;
            }
            return result;
        }
    }

    /**
     * Same rules as toIntArray, with ArrayUtils.EMPTY_LONG_ARRAY returned for empty input.
     */
    public static long[] toLongArray(Collection<Long> collection) {
        if (collection == null) {
            return null;
        }
        if (collection.isEmpty()) {
            return ArrayUtils.EMPTY_LONG_ARRAY;
        } else {
            // Filled the same way as toIntArray, unboxing each Long in iteration order.
            long[] result = new long[collection.size()];
            int i = 0;
            for (long value : collection) {
                result[i] = value;
                ++i;
            }
            return result;
        }
    }
}

/*
 * Tracks whether the device is inside the current arena's geofence and reports each change through
 * Callback. The arena's geofence becomes a GeofencingRequest, which is registered with the Play
 * services geofencing API against a pending intent for GeofenceTransitionsIntentService.
 * Transition events come back through onGoogleApiGeofencingEvent. Registration needs the client
 * provider, activity and arena to be set first, plus a connected client and fine location
 * permission. Otherwise it is skipped until start, a connection event or a matching permission
 * grant tries again. Loss of the client connection, or a call to stop, unregisters the geofence
 * and resets the state to outside.
 */
package ru.vellanix.apps.khl.screens.game;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofenceStatusCodes;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.events.GoogleApiConnectedEvent;
import ru.vellanix.apps.khl.events.GoogleApiConnectionFailedEvent;
import ru.vellanix.apps.khl.events.GoogleApiConnectionSuspendedEvent;
import ru.vellanix.apps.khl.events.GoogleApiGeofencingEvent;
import ru.vellanix.apps.khl.gms.GoogleApiClientProvider;
import ru.vellanix.apps.khl.gms.location.GeofenceTransitionsIntentService;
import ru.vellanix.apps.khl.model.Arena;
import ru.vellanix.apps.khl.utils.compat.Compat;
import ru.vellanix.apps.khl.utils.compat.PermissionGrantedEvent;

final class GeofencingHelper {

    private static final String TAG = "GeofencingHelper";

    /**
     * REQUEST_CODE_GRANT_ACCESS_FINE_LOCATION_PERMISSION is used both when asking for the
     * permission and when recognising its grant event.
     */
    private static final int REQUEST_CODE_LOCATION_SETTINGS_REQUEST_RESOLUTION = 1024;
    private static final int REQUEST_CODE_GRANT_ACCESS_FINE_LOCATION_PERMISSION = 124;

    /**
     * Default shared preferences key, set when the location settings check is started after a
     * GEOFENCE_NOT_AVAILABLE failure. Nothing in this class clears it, so that check runs at most
     * once.
     */
    private static final String PREFERENCE_LOCATION_CHECKED = "geofencing_location_checked";

    private final PendingIntent mPendingIntent;
    private GeofencingRequest mGeofenceRequest;
    private Geofence mGeofence;
    /**
     * Last known inside/outside state. It is false until an enter transition arrives, and is reset
     * to false on stop and on every connection, disconnection or matching permission event.
     */
    private boolean mIsInGeofencing;

    private FragmentActivity mActivity;
    private GoogleApiClientProvider mGoogleApiClientProvider;

    private Callback mCallback;

    private final ResultCallback<LocationSettingsResult> mLocationSettingsResultCallback =
            new ResultCallback<LocationSettingsResult>() {
                @Override
                public void onResult(@NonNull LocationSettingsResult result) {
                    // Only RESOLUTION_REQUIRED is acted on. Other settings outcomes are ignored,
                    // as is any result that arrives after the activity was cleared.
                    if (mActivity != null) {
                        final Status status = result.getStatus();
                        final int statusCode = status.getStatusCode();
                        switch (statusCode) {
                            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                // Location settings are not satisfied. But could be fixed by showing the user
                                // a dialog.
                                GeofencingHelper.resolveLocationRequestFailure(status, mActivity);
                                break;
                        }
                    }
                }
            };
    /**
     * Receives the results of both addGeofences and removeGeofences, so a failed removal with
     * GEOFENCE_NOT_AVAILABLE can also trigger the settings check.
     */
    private final ResultCallback<Status> mRequestResultCallback =
            new ResultCallback<Status>() {
                @Override
                public void onResult(@NonNull Status status) {
                    if (!status.isSuccess()) {
                        switch (status.getStatusCode()) {
                            case GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE:
                                // Location settings are checked only once
                                if (mGoogleApiClientProvider != null && mActivity != null) {
                                    SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(mActivity);
                                    if (!sharedPrefs.getBoolean(PREFERENCE_LOCATION_CHECKED, false)) {
                                        // The flag is written before the check is issued, so a
                                        // failed check or a declined dialog is not retried.
                                        sharedPrefs.edit()
                                                .putBoolean(PREFERENCE_LOCATION_CHECKED, true)
                                                .apply();
                                        GeofencingHelper.resolveGeofenceLocationSettings(mGoogleApiClientProvider.getGoogleApiClient(),
                                                mLocationSettingsResultCallback);
                                    }
                                }

                                break;
                            default:
                                log(GeofenceStatusCodes.getStatusCodeString(status.getStatusCode()));
                                break;
                        }
                    }
                }
            };

    GeofencingHelper(Context context) {
        final Context applicationContext = context.getApplicationContext();

        final Intent intent = new Intent(applicationContext, GeofenceTransitionsIntentService.class);
        // Every instance builds the same intent with request code 0, so all of them share one
        // pending intent, and removeGeofences with it removes whatever was added with it. From
        // Android 12 a mutability flag is required; it is mutable so that Play services can attach
        // the transition data.
        mPendingIntent = PendingIntent.getService(
                applicationContext,
                0,
                intent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                        ? PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                        : PendingIntent.FLAG_UPDATE_CURRENT);
    }

    boolean isInGeofencing() {
        return mIsInGeofencing;
    }

    void setGoogleApiClientProvider(GoogleApiClientProvider googleApiClientProvider) {
        mGoogleApiClientProvider = googleApiClientProvider;
    }

    void setFragmentActivity(FragmentActivity activity) {
        mActivity = activity;
    }

    void setCallback(Callback callback) {
        mCallback = callback;
    }

    /**
     * Only rebuilds the request. A null arena clears the request, so later registration is
     * skipped. The new geofence reaches Play services on the next registration, from start, a
     * connection or a permission event. Nothing already registered is removed here.
     */
    void setArena(Arena arena) {
        if (arena == null) {
            log("setArena null");
        } else {
            log("setArena " + arena.getGeo());
        }
        mGeofence = arena == null ? null : arena.getGeofence();
        resolveGeofenceRequest();
    }

    void start() {
        registerGeofencing();
    }

    void stop() {
        // The state is reset first, so the callback hears false before removal is requested.
        setIsInGeofencing(false);
        unregisterGeofencing();
    }

    private void resolveGeofenceRequest() {
        if (mGeofence == null) {
            mGeofenceRequest = null;
        } else {
            // INITIAL_TRIGGER_ENTER makes Play services send an enter transition straight away if
            // the device is already inside. That is why callers can reset the state to false
            // before registering.
            mGeofenceRequest = new GeofencingRequest.Builder()
                    .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
                    .addGeofence(mGeofence)
                    .build();
        }
    }

    void onGoogleApiGeofencingEvent(final GoogleApiGeofencingEvent event) {
        // Only events listing this geofence's request id count. Transitions other than enter and
        // exit, such as dwell, leave the state unchanged.
        if (mGeofence != null && event.contains(mGeofence.getRequestId())) {
            log("onGoogleApiGeofencingEvent current " + event.getTransition());
            if (event.getTransition() == Geofence.GEOFENCE_TRANSITION_ENTER) {
                setIsInGeofencing(true);
            } else if (event.getTransition() == Geofence.GEOFENCE_TRANSITION_EXIT) {
                setIsInGeofencing(false);
            }
        }
    }

    void onGoogleApiConnectedEvent(final GoogleApiConnectedEvent event) {
        log("onGoogleApiConnectedEvent");
        // A fresh connection registers again from a known outside state; the initial enter trigger
        // then restores inside when the device is already there.
        setIsInGeofencing(false);
        registerGeofencing();
    }

    void onGoogleApiConnectionFailedEvent(final GoogleApiConnectionFailedEvent event) {
        log("onGoogleApiConnectionFailedEvent");
        setIsInGeofencing(false);
        unregisterGeofencing();
    }

    void onGoogleApiConnectionSuspendedEvent(final GoogleApiConnectionSuspendedEvent event) {
        log("onGoogleApiConnectionSuspendedEvent");
        setIsInGeofencing(false);
        unregisterGeofencing();
    }

    void onPermissionGrantedEvent(final PermissionGrantedEvent event) {
        log("onPermissionGrantedEvent");
        // Reacts only to a grant of fine location under this class's request code, since that
        // permission gates addGeofences.
        if (hasLocationPermissionGranted(event)) {
            setIsInGeofencing(false);
            registerGeofencing();
        }
    }

    private void registerGeofencing() {
        // Does nothing until the provider, a request and an activity are all set.
        if (mGoogleApiClientProvider != null && mGeofenceRequest != null && mActivity != null) {
            log("registerGeofencing");
            GeofencingHelper.registerGeofencing(mGoogleApiClientProvider.getGoogleApiClient(),
                    mActivity,
                    mPendingIntent,
                    mGeofenceRequest,
                    mRequestResultCallback);
        }
    }

    private void unregisterGeofencing() {
        // Needs only the provider, because removal goes through the pending intent; it therefore
        // still runs after the arena was cleared.
        if (mGoogleApiClientProvider != null) {
            log("unregisterGeofencing");
            GeofencingHelper.unregisterGeofencing(
                    mGoogleApiClientProvider.getGoogleApiClient(),
                    mPendingIntent,
                    mRequestResultCallback);
        }
    }

    private void setIsInGeofencing(boolean isInGeofencing) {
        // Notifies only on a real change: two enter events in a row give one callback, with true.
        if (mIsInGeofencing != isInGeofencing) {
            log("setIsInGeofencing " + isInGeofencing);
            mIsInGeofencing = isInGeofencing;
            dispatchGeofencingState();
        }
    }

    private void dispatchGeofencingState() {
        if (mCallback != null) {
            mCallback.onGeofencingChanged(mIsInGeofencing);
        }
    }

    //
    // Static
    //

    private static boolean hasLocationPermissionGranted(final PermissionGrantedEvent event) {
        return event.hasGranted(REQUEST_CODE_GRANT_ACCESS_FINE_LOCATION_PERMISSION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private static void registerGeofencing(GoogleApiClient googleApiClient,
                                    FragmentActivity activity,
                                    PendingIntent pendingIntent,
                                    GeofencingRequest geofenceRequest,
                                    ResultCallback<Status> resultCallback) {
        // Nothing happens while the client is disconnected; onGoogleApiConnectedEvent tries again
        // once it connects. When Compat.grantPermission returns false, registration is retried
        // from onPermissionGrantedEvent, which checks the same request code.
        if (googleApiClient.isConnected()) {
            if (Compat.grantPermission(activity,
                    REQUEST_CODE_GRANT_ACCESS_FINE_LOCATION_PERMISSION,
                    googleApiClient.getContext().getString(R.string.permission_access_fine_location_explanation),
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                try {
                    LocationServices.GeofencingApi
                            .addGeofences(googleApiClient, geofenceRequest, pendingIntent)
                            .setResultCallback(resultCallback);
                } catch (SecurityException e) {
                    // the permission has been checked above
                }
            }
        }
    }

    private static void unregisterGeofencing(GoogleApiClient googleApiClient,
                                      PendingIntent pendingIntent,
                                      ResultCallback<Status> resultCallback) {
        // Skipped while the client is disconnected; removal results go to the same callback as
        // additions.
        if (googleApiClient.isConnected()) {
            LocationServices.GeofencingApi.removeGeofences(googleApiClient, pendingIntent)
                    .setResultCallback(resultCallback);
        }
    }

    private static void resolveLocationRequestFailure(Status status, Activity activity) {
        // startResolutionForResult opens the Play services dialog, and the answer is delivered to
        // the activity under REQUEST_CODE_LOCATION_SETTINGS_REQUEST_RESOLUTION.
        if (status.hasResolution() && activity != null) {
            try {
                status.startResolutionForResult(activity, REQUEST_CODE_LOCATION_SETTINGS_REQUEST_RESOLUTION);
            } catch (IntentSender.SendIntentException e) {
                // ignored
            }
        }
    }

    private static void resolveGeofenceLocationSettings(GoogleApiClient googleApiClient,
                                                 ResultCallback<LocationSettingsResult> resultCallback) {
        if (googleApiClient.isConnected()) {
            final LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
            // The device settings are checked against a single low-power location request, and the
            // result goes to mLocationSettingsResultCallback.
            final LocationRequest locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_LOW_POWER);
            builder.addLocationRequest(locationRequest);
            builder.setAlwaysShow(true);
            final PendingResult<LocationSettingsResult> result =
                    LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
            result.setResultCallback(resultCallback);
        }
    }

    // logging is disabled
    private static void log(String message) {
    }

    /**
     * Called with the new state only when that state changes, and only while a callback is set.
     */
    interface Callback {
        void onGeofencingChanged(final boolean current);
    }
}

/*
 * Gets a device id, saves it in DeviceIdStorage and announces it through storeDeviceId.
 * hasDeviceId and assignDeviceId both first ask DeviceIdProvider directly. When assignDeviceId
 * fails, it launches the AssignDeviceIdContract with the installation key, and onRequestResult
 * stores the returned value if the result is a success. The two result launchers are registered in
 * onAttach or onCreate, whichever runs first, and unregistered in onDestroy or onDetach. Storage
 * and the installation key are loaded in onCreate, so the non-lifecycle methods need onCreate to
 * have run.
 */
package app.deviceid;

import di.AppComponents;

import ru.vellanix.apps.khl.account.DeviceIdProvider;
import app.device.DeviceIdStorage;
import app.device.DeviceIdUnavailableException;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;

import androidx.activity.result.contract.ActivityResultContracts;

import app.assign.AssignDeviceIdContract;
import app.assign.AssignResult;

import ru.vellanix.apps.khl.utils.AppUtils;

public final class DeviceIdRequestFragment extends DeviceIdFragment {

	private DeviceIdStorage deviceIdStorage;
	private String installationKey;
	private ActivityResultLauncher<String> singlePermissionLauncher;
	private ActivityResultLauncher<String[]> multiplePermissionLauncher;

	public DeviceIdRequestFragment() {
		setHasOptionsMenu(true);
		setRetainInstance(false);
	}

	/**
	 * Only a true grant does anything: the id is read and stored. A DeviceIdUnavailableException
	 * falls back to the assign contract, while a SecurityException leaves nothing stored or
	 * reported.
	 */
	private void onPermissionResult(final Boolean granted) {
		if (granted) {
			try {
				final String deviceId = DeviceIdProvider.getDeviceId(getContext(), installationKey);
				deviceIdStorage.setId(deviceId);
				storeDeviceId();
			} catch(final DeviceIdUnavailableException e) {
                multiplePermissionLauncher.launch(AppUtils.arrayOf(installationKey));
            } catch(final SecurityException ignored) {
			}
		}
	}

	private void onRequestResult(AssignResult result) {
		if (result.isSuccess()) {
			// The cast expects a successful result's value to be the String id; a failed result
			// stores nothing and posts no result.
			final String deviceId = (String) result.getValue();
			deviceIdStorage.setId(deviceId);
			storeDeviceId();
		}
	}

	/**
	 * onAttach and onCreate both call this, and the null checks keep the launchers from being registered
	 * twice.
	 */
	private void registerLaunchers() {
		if (null == singlePermissionLauncher) {
			singlePermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(),
					this::onPermissionResult);
		}

		if (null == multiplePermissionLauncher) {
			multiplePermissionLauncher = registerForActivityResult(new AssignDeviceIdContract(),
					this::onRequestResult);
		}
	}

	/**
	 * Called from onDestroy and onDetach. Nulling makes a second call a no-op and lets registerLaunchers
	 * register again.
	 */
	private void unregisterLaunchers() {
		if (null != singlePermissionLauncher) {
			singlePermissionLauncher.unregister();
			singlePermissionLauncher = null;
		}

		if (null != multiplePermissionLauncher) {
			multiplePermissionLauncher.unregister();
			multiplePermissionLauncher = null;
		}
	}

	@Override
	public void onAttach(final Context context) {
		super.onAttach(context);

		registerLaunchers();
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// hasDeviceId and assignDeviceId read deviceIdStorage and installationKey, so onCreate must run
		// first.
		deviceIdStorage = AppComponents.from(getContext()).deviceIdStorage();
		installationKey = deviceIdStorage.getInstallationKey();
		registerLaunchers();
	}

	@Override
	boolean hasDeviceId() {
		// An id already in storage returns true at once. Otherwise any Throwable from reading or
		// saving makes it return false, and a successful read also posts the assign result.
		if (null == deviceIdStorage.getId()) {
			try {
				final String deviceId = DeviceIdProvider.getDeviceId(getContext(), installationKey);
				deviceIdStorage.setId(deviceId);
				storeDeviceId();
			} catch (Throwable ignored) {
				return false;
			}
		}

		return true;
	}

	@Override
	void assignDeviceId() {
		try {
			final String deviceId = DeviceIdProvider.getDeviceId(getContext(), installationKey);
			deviceIdStorage.setId(deviceId);
			storeDeviceId();
		} catch (final SecurityException | DeviceIdUnavailableException e) {
            // Either failure hands off to the assign contract, whose outcome arrives later in
            // onRequestResult.
            multiplePermissionLauncher.launch(AppUtils.arrayOf(installationKey));
		}
	}

	@Override
	public void onDestroy() {
		deviceIdStorage = null;
		unregisterLaunchers();

		super.onDestroy();
	}

	@Override
	public void onDetach() {
		super.onDetach();

		unregisterLaunchers();
	}
}

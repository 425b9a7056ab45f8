package app.deviceid;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import ru.vellanix.apps.khl.utils.FragmentResult;

public final class DeviceIdHelper {

	private final DeviceIdFragment fragment;

	private DeviceIdHelper(final DeviceIdFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Throws IllegalStateException when manager.isStateSaved() is true, so callers must not attach at that
	 * point. The fragment under the fixed tag is reused unless it is missing or U2() or Z2() is
	 * true; otherwise a new DeviceIdRequestFragment is added.
	 */
	private static DeviceIdFragment getOrAddFragment(final FragmentManager manager) {
		if (manager.isStateSaved()) {
			throw new IllegalStateException();
		}

		final String tag = "DeviceIdHelperFragment";

		Fragment fragment = manager.findFragmentByTag(tag);

		if ((null == fragment) || fragment.isDetached() || fragment.isRemoving()) {
			fragment = new DeviceIdRequestFragment();
			manager.beginTransaction().add(fragment, tag).commitNow();
			manager.executePendingTransactions();
		}

		// The cast assumes anything stored under this tag is a DeviceIdFragment.
		return (DeviceIdFragment) fragment;
	}

	public static DeviceIdHelper attach(final Fragment fragment, final DeviceIdCallback callback) {
		final DeviceIdFragment deviceIdFragment = getOrAddFragment(fragment.getChildFragmentManager());
		// The key must equal the one DeviceIdFragment.storeDeviceId sends, and every result fires
		// callback.onAssigned().
		FragmentResult.observeResult(fragment, FragmentResult.ManagerType.CHILD_FRAGMENT_MANAGER,
				"deviceIdAssignRequestKey", fragment, (requestKey, result) -> callback.onAssigned());
		return new DeviceIdHelper(deviceIdFragment);
	}

	public boolean hasDeviceId() {
		return fragment.hasDeviceId();
	}

	public void assignDeviceId() {
		fragment.assignDeviceId();
	}

	public interface DeviceIdCallback {
		void onAssigned();
	}
}

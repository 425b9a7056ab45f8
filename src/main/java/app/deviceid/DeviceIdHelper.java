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
	 * Throws IllegalStateException when manager.J0() is true, so callers must not attach at that
	 * point. The fragment under the fixed tag is reused unless it is missing or U2() or Z2() is
	 * true; otherwise a new DeviceIdRequestFragment is added.
	 */
	private static DeviceIdFragment getOrAddFragment(final FragmentManager manager) {
		if (manager.J0()) {
			throw new IllegalStateException();
		}

		final String tag = "DeviceIdHelperFragment";

		Fragment fragment = manager.l0(tag);

		if ((null == fragment) || fragment.U2() || fragment.Z2()) {
			fragment = new DeviceIdRequestFragment();
			manager.p().add(fragment, tag).k();
			manager.h0();
		}

		// The cast assumes anything stored under this tag is a DeviceIdFragment.
		return (DeviceIdFragment) fragment;
	}

	public static DeviceIdHelper attach(final Fragment fragment, final DeviceIdCallback callback) {
		final DeviceIdFragment deviceIdFragment = getOrAddFragment(fragment.f2());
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

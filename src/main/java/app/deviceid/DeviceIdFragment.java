/*
 * Base class for device-id fragments: storeDeviceId posts an empty Bundle under
 * "deviceIdAssignRequestKey" on the parent fragment manager.
 */
package app.deviceid;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

abstract class DeviceIdFragment extends Fragment {

	abstract boolean hasDeviceId();
	abstract void assignDeviceId();

	protected void storeDeviceId() {
		getParentFragmentManager().setFragmentResult("deviceIdAssignRequestKey", new Bundle());
	}
}

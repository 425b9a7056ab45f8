/*
 * Shows a platform DatePickerDialog inside a dialog fragment and returns the chosen date to a
 * target fragment through onActivityResult. show() stores the initial date in the arguments bundle
 * and records the target fragment and request code. onCreateDialog() reads the date back, and
 * onDateSet() sends the picked date as an intent with RESULT_OK. DatePickerDialogParameters holds
 * 1-based months while the dialog uses 0-based ones, so each direction shifts the month by one.
 */
package app.datepicker;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import arguments.ArgumentsUtils;

public final class DatePickerDialogFragment extends AppCompatDialogFragment {

    private void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        Fragment target = getTargetFragment();
        if (target != null) {
            // DatePicker months run 0 to 11, so month + 1 gives a 1-based value; e.g. picking
            // March gives month 2 here and 3 in the result.
            target.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, new DatePickerDialogParameters(year, month + 1, dayOfMonth).toIntent());
        }
    }

    public static void show(Fragment target, int requestCode, DatePickerDialogParameters parameters) {
        FragmentManager fm = target.getParentFragmentManager();
        // Once the manager has saved its state, a commit would throw IllegalStateException, so the
        // request is dropped without showing anything.
        if (fm.isStateSaved()) {
            return;
        }

        Fragment pickerTarget = new DatePickerDialogFragment();
        pickerTarget.setArguments(parameters.toBundle());
        pickerTarget.setTargetFragment(target, requestCode);
        FragmentTransaction ft = fm.beginTransaction();
        // An earlier picker under the same tag is passed to ft.remove in the same transaction, before
        // the new one is added.
        Fragment prev = fm.findFragmentByTag("DatePickerDialogFragment");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.add(pickerTarget, "DatePickerDialogFragment").commit();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        DatePickerDialogParameters parameters = ArgumentsUtils.fromBundle(getArguments(), DatePickerDialogParameters.class);
        // The stored 1-based month is reduced by one for the dialog; e.g. a stored month of 12
        // opens the dialog on index 11, December.
        return new DatePickerDialog(
                getContext(),
                getTheme(),
                this::onDateSet,
                parameters.getYear(),
                parameters.getMonth() - 1,
                parameters.getDay());
    }
}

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

    /**
     * The platform picker reports months from 0, so one is added before storing. Picking the third
     * month arrives as 2 and is delivered as 3.
     */
    private void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // The result is delivered only while a target fragment is still set. Otherwise it is
        // dropped.
        Fragment target = K2();
        if (target != null) {
            target.onActivityResult(M2(), Activity.RESULT_OK, new DatePickerDialogParameters(year, month + 1, dayOfMonth).toIntent());
        }
    }

    public static void show(Fragment target, int requestCode, DatePickerDialogParameters parameters) {
        FragmentManager fm = target.v2();
        if (fm.J0()) {
            return;
        }

        Fragment pickerTarget = new DatePickerDialogFragment();
        pickerTarget.u4(parameters.toBundle());
        pickerTarget.setTargetFragment(target, requestCode);
        FragmentTransaction ft = fm.p();
        // An earlier picker under the same tag is passed to ft.o in the same transaction, before
        // the new one is added.
        Fragment prev = fm.findFragmentByTag("DatePickerDialogFragment");
        if (prev != null) {
            ft.o(prev);
        }
        ft.add(pickerTarget, "DatePickerDialogFragment").i();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The stored month starts at 1, so it is reduced by one for the platform picker.
        DatePickerDialogParameters parameters = ArgumentsUtils.fromBundle(e2(), DatePickerDialogParameters.class);
        return new DatePickerDialog(
                g2(),
                O4(),
                this::onDateSet,
                parameters.getYear(),
                parameters.getMonth() - 1,
                parameters.getDay());
    }
}

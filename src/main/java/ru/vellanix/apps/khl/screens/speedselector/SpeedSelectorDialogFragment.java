package ru.vellanix.apps.khl.screens.speedselector;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

import arguments.ArgumentsUtils;

import ru.vellanix.apps.khl.utils.LifecycleUtils;

import selection.AudioTrackItem;
import selection.SelectionDialogFragment;

public final class SpeedSelectorDialogFragment extends SelectionDialogFragment implements SpeedSelectorView {

    public static void show(FragmentManager fm,
                            SpeedSelectorParameters parameters,
                            String requestKey) {
        if (fm.J0()) {
            return;
        }
        Fragment fragment = new SpeedSelectorDialogFragment();
        Bundle args = parameters.toBundle();
        // Read back in returnResult to address the result to the caller.
        args.putString("requestKey", requestKey);
        fragment.u4(args);

        FragmentTransaction ft = fm.p();
        // The tag is shared with the audio-track dialog, so a dialog already shown under it is
        // handled in this same transaction.
        Fragment prevFragment = fm.l0("AudioTrackDialogFragment");
        if (prevFragment != null) {
            ft.o(prevFragment);
        }

        ft.d(fragment, "AudioTrackDialogFragment");
        ft.k();
    }

    private SpeedSelectorPresenterContract presenter;

    @Override
    public void attachPresenter(Object target) {
        setPresenter((SpeedSelectorPresenterContract) target);
    }

    @Override
    public void J3(View view, Bundle savedInstanceState) {
        super.J3(view, savedInstanceState);

        setTitle(I2(2131886584));
    }

    @Override
    public void showSpeeds(List<AudioTrackItem> speeds) {
        super.setItems(speeds);
    }

    @Override
    public void close() {
        L4();
    }

    @Override
    protected void onItemClick(AudioTrackItem item) {
        // presenter is null until bind calls attachPresenter.
        presenter.onSpeedSelected(item);
    }

    public void setPresenter(SpeedSelectorPresenterContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void k3(Bundle savedInstanceState) {
        super.k3(savedInstanceState);

        // A new binder and presenter are built from the stored parameters on every call and tied
        // to this fragment's lifecycle.
        SpeedSelectorParameters parameters = (SpeedSelectorParameters) ArgumentsUtils.fromBundle(e2(), SpeedSelectorParameters.class);
        SpeedSelectorBinder binder = SpeedSelectorBinder.bind(this, parameters);
        LifecycleUtils.bindToLifecycle(this, binder.getPresenter());
    }

    @Override
    public void returnResult(SpeedSelectorParameters parameters) {
        // The key was stored next to the parameters in show.
        String requestKey = e2().getString("requestKey");
        v2().o1(requestKey, parameters.toBundle());
        L4();
    }
}

package ru.vellanix.apps.khl.screens.speedselector;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

import arguments.ArgumentsUtils;

import ru.vellanix.apps.khl.utils.LifecycleUtils;

import dialogs.AudioTrackItem;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.screens.bottomsheetselector.BottomSheetSelectorDialogFragment;

public final class SpeedSelectorDialogFragment extends BottomSheetSelectorDialogFragment implements SpeedSelectorView {

    public static void show(FragmentManager fm,
                            SpeedSelectorParameters parameters,
                            String requestKey) {
        if (fm.isStateSaved()) {
            return;
        }
        Fragment fragment = new SpeedSelectorDialogFragment();
        Bundle args = parameters.toBundle();
        // Read back in returnResult to address the result to the caller.
        args.putString("requestKey", requestKey);
        fragment.setArguments(args);

        FragmentTransaction ft = fm.beginTransaction();
        // The tag is shared with the audio-track dialog, so a dialog already shown under it is
        // handled in this same transaction.
        Fragment prevFragment = fm.findFragmentByTag("AudioTrackDialogFragment");
        if (prevFragment != null) {
            ft.remove(prevFragment);
        }

        ft.add(fragment, "AudioTrackDialogFragment");
        ft.commit();
    }

    private SpeedSelectorPresenterContract presenter;

    public void attachPresenter(Object target) {
        setPresenter((SpeedSelectorPresenterContract) target);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setTitle(getString(R.string.player_speed_dialog_title));
    }

    @Override
    public void showSpeeds(List<AudioTrackItem> speeds) {
        super.setItems(speeds);
    }

    @Override
    public void close() {
        dismissAllowingStateLoss();
    }

    @Override
    protected void onItemSelected(AudioTrackItem item) {
        // presenter is null until bind calls attachPresenter.
        presenter.onSpeedSelected(item);
    }

    @Override
    public void setPresenter(SpeedSelectorPresenterContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A new binder and presenter are built from the stored parameters on every call and tied
        // to this fragment's lifecycle.
        SpeedSelectorParameters parameters = (SpeedSelectorParameters) ArgumentsUtils.fromBundle(getArguments(), SpeedSelectorParameters.class);
        SpeedSelectorBinder binder = SpeedSelectorBinder.bind(this, parameters);
        LifecycleUtils.addObserver(this, binder.getPresenter());
    }

    @Override
    public void returnResult(SpeedSelectorParameters parameters) {
        // The key was stored next to the parameters in show.
        String requestKey = getArguments().getString("requestKey");
        getParentFragmentManager().setFragmentResult(requestKey, parameters.toBundle());
        dismissAllowingStateLoss();
    }
}

/*
 * Bottom sheet that lists audio tracks and reports the chosen one through the Fragment Result API.
 * show stores the caller's request key in the arguments next to the bundled AudioTrackArgs.
 * onCreate rebuilds those args, wires a presenter through AudioTrackBinding and ties it to the
 * lifecycle so the list is filled on start. A tap goes to the presenter, which either closes the
 * sheet or calls returnResult, and the result bundle is posted to the parent fragment manager
 * under the saved key.
 */
package ru.vellanix.apps.khl.screens.audiotrack;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

import arguments.ArgumentsUtils;

import dialogs.AudioTrackItem;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.screens.bottomsheetselector.BottomSheetSelectorDialogFragment;
import ru.vellanix.apps.khl.utils.LifecycleUtils;

public final class AudioTrackDialogFragment extends BottomSheetSelectorDialogFragment implements AudioTrackView {
    private static final String FRAGMENT_TAG = "AudioTrackDialogFragment";
    private static final String ARG_REQUEST_KEY = "requestKey";

    private AudioTrackPresenterContract presenter;

    public static void show(FragmentManager fm, AudioTrackArgs args, String requestId) {
        // Committing after state is saved would throw IllegalStateException, so the call is
        // dropped and no dialog appears.
        if (fm.isStateSaved()) return;

        AudioTrackDialogFragment audioTrackDialogFragment = new AudioTrackDialogFragment();

        Bundle arguments = args.toBundle();
        arguments.putString(ARG_REQUEST_KEY, requestId);

        audioTrackDialogFragment.setArguments(arguments);

        FragmentTransaction ft = fm.beginTransaction();
        // A fragment already under this tag is removed in the same transaction, so show never
        // leaves two sheets under this tag.
        Fragment prev = fm.findFragmentByTag(FRAGMENT_TAG);
        if (prev != null) {
            ft.remove(prev);
        }
        ft.add(audioTrackDialogFragment, FRAGMENT_TAG);
        ft.commit();
    }

    public void attachPresenter(Object presenter) {
        // An argument that is not an AudioTrackPresenterContract makes the cast throw
        // ClassCastException.
        setPresenter((AudioTrackPresenterContract) presenter);
    }

    @Override
    public void returnResult(AudioTrackArgs args) {
        // The key is the requestId passed to show; a listener registered on the parent fragment
        // manager under that key receives the new AudioTrackArgs bundle.
        String requestKey = getArguments().getString(ARG_REQUEST_KEY);
        getParentFragmentManager().setFragmentResult(requestKey, args.toBundle());

        dismiss();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(this.getString(R.string.player_audiotrack_dialog_title));
    }

    @Override
    public void showTracks(List<AudioTrackItem> items) {
        super.setItems(items);
    }

    @Override
    public void close() {
        dismiss();
    }

    @Override
    protected void onItemSelected(AudioTrackItem item) {
        // The presenter is set during onCreate by AudioTrackBinding, before any item can be
        // tapped.
        this.presenter.onTrackSelected(item);
    }

    @Override
    public void setPresenter(AudioTrackPresenterContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast depends on fromBundle returning an instance of the class it is given.
        AudioTrackArgs args = (AudioTrackArgs) ArgumentsUtils.fromBundle(getArguments(), AudioTrackArgs.class);
        AudioTrackBinding binding = AudioTrackBinding.create(this, args);

        // Registers the presenter as an observer of this fragment, so its annotated start and stop
        // run on ON_START and ON_STOP.
        LifecycleUtils.addObserver(this, binding.getPresenter());
    }

}

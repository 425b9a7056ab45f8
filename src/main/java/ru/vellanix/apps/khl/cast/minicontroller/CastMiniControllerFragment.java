/*
 * Fragment that shows the mini controller card and forwards clicks to its presenter. onCreate
 * binds the presenter via CastMiniControllerBinder, onCreateView inflates the ProgressCardBinding,
 * and onStart/onStop start and stop the presenter, which then calls the view methods here. Those
 * setters touch the binding or getView(), so they are only valid between onCreateView and
 * onDestroyView.
 */
package ru.vellanix.apps.khl.cast.minicontroller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.binding.ProgressCardBinding;

public final class CastMiniControllerFragment extends Fragment implements MiniControllerView {

    private MiniControllerPresenter presenter;
    private ProgressCardBinding binding;

    /**
     * Throws ClassCastException if o is not a MiniControllerPresenter.
     */
    public void attachPresenter(@NonNull Object o) {
        this.setPresenter((MiniControllerPresenter) o);
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.start();
    }

    @Override
    public void onStop() {
        presenter.stop();
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tapping anywhere on the card opens the player; the play/pause button has its own
        // listener.
        view.setOnClickListener(v -> presenter.onContainerClicked());
        binding.actionButton.setOnClickListener(v -> presenter.onPlayPauseClicked());
        // A scale of 1000 matches setProgress, which multiplies the 0..1 fraction by 1000.
        binding.progressBar.setMax(1000);
        // The card starts hidden and is shown only once the presenter renders a non-empty item.
        hideControls();
    }

    @Override
    public void setPresenter(MiniControllerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void hideControls() {
        // getView() is null outside the view's lifetime, so this must not be called before
        // onCreateView or after onDestroyView.
        getView().setVisibility(View.GONE);
    }

    @Override
    public void showControls() {
        getView().setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onStart, so presenter is already set when start() is called.
        CastMiniControllerBinder.attach(requireActivity(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ProgressCardBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void setImageUrl(String imageUrl) {
        binding.image.setImageURI(imageUrl);
    }

    @Override
    public void setTitle(String title) {
        binding.messageText.setText(title);
    }

    @Override
    public void showBuffering() {
        binding.progressWheel.setVisibility(View.VISIBLE);
        binding.actionButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setPlaying(boolean isPlaying) {
        binding.progressWheel.setVisibility(View.INVISIBLE);
        binding.actionButton.setVisibility(View.VISIBLE);
        // Level 0 means playing and 1 means paused; the button's drawable chooses its image by
        // level.
        binding.actionButton.setImageLevel(isPlaying ? 0 : 1);
    }

    @Override
    public void setProgress(float progress) {
        // Example: 0.25 becomes 250 out of 1000; the int cast truncates, so 0.9995 gives 999.
        binding.progressBar.setProgress((int) (progress * 1000));
    }

    @Override
    public void onDestroyView() {
        // Listeners are cleared and binding nulled so this fragment does not keep the released
        // view tree; presenter.stop has already run in onStop.
        getView().setOnClickListener(null);
        binding.actionButton.setOnClickListener(null);
        binding = null;
        super.onDestroyView();
    }
}

package ru.vellanix.apps.khl.screens;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Base of the screens that may own a toolbar: the one getToolbar returns, if any, becomes the
 * host activity's support action bar once the view exists.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Null means the screen installs no toolbar of its own.
     */
    protected Toolbar getToolbar() {
        return null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbar = getToolbar();
        FragmentActivity activity = getActivity();
        if (toolbar != null && activity instanceof AppCompatActivity) {
            ((AppCompatActivity) activity).setSupportActionBar(toolbar);
        }
    }
}

/*
 * Shows the update dialog at most once per fragment manager. The repository is consulted only when
 * no fragment tagged UpdateScreen.TAG is already present, and a new UpdateScreen is shown only if
 * the repository says so.
 */
package ru.vellanix.apps.khl.screens.update;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import ru.vellanix.apps.khl.screens.update.model.UpdateScreenRepository;
import ru.vellanix.apps.khl.utils.Impossibru;

public final class UpdateScreenHelper {

    private UpdateScreenHelper() {
        // Blocks instantiation, because the class only holds a static method.
        throw new Impossibru();
    }

    public static void showIfNeeded(final Context context, final FragmentManager fragmentManager) {
        final String tag = UpdateScreen.TAG;
        final Fragment fragment = fragmentManager.findFragmentByTag(tag);
        // Если фрагмент уже добавлен, дальше ничего не делаем
        if (fragment == null) {
            final UpdateScreenRepository repository = new UpdateScreenRepository(context);
            if (repository.shouldShowScreen()) {
                // The dialog is shown under the same tag, so the next call finds it and returns
                // early.
                new UpdateScreen().show(fragmentManager, tag);
            }
        }
    }
}

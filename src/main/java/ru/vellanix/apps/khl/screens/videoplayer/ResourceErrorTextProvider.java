/*
 * Builds error text from one string resource; a null throwable gives only that text, otherwise ".
 * " and the mapper's description of the throwable are appended.
 */
package ru.vellanix.apps.khl.screens.videoplayer;

import android.content.Context;

import errors.ErrorMapper;

import ru.vellanix.apps.khl.R;

final class ResourceErrorTextProvider implements ErrorTextProvider {

    private final Context context;

    private final ErrorMapper errorDescriber;

    ResourceErrorTextProvider(final Context context, final ErrorMapper errorDescriber) {
        // Only the application context is kept, not the one passed in.
        this.context = context.getApplicationContext();
        this.errorDescriber = errorDescriber;
    }

    @Override
    public String getErrorText(final Throwable throwable) {
        if (throwable == null) {
            return this.context.getString(R.string.errorMessages_tryLater);
        } else {
            return this.context.getString(R.string.errorMessages_tryLater) + ". " + this.errorDescriber.map(throwable);
        }
    }
}

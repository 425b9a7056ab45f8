/*
 * Maps a failure to a message string for the user. It checks in order for an API error with its
 * own text, an SSL failure and a missing network connection, and otherwise falls back to a generic
 * message.
 */
package ru.vellanix.apps.khl.widgets.errors;

import errors.ErrorMapper;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import java.io.IOException;

import javax.net.ssl.SSLException;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.ApiError;
import ru.vellanix.apps.khl.utils.Utils;

/** Хелпер для составления сообщений об ошибках. */
public final class DefaultMessageMaker implements ErrorMapper {

    private final Context mContext;

    public DefaultMessageMaker(Context context) {
        // Keeps the application context, so the mapper does not hold on to the context it was
        // given.
        mContext = context.getApplicationContext();
    }

    @Override
    public String map(Throwable throwable) {
        Resources resources = mContext.getResources();
        // An IOException other than an SSLException is unwrapped one level. A null cause falls
        // through to the connectivity check.
        if (throwable instanceof IOException && !(throwable instanceof SSLException)) {
            throwable = throwable.getCause();
        }
        // Because the unwrapping comes first, an IOException that wraps an ApiError still yields
        // the error's own message.
        if (throwable instanceof ApiError) {
            return getApiErrorMessage(mContext, (ApiError) throwable);
        } else if (throwable instanceof SSLException) {
            return resources.getString(R.string.security_error);
        } else if (!Utils.hasActiveConnection(mContext)) {
            return resources.getString(R.string.network_error);
        } else {
            return resources.getString(R.string.default_error_message);
        }
    }

    private static String getApiErrorMessage(Context context, ApiError throwable) {
        String result;
        String errorMessage = throwable.getMessage();
        // A null or empty message falls back to the generic operation error text.
        if (!TextUtils.isEmpty(errorMessage)) {
            result = errorMessage;
        } else {
            result = context.getString(R.string.operation_error);
        }
        return result;
    }
}

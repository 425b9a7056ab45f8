/*
 * Adds an Accept-Language header with the app's current language code to every request, replacing
 * any value set earlier.
 */
package ru.vellanix.apps.khl.network.interceptors;

import android.content.Context;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Sends the app's current language as Accept-Language.
 */
public final class LanguageInterceptor implements Interceptor {

    private final Context context;

    public LanguageInterceptor(Context context) {
        // Keeps the application context, so the long-lived client does not hold an activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Read on every request, so a language change applies to the next call without a new
        // client; a missing or empty language falls back to en.
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale == null || locale.getLanguage().isEmpty() ? "en" : locale.getLanguage();
        return chain.proceed(chain.request().newBuilder().header("Accept-Language", language).build());
    }
}

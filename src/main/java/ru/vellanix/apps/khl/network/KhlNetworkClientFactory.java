/*
 * Builds the app's OkHttpClient around a cookie handler and two interceptor lists. A CookieManager
 * is created over the SQLite-backed PersistentCookieStore and accepts every cookie. It is
 * installed as the process-wide default CookieHandler, then passed to NetworkClientFactory.create.
 * The create call also receives one list holding a single network interceptor fed by the
 * ServerTimeProvider, and another list holding user-agent, language and retry interceptors. Each
 * call builds a new CookieManager, but the store beneath it is the one cached per application
 * context.
 */
package ru.vellanix.apps.khl.network;

import android.content.Context;
import android.util.Log;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import ru.vellanix.apps.khl.model.time.ServerTimeProvider;
import ru.vellanix.apps.khl.network.cookie.PersistentCookieStore;
import ru.vellanix.apps.khl.network.interceptors.HttpDateInterceptor;
import ru.vellanix.apps.khl.network.interceptors.LanguageInterceptor;
import ru.vellanix.apps.khl.network.interceptors.UserAgentInterceptor;
import ru.vellanix.apps.khl.network.interceptors.retry.KhlRetryPolicy;
import ru.vellanix.apps.khl.network.interceptors.retry.RetryInterceptor;
import ru.vellanix.apps.khl.utils.Impossibru;

public final class KhlNetworkClientFactory {

    /**
     * Handed to UserAgentInterceptor for every client this factory builds.
     */
    private static final String USER_AGENT = "MHL/Android 2.1.12 202211251";
    private static final String LOGGER_TAG = "NetworkClient";

    private KhlNetworkClientFactory() {
        throw new Impossibru();
    }

    public static OkHttpClient createHttpClient(Context context,
                                                ServerTimeProvider timeProvider) {
        CookieHandler cookieManager = getCookieHandler(context);
        // setDefault is process-wide, so each call to createHttpClient replaces whatever handler
        // an earlier call installed.
        CookieHandler.setDefault(cookieManager);

        return NetworkClientFactory.create(
                context,
                cookieManager,
                networkInterceptors(timeProvider),
                interceptors(context));
    }

    private static List<Interceptor> interceptors(Context context) {
        List<Interceptor> interceptors = new ArrayList<>();
        // KhlRetryPolicy decides when the RetryInterceptor tries again; a new policy object is
        // made per client.
        RetryInterceptor retryInterceptor = new RetryInterceptor(new KhlRetryPolicy());
        UserAgentInterceptor userAgentInterceptor = new UserAgentInterceptor(USER_AGENT);
        LanguageInterceptor languageInterceptor = new LanguageInterceptor(context);
        // The adds fix the list order: user agent first, language second, retry last.
        interceptors.add(userAgentInterceptor);
        interceptors.add(languageInterceptor);
        interceptors.add(retryInterceptor);
        return interceptors;
    }


    private static List<Interceptor> networkInterceptors(ServerTimeProvider timeProvider) {
        // A singleton list is immutable, so no interceptor can be appended to it later.
        return Collections.singletonList(new HttpDateInterceptor(timeProvider));
    }

    private static HttpLoggingInterceptor loggingInterceptor() {
        // Each log message is written to Logcat at debug level under LOGGER_TAG, and BASIC limits
        // output to request and response lines.
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(
                message -> Log.d(LOGGER_TAG, message));
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        return loggingInterceptor;
    }

    private static CookieHandler getCookieHandler(Context context) {
        // ACCEPT_ALL stores cookies from any domain, not only those matching the request's host.
        return new CookieManager(
                PersistentCookieStore.getInstance(context),
                CookiePolicy.ACCEPT_ALL);

    }
}

/*
 * Assembles the app's OkHttp client: a cookie jar that bridges OkHttp cookies to a java.net
 * CookieHandler, then the given network and application interceptors, each added in list order.
 * The jar turns the cookies of each reply into Set-Cookie header strings for the handler, and
 * before each request reads the handler's Cookie headers back into OkHttp cookies.
 */
package ru.vellanix.apps.khl.network;

import android.content.Context;

import java.io.IOException;
import java.net.CookieHandler;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Builds the app's HTTP client: cookies kept by the given handler, then the interceptors.
 */
final class NetworkClientFactory {

    /**
     * Static factory only, never instantiated.
     */
    private NetworkClientFactory() {
    }

    static OkHttpClient create(Context context,
                               CookieHandler cookieHandler,
                               List<Interceptor> networkInterceptors,
                               List<Interceptor> interceptors) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder().cookieJar(cookieJar(cookieHandler));
        // Network interceptors run once per network exchange, so they see redirects and the
        // server's real replies; the application interceptors added next run once per call.
        builder.networkInterceptors().addAll(networkInterceptors);
        builder.interceptors().addAll(interceptors);
        return builder.build();
    }

    /**
     * Passes cookies to and from a java.net CookieHandler as Set-Cookie and Cookie headers.
     */
    private static CookieJar cookieJar(CookieHandler handler) {
        return new CookieJar() {
            @Override
            public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                List<String> headers = new ArrayList<>();
                for (Cookie cookie : cookies) {
                    // Cookie.toString gives the Set-Cookie form, attributes such as domain, path
                    // and expiry included.
                    headers.add(cookie.toString());
                }
                try {
                    // A handler failure is swallowed, so the cookie simply goes unsaved.
                    handler.put(url.uri(), Collections.singletonMap("Set-Cookie", headers));
                } catch (IOException ignored) {
                    // a cookie that can't be stored is sent no more
                }
            }

            @Override
            public List<Cookie> loadForRequest(HttpUrl url) {
                List<Cookie> cookies = new ArrayList<>();
                try {
                    // An empty request-header map is passed because only the stored cookies are
                    // wanted.
                    Map<String, List<String>> headers = handler.get(url.uri(), Collections.emptyMap());
                    for (Map.Entry<String, List<String>> header : headers.entrySet()) {
                        if (!"Cookie".equalsIgnoreCase(header.getKey())) continue;
                        for (String value : header.getValue()) {
                            // One Cookie header may hold several name=value pairs joined by
                            // semicolons, e.g. "a=1; b=2" yields two cookies.
                            for (String pair : value.split(";")) {
                                // Cookie.parse returns null for a pair it cannot read, and that
                                // pair is skipped.
                                Cookie cookie = Cookie.parse(url, pair.trim());
                                if (cookie != null) cookies.add(cookie);
                            }
                        }
                    }
                } catch (IOException ignored) {
                    // no cookies then
                }
                return cookies;
            }
        };
    }
}

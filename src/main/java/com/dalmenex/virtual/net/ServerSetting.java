/*
 * OkHttp interceptor and static helpers that share one rewrite. The system property is read on
 * every call, so setting or clearing it takes effect on the next request. Only the scheme, host
 * and port are replaced; user info, path, query and fragment stay.
 */
package com.dalmenex.virtual.net;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The server setting. The app keeps its own URLs; when the system property "virtual.server" holds
 * a base URL such as http://127.0.0.1:8080, every request of the app's own OkHttp clients (API
 * calls, uploads, downloads, the web socket) goes to that scheme, host and port instead, with its
 * path and query unchanged. {@link #redirect(String)} does the same for a URL handed to a player.
 */
public final class ServerSetting implements Interceptor {
    public static final String PROPERTY = "virtual.server";

    /** The URL moved to the configured server, or unchanged when the setting is empty or the URL is not HTTP. */
    public static String redirect(String url) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        // HttpUrl.parse returns null for anything other than an http or https URL, and that text
        // is handed back as given.
        return httpUrl == null ? url : redirect(httpUrl).toString();
    }

    public static HttpUrl redirect(HttpUrl url) {
        String server = System.getProperty(PROPERTY);
        // A property value that does not parse counts as no setting. When the value names no port,
        // HttpUrl reports the scheme's default, so an http base sends requests to port 80.
        HttpUrl base = server == null ? null : HttpUrl.parse(server);
        if (base == null) {
            return url;
        }
        return url.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // Only the URL is swapped; newBuilder keeps the method, headers and body of the request.
        return chain.proceed(request.newBuilder().url(redirect(request.url())).build());
    }
}

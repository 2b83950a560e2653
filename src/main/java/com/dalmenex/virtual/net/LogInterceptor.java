/*
 * Prepares and logs every HTTP call that passes through it. Before the call it adds the cookies
 * stored in CodecFactory as one Cookie header. It then proceeds, with per-method timeouts when
 * they are set. Afterwards it merges any Set-Cookie values back into that store and logs a preview
 * of the response. Because the store is shared, a response can change the cookies the next request
 * sends.
 */
package com.dalmenex.virtual.net;

import app.cast.list.CodecFactory;

import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;

import kotlin.text.StringsKt;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Invocation;

public final class LogInterceptor implements Interceptor {
    private final String tag = "Retrofit";
    // One formatter a thread: the dispatcher's threads run this shared interceptor at once.
    private final ThreadLocal<SimpleDateFormat> format = ThreadLocal.withInitial(() -> new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS"));

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        String cookieHeader = "";
        // A null store adds no Cookie header, but an empty set still adds an empty one; entries
        // a=1 and b=2 give "a=1; b=2; " in set order.
        HashSet<String> cookies = CodecFactory.getInstance().getCookies();
        if (cookies != null) {
            Iterator cookieIterator = cookies.iterator();
            while (cookieIterator.hasNext()) {
                Object cookie = cookieIterator.next();
                cookieHeader = cookieHeader + ((String) cookie) + "; ";
            }
            builder.addHeader("Cookie", cookieHeader);
            Logger.d("Cookie:" + cookies.size() + " entries");
        }
        Request request = builder.build();
        Logger.d(this.format.get().format(new Date()) + "Request \nmethod:" + request.method() + "\nurl:" + request.url() + "\n");
        Invocation invocation = request.tag(Invocation.class);
        // A @SpecificTimeout on the Retrofit method overrides the client's timeouts for this call.
        SpecificTimeout specificTimeout = (invocation == null || invocation.method() == null) ? null : invocation.method().getAnnotation(SpecificTimeout.class);
        // One duration and unit replace all three client timeouts; duration 60 with SECONDS gives
        // 60 s connect, read and write for this call only.
        Response response = specificTimeout != null ? chain.withConnectTimeout(specificTimeout.duration(), specificTimeout.unit()).withReadTimeout(specificTimeout.duration(), specificTimeout.unit()).withWriteTimeout(specificTimeout.duration(), specificTimeout.unit()).proceed(request) : chain.proceed(request);
        if (!response.headers("Set-Cookie").isEmpty()) {
            // The store is read again after the call, and a null store starts a new set, so the
            // first Set-Cookie creates it.
            HashSet<String> storedCookies = CodecFactory.getInstance().getCookies();
            if (storedCookies == null) {
                storedCookies = new HashSet<>();
            }
            HashSet<String> updatedCookies = storedCookies;
            Iterator<String> headerIterator = response.headers("Set-Cookie").iterator();
            while (headerIterator.hasNext()) {
                String header = headerIterator.next();
                // Keep only the name=value pair, without attributes such as Path or Expires.
                int end = StringsKt.indexOf(header, ";", 0, false);
                // "sid=abc; Path=/; HttpOnly" gives the pair "sid=abc" and the name "sid"; a pair
                // with no '=' uses the whole pair as its name.
                String cookie = end >= 0 ? header.substring(0, end) : header;
                int nameEnd = cookie.indexOf('=');
                String name = nameEnd >= 0 ? cookie.substring(0, nameEnd) : cookie;
                Logger.t(this.tag).d("Set Cookie: " + name);
                // A new value for an existing name replaces the old entry.
                if (!updatedCookies.contains(cookie)) {
                    // An identical pair is left alone; otherwise each entry whose text before its
                    // first '=' matches is dropped, so sid=abc then sid=xyz leaves only sid=xyz.
                    updatedCookies.removeIf(old -> old.split("=", 2)[0].equals(name));
                    updatedCookies.add(cookie);
                }
            }
            // The set returned by getCookies is changed in place and saved once, after every
            // header has been handled.
            CodecFactory.getInstance().saveCookies(updatedCookies);
        }
        StringBuilder sb = new StringBuilder();
        sb.append(this.format.get().format(new Date()));
        sb.append("Response \nsuccessful:");
        sb.append(response.isSuccessful());
        sb.append("\nbody");
        // peekBody copies at most 5120 bytes, so long bodies are logged cut short while the real
        // body stays unread for the caller.
        sb.append(response.peekBody(5120).string());
        Logger.d(sb.toString());
        return response;
    }
}

/*
 * Manages one OkHttp WebSocket and passes its events on to an optional callback. connect opens the
 * socket and sends the stored cookies as a Cookie header. send, cancel, close and reConnect do
 * nothing until connect has created a socket. The OkHttp listener methods update status first and
 * then notify the callback, which can be replaced or removed at any time. Companion hands out one
 * shared instance, created by the first request.
 */
package com.dalmenex.virtual.net;

import kotlin.jvm.internal.Intrinsics;

import app.cast.list.CodecFactory;

import java.util.HashSet;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public final class WebSocketHandler extends WebSocketListener {
    public static final Companion Companion = new Companion();
    /**
     * volatile, so the double-checked lock in getInstance makes a fully built handler visible to
     * other threads.
     */
    private static volatile WebSocketHandler instance;
    /**
     * A client of its own with only ServerSetting added, so socket traffic skips LogInterceptor
     * and keeps OkHttp's default timeouts.
     */
    private final OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new ServerSetting()).build();
    private ConnectStatus status;
    private WebSocketCallBack mSocketListener;
    private WebSocket webSocket;
    private final String wsUrl;

    public interface WebSocketCallBack {
        void onClose();

        void onConnectError(Throwable error);

        void onOpen();

        void onMessage(String text);
    }

    public WebSocketHandler(String wsUrl) {
        this.wsUrl = wsUrl;
        this.status = ConnectStatus.Connecting;
    }

    public final ConnectStatus getStatus() {
        return this.status;
    }

    public final void setListener(WebSocketCallBack webSocketCallBack) {
        this.mSocketListener = webSocketCallBack;
    }

    public final void removeListener() {
        this.mSocketListener = null;
    }

    private final String getCookie() {
        String cookieHeader = "";
        HashSet<String> cookies = CodecFactory.getInstance().getCookies();
        if (cookies != null) {
            StringBuffer stringBuffer = new StringBuffer();
            for (String cookie : cookies) {
                stringBuffer.append(cookie + "; ");
            }
            cookieHeader = stringBuffer.toString();
        }
        return cookieHeader;
    }

    public final void connect() {
        // The Cookie header is always sent, empty when nothing is stored.
        Request request = new Request.Builder().url(this.wsUrl).addHeader("Cookie", getCookie()).build();
        // newWebSocket returns at once and connects in the background; the result arrives later in
        // onOpen or onFailure.
        this.webSocket = this.client.newWebSocket(request, this);
        this.status = ConnectStatus.Connecting;
    }

    public final void reConnect() {
        WebSocket webSocket = this.webSocket;
        if (webSocket != null) {
            // Reuses the earlier request, so the URL and cookies are those read at connect time,
            // not the current store.
            this.webSocket = this.client.newWebSocket(webSocket.request(), this);
        }
    }

    public final void send(String text) {
        WebSocket webSocket = this.webSocket;
        if (webSocket != null) {
            webSocket.send(text);
        }
    }

    public final void cancel() {
        WebSocket webSocket = this.webSocket;
        if (webSocket != null) {
            webSocket.cancel();
        }
    }

    public final void close() {
        WebSocket webSocket = this.webSocket;
        if (webSocket != null) {
            // 1000 is the WebSocket normal-closure code; no reason text is sent.
            webSocket.close(1000, null);
        }
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        super.onClosed(webSocket, code, reason);
        this.status = ConnectStatus.Closed;
        // Copying the listener to a local keeps a concurrent removeListener from nulling it
        // between the check and the call.
        WebSocketCallBack webSocketCallBack = this.mSocketListener;
        if (webSocketCallBack != null) {
            webSocketCallBack.onClose();
        }
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        super.onClosing(webSocket, code, reason);
        this.status = ConnectStatus.Closing;
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        super.onFailure(webSocket, t, response);
        // Any failure, whether in the handshake or later, is recorded as Canceled and passed on
        // with its Throwable.
        this.status = ConnectStatus.Canceled;
        WebSocketCallBack webSocketCallBack = this.mSocketListener;
        if (webSocketCallBack != null) {
            webSocketCallBack.onConnectError(t);
        }
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        super.onMessage(webSocket, text);
        WebSocketCallBack webSocketCallBack = this.mSocketListener;
        if (webSocketCallBack != null) {
            webSocketCallBack.onMessage(text);
        }
    }

    @Override
    public void onMessage(WebSocket webSocket, ByteString byteString) {
        // Binary frames reach no callback, because it has only a text method.
        super.onMessage(webSocket, byteString);
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        super.onOpen(webSocket, response);
        this.status = ConnectStatus.Open;
        WebSocketCallBack webSocketCallBack = this.mSocketListener;
        if (webSocketCallBack != null) {
            webSocketCallBack.onOpen();
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public final WebSocketHandler getInstance(String url) {
            if (WebSocketHandler.instance == null) {
                synchronized (this) {
                    if (WebSocketHandler.instance == null) {
                        // A null url throws a NullPointerException here, but only on the first
                        // call.
                        Intrinsics.checkNotNull(url);
                        WebSocketHandler.instance = new WebSocketHandler(url);
                    }
                }
            }
            // Once created, the same instance is returned for any later url.
            return WebSocketHandler.instance;
        }
    }
}

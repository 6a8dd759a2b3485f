/*
 * WebSocket client that connects with Draft_6455 to the URI produced by ServerOverride.uri, passes
 * each received text message to a WsListener and only logs open, close and error events.
 * reconnectInBackground runs the blocking reconnect on a new thread and uses a volatile flag to
 * ignore calls while one is running. The flag is cleared when that thread ends, whatever the
 * outcome.
 */
package com.talvilia.sport.ui.function.room.chat;

import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.ServerOverride;

import java.net.URI;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ServerHandshake;

public class JWebSocketClient extends WebSocketClient {

    WsListener listener;

    public interface WsListener {
        void onMessage(String data);
    }

    public JWebSocketClient(URI serverUri, WsListener listener) {
        // The given URI is first passed through ServerOverride.uri, and the result is the address
        // the client actually uses.
        super(ServerOverride.uri(serverUri), new Draft_6455());
        this.listener = listener;
    }

    private volatile boolean reconnecting;

    /**
     * Reconnects on a separate thread, so the caller's thread is not blocked, and then runs
     * afterReconnect on that thread. A call while a reconnect of this client is running does nothing.
     */
    public void reconnectInBackground(final Runnable afterReconnect) {
        if (reconnecting) return;
        reconnecting = true;
        new Thread() {
            @Override
            public void run() {
                try {
                    // The boolean from reconnectBlocking is not checked, so afterReconnect also
                    // runs when the reconnect fails; only an interruption skips it.
                    reconnectBlocking();
                    afterReconnect.run();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    // Clearing in finally ensures a failed or interrupted attempt does not block
                    // later reconnect calls.
                    reconnecting = false;
                }
            }
        }.start();
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        JLog.e("onOpen()");
        JLog.e(handshakedata.getHttpStatus() + "====" + handshakedata.getHttpStatusMessage());
    }

    @Override
    public void onMessage(String message) {
        JLog.e("onMessage()");
        // A null listener is allowed; messages are then only logged.
        if (listener != null)
            listener.onMessage(message);
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        JLog.e("onClose()");
        // Logs the close code, the reason text, and whether the remote side started the close.
        JLog.e(code + "====" + reason + "====" + remote);
    }

    @Override
    public void onError(Exception ex) {
        JLog.e("onError()");
        ex.printStackTrace();
    }


}

/*
 * WebSocket client that tracks one payment by key, appending the key to a fixed tracking address.
 * connect(listener) stores the listener, sets the timeouts and automatic reconnection, then opens
 * the connection. Every callback reports through that one listener with a connected flag and an
 * optional JSON payload.
 */
package com.zalrodor.toolbox;

import android.util.Log;

import java.net.URI;
import java.net.URISyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

import tech.gusavila92.websocketclient.WebSocketClient;

@SuppressWarnings("all")
public class Socket extends WebSocketClient {

    private static final String SOCKET_TRACKING_URL = "wss://pubsub.example/pg/";

    private String trackingKey;
    private SocketEventListener listener;

    public Socket(String trackingKey) throws URISyntaxException {
        // Throws URISyntaxException when the key makes the address an invalid URI.
        super(new URI(SOCKET_TRACKING_URL + trackingKey));
        this.trackingKey = trackingKey;
    }

    /**
     * Use this rather than the inherited connect(), because every callback dereferences the
     * listener stored here.
     */
    public void connect(SocketEventListener listener) {
        this.listener = listener;
        // Allows 10 seconds to connect and 60 seconds per read, and retries 5 seconds after a
        // drop.
        this.setConnectTimeout(10 * 1000);
        this.setReadTimeout(60 * 1000);
        this.enableAutomaticReconnection(5 * 1000);
        this.connect();
    }

    @Override
    public void onOpen() {
        listener.onEventReceive(Socket.this, true, null);
    }


    @Override
    public void onTextReceived(String message) {

        // Text that is not valid JSON is printed and never reaches the listener.
        try {

            listener.onEventReceive(Socket.this, true, new JSONObject(message));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Binary, ping and pong frames are ignored.
     */
    @Override
    public void onBinaryReceived(byte[] data) {

    }

    @Override
    public void onPingReceived(byte[] data) {

    }

    @Override
    public void onPongReceived(byte[] data) {

    }

    @Override
    public void onException(Exception e) {
        Log.i("TAG", "onException: " + e.getMessage());
        // Errors and closes both report false with null JSON, so the listener cannot tell them
        // apart.
        listener.onEventReceive(Socket.this, false, null);
    }

    @Override
    public void onCloseReceived() {
        listener.onEventReceive(Socket.this, false, null);
    }

    @Override
    public void close() {
        super.close();
    }

    public String getTrackingKey() {
        return trackingKey;
    }

    public interface SocketEventListener {

        void onEventReceive(Socket socket, boolean isConnected, JSONObject jsonObject);
    }
}

package app.net.websocket;

import com.dravator.analytics.java_websocket.WebSocket;
import com.dravator.analytics.java_websocket.drafts.Draft;
import com.dravator.analytics.java_websocket.exceptions.InvalidDataException;
import com.dravator.analytics.java_websocket.framing.Framedata;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;

import handshake.AdCacheDbHelper;
import handshake.PopAdManager;
import handshake.HandshakeBuilder;
import handshake.AdLoader;

/**
 * 用于实现回调处理websocket事件!
 */
public interface WebSocketListener {

    /**
     * Each callback receives its connection, so one listener can serve several sockets. Methods
     * that declare InvalidDataException can signal invalid handshake data by throwing.
     */
    HandshakeBuilder createHandshake(WebSocket webSocket, Draft draft, AdLoader request) throws InvalidDataException;

    void onRemoteClose(WebSocket webSocket, int code, String reason, boolean remote);

    void onBinaryMessage(WebSocket webSocket, ByteBuffer message);

    void onHandshakeSent(WebSocket webSocket, AdLoader request) throws InvalidDataException;

    void onHandshakeReceived(WebSocket webSocket, AdCacheDbHelper handshake);

    void onPing(WebSocket webSocket, Framedata frame);

    void onOpen(WebSocket webSocket);

    void onError(WebSocket webSocket, Exception ex);

    void onHandshakeAccepted(WebSocket webSocket, AdLoader request, PopAdManager response) throws InvalidDataException;

    String getResourceDescriptor(WebSocket webSocket) throws InvalidDataException;

    void onFrame(WebSocket webSocket, Framedata frame);

    void onClose(WebSocket webSocket, int code, String reason);

    void onClosed(WebSocket webSocket, int code, String reason, boolean remote);

    InetSocketAddress getLocalSocketAddress(WebSocket webSocket);

    void onMessage(WebSocket webSocket, String message);

    void onPong(WebSocket webSocket, Framedata frame);
}

/*
 * Callback contract for WebSocket events, using the Java-WebSocket library's types: handshake
 * creation and checks, raw frames, text and binary messages, ping and pong, open, error and the
 * stages of closing. Each method receives the connection concerned. The handshake methods and
 * getResourceDescriptor may throw InvalidDataException to reject data.
 */
package app.net.websocket;

import org.java_websocket.WebSocket;
import org.java_websocket.drafts.Draft;
import org.java_websocket.exceptions.InvalidDataException;
import org.java_websocket.framing.Framedata;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;

import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.handshake.Handshakedata;
import org.java_websocket.handshake.ServerHandshake;
import org.java_websocket.handshake.ServerHandshakeBuilder;

/**
 * 用于实现回调处理websocket事件!
 */
public interface WebSocketListener {

    ServerHandshakeBuilder createHandshake(WebSocket webSocket, Draft draft, ClientHandshake request) throws InvalidDataException;

    /**
     * Unlike onClose, onRemoteClose and onClosed also report whether the remote side started the
     * close.
     */
    void onRemoteClose(WebSocket webSocket, int code, String reason, boolean remote);

    void onBinaryMessage(WebSocket webSocket, ByteBuffer message);

    void onHandshakeSent(WebSocket webSocket, ClientHandshake request) throws InvalidDataException;

    void onHandshakeReceived(WebSocket webSocket, Handshakedata handshake);

    void onPing(WebSocket webSocket, Framedata frame);

    void onOpen(WebSocket webSocket);

    void onError(WebSocket webSocket, Exception ex);

    void onHandshakeAccepted(WebSocket webSocket, ClientHandshake request, ServerHandshake response) throws InvalidDataException;

    String getResourceDescriptor(WebSocket webSocket) throws InvalidDataException;

    void onFrame(WebSocket webSocket, Framedata frame);

    void onClose(WebSocket webSocket, int code, String reason);

    void onClosed(WebSocket webSocket, int code, String reason, boolean remote);

    InetSocketAddress getLocalSocketAddress(WebSocket webSocket);

    void onMessage(WebSocket webSocket, String message);

    void onPong(WebSocket webSocket, Framedata frame);
}

/*
 * Stand-in for the app's own live message server, which can't be had here: a WebSocket server on
 * loopback (Java-WebSocket) that keeps the members of each room and passes each frame that one member
 * sends, as it is, to the room's other members. A room is the path and query of the address that its
 * members connect to (the live room's socketUrl, {socket}/... in the stand-in's JSON files).
 */
package backend;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

public class SocketRelay extends WebSocketServer {
    private final Map<String, Set<WebSocket>> rooms = new ConcurrentHashMap<>();
    private final CountDownLatch started = new CountDownLatch(1);

    private SocketRelay() {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
    }

    /** Starts a relay on a free loopback port and returns once it listens. */
    static SocketRelay open() throws IOException {
        SocketRelay relay = new SocketRelay();
        relay.start();
        try {
            if (!relay.started.await(10, TimeUnit.SECONDS) || relay.getPort() == 0) {
                throw new IOException("the socket stand-in did not start");
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
        return relay;
    }

    /** The base address, ending in a slash, that a room's path and query follow. */
    public String url() {
        return "ws://127.0.0.1:" + getPort() + "/";
    }

    void close() {
        try {
            stop(0);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket member, ClientHandshake handshake) {
        rooms.computeIfAbsent(member.getResourceDescriptor(), room -> ConcurrentHashMap.newKeySet()).add(member);
    }

    @Override
    public void onClose(WebSocket member, int code, String reason, boolean remote) {
        Set<WebSocket> room = rooms.get(member.getResourceDescriptor());
        if (room != null) {
            room.remove(member);
        }
    }

    @Override
    public void onMessage(WebSocket member, String frame) {
        others(member).forEach(other -> other.send(frame));
    }

    @Override
    public void onMessage(WebSocket member, ByteBuffer frame) {
        others(member).forEach(other -> other.send(frame.duplicate()));
    }

    /** The room's other members that are still open. */
    private Stream<WebSocket> others(WebSocket member) {
        return rooms.get(member.getResourceDescriptor()).stream().filter(other -> other != member && other.isOpen());
    }

    @Override
    public void onError(WebSocket member, Exception e) {
        System.err.println("socket stand-in: " + e);
        if (member == null) {
            // The server itself failed (it could not listen): open() stops waiting.
            started.countDown();
        }
    }
}

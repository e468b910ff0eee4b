/*
 * Listens on a free loopback port that the system picks and serves one client at a time on a
 * daemon thread, so it never keeps the test JVM alive.
 */
package com.velrinix.statuslyricsvideos;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/** A server whose connection drops mid-file: every answer promises 100000 bytes, sends 5000, then resets. */
final class CutOffServer {
    private final ServerSocket socket;

    CutOffServer() throws Exception {
        socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::serve);
        thread.setDaemon(true);
        thread.start();
    }

    /** A base address for the download URL setting. */
    String url() {
        return "http://localhost:" + socket.getLocalPort() + "/";
    }

    private void serve() {
        while (true) {
            try (Socket client = socket.accept()) {
                BufferedReader request = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.US_ASCII));
                // Reads lines up to the blank line that ends the request headers; any request body
                // is ignored.
                while (!request.readLine().isEmpty()) {
                    // the request's headers
                }
                OutputStream answer = client.getOutputStream();
                answer.write("HTTP/1.1 200 OK\r\nContent-Length: 100000\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                answer.write(new byte[5000]);
                answer.flush();
                // The pause lets the client read the 5000 bytes first. Linger with a time of 0
                // makes the close send a reset instead of a normal end, so the client sees an
                // error rather than a quiet short file.
                Thread.sleep(300);
                client.setSoLinger(true, 0);
            } catch (Exception e) {
                // Any failure ends the loop for good. That includes a client that closes early,
                // because readLine then returns null.
                return;
            }
        }
    }
}

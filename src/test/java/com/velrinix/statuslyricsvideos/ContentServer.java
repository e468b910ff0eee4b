/*
 * Test helper that probes localhost at PORT with a plain socket. If nothing accepts, it runs the
 * serve script with its output logged under target, destroys the process when the JVM exits and
 * polls up to 100 times, 100 ms apart.
 */
package com.velrinix.statuslyricsvideos;

import java.io.File;
import java.net.Socket;

/** Starts the content server stand-in (stubs/serve-content.sh) once, unless it already answers. */
final class ContentServer {
    private static final int PORT = 18523;

    private ContentServer() {
    }

    /**
     * synchronized so that concurrent callers start at most one process. After about 10 s it
     * returns even if the server still does not answer.
     */
    static synchronized void ensureRunning() throws Exception {
        if (answers()) {
            return;
        }
        final Process server = new ProcessBuilder("sh", "stubs/serve-content.sh")
                .redirectErrorStream(true).redirectOutput(new File("target/content-server.log")).start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        for (int i = 0; i < 100 && !answers(); i++) {
            Thread.sleep(100);
        }
    }

    private static boolean answers() {
        try (Socket socket = new Socket("localhost", PORT)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}

package games;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;

/**
 * Runs the stand-in highscore server of stubs/ on a free port of this machine and points the
 * JVM's HTTP proxy, through which the game reaches its server, at it.
 */
final class HighscoreStandIn {
    private final Process process;

    HighscoreStandIn() throws Exception {
        int port = freePort();
        // The stub runs as a single source file on the same JVM's java, with the port as its only
        // argument.
        process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/HighscoreServer.java", "" + port)
                .redirectErrorStream(true).start();
        // This blocks until the stub prints its first line. Stderr is merged in, so a start-up
        // error shows in the assertion message.
        String said = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
        if (said == null || said.indexOf("listening") == -1) {
            throw new AssertionError("the stand-in did not start: " + said);
        }
        proxyAt(port);
    }

    void stop() throws InterruptedException {
        process.destroy();
        process.waitFor();
    }

    /** Points the proxy at a port where nothing listens: no server to be had. */
    static void noServer() throws IOException {
        // The port was just freed and nothing listens on it, so connections through the proxy are
        // refused.
        proxyAt(freePort());
    }

    private static void proxyAt(int port) {
        // These are JVM-wide properties, so every later connection in this JVM uses this proxy
        // until they are set again.
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", "" + port);
    }

    private static int freePort() throws IOException {
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        socket.close();
        return port;
    }
}

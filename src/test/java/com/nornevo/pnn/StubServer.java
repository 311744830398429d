package com.nornevo.pnn;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the server replacement (stubs/server/server.py) on the port that R.string.api_base_url
 * names: start() with its own data file, or with another one (restarting it); stop() leaves the
 * app without a server. Its request log is target/stub-server.log.
 */
public final class StubServer {
    public static final int PORT = 8088;
    public static final File LOG = new File("target/stub-server.log");
    private static Process process;
    private static String dataFile;

    public static void start() throws Exception {
        start(null);
    }

    public static synchronized void start(String data) throws Exception {
        // Same live process and data file: nothing to do. Objects.equals lets two nulls match.
        if (process != null && process.isAlive() && java.util.Objects.equals(data, dataFile)) return;
        stop();
        // If the port is still taken after stop(), a server started by hand answers, and stop()
        // can never stop it.
        if (data == null && listening()) return; // one started by hand
        List<String> command = new ArrayList<>(List.of("python3", "stubs/server/server.py", "--port", String.valueOf(PORT)));
        if (data != null) command.addAll(List.of("--data", data));
        // Redirecting to the file truncates it, so the log covers this start only.
        process = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(LOG).start();
        dataFile = data;
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        // Up to 100 × 100 ms, about 10 s, for the port to open.
        for (int i = 0; i < 100 && !listening(); i++) Thread.sleep(100);
        if (!listening()) throw new IllegalStateException("stub server did not start: see " + LOG);
    }

    public static synchronized void stop() throws Exception {
        if (process == null) return;
        process.destroy();
        process.waitFor();
        process = null;
        // Waits up to 5 s for the port to close, so the next start() doesn't take the old server
        // for one started by hand.
        for (int i = 0; i < 50 && listening(); i++) Thread.sleep(100);
    }

    private static boolean listening() {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress("127.0.0.1", PORT), 200);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}

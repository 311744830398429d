package com.nornevo.pnn;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Starts the server replacement (stubs/server/server.py) on the port that R.string.api_base_url
 * names, once per test run, unless one is already listening there.
 */
public final class StubServer {
    public static final int PORT = 8088;
    private static Process process;

    public static synchronized void start() throws Exception {
        if (process != null || listening()) return;
        File script = new File(System.getProperty("user.dir"), "stubs/server/server.py");
        process = new ProcessBuilder("python3", script.getPath(), "--port", String.valueOf(PORT))
                .redirectErrorStream(true).redirectOutput(new File("target/stub-server.log")).start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        for (int i = 0; i < 100 && !listening(); i++) Thread.sleep(100);
        if (!listening()) throw new IllegalStateException("stub server did not start: see target/stub-server.log");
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

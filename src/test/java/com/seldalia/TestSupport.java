package com.seldalia;

import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

import server.BackendServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend replacement once per test JVM on 127.0.0.1 and points the server-address
 * setting at it; waits for answers while running the main looper.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /** The server root, e.g. http://127.0.0.1:PORT/ltadmin/ */
    public static synchronized String server() throws Exception {
        if (System.getProperty("seldalia.backend.port") == null) {
            BackendServer backend = BackendServer.start(0);
            System.setProperty("seldalia.backend.port", String.valueOf(backend.getPort()));
            System.setProperty("seldalia.server", "http://127.0.0.1:" + backend.getPort() + "/ltadmin/");
        }
        return System.getProperty("seldalia.server");
    }

    /** A GET on the running server, path below /ltadmin/, answered as JSON. */
    public static JSONObject get(String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server() + path).openConnection();
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return new JSONObject(out.toString("UTF-8"));
    }

    /** The SMS code the server last sent to the phone for the type. */
    public static String smsCode(String phone, String smsType) throws Exception {
        return get("admin/smsCode?phone=" + phone + "&smsType=" + smsType).getString("code");
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }
}

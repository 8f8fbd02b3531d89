package com.seldalia;

import android.os.Looper;
import android.widget.EditText;

import com.hyphenate.easeui.model.UserValues;
import com.seldalia.ui.activities.LoginActivity;
import com.seldalia.utils.SettingValues;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;
import server.BackendServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: starts the backend replacement once per test JVM on 127.0.0.1 and
 * points the server-address setting at it, forgets the last test's login, and waits for answers
 * while running the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class TestSupport {

    @BeforeClass
    public static void startServer() throws Exception {
        server();
    }

    /** The app keeps its login in static singletons, which outlive one test's Application. */
    @Before
    public void forgetLogin() throws Exception {
        for (Class<?> type : new Class<?>[]{SettingValues.class, UserValues.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() == type) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }

    /** ButterKnife turns clicks off until a task on the main looper runs; a test may end first. */
    @Before
    public void enableClicks() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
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

    /** Logs in through the app's own login screen and waits until the session is stored. */
    public static LoginActivity login(String phone, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText(phone);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(password);
        login.findViewById(R.id.bn_login).performClick();
        waitFor("login of " + phone, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return SettingValues.getInstance().isLogin && SettingValues.getInstance().getUserEntity() != null;
            }
        });
        return login;
    }

    /** Runs the main looper until the condition holds, for at most thirty seconds. */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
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

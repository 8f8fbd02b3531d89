package com.seldalia;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.hyphenate.easeui.model.UserValues;
import com.seldalia.ui.activities.LoginActivity;
import com.seldalia.utils.HttpClient;
import com.seldalia.utils.SettingValues;
import com.utils.refresh.SwipyRefreshLayout;
import com.utils.refresh.SwipyRefreshLayoutDirection;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;
import server.BackendServer;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: starts the backend replacement once per test JVM on 127.0.0.1 and
 * points the server-address setting at it, forgets the last test's login, and waits for answers
 * while running the main looper. The static helpers below serve all the job test classes.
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

    /** ButterKnife's click listener re-enables all clicks in a task it posts: run it before the looper is reset. */
    @After
    public void runPostedTasks() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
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

    /** Takes the app's API client off the network (a closed port answers its calls) or back on. */
    public static void offline(boolean down) throws Exception {
        String server = server();
        ReflectionHelpers.setStaticField(HttpClient.class, "mInstance", null);
        if (down) {
            System.setProperty("seldalia.server", "http://127.0.0.1:1/ltadmin/");
            HttpClient.getIns();
            System.setProperty("seldalia.server", server);
        }
    }

    /** A GET on the running server, path below /ltadmin/, answered as JSON. */
    public static JSONObject get(String path) throws Exception {
        return new JSONObject(read(new URL(server() + path).openStream(), "UTF-8"));
    }

    /** A form POST to the server, path below /ltadmin/, with name/value pairs; answers the body (after redirects). */
    public static String post(String path, String... pairs) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < pairs.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(server() + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        OutputStream out = connection.getOutputStream();
        out.write(form.toString().getBytes("UTF-8"));
        out.close();
        return read(connection.getInputStream(), "UTF-8");
    }

    /** All of the stream as text in the charset; closes it. */
    public static String read(InputStream in, String charset) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString(charset);
    }

    /** The SMS code the server last sent to the phone for the type. */
    public static String smsCode(String phone, String smsType) throws Exception {
        return get("admin/smsCode?phone=" + phone + "&smsType=" + smsType).getString("code");
    }

    /** Registers an account at the server (phoneCode, regist) and answers its API login (sessionId, user). */
    public static JSONObject newUser(String phone, String password, String nick) throws Exception {
        get("phsys/phoneCode.action?user_name=" + phone + "&smsType=1");
        assertTrue(get("phuser/regist.action?user_name=" + phone + "&password=" + password + "&nick_name="
                + URLEncoder.encode(nick, "UTF-8") + "&code=" + smsCode(phone, "1")).getBoolean("success"));
        return get("phuser/login.action?user_name=" + phone + "&password=" + password);
    }

    /** {@link #newUser(String, String, String)} with the password 123456. */
    public static JSONObject newUser(String phone, String nick) throws Exception {
        return newUser(phone, "123456", nick);
    }

    /** Logs in through the app's own login screen and waits until the session is stored. */
    public static LoginActivity login(String phone, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_account, phone);
        type(login, R.id.et_pwd, password);
        login.findViewById(R.id.bn_login).performClick();
        waitFor("login of " + phone, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return SettingValues.getInstance().isLogin && SettingValues.getInstance().getUserEntity() != null;
            }
        });
        return login;
    }

    /** Logs in (password 123456) and waits for the chat login; answers the MainActivity intent the login started. */
    public static Intent signIn(String phone) throws Exception {
        waitForFinish(login(phone, "123456"));
        Intent main = nextStarted();
        clearStarted();
        return main;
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

    /** Runs the main looper for a while, for answers that change nothing visible. */
    public static void idle(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity the app starts, once it has started one. */
    public static Intent nextStarted() throws Exception {
        final Intent[] next = new Intent[1];
        waitFor("a started activity", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }

    /** Forgets the activities started so far. */
    public static void clearStarted() {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** A click, then the frame in which ButterKnife's listener enables clicks again (dialog buttons finish too). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Types the text into the activity's EditText. */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The text the TextView below root shows. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text the activity's TextView shows. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits until the TextView below root shows the text. */
    public static void waitForText(final View root, final int id, final String expected) throws Exception {
        waitFor("text " + expected, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return expected.equals(text(root, id));
            }
        });
    }

    /** Waits until the activity's TextView shows the text. */
    public static void waitForText(Activity activity, int id, String expected) throws Exception {
        waitForText(activity.getWindow().getDecorView(), id, expected);
    }

    /** Waits until the latest toast is the text. */
    public static void waitForToast(final String expected) throws Exception {
        waitFor("toast " + expected, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return expected.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Waits until the activity is finishing. */
    public static void waitForFinish(final Activity activity) throws Exception {
        waitFor(activity.getClass().getSimpleName() + " finished", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    /** Waits until the view is visible. */
    public static void waitForVisible(final View view) throws Exception {
        waitFor("visible", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return view.getVisibility() == View.VISIBLE;
            }
        });
    }

    /** The activity's first fragment of the type. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The one tab fragment shown in fl_fragments. */
    public static Fragment shown(FragmentActivity activity) {
        Fragment shown = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.fl_fragments && fragment.isVisible()) {
                assertNull("two tabs shown", shown);
                shown = fragment;
            }
        }
        return shown;
    }

    /** A row as the list's own adapter binds it. */
    @SuppressWarnings("unchecked")
    public static View row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** Counts, in its one cell, each time the list's adapter reports its whole data changed. */
    public static int[] changes(View list) {
        final int[] count = {0};
        ((RecyclerView) list).getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                count[0]++;
            }
        });
        return count;
    }

    /** The text of the view id in every row of the list, each row bound by the list's own adapter. */
    public static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(text(row(list, i), id));
        }
        return texts;
    }

    /** A tap on the item at the position, as the list's own adapter shows it. */
    public static void pickItem(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** A pull on the list's refresh layout, as its touch handling reports it. */
    public static void pull(View list, SwipyRefreshLayoutDirection direction) {
        SwipyRefreshLayout layout = (SwipyRefreshLayout) list.getParent();
        SwipyRefreshLayout.OnRefreshListener listener = ReflectionHelpers.getField(layout, "mListener");
        layout.setRefreshing(true);
        listener.onRefresh(direction);
    }

    /**
     * Pictures in the device's gallery (Robolectric's MediaStore): a row each, then the file the row
     * points to, with the bytes. The gallery lists them newest first, in the order given.
     */
    public static File[] deviceImages(byte[]... contents) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        File[] files = new File[contents.length];
        for (int i = 0; i < contents.length; i++) {
            ContentValues image = new ContentValues();
            image.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
            ContentValues added = new ContentValues();
            added.put(MediaStore.Images.Media.DATE_ADDED, contents.length - i);
            resolver.update(uri, added, null, null);
            Cursor row = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            row.moveToFirst();
            files[i] = new File(row.getString(0));
            row.close();
            files[i].getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(files[i]);
            out.write(contents[i]);
            out.close();
        }
        return files;
    }
}

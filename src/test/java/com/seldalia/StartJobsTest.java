/*
 * Checks the start-up paths under Robolectric: launching through the splash, auto-login from saved
 * preferences, main tab switching and badges, the advert dialog, the location service, forced
 * logout when the chat account signs in elsewhere, and back-to-exit. Each test prepares state
 * through preferences, the location manager shadow or server POSTs, then advances the main looper
 * or polls until the app reacts. Results are read from SettingValues, UserValues, MyApplication's
 * position fields, preferences and the chat contact database. BeijingGeocoder replaces Geocoder
 * only in the test that names it in @Config, and saveAccount writes the three preference keys that
 * auto-login is tested against.
 */
package com.seldalia;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.easeui.model.UserValues;
import com.seldalia.api.HuoQuGPS;
import com.seldalia.entities.LoginEntity;
import com.seldalia.hx.db.DBHelper;
import com.seldalia.hx.db.DBManager;
import com.seldalia.hx.domain.HxEntity;
import com.seldalia.service.LocationService;
import com.seldalia.ui.activities.MainActivity;
import com.seldalia.ui.activities.SplashActivity;
import com.seldalia.ui.fragments.FriendFragment;
import com.seldalia.ui.fragments.MeFragment;
import com.seldalia.ui.fragments.MyDialogFragment;
import com.seldalia.ui.fragments.NewsFragment;
import com.seldalia.ui.fragments.TeamFragment;
import com.seldalia.utils.PreferenceUtils;
import com.seldalia.utils.SettingValues;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1 to 7 of JOBS.md: start, auto-login, main tabs, advert, location, forced logout, back. */
public class StartJobsTest extends TestSupport {

    @Test
    public void job1_startShowsSplashThenTeamTab() throws Exception {
        Activity main = StartLauncher.launch();
        assertTrue(main instanceof MainActivity);
        assertEquals(LocationService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        assertTrue(RuntimeEnvironment.getApplication().getDatabasePath(DBHelper.HX_DB).exists());
        // The team tab is the one shown first.
        assertTrue(shown((FragmentActivity) main) instanceof TeamFragment);
    }

    @Test
    public void job2_splashLogsInWithSavedAccount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The flag is set and the password is correct; the rules test below shows that a wrong
        // password or an unset flag stores nothing.
        saveAccount(app, true, "13800000002", "123456");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor("auto-login", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both holders must be filled before the stored values are checked.
                return SettingValues.getInstance().isLogin && UserValues.getInstance().getUser() != null;
            }
        });
        LoginEntity.UserEntity user = SettingValues.getInstance().getUserEntity();
        assertEquals(2, user.getId());
        assertEquals(SettingValues.getInstance().getSessionId(), PreferenceUtils.getPrefString(app, "sessionid", null));
        // The chat id is "lt" followed by the phone number, and a contact row is stored for the
        // user's own chat id.
        assertEquals("lt13800000002", UserValues.getInstance().getUser().getHxId());
        HxEntity row = new DBManager(app).query("lt13800000002");
        assertEquals(user.getNick_name(), row.getHx_name());
        assertEquals(Integer.valueOf(2), row.getHx_userId());

        // Moves the clock past the splash delay so the splash starts MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        main.findViewById(R.id.rl_me).performClick();
        waitForText(main, R.id.tv_minename, user.getNick_name());
        assertEquals("13800000002", text(main, R.id.tv_phone));
    }

    @Test
    public void job3_tabsSwitchAndBadgesForFriendRequestAndChat() throws Exception {
        JSONObject other = newUser("13800006101", "小周");
        newUser("13800006102", "小吴");
        signIn("13800006102");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Paired arrays: clicking tabs[i] must show fragments[i]; the last click returns to the
        // team tab.
        int[] tabs = {R.id.ll_news, R.id.rl_circle, R.id.rl_me, R.id.ll_tour};
        Class<?>[] fragments = {NewsFragment.class, FriendFragment.class, MeFragment.class, TeamFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            // Fragment changes run on the main looper, so it is idled before the shown fragment is
            // read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(fragments[i], shown(main).getClass());
        }

        String me = String.valueOf(SettingValues.getInstance().getUserEntity().getId());
        // Another account sends a friend request straight to the server with this user's id as
        // to_id.
        assertTrue(new JSONObject(post("phuser/addFriend.action", "to_id", me, "sessionId", other.getString("sessionId")))
                .getBoolean("success"));
        waitForVisible(main.findViewById(R.id.tv_main_round4));
        // The default 2 differs from the expected 1, so the check fails unless the value was
        // written.
        assertEquals(1, PreferenceUtils.getPrefInt(main, "friend", 2));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_friend_round).getVisibility());

        JSONObject from = other.getJSONObject("user");
        // ids, name and pic are all set so the listener writes a contact row for the sender.
        String attrs = new JSONObject().put("ids", String.valueOf(from.getInt("id"))).put("name", "小周")
                .put("pic", "p.png").toString();
        post("chat/send", "from", from.getString("huanxinId"), "to", UserValues.getInstance().getUser().getHxId(),
                "body", "你好", "attrs", attrs, "msgId", "start3", "time", "1");
        waitForVisible(main.findViewById(R.id.tv_main_round3));
        assertEquals(1, PreferenceUtils.getPrefInt(main, "msg", 2));
        assertEquals("小周", new DBManager(main).query(from.getString("huanxinId")).getHx_name());
    }

    @Test
    public void job4_newAdvertsPopUpOnce() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("advert dialog", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.getFragmentManager().findFragmentByTag("DialogFragment") != null;
            }
        });
        MyDialogFragment dialog = (MyDialogFragment) main.getFragmentManager().findFragmentByTag("DialogFragment");
        assertTrue(dialog.getDialog().isShowing());
        ViewPager pager = (ViewPager) dialog.getDialog().findViewById(R.id.pager);
        // Two new adverts give two pager pages.
        assertEquals(2, pager.getAdapter().getCount());
        // The stored id becomes 2, the newest advert's id; the default 1 shows whether it was
        // written.
        assertEquals(2L, PreferenceUtils.getPrefLong(main, "image_id", 1L));
        // The quit button dismisses the dialog and removes its fragment.
        dialog.getDialog().findViewById(R.id.dialog_quit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(main.getFragmentManager().findFragmentByTag("DialogFragment"));
    }

    @Test
    @Config(shadows = BeijingGeocoder.class)
    public void job5_locationServiceFillsPositionAndCity() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9087);
        fix.setLongitude(116.3975);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // The service is created only, not started.
        ServiceController<LocationService> service = Robolectric.buildService(LocationService.class).create();
        waitFor("city", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The city comes from the geocoder's locality and the location text from its first
                // address line.
                return "北京市".equals(SettingValues.getInstance().getCity());
            }
        });
        assertEquals(39.9087, MyApplication.lat, 1e-9);
        assertEquals(116.3975, MyApplication.lng, 1e-9);
        assertEquals("北京市东城区东长安街", SettingValues.getInstance().getLocation());
        // The polling thread is held in the service's private field named location, read by
        // reflection.
        Thread polling = ReflectionHelpers.getField(service.get(), "location");
        service.destroy();
        // Waits at most 5 seconds for the thread to end after the service is destroyed.
        polling.join(5000);
        assertFalse("polling ends with the service", polling.isAlive());
    }

    @Test
    public void job6_sameChatAccountElsewhereLogsOut() throws Exception {
        signIn("13800000005");
        String hx = SettingValues.getInstance().getUserEntity().getHuanxinId();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_me).performClick();
        final TextView status = (TextView) main.findViewById(R.id.tv_checktype);
        waitFor("Me status", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return status.getText().length() > 0;
            }
        });

        // A login of the same chat id from another client makes this device sign out.
        assertTrue(new JSONObject(post("chat/login", "huanxinId", hx, "client", "another-phone")).getBoolean("success"));
        waitForToast("你的账号已在别处登录!");
        assertFalse(SettingValues.getInstance().isLogin);
        // The default true means a false result must have been written.
        assertFalse(PreferenceUtils.getPrefBoolean(main, "isLogin", true));
        // The saved password is cleared to an empty string, not removed, and the Me status text is
        // cleared too.
        assertEquals("", PreferenceUtils.getPrefString(main, "password", null));
        assertEquals("", status.getText().toString());
    }

    @Test
    public void job7_backTwiceLeavesMain() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        // The first press only warns and the screen stays open.
        assertEquals("再按一次退出程序！", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // a second press after the 2 s window only warns again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        main.onBackPressed();
        assertFalse(main.isFinishing());
        // This press comes within 2 seconds of the previous one, so the activity finishes.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** Auto-login needs the saved flag and the right password; nothing is stored otherwise. */
    @Test
    public void rules_autoLoginStoresNothingWithoutFlagOrWithWrongPassword() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Flag set but wrong password.
        saveAccount(app, true, "13800000001", "654321");
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Idles 1.5 seconds so a login answer would have had time to arrive.
        idle(1500);
        // Correct password but flag unset.
        saveAccount(app, false, "13800000001", "123456");
        Robolectric.buildActivity(SplashActivity.class).setup();
        idle(1500);
        assertFalse(SettingValues.getInstance().isLogin);
        assertNull(UserValues.getInstance().getUser());
        // With a null default, null means no session id was ever saved.
        assertNull(PreferenceUtils.getPrefString(app, "sessionid", null));
        assertTrue(new DBManager(app).query().isEmpty());
    }

    /** The splash opens MainActivity once after a pause and resume, and not at all after back. */
    @Test
    public void rules_splashOpensMainOnceAndNotAfterBack() throws Exception {
        // Pausing and resuming the splash must not start MainActivity twice.
        Robolectric.buildActivity(SplashActivity.class).setup().pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ActivityController<SplashActivity> left = Robolectric.buildActivity(SplashActivity.class).setup();
        // Back pressed before the delay ends, then the splash is destroyed; nothing may start
        // afterwards.
        left.get().onBackPressed();
        left.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The advert dialog shows only when the newest advert id differs from the stored one. */
    @Test
    public void rules_advertWithStoredIdShowsNoDialog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Stores 2, the newest advert id seen in job4, so no advert is new.
        PreferenceUtils.setPrefLong(app, "image_id", 2L);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1500);
        assertNull(main.getFragmentManager().findFragmentByTag("DialogFragment"));
        // The stored id stays unchanged.
        assertEquals(2L, PreferenceUtils.getPrefLong(app, "image_id", 1L));
    }

    /** Without a GPS fix the network fix is used; without any fix the last position stays. */
    @Test
    public void rules_positionFallsBackToNetworkAndKeepsLastFix() throws Exception {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        // Only a network fix is set, no GPS fix.
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        new HuoQuGPS().refreshPosition();
        assertEquals(31.2304, MyApplication.lat, 1e-9);
        // With no fix at all, refreshPosition keeps the previous longitude.
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, null);
        new HuoQuGPS().refreshPosition();
        assertEquals(121.4737, MyApplication.lng, 1e-9);
    }

    /** Stands in for the platform geocoder: every position is on Beijing's Chang'an Avenue. */
    @Implements(Geocoder.class)
    public static class BeijingGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setAddressLine(0, "北京市东城区东长安街");
            address.setLocality("北京市");
            return Collections.singletonList(address);
        }
    }

    private static void saveAccount(Context context, boolean isLogin, String account, String password) {
        // Writes the saved-login flag, the account and the password under the keys isLogin,
        // account and password.
        PreferenceUtils.setPrefBoolean(context, "isLogin", isLogin);
        PreferenceUtils.setPrefString(context, "account", account);
        PreferenceUtils.setPrefString(context, "password", password);
    }
}

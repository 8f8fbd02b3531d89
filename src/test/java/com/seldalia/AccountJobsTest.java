/*
 * Robolectric tests that drive the account screens end to end against the server reached through
 * get and server(). They assert on toasts, views, saved preferences, the login state in
 * SettingValues and the server's own view of the user. Each job test builds activities from the
 * intents the app really fires, found through started, and pauses or resumes MainActivity around
 * them. Server answers are awaited with waitFor, waitForText, waitForToast and waitForFinish
 * rather than taken as immediate. Table-driven checks reuse one screen and overwrite every field
 * on each row, so each row sees only its own values.
 */
package com.seldalia;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.GridView;

import com.hyphenate.chat.EMClient;
import com.seldalia.api.ServiceFactory;
import com.seldalia.ui.activities.BindPhotoNActivity;
import com.seldalia.ui.activities.ForGetActivity;
import com.seldalia.ui.activities.GetPictureActivity;
import com.seldalia.ui.activities.LoginActivity;
import com.seldalia.ui.activities.MainActivity;
import com.seldalia.ui.activities.RegisterActivity;
import com.seldalia.ui.activities.UpdateNickNameActivity;
import com.seldalia.ui.activities.UpdatePhotoNActivity;
import com.seldalia.ui.fragments.MeFragment;
import com.seldalia.ui.fragments.NewsFragment;
import com.seldalia.utils.PreferenceUtils;
import com.seldalia.utils.RetrofitBaseCallback;
import com.seldalia.utils.SettingValues;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.HttpException;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 8 to 12, 16 and 17 of JOBS.md: log in, third-party login, bind, register, forgot password, nickname, phone. */
public class AccountJobsTest extends TestSupport {

    @Test
    public void job8_loginWithPhoneAndPassword() throws Exception {
        ActivityController<MainActivity> mainCtl = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainCtl.get();
        click(main, R.id.rl_me);
        click(main, R.id.ll_me);
        // The login screen is built from the intent that the Me tab's click fired. MainActivity is
        // then paused as it would be behind that screen.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started(LoginActivity.class)).setup().get();
        mainCtl.pause();
        type(login, R.id.et_account, "13800000002");
        type(login, R.id.et_pwd, "12345");
        // A five-digit password is refused on the screen; the toast is read straight after the
        // click.
        assertEquals("请输入6位密码", clickForToast(login, R.id.bn_login));
        type(login, R.id.et_pwd, "123456");
        click(login, R.id.bn_login);
        // MainActivity receives the intent that login started as a new intent. It then resumes and
        // must show the logged-in profile.
        mainCtl.newIntent(started(MainActivity.class)).resume();
        waitForText(main, R.id.tv_minename, "导游小王");
        assertEquals("13800000002", text(main, R.id.tv_phone));
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_minetype).getVisibility());
        assertEquals("13800000002", PreferenceUtils.getPrefString(main, "account", ""));
        // the chat login: a message sent to this user through the relay reaches the app
        get("chat/send?from=lt13800000001&to=lt13800000002&body=hello");
        // The conversation is keyed by the sender's chat id. Its appearance shows that the chat
        // client logged in as the new user and received the relay's message.
        waitFor("chat message", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return EMClient.getInstance().chatManager().getAllConversations().containsKey("lt13800000001");
            }
        });
    }

    @Test
    public void job9_thirdPartyLoginBoundToMainUnboundToBind() throws Exception {
        ActivityController<MainActivity> mainCtl = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainCtl.get();
        mainCtl.pause();
        // An account not yet linked to a phone goes to the bind screen with a session id. The
        // server already holds a user for that session, with a nickname in the provider's prefix.
        click(Robolectric.buildActivity(LoginActivity.class).setup().get(), R.id.iv_qq);
        String qqSession = started(BindPhotoNActivity.class).getStringExtra("SESSIONID");
        assertTrue(get("phuser/lookuser.action?sessionId=" + qqSession).getJSONObject("user")
                .getString("nick_name").startsWith("QQ用户"));
        click(Robolectric.buildActivity(LoginActivity.class).setup().get(), R.id.iv_wb);
        String wbSession = started(BindPhotoNActivity.class).getStringExtra("SESSIONID");
        assertTrue(get("phuser/lookuser.action?sessionId=" + wbSession).getJSONObject("user")
                .getString("nick_name").startsWith("微博用户"));
        // Neither unbound login sets the logged-in flag.
        assertFalse(SettingValues.getInstance().isLogin);
        // the QQ account gets a phone at the server (job 10 does it through the screen)
        get("phsys/phoneCode.action?user_name=13900000901&smsType=4&ctype=1");
        get("phuser/bindPhoneNum.action?sessionId=" + qqSession + "&user_name=13900000901&code="
                + smsCode("13900000901", "4") + "&password=abc123");
        // Once the account has a phone, the same button leads to MainActivity with ADVERT set to
        // ME instead of to the bind screen.
        click(Robolectric.buildActivity(LoginActivity.class).setup().get(), R.id.iv_qq);
        Intent back = started(MainActivity.class);
        assertEquals("ME", back.getStringExtra("ADVERT"));
        mainCtl.newIntent(back).resume();
        // The ME extra selects the Me tab, which then loads the bound phone from the server.
        assertTrue(shown(main) instanceof MeFragment);
        waitForText(main, R.id.tv_phone, "13900000901");
        assertTrue(SettingValues.getInstance().isLogin);
        // Me is shown once: a later return keeps the tab chosen after it
        click(main, R.id.ll_news);
        mainCtl.pause().resume();
        assertTrue(shown(main) instanceof NewsFragment);
    }

    @Test
    public void job10_bindPhoneAfterThirdPartyLogin() throws Exception {
        click(Robolectric.buildActivity(LoginActivity.class).setup().get(), R.id.iv_wb);
        Intent toBind = started(BindPhotoNActivity.class);
        BindPhotoNActivity cancelled = Robolectric.buildActivity(BindPhotoNActivity.class, toBind).setup().get();
        // The back key on the bind screen cancels binding: the screen finishes, a toast confirms
        // it, and the server no longer knows the session.
        cancelled.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitForFinish(cancelled);
        assertEquals("取消绑定成功", ShadowToast.getTextOfLatestToast());
        assertFalse(get("phuser/lookuser.action?sessionId=" + toBind.getStringExtra("SESSIONID")).getBoolean("success"));

        click(Robolectric.buildActivity(LoginActivity.class).setup().get(), R.id.iv_wx);
        BindPhotoNActivity bind = Robolectric.buildActivity(BindPhotoNActivity.class, started(BindPhotoNActivity.class)).setup().get();
        // The code button checks the phone field first, so with the field empty no code is asked
        // for.
        assertEquals("请输入新手机号", clickForToast(bind, R.id.tv_get_verfication_code));
        type(bind, R.id.et_new_photo, "13900001001");
        // Binding uses SMS type 4, the same as smsType=4 in job 9's direct request.
        askCode(bind);
        type(bind, R.id.et_verfication_code, smsCode("13900001001", "4"));
        type(bind, R.id.et_input_pwd, "abc123");
        click(bind, R.id.bn_accomplish);
        // Binding logs the user in and returns to MainActivity on the Me tab. The bound phone
        // becomes the account name, the provider nickname is kept and the account is saved.
        assertEquals("ME", started(MainActivity.class).getStringExtra("ADVERT"));
        assertTrue(SettingValues.getInstance().isLogin);
        assertEquals("13900001001", SettingValues.getInstance().getUserEntity().getUser_name());
        assertTrue(SettingValues.getInstance().getUserEntity().getNick_name().startsWith("微信用户"));
        assertEquals("13900001001", PreferenceUtils.getPrefString(bind, "account", ""));
    }

    @Test
    public void job11_registerThenAutomaticLogin() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_right_title);
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, started(RegisterActivity.class)).setup().get();
        // The agreement box starts ticked: one click clears it and blocks registering, and a
        // second click ticks it again.
        click(register, R.id.cb_is_slecter);
        assertEquals("请勾选协议", clickForToast(register, R.id.bn_register));
        click(register, R.id.cb_is_slecter);
        assertTrue(((CheckBox) register.findViewById(R.id.cb_is_slecter)).isChecked());
        click(register, R.id.tv_server_agreement);
        Dialog agreement = ShadowDialog.getLatestDialog();
        // The agreement dialog loads its page from the same server the API uses, and its close
        // icon dismisses it.
        assertEquals(server() + "ltHtml/travel_register_agreement.html",
                shadowOf((WebView) agreement.findViewById(R.id.wv_agreement)).getLastLoadedUrl());
        agreement.findViewById(R.id.iv_del).performClick();
        assertFalse(agreement.isShowing());

        type(register, R.id.et_account, "13900001101");
        askCode(register);
        // The avatar is picked after the code is asked for and before the rest is typed;
        // registration uses SMS type 1.
        pickAvatar(register);
        type(register, R.id.et_verfication_code, smsCode("13900001101", "1"));
        type(register, R.id.et_input_pwd, "abc123");
        type(register, R.id.et_name, "新导游");
        click(register, R.id.bn_register);
        // Registering logs the new user in and opens MainActivity. The server then holds a photo
        // under its upload path, and the assertion message shows the stored value.
        started(MainActivity.class);
        assertEquals("13900001101", SettingValues.getInstance().getUserEntity().getUser_name());
        assertEquals("新导游", SettingValues.getInstance().getUserEntity().getNick_name());
        JSONObject user = get("phuser/lookuser.action?sessionId=" + SettingValues.getInstance().getSessionId()).getJSONObject("user");
        assertTrue(user.getString("photo"), user.getString("photo").contains("/upload/u"));
    }

    @Test
    public void job12_forgotPasswordThenLoginWithNewOne() throws Exception {
        // The account starts with an old password, so the reset can be checked both ways.
        newUser("13900001201", "old111", "忘记密码");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_forget_pwd);
        ForGetActivity forget = Robolectric.buildActivity(ForGetActivity.class, started(ForGetActivity.class)).setup().get();
        // With the phone empty, the finish button is refused before anything else.
        assertEquals("请输入手机号", clickForToast(forget, R.id.bn_accomplish));
        type(forget, R.id.et_account, "13900001201");
        askCode(forget);
        // A password reset uses SMS type 2.
        type(forget, R.id.et_verfication_code, smsCode("13900001201", "2"));
        type(forget, R.id.et_input_pwd, "new222");
        click(forget, R.id.bn_accomplish);
        waitForFinish(forget);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        // The new password logs in and keeps the nickname, and the server itself refuses the old
        // one.
        login("13900001201", "new222");
        assertEquals("忘记密码", SettingValues.getInstance().getUserEntity().getNick_name());
        assertFalse(get("phuser/login.action?user_name=13900001201&password=old111").getBoolean("success"));
    }

    @Test
    public void job16_changeNickname() throws Exception {
        newUser("13900001601", "abc123", "旧昵称");
        // loggedIn goes through the login screen first, so MainActivity starts with the intent
        // that login fired.
        ActivityController<MainActivity> mainCtl = Robolectric.buildActivity(MainActivity.class,
                loggedIn("13900001601", "abc123")).setup();
        MainActivity main = mainCtl.get();
        click(main, R.id.rl_me);
        waitForText(main, R.id.tv_minename, "旧昵称");
        click(main, R.id.ll_update_nickname);
        UpdateNickNameActivity update = Robolectric.buildActivity(UpdateNickNameActivity.class,
                started(UpdateNickNameActivity.class)).setup().get();
        mainCtl.pause();
        // The edit field opens with the current nickname. The clear icon empties it, and an empty
        // name is refused.
        assertEquals("旧昵称", text(update, R.id.et_former_photo));
        click(update, R.id.iv_clear_photo_code);
        assertEquals("请输入昵称", clickForToast(update, R.id.tv_right_title));
        type(update, R.id.et_former_photo, "新昵称");
        click(update, R.id.tv_right_title);
        waitForFinish(update);
        // The saved name reaches the shared user entity before MainActivity resumes and shows it.
        assertEquals("新昵称", SettingValues.getInstance().getUserEntity().getNick_name());
        mainCtl.resume();
        waitForText(main, R.id.tv_minename, "新昵称");
        // saved, then left before the answer: the name is still kept locally
        ActivityController<UpdateNickNameActivity> left = Robolectric.buildActivity(UpdateNickNameActivity.class).setup();
        type(left.get(), R.id.et_former_photo, "再改名");
        left.get().findViewById(R.id.tv_right_title).performClick();
        left.pause().stop().destroy();
        waitFor("nickname kept", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "再改名".equals(SettingValues.getInstance().getUserEntity().getNick_name());
            }
        });
    }

    @Test
    public void job17_changeBoundPhone() throws Exception {
        newUser("13900001701", "abc123", "换手机");
        ActivityController<MainActivity> mainCtl = Robolectric.buildActivity(MainActivity.class,
                loggedIn("13900001701", "abc123")).setup();
        MainActivity main = mainCtl.get();
        click(main, R.id.rl_me);
        click(main, R.id.ll_update_photo);
        UpdatePhotoNActivity update = Robolectric.buildActivity(UpdatePhotoNActivity.class,
                started(UpdatePhotoNActivity.class)).setup().get();
        mainCtl.pause();
        // A 10-digit number is refused before any code is asked for.
        type(update, R.id.et_new_photo, "1390000170");
        assertEquals("请输入正确的手机号", clickForToast(update, R.id.tv_get_verfication_code));
        type(update, R.id.et_new_photo, "13900001702");
        askCode(update);
        // Changing the phone uses SMS type 3 and needs the current password.
        type(update, R.id.et_verfication_code, smsCode("13900001702", "3"));
        type(update, R.id.et_input_pwd, "abc123");
        click(update, R.id.tv_right_title);
        waitForFinish(update);
        assertEquals("手机号修改成功", ShadowToast.getTextOfLatestToast());
        mainCtl.resume();
        waitForText(main, R.id.tv_phone, "13900001702");
        // After the stored login is forgotten, the new phone with the unchanged password logs in
        // as the same user.
        forgetLogin();
        login("13900001702", "abc123");
        assertEquals("换手机", SettingValues.getInstance().getUserEntity().getNick_name());
        // a code asked for, then the screen left before the answer
        ActivityController<UpdatePhotoNActivity> left = Robolectric.buildActivity(UpdatePhotoNActivity.class).setup();
        type(left.get(), R.id.et_new_photo, "13900001703");
        // A code request is left in flight when the screen is destroyed. idle lets its answer
        // arrive afterwards, so any failure while handling it surfaces in this test.
        left.get().findViewById(R.id.tv_get_verfication_code).performClick();
        left.pause().stop().destroy();
        idle(1500);
    }

    /** Passwords and SMS codes travel in the form body, not in the URL that logs record. */
    @Test
    public void passwordsAndCodesStayOutOfUrls() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The calls are only built, never executed; request() gives the URL that Retrofit would
        // send. The password and code are distinctive strings, so any trace of them in a URL is
        // caught, and the assertion message is the URL itself.
        Call<?>[] calls = {
                ServiceFactory.getLoginApiService(app).requestLoginUrl("13800000002", "pw1234", "t", "2"),
                ServiceFactory.getLoginApiService(app).requestForgetPwdUrl("13800000002", "pw1234", "9876"),
                ServiceFactory.getCommonApiService(app).bindPhoneNum("s", "13800000002", "9876", "pw1234"),
                ServiceFactory.getCommonApiService(app).updatePhone("s", "13800000002", "9876", "pw1234")};
        for (Call<?> call : calls) {
            String url = call.request().url().toString();
            assertFalse(url, url.contains("pw1234") || url.contains("9876"));
        }
    }

    @Test
    public void loginChecks_phoneFormatPasswordAndServerRefusal() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Rows: an empty phone, a number starting 12, a 10-digit number, then an empty password
        // with a valid phone.
        String[][] cases = {
                {"", "123456", "请输入正确的手机号"},
                {"12800000002", "123456", "请输入正确的手机号"},
                {"1380000000", "123456", "请输入正确的手机号"},
                {"13800000002", "", "请输入密码"},
        };
        for (String[] c : cases) {
            type(login, R.id.et_account, c[0]);
            type(login, R.id.et_pwd, c[1]);
            // The message names the row that failed.
            assertEquals(c[0] + "/" + c[1], c[2], clickForToast(login, R.id.bn_login));
        }
        // The phone typed by the last row stays in place, so this wrong six-digit password reaches
        // the server, which refuses it. The screen stays open and nobody is logged in.
        type(login, R.id.et_pwd, "654321");
        click(login, R.id.bn_login);
        waitForToast("用户名或密码错误");
        assertFalse(SettingValues.getInstance().isLogin);
        assertFalse(login.isFinishing());
    }

    /** RetrofitBaseCallback: an answer other than 200, e.g. 500, goes the way of a failed call. */
    @Test
    public void answerOtherThan200IsAFailure() throws Exception {
        // A one-slot array lets the anonymous callback hand back the error, since a captured local
        // must be effectively final.
        final Throwable[] error = new Throwable[1];
        // The callback is driven directly with a null Call and a bare 500 response, without any
        // network.
        new RetrofitBaseCallback<Object>() {
            @Override
            protected void onSuccess(Object o) {
            }

            @Override
            public void onError(Throwable t) {
                error[0] = t;
            }
        }.onResponse(null, Response.error(500, ResponseBody.create(null, "")));
        assertTrue(error[0] instanceof HttpException);
    }

    @Test
    public void registerChecks_fieldsInOrderAndServerRefusal() throws Exception {
        // Storage permissions are granted first, and the camera icon is clicked but no picture is
        // picked, so the avatar stays unset for the last row.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        click(register, R.id.iv_camera);
        // The code button checks the phone before asking for a code: first empty, then a number
        // starting 2, then at the server a number already registered, which leaves the countdown
        // hidden.
        assertEquals("请输入手机号", clickForToast(register, R.id.tv_get_verfication_code));
        type(register, R.id.et_account, "23900009101");
        assertEquals("请输入正确的手机号", clickForToast(register, R.id.tv_get_verfication_code));
        type(register, R.id.et_account, "13800000001");
        click(register, R.id.tv_get_verfication_code);
        waitForToast("该手机号已注册");
        assertEquals(View.GONE, register.findViewById(R.id.a_timer).getVisibility());
        // Each row after the first breaks exactly one field; the first leaves every field empty
        // and expects the phone toast. The avatar toast comes only when all the typed fields are
        // valid.
        String[][] cases = {
                {"", "", "", "", "请输入手机号"},
                {"13900009101", "", "abc123", "名字", "请输入验证码"},
                {"13900009101", "1234", "", "名字", "请输入密码"},
                {"13900009101", "1234", "abc12", "名字", "请至少输入6位密码"},
                {"13900009101", "123", "abc123", "名字", "请输入四位正确验证码"},
                {"13900009101", "1234", "abc123", "", "请输入昵称"},
                {"13900009101", "1234", "abc123", "名字", "请给自己选一个头像"},
        };
        for (String[] c : cases) {
            type(register, R.id.et_account, c[0]);
            type(register, R.id.et_verfication_code, c[1]);
            type(register, R.id.et_input_pwd, c[2]);
            type(register, R.id.et_name, c[3]);
            assertEquals(c[4], clickForToast(register, R.id.bn_register));
        }
    }

    @Test
    public void codeScreenChecks_forgotAndBindFieldsAndWrongCode() throws Exception {
        // The bind screen is given a SESSIONID extra; the rows below only meet its on-screen
        // checks.
        Intent withSession = new Intent().putExtra("SESSIONID", "none");
        Activity[] screens = {
                Robolectric.buildActivity(ForGetActivity.class).setup().get(),
                Robolectric.buildActivity(BindPhotoNActivity.class, withSession).setup().get()};
        int[] phoneIds = {R.id.et_account, R.id.et_new_photo};
        String[] emptyPhone = {"请输入手机号", "请输入新手机号"};
        // Both screens share the rows. Only the phone field id and the empty-phone toast differ,
        // and the same index picks both.
        for (int i = 0; i < screens.length; i++) {
            String[][] cases = {
                    {"", "1234", "abc123", emptyPhone[i]},
                    {"139000091", "1234", "abc123", "请输入正确的手机号"},
                    {"13900009201", "", "abc123", "请输入验证码"},
                    {"13900009201", "1234", "", "请输入密码"},
                    {"13900009201", "1234", "abc12", "请至少输入6位密码"},
                    {"13900009201", "123", "abc123", "请输入四位正确验证码"},
            };
            for (String[] c : cases) {
                type(screens[i], phoneIds[i], c[0]);
                type(screens[i], R.id.et_verfication_code, c[1]);
                type(screens[i], R.id.et_input_pwd, c[2]);
                assertEquals(i + ":" + c[3], c[3], clickForToast(screens[i], R.id.bn_accomplish));
            }
        }
        // At the code request, the server refuses a number that is not registered.
        ForGetActivity forget = (ForGetActivity) screens[0];
        type(forget, R.id.et_account, "13900009201");
        click(forget, R.id.tv_get_verfication_code);
        waitForToast("该手机号未注册");
        type(forget, R.id.et_account, "13800000005");
        askCode(forget);
        String code = smsCode("13800000005", "2");
        // Types a code certain to differ from the real one: 1111 when the real code is 0000,
        // otherwise 0000. The server refuses it and the screen stays open.
        type(forget, R.id.et_verfication_code, code.equals("0000") ? "1111" : "0000");
        type(forget, R.id.et_input_pwd, "abc123");
        click(forget, R.id.bn_accomplish);
        waitForToast("验证码错误");
        assertFalse(forget.isFinishing());
    }

    /** Asks for the SMS code: the countdown replaces the button, and the button is back after 60 s. */
    private static void askCode(final Activity screen) throws Exception {
        // Runs on the main looper's clock. The countdown shows 60 s at once, is still running
        // after 58 s, and after 61 s in all the button is back and the timer hidden.
        click(screen, R.id.tv_get_verfication_code);
        waitFor("countdown", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.findViewById(R.id.a_timer).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.GONE, screen.findViewById(R.id.tv_get_verfication_code).getVisibility());
        assertEquals("60秒", text(screen, R.id.a_timer));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(58));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.a_timer).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_get_verfication_code).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.a_timer).getVisibility());
    }

    /** Picks a picture from the device's images through the app's picker. */
    private static void pickAvatar(RegisterActivity register) throws Exception {
        // Gives the device one image made of these bytes before the picker opens.
        deviceImages(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        click(register, R.id.iv_camera);
        GetPictureActivity picker = Robolectric.buildActivity(GetPictureActivity.class,
                started(GetPictureActivity.class)).setup().get();
        // The first grid item is picked and confirmed, and the picker must finish to hand the
        // choice back.
        pickItem((GridView) picker.findViewById(R.id.gv_picture), 0);
        click(picker, R.id.tv_picture_confirm);
        assertTrue(picker.isFinishing());
    }

    /** Logs in through the login screen and returns the MainActivity intent it starts. */
    private static Intent loggedIn(String phone, String password) throws Exception {
        login(phone, password);
        return started(MainActivity.class);
    }

    /** The next activity of the type started by the app (others started before it are skipped). */
    private static Intent started(Class<? extends Activity> type) throws Exception {
        Intent next = nextStarted();
        // Intents are consumed in order, so those of other types ahead of the wanted one are gone
        // for later calls.
        while (!type.getName().equals(next.getComponent().getClassName())) {
            next = nextStarted();
        }
        return next;
    }

    /** Clicks and lets the main looper run (the click debounce is reset by a posted task). */
    private static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** Clicks and returns the toast the click showed at once (null if none). */
    private static String clickForToast(Activity activity, int id) {
        // Clearing the recorded toasts first keeps an earlier toast from being read as this
        // click's.
        ShadowToast.reset();
        click(activity, id);
        return ShadowToast.getTextOfLatestToast();
    }
}

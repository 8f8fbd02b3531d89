/*
 * Exercises the Me tab and the screens it opens against the test server, checking what Me shows
 * after profile lookups, web-page edits, avatar uploads, certification, cache clearing and logout.
 * openMe must run before the helpers that read Me, because it fills the shared fields main and me
 * that waitForText, waitForItems, items and badge use. Screens the app starts are built one at a
 * time by next from the latest started intent, and pickers return their result to the caller
 * through handBack. For changes made on other screens or at the server, tests pause and resume
 * main before waiting on Me.
 */
package com.seldalia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.model.UserValues;
import com.seldalia.ui.activities.ClearCacheActivity;
import com.seldalia.ui.activities.MainActivity;
import com.seldalia.ui.activities.SelectorBusinessActivity;
import com.seldalia.ui.activities.TourGuideValidateActivity;
import com.seldalia.ui.activities.TravelAgencyValidateActivity;
import com.seldalia.ui.fragments.MeFragment;
import com.seldalia.ui.fragments.TeamFragment;
import com.seldalia.utils.SettingValues;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 13 to 20 of JOBS.md: the Me tab's profile, label pages, avatar, certification, settings and log out. */
public class MeJobsTest extends TestSupport {

    /**
     * The MainActivity that openMe opened; its controller lets tests pause and resume it so that
     * Me reloads, or destroy it.
     */
    private ActivityController<MainActivity> main;
    /**
     * The MeFragment's root view, read by the Me helpers.
     */
    private View me;

    @Test
    public void job13_meShowsProfileFromLookuser() throws Exception {
        // User 13800000002 is a certified guide with two labels and two specialties. Waiting first
        // for the phone and then for the second list makes sure both answers are shown before the
        // rest is read.
        login("13800000002", "123456");
        openMe();
        waitForText(R.id.tv_phone, "13800000002");
        waitForItems(R.id.rv_liketype, 2);
        assertEquals("导游小王", text(me, R.id.tv_minename));
        assertEquals(R.mipmap.daoyou, badge());
        assertEquals("已认证", text(me, R.id.tv_checktype));
        assertEquals("北京环球国际旅行社", text(me, R.id.tv_name));
        assertEquals(Arrays.asList("热情", "守时"), items(R.id.rv_labeltype));
        assertEquals(Arrays.asList("历史讲解", "摄影"), items(R.id.rv_liketype));
    }

    @Test
    public void job14_editLabelsAndSpecialtiesInThePages() throws Exception {
        // newUser gives a fresh account with no labels, so the lists show only what the pages add.
        newUser("13800007141", "标签用户");
        login("13800007141", "123456");
        openMe();
        // The label row opens a page in a WebView; its loaded URL is fetched and its form
        // submitted directly, once for each label.
        click(me.findViewById(R.id.ll_label));
        String labelPage = openedPage();
        submitForm(labelPage, "细心");
        submitForm(labelPage, "幽默");
        click(me.findViewById(R.id.ll_like));
        String specialtyPage = openedPage();
        submitForm(specialtyPage, "美食讲解");
        submitForm(specialtyPage, "徒步");
        // Pausing and resuming main makes Me fetch the profile again; the two lists then show the
        // entries in the order submitted.
        main.pause().resume();
        waitForItems(R.id.rv_liketype, 2);
        assertEquals(Arrays.asList("细心", "幽默"), items(R.id.rv_labeltype));
        assertEquals(Arrays.asList("美食讲解", "徒步"), items(R.id.rv_liketype));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void job15_changeAvatarThroughThePicker() throws Exception {
        newUser("13800007151", "头像用户");
        login("13800007151", "123456");
        // A red picture in the device's gallery.
        Bitmap bitmap = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
        // NATIVE graphics mode gives real pixels, so the red colour can still be checked after the
        // PNG has gone through the upload and back.
        bitmap.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        deviceImages(png.toByteArray());
        // The picture URL held beforehand, so the wait below can tell when the upload has replaced
        // it.
        final String before = UserValues.getInstance().getUser().getPic();
        openMe();
        click(me.findViewById(R.id.iv_minepic));
        Activity picker = next();
        // Confirming with nothing ticked is refused with a toast.
        click(picker.findViewById(R.id.tv_picture_confirm));
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        pickItem((AdapterView<?>) picker.findViewById(R.id.gv_picture), 0);
        click(picker.findViewById(R.id.tv_picture_confirm));
        waitFor("the upload", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !before.equals(UserValues.getInstance().getUser().getPic());
            }
        });
        String photo = get("phuser/lookuser.action?sessionId=" + SettingValues.getInstance().getSessionId())
                .getJSONObject("user").getString("photo");
        // The stored user's pic must equal the photo URL the server reports, and the file behind
        // it must decode with a red centre pixel at (40, 40).
        assertEquals(photo, UserValues.getInstance().getUser().getPic());
        InputStream stored = new URL(photo).openStream();
        assertEquals(Color.RED, BitmapFactory.decodeStream(stored).getPixel(40, 40));
        stored.close();
        waitFor("the red photo on Me", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Picasso hands its results over after a 200 ms delay on its own thread, timed by
                // the clock Robolectric holds.
                ShadowSystemClock.advanceBy(Duration.ofMillis(250));
                Drawable shown = ((ImageView) me.findViewById(R.id.iv_minepic)).getDrawable();
                return shown instanceof BitmapDrawable
                        && ((BitmapDrawable) shown).getBitmap().getPixel(40, 40) == Color.RED;
            }
        });

        // The head frame changes the avatar too; its answers may come after the screen is gone.
        final String red = UserValues.getInstance().getUser().getPic();
        // This second path taps fl_head, confirms with performClick and destroys main straight
        // away; the stored picture URL must still change, and idle(1000) lets any later callbacks
        // run against the destroyed screen.
        click(me.findViewById(R.id.fl_head));
        picker = next();
        pickItem((AdapterView<?>) picker.findViewById(R.id.gv_picture), 0);
        picker.findViewById(R.id.tv_picture_confirm).performClick();
        main.pause().stop().destroy();
        waitFor("the second upload", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !red.equals(UserValues.getInstance().getUser().getPic());
            }
        });
        idle(1000);
    }

    @Test
    public void job18_certifyAsGuideThenApproved() throws Exception {
        // openCertification makes a new user and opens the guide form; sending it empty names the
        // first missing field.
        Activity form = openCertification("13800007181", R.id.btn_tour);
        click(form.findViewById(R.id.bn_commit));
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_name, "张导");
        click(form.findViewById(R.id.rb_man));
        type(form, R.id.et_identification, "110101199001011234");
        type(form, R.id.et_guide_no, "D-1101-000123");
        // DatePicker months count from zero, so month 5 is June and the field reads 2030-06-30.
        click(form.findViewById(R.id.tv_effective_time));
        pickDate(2030, 5, 30);
        assertEquals("2030-06-30", text(form, R.id.tv_effective_time));

        // ll_zj is the intermediate level; the server later reports it as level 2.
        pickLevel(form, R.id.ll_zj);

        click(form.findViewById(R.id.tv_agency));
        final Activity agency = next();
        // Waits for more than two agencies so the list has loaded before searching; told[0] is
        // then read as the number of changes the list was told of.
        waitFor("the agencies", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(root(agency), R.id.rl_friend, R.id.item_text).size() > 2;
            }
        });
        int[] told = changes(agency.findViewById(R.id.rl_friend));
        // a name matching none empties the list at once
        type(agency, R.id.et_search, "没有这家旅行社");
        idle(500);
        assertEquals(1, told[0]);
        // Searching 东方 narrows the list to one agency; tapping its row and the right title
        // confirms it, and handBack delivers the choice to the form.
        type(agency, R.id.et_search, "东方");
        waitFor("the agency found", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(root(agency), R.id.rl_friend, R.id.item_text).equals(Arrays.asList("上海东方假期旅行社"));
            }
        });
        click(row((RecyclerView) agency.findViewById(R.id.rl_friend), 0));
        click(agency.findViewById(R.id.tv_right_title));
        handBack(form, agency);

        // The language field opens a popup list that loads its entries; row 1 is 英语.
        click(form.findViewById(R.id.tv_language));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        final ListView languages = (ListView) popup.getContentView().findViewById(R.id.lv_pop);
        waitFor("the languages", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return languages.getAdapter().getCount() > 1;
            }
        });
        pickItem(languages, 1);
        View formView = root(form);
        assertEquals(Arrays.asList("中级导游", "上海东方假期旅行社", "英语"),
                Arrays.asList(text(formView, R.id.tv_level), text(formView, R.id.tv_agency), text(formView, R.id.tv_language)));
        // submit waits for the form to finish on the server's answer and checks the success toast.
        submit(form);

        // After the resume Me shows 待审核, and the status row then only shows a waiting message.
        main.pause().resume();
        waitForText(R.id.tv_checktype, "待审核");
        click(me.findViewById(R.id.ll_status));
        assertEquals("你的验证信息已提交，请耐心等待！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // approve has the server approve and waits for 已认证; Me then shows the guide badge and the
        // chosen agency, and the server's user record has level 2 for 中级导游.
        approve("13800007181");
        assertEquals(R.mipmap.daoyou, badge());
        assertEquals("上海东方假期旅行社", text(me, R.id.tv_name));
        JSONObject user = get("phuser/getUserInfo.action?sessionId=" + SettingValues.getInstance().getSessionId()
                + "&user_id_=" + SettingValues.getInstance().getUserEntity().getId()).getJSONObject("user");
        assertEquals("2", user.getString("level"));
    }

    @Test
    public void job18_certifyAsAgencyThenApproved() throws Exception {
        // The agency form is cast to FragmentActivity because addCity reads its support fragment
        // manager.
        FragmentActivity form = (FragmentActivity) openCertification("13800007182", R.id.btn_travel);
        type(form, R.id.et_name, "杭州西湖测试旅行社");
        type(form, R.id.et_licence_no, "L-ZJ-2024-001");
        type(form, R.id.et_permit_business, "ZJ-XK-88001");
        click(form.findViewById(R.id.tv_permit_time));
        // Month 0 is January, giving 2029-01-15.
        pickDate(2029, 0, 15);

        // cb_one and cb_three give 出境游 and 周边游, joined by a comma in the business field.
        pickBusiness(form, R.id.cb_one, R.id.cb_three);
        assertEquals("出境游,周边游", text(form, R.id.tv_business));

        // Three cities are added and the third, 温州市, is deleted, leaving 杭州市 and 宁波市.
        addCity(form, "浙江省", "杭州市");
        addCity(form, "浙江省", "宁波市");
        addCity(form, "浙江省", "温州市");
        ListView cities = (ListView) form.findViewById(R.id.lv_city);
        click(cities.getAdapter().getView(2, null, cities).findViewById(R.id.iv_delete));
        assertEquals(2, cities.getAdapter().getCount());
        submit(form);

        main.pause().resume();
        waitForText(R.id.tv_checktype, "待审核");
        approve("13800007182");
        assertEquals(R.mipmap.lvxingshe, badge());
        assertEquals("杭州西湖测试旅行社", text(me, R.id.tv_name));
        // The new agency is the last row listed for 宁波市, and its citys and travleBusiness arrays
        // hold the kept cities and the two businesses in order.
        JSONArray agencies = get("phAgency/getAgencys.action?city_=" + URLEncoder.encode("宁波市", "UTF-8")).getJSONArray("rows");
        JSONObject row = agencies.getJSONObject(agencies.length() - 1);
        assertEquals("杭州西湖测试旅行社", row.getString("full_name"));
        assertEquals("[\"杭州市\",\"宁波市\"]", row.getJSONArray("citys").toString());
        assertEquals("[\"出境游\",\"周边游\"]", row.getJSONArray("travleBusiness").toString());
        // names that answer after the picker is closed are dropped
        Robolectric.buildActivity(SelectorBusinessActivity.class).create().destroy();
        idle(1000);
    }

    @Test
    public void meShowsRoleAndStatusBranches() throws Exception {
        // A new user has no certification, labels or specialties.
        newUser("13800007131", "普通用户");
        login("13800007131", "123456");
        openMe();
        // An empty list gives no item count to wait for, so the test counts the changes
        // rv_liketype is told of and waits for the first one after the resume.
        final int[] likesShown = changes(me.findViewById(R.id.rv_liketype));
        main.pause().resume();
        waitFor("the lists of a new user", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return likesShown[0] > 0;
            }
        });
        // An ordinary, uncertified user: no role badge, no agency, no label chips.
        assertEquals("未认证", text(me, R.id.tv_checktype));
        assertEquals(View.GONE, me.findViewById(R.id.iv_minetype).getVisibility());
        assertEquals(View.GONE, me.findViewById(R.id.tv_name).getVisibility());
        assertEquals(0, items(R.id.rv_labeltype).size() + items(R.id.rv_liketype).size());
        // A certified user: the status row only confirms.
        forgetLogin();
        // User 13800000001 is already certified: the status row shows a dialog and starts no
        // screen.
        login("13800000001", "123456");
        openMe();
        waitForText(R.id.tv_checktype, "已认证");
        click(me.findViewById(R.id.ll_status));
        assertEquals("您已认证成功！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void certificationFormsCheckEachField() throws Exception {
        newUser("13800007183", "表单用户");
        login("13800007183", "123456");
        // The guide form checks its fields in a fixed order: each refused call names the next
        // missing field, and filling it moves the check on to the following one.
        Activity guide = Robolectric.buildActivity(TourGuideValidateActivity.class).setup().get();
        type(guide, R.id.et_name, "李导");
        refused(guide, "请选择性别");
        click(guide.findViewById(R.id.rb_woman));
        refused(guide, "请输入身份证号");
        type(guide, R.id.et_identification, "110101199202022345");
        refused(guide, "请输入导游证号");
        type(guide, R.id.et_guide_no, "D-1101-000456");
        refused(guide, "请选择有效期");
        click(guide.findViewById(R.id.tv_effective_time));
        pickDate(2031, 0, 1);
        refused(guide, "请选择导游等级");
        // Confirming the level picker with no row tapped leaves the level unset, so the same toast
        // comes again; ll_gj then sets 高级导游.
        pickLevel(guide);
        refused(guide, "请选择导游等级");
        pickLevel(guide, R.id.ll_gj);
        assertEquals("高级导游", text(guide, R.id.tv_level));
        refused(guide, "请选择所属旅行社");

        // The agency form follows the same pattern: name, licence, permit number, validity,
        // business, then cities; a business picker confirmed with nothing ticked is refused again.
        Activity agency = Robolectric.buildActivity(TravelAgencyValidateActivity.class).setup().get();
        refused(agency, "请输入旅行社名称");
        type(agency, R.id.et_name, "表单测试旅行社");
        refused(agency, "请输入旅行社编号");
        type(agency, R.id.et_licence_no, "L-1");
        refused(agency, "请输入经营许可证编号");
        type(agency, R.id.et_permit_business, "XK-1");
        refused(agency, "请选择有效期");
        click(agency.findViewById(R.id.tv_permit_time));
        pickDate(2031, 0, 1);
        refused(agency, "请选择主营业务");
        pickBusiness(agency);
        refused(agency, "请选择主营业务");
        pickBusiness(agency, R.id.cb_two);
        refused(agency, "请添加经营城市");
        assertEquals(4, get("phuser/lookuser.action?sessionId=" + SettingValues.getInstance().getSessionId())
                .getJSONObject("user").getInt("is_checkNum"));
    }

    @Test
    public void job19_settingsShowAndClearTheCache() throws Exception {
        // Writes 2048 bytes at the top of the cache and 1024 in a subfolder, so the size shown is
        // 3072 / 1024 = 3.00KB; the nested file shows that subfolders are counted too.
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        new File(cache, "images").mkdirs();
        new FileOutputStream(new File(cache, "a.tmp")).write(new byte[2048]);
        new FileOutputStream(new File(cache, "images/b.tmp")).write(new byte[1024]);
        login("13800000001", "123456");
        openMe();
        click(me.findViewById(R.id.iv_right_title));
        final Activity settings = next();
        waitFor("the cache size", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(settings, R.id.tv_cache).equals("3.00KB");
            }
        });
        // Tapping the size clears the cache: the text becomes 0K and the cache directory is left
        // with no entries, the images folder included.
        click(settings.findViewById(R.id.tv_cache));
        assertEquals("0K", text(settings, R.id.tv_cache));
        assertEquals(0, cache.listFiles().length);
        // a size computed after the screen is closed is dropped
        Robolectric.buildActivity(ClearCacheActivity.class).create().destroy();
        idle(500);
    }

    @Test
    public void job20_logoutEndsSessionPushAndChat() throws Exception {
        login("13800000002", "123456");
        final String sessionId = SettingValues.getInstance().getSessionId();
        openMe();
        get("chat/send?from=lt13800000001&to=lt13800000002&body=hi&msgId=me20a&time=1&attrs="
                + URLEncoder.encode("{\"ids\":\"1\",\"name\":\"环球旅行社\",\"pic\":\"\"}", "UTF-8"));
        // Waits for Me's profile, then for the message sent through the server from user
        // 13800000001 to reach the app's chat conversation, which shows the chat client is logged
        // in before logout.
        waitForItems(R.id.rv_labeltype, 2);
        waitFor("the chat logged in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return EMClient.getInstance().chatManager().getConversation("lt13800000001").getAllMsgCount() > 0;
            }
        });
        click(me.findViewById(R.id.iv_right_title));
        Activity settings = next();
        // The confirmation's negative button keeps the login; only the positive one logs out.
        click(settings.findViewById(R.id.btn_login_out));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(SettingValues.getInstance().isLogin);
        click(settings.findViewById(R.id.btn_login_out));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您确定退出登录吗?", shadowOf(confirm).getMessage());
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        // Settings finishes after logout; its result goes back to main, and a resume then
        // refreshes Me.
        handBack(main.get(), settings);
        main.pause().resume();

        // Me is back in its guest state: the login prompt shows, the status is empty and no chips
        // remain.
        assertEquals(View.VISIBLE, me.findViewById(R.id.ll_login_res).getVisibility());
        assertEquals("", text(me, R.id.tv_checktype));
        assertEquals(0, items(R.id.rv_labeltype).size() + items(R.id.rv_liketype).size());
        // The Team tab also switches to its guest form, with one tab, 可接团, and no right-title
        // icon.
        View team = fragment(main.get(), TeamFragment.class).getView();
        TabLayout tabs = (TabLayout) team.findViewById(R.id.tab_team);
        assertEquals(1, tabs.getTabCount());
        assertEquals(View.GONE, team.findViewById(R.id.iv_right_title).getVisibility());
        assertEquals("可接团", tabs.getTabAt(0).getText().toString());
        // The session may end at the server after the tap, so lookuser with the old session is
        // polled until success is false.
        waitFor("the session ended on the server", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return !get("phuser/lookuser.action?sessionId=" + sessionId).getBoolean("success");
            }
        });
        // The push stub records its stop in the jpush_stub preferences.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("jpush_stub", 0).getBoolean("stopped", false));
        // A message sent now is no longer fetched by the app: another client still finds it queued.
        get("chat/send?from=lt13800000001&to=lt13800000002&body=bye&attrs=%7B%7D&msgId=me20b&time=2");
        // The message sent after logout gets one second in which the app could fetch it; a probe
        // client then logs in under the same chat id and finds bye first in its queue, so the app
        // did not take it.
        Thread.sleep(1000);
        get("chat/login?huanxinId=lt13800000002&client=me20probe");
        assertEquals("bye", get("chat/poll?huanxinId=lt13800000002&client=me20probe")
                .getJSONArray("messages").getJSONObject(0).getString("body"));
    }

    // ------------------------------------------------------------------ helpers

    /** MainActivity with the Me tab clicked. */
    private void openMe() {
        // Builds MainActivity with full setup, switches to Me and keeps the MeFragment view;
        // clearStarted then drops the intents started so far, so that next sees only what the test
        // triggers.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        click(main.get().findViewById(R.id.rl_me));
        me = fragment(main.get(), MeFragment.class).getView();
        clearStarted();
    }

    /** Builds the next activity the app starts. */
    private static Activity next() throws Exception {
        // Takes the latest started intent and builds the class its component names, with full
        // setup and that same intent. Fails with ClassNotFoundException or ClassCastException if
        // the name is not an Activity.
        Intent intent = nextStarted();
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    /** Hands a picker's result back to the screen that started it for a result. */
    private static void handBack(Activity caller, Activity picker) {
        // The picker must have finished. Its getIntent is the intent the caller started, since
        // next built it from that, and receiveResult uses it to find the caller's request.
        assertTrue(picker.isFinishing());
        shadowOf(caller).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private void waitForItems(final int id, final int count) throws Exception {
        waitFor(count + " items on Me", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return items(id).size() == count;
            }
        });
    }

    private void waitForText(int id, String text) throws Exception {
        waitForText(me, id, text);
    }

    private static View root(Activity activity) {
        // The decor view, the root of the activity's window, for finding lists by id.
        return activity.getWindow().getDecorView();
    }

    private int badge() {
        // The resource id behind the role badge, such as R.mipmap.daoyou for a guide and
        // R.mipmap.lvxingshe for an agency, as the tests assert.
        return shadowOf(((ImageView) me.findViewById(R.id.iv_minetype)).getDrawable()).getCreatedFromResId();
    }

    private static void pickDate(int year, int month, int day) {
        // Uses the latest dialog shown, which must be the DatePickerDialog the date field opened.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** A new user opens certification from Me and picks the guide or agency form. */
    private Activity openCertification(String phone, int button) throws Exception {
        // The nickname is 认证 plus the phone's last four digits: 13800007181 gives 认证7181.
        newUser(phone, "认证" + phone.substring(7));
        login(phone, "123456");
        openMe();
        // Waits for 未认证 before tapping the status row, which starts the chooser; the tapped button
        // starts the form, built by the second next.
        waitForText(R.id.tv_checktype, "未认证");
        click(me.findViewById(R.id.ll_status));
        click(next().findViewById(button));
        return next();
    }

    /** The admin approves the pending certification; Me shows it on its next resume. */
    private void approve(String phone) throws Exception {
        // The admin approve endpoint must answer success before Me is refreshed.
        assertTrue(get("admin/approve?phone=" + phone).getBoolean("success"));
        main.pause().resume();
        waitForText(R.id.tv_checktype, "已认证");
    }

    /** Opens the guide level picker from the form, taps the rows given and confirms. */
    private static void pickLevel(Activity form, int... rows) throws Exception {
        // With no rows given, the picker is confirmed with nothing chosen.
        click(form.findViewById(R.id.tv_level));
        Activity level = next();
        for (int row : rows) {
            click(level.findViewById(row));
        }
        click(level.findViewById(R.id.tv_comfirm));
        handBack(form, level);
    }

    /** Opens the business picker from the form, ticks the boxes given once the names are loaded and confirms. */
    private static void pickBusiness(Activity form, int... boxes) throws Exception {
        click(form.findViewById(R.id.tv_business));
        final Activity business = next();
        // The names load into the check boxes after the screen opens; boxes are ticked only once
        // cb_one reads 出境游.
        waitFor("the business names", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(business, R.id.cb_one).equals("出境游");
            }
        });
        for (int box : boxes) {
            click(business.findViewById(box));
        }
        click(business.findViewById(R.id.tv_comfirm));
        handBack(form, business);
    }

    /** The form refuses to send: the toast names the missing field and the form stays open. */
    private static void refused(Activity form, String toast) {
        click(form.findViewById(R.id.bn_commit));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }

    /** Province, then city in the form's ProvincehDialog. */
    private static void addCity(FragmentActivity form, String province, String city) {
        click(form.findViewById(R.id.tv_city));
        // Runs pending transactions so that ProvincehDialog is attached and can be found by tag;
        // the second run, after picking, lets the dialog's own transactions finish before the next
        // addCity.
        form.getSupportFragmentManager().executePendingTransactions();
        View dialog = ((DialogFragment) form.getSupportFragmentManager().findFragmentByTag("ProvincehDialog")).getView();
        ListView provinces = (ListView) dialog.findViewById(R.id.lv_province);
        ListView cities = (ListView) dialog.findViewById(R.id.lv_city);
        // Provinces and cities are matched against their adapter items, so each name must be
        // listed exactly as given.
        pickItem(provinces, indexOf(provinces, province));
        pickItem(cities, indexOf(cities, city));
        form.getSupportFragmentManager().executePendingTransactions();
    }

    private static int indexOf(ListView list, String item) {
        // Compares each adapter item with the text by equals; returns the first match or fails
        // naming the item.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item.equals(list.getAdapter().getItem(i))) {
                return i;
            }
        }
        throw new AssertionError("no " + item);
    }

    /** Sends a certification form and waits until it closes on the server's answer. */
    private static void submit(Activity form) throws Exception {
        click(form.findViewById(R.id.bn_commit));
        waitForFinish(form);
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
    }

    /** A Me list's texts, each row bound by the list's own adapter. */
    private List<String> items(int id) {
        // Label and specialty chips both hold their text in tv_lebal.
        return rows(me, id, R.id.tv_lebal);
    }

    private static List<String> rows(View root, int listId, int textId) {
        return texts((RecyclerView) root.findViewById(listId), textId);
    }

    /** The page the WebViewActivity started last has loaded. */
    private static String openedPage() throws Exception {
        Activity page = next();
        // The URL last loaded into the page's WebView, which submitForm fetches outside the app.
        return shadowOf((WebView) page.findViewById(R.id.wv_content)).getLastLoadedUrl();
    }

    /** Fetches the page and posts its form the way the browser would, with the text field filled in. */
    private static void submitForm(String pageUrl, String typed) throws Exception {
        // Reads the page as UTF-8 and takes its first post form; the pattern has no DOTALL flag,
        // so the whole form must sit on one line.
        String page = read(new URL(pageUrl).openStream(), "UTF-8");
        Matcher form = Pattern.compile("<form method=\"post\" action=\"([^\"]+)\">(.*?)</form>").matcher(page);
        assertTrue("no form in " + page, form.find());
        StringBuilder body = new StringBuilder();
        // Each input's name is kept. A value given in the tag is sent as is, and an input without
        // one takes the typed text: a hidden input a with value 1 and a plain input b, with typed
        // x y, give the body a=1&b=x+y.
        Matcher input = Pattern.compile("<input (?:type=\"hidden\" )?name=\"([^\"]+)\"(?: value=\"([^\"]*)\")?").matcher(form.group(2));
        while (input.find()) {
            body.append(body.length() > 0 ? "&" : "").append(input.group(1)).append('=')
                    .append(URLEncoder.encode(input.group(2) != null ? input.group(2) : typed, "UTF-8"));
        }
        // Posts the body to the form's action without following redirects, so the server's 303
        // answer itself can be checked.
        HttpURLConnection post = (HttpURLConnection) new URL(form.group(1)).openConnection();
        post.setInstanceFollowRedirects(false);
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        post.getOutputStream().write(body.toString().getBytes("UTF-8"));
        assertEquals(303, post.getResponseCode());
    }
}

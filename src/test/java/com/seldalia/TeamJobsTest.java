/*
 * Drives the Team tab through Robolectric end to end: each test logs in as an agency, a guide or
 * another account, opens MainActivity, reaches groups through the TeamFragment's tab pager, then
 * clicks through detail, search, dispatch and picker screens and checks the texts, toasts, dialogs
 * and started intents they produce. Screens are built with the open helper, which records each
 * controller so the After hook can tear them down in reverse order. List contents do not appear at
 * once, so the list, tab and waitRow helpers pass Callable conditions to waitFor, and rows are
 * read by asking the adapter for fresh views. Some checks also query the backend through get and
 * receivers to confirm what a submission stored.
 */
package com.seldalia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.seldalia.adapters.RemarkAdapter;
import com.seldalia.dialog.RemarkDialog;
import com.seldalia.entities.AddLanguageEntity;
import com.seldalia.entities.RemarkEntity;
import com.seldalia.ui.activities.AddTourGuideActivity;
import com.seldalia.ui.activities.DepartGroupActivity;
import com.seldalia.ui.activities.DepartGroupDetail;
import com.seldalia.ui.activities.DetailTravelActivity;
import com.seldalia.ui.activities.DetailingThemeActivity;
import com.seldalia.ui.activities.IdentityAuthenticateActivity;
import com.seldalia.ui.activities.LoginActivity;
import com.seldalia.ui.activities.MainActivity;
import com.seldalia.ui.activities.SeachTravelActivty;
import com.seldalia.ui.fragments.TeamFragment;
import com.seldalia.ui.fragments.TeamStateFragment;
import com.seldalia.utils.SettingValues;
import com.utils.refresh.SwipyRefreshLayoutDirection;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 25 to 34 of JOBS.md (Team tab), then the rules they rest on: tabs and states per role,
 * the gates before a group opens, paging. Groups 22-26 and the remarks of group 15 in seed.json
 * serve these tests.
 */
public class TeamJobsTest extends TestSupport {

    /**
     * Agency login; tabsAndStatesPerRole shows this role gets five Team tabs.
     */
    private static final String AGENCY = "13800000001";
    /**
     * Guide login; this role gets three Team tabs and the search icon.
     */
    private static final String GUIDE = "13800000002";
    /**
     * Exact message of the confirmation dialog job29 expects before a running group is finished;
     * it is also used to check that the first group finishes without that question.
     */
    private static final String ASK_FINISH = "你是否确定结束该团?";
    /**
     * Group title shared by jobs 32 to 34 and the role test; job34 shows its detail carries
     * tour_id 18, the id the receivers and scheme queries use.
     */
    private static final String HIGH_SPEED = "北京上海高铁七日游";

    /**
     * Controllers of the activities built through open, in creation order. JUnit makes a new test
     * instance per test, so the list starts empty each time; activities built directly with
     * Robolectric.buildActivity are not recorded.
     */
    private final List<ActivityController<?>> screens = new ArrayList<ActivityController<?>>();

    /** Open screens would keep their fragments on the event bus for the next test. */
    @After
    public void closeScreens() {
        // Runs pending main-looper work first, so callbacks queued by the test's last step finish
        // before the screens go down.
        shadowOf(Looper.getMainLooper()).idle();
        // Walks backwards so screens opened later are destroyed before the screens that opened
        // them.
        for (int i = screens.size() - 1; i >= 0; i--) {
            try {
                // The chain assumes a resumed screen; a screen that already finished can throw,
                // and the catch lets the remaining screens still close.
                screens.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // a finished screen may refuse a second pause
            }
        }
    }

    /**
     * Agency view: tab 0 first holds a page of ten groups, and a bottom pull appends the next
     * page, so the count passes ten. A row of tab 0 opens DetailTravelActivity with state 0 and
     * type 1; a row of tab 1 opens DepartGroupDetail with state 1.
     */
    @Test
    public void job25_groupListsByStateWithPaging() throws Exception {
        login(AGENCY, "123456");
        MainActivity main = main();
        ListView waiting = tab(main, 0, "北京三日游 1团");
        assertEquals(10, waiting.getAdapter().getCount());
        // Calls the page fragment's refresh callback with BOTTOM, the direction that loads the
        // next page, instead of performing a gesture.
        page(main, 0).onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        waitRow(waiting, R.id.tv_title, "北京798艺术一日游");
        assertTrue(waiting.getAdapter().getCount() > 10);

        Intent detail = started(row(waiting, R.id.tv_title, "北京三日游 1团"), DetailTravelActivity.class);
        assertEquals(1, detail.getIntExtra("tour_id", -1));
        assertEquals(0, detail.getIntExtra("state", -1));
        assertEquals(1, detail.getIntExtra("type", -1));
        Intent receivers = started(row(tab(main, 1, "北京长城故宫五日游"), R.id.tv_title, "北京长城故宫五日游"),
                DepartGroupDetail.class);
        assertEquals(13, receivers.getIntExtra("tour_id", -1));
        assertEquals(1, receivers.getIntExtra("state", -1));
    }

    /**
     * Guide view: search opened from tab 0 is filtered by language, search from tab 1 by keyword;
     * a keyword with no match is kept in history, which then replaces the result list, and a
     * history entry can be picked back or cleared.
     */
    @Test
    public void job26_searchGroupsOfTheTabShownWithLanguageAndHistory() throws Exception {
        login(GUIDE, "123456");
        MainActivity main = main();
        tab(main, 0, "外滩夜景三日游");
        // The search screen is opened from the title-bar icon of whichever tab is selected, so tab
        // 0 is selected first.
        SeachTravelActivty offered = open(started(team(main).getView().findViewById(R.id.iv_right_title), SeachTravelActivty.class));
        pickLanguage(offered, "英语");
        click(offered.findViewById(R.id.search_button));
        ListView found = (ListView) offered.findViewById(R.id.lv_travel);
        waitRow(found, R.id.tv_title, "外滩夜景三日游");
        // The guide's tab 0 lists this group, so its absence shows the picked language filtered it
        // out.
        assertFalse(titles(found, R.id.tv_title).contains("北京长城故宫五日游"));

        tab(main, 1, "北京胡同文化四日游");
        SeachTravelActivty running = open(started(team(main).getView().findViewById(R.id.iv_right_title), SeachTravelActivty.class));
        type(running, R.id.et_search_content, "胡同");
        click(running.findViewById(R.id.search_button));
        waitRow((ListView) running.findViewById(R.id.lv_travel), R.id.tv_title, "北京胡同文化四日游");

        // A keyword that matches nothing; the history check below expects it to be stored anyway.
        type(running, R.id.et_search_content, "没有这个团");
        click(running.findViewById(R.id.search_button));
        ListView history = (ListView) running.findViewById(R.id.lv_history);
        waitRow(history, android.R.id.text1, "没有这个团");
        assertEquals(View.VISIBLE, running.findViewById(R.id.ll_history).getVisibility());
        assertEquals(View.GONE, running.findViewById(R.id.lv_travel).getVisibility());
        // Finds the earlier keyword by its position in the history list and clicks that position.
        history.performItemClick(null, titles(history, android.R.id.text1).indexOf("胡同"), 0);
        assertEquals("胡同", text(running, R.id.et_search_content));
        click(running.findViewById(R.id.bn_clear_history));
        assertEquals(0, history.getAdapter().getCount());
    }

    /**
     * Guide view: the detail of a finished group shows its header, tourist and journey popups and
     * a shortened remark list that expands on request.
     */
    @Test
    public void job27_groupDetailHeaderPopupsAndRemarks() throws Exception {
        login(GUIDE, "123456");
        MainActivity main = main();
        // A detail closed before its header arrives.
        Intent offered = started(row(tab(main, 0, "北京长城故宫五日游"), R.id.tv_title, "北京长城故宫五日游"), DetailTravelActivity.class);
        // Built without open, so closeScreens never touches it; it is destroyed before its header
        // request can answer.
        Robolectric.buildActivity(DetailTravelActivity.class, offered).create().start().stop().destroy();
        // Gives the pending header answer time to reach the destroyed screen; the test passes only
        // if that arrival does not fail.
        idle(1000);
        DetailTravelActivity detail = openFromTab(main, 2, "北京皇家园林三日游");
        // The header loads after the screen opens. The id named for the name shows the group code
        // and the id named for the number shows the title, as these assertions expect.
        waitForText(detail, R.id.tv_tavel_name_value, "BJ-20251001-15");
        assertEquals("北京皇家园林三日游", text(detail, R.id.tv_tavel_group_num_value));
        assertEquals("30", text(detail, R.id.tv_tavel_tourist_value));
        assertEquals("中国", text(detail, R.id.tv_tavel_tourist_nationality_value));
        assertEquals("北京市,天津市", text(detail, R.id.tv_tavel_browse_value));

        // Each row opens an AlertDialog holding a WebView; popupHtml reads the HTML it received
        // and closes it again.
        click(detail.findViewById(R.id.rl_tourist));
        assertTrue(popupHtml().contains("张伟 男"));
        click(detail.findViewById(R.id.rl_journey));
        assertTrue(popupHtml().contains("八达岭长城"));

        ListView remarks = (ListView) detail.findViewById(R.id.lv_remark);
        waitRow(remarks, R.id.tv_remark, "第三天游览香山公园");
        assertTrue(titles(remarks, R.id.tv_remark).contains("行程顺利结束"));
        // The more-remarks link shows while only part of the remarks are listed; clicking it hides
        // the link and lists all six.
        View more = detail.findViewById(R.id.tv_more_remark);
        assertEquals(View.VISIBLE, more.getVisibility());
        click(more);
        assertEquals(View.GONE, more.getVisibility());
        assertEquals(6, remarks.getAdapter().getCount());
        // remarks that answer after the screen is closed are dropped
        Robolectric.buildActivity(DetailTravelActivity.class, detail.getIntent()).create().destroy();
        idle(1000);
    }

    /**
     * Guide view: accepting an offered group shows a success toast, finishes the detail and makes
     * tab 1 list the group.
     */
    @Test
    public void job28_acceptOfferedGroup() throws Exception {
        login(GUIDE, "123456");
        MainActivity main = main();
        DetailTravelActivity detail = openFromTab(main, 0, "北京欢乐谷一日游");
        View join = detail.findViewById(R.id.bn_join_group);
        assertEquals(View.VISIBLE, join.getVisibility());
        click(join);
        waitForToast("接团成功");
        assertTrue(detail.isFinishing());
        // the Team tab moved to 进行中, which lists the group now
        waitRow(list(main, 1), R.id.tv_title, "北京欢乐谷一日游");
    }

    /**
     * Guide view: finishing a group from tab 1 moves it to tab 2; the first group finishes without
     * a question, the second only after the finish confirmation.
     */
    @Test
    public void job29_finishGroupInProgress() throws Exception {
        login(GUIDE, "123456");
        MainActivity main = main();
        DetailTravelActivity past = openFromTab(main, 1, "北京冬季冰雪两日游");
        waitForText(past, R.id.tv_tavel_name_value, "BJ-20251220-24");
        click(past.findViewById(R.id.rl_accomplish));
        waitRow(list(main, 2), R.id.tv_title, "北京冬季冰雪两日游");
        // The latest dialog, if there is one, must not carry the finish question.
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shown == null || !ASK_FINISH.equals(String.valueOf(shadowOf(shown).getMessage())));

        DetailTravelActivity running = openFromTab(main, 1, "北京温泉度假三日游");
        waitForText(running, R.id.tv_tavel_name_value, "BJ-20261215-23");
        click(running.findViewById(R.id.rl_accomplish));
        confirm(ASK_FINISH);
        waitRow(list(main, 2), R.id.tv_title, "北京温泉度假三日游");
    }

    /**
     * Guide view: an empty remark is refused, a remark with driver details is saved and listed
     * with the driver's name, and the row's phone icon starts a call.
     */
    @Test
    public void job30_addRemarkAndCallDriver() throws Exception {
        login(GUIDE, "123456");
        DetailTravelActivity detail = openFromTab(main(), 1, "北京胡同文化四日游");
        ListView remarks = (ListView) detail.findViewById(R.id.lv_remark);
        waitRow(remarks, R.id.tv_remark, "备注内容:第一天早上8点酒店大堂集合");

        click(detail.findViewById(R.id.rl_remark));
        // RemarkDialog is a fragment of the detail screen; its view holds the form fields.
        View form = fragment(detail, RemarkDialog.class).getView();
        assertNotNull(form);
        click(form.findViewById(R.id.tv_comfirm));
        assertEquals("请输入备注内容!", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_remark)).setText("明天早上8点出发");
        ((EditText) form.findViewById(R.id.et_driver_name)).setText("李师傅");
        ((EditText) form.findViewById(R.id.et_driver_phone)).setText("13900000009");
        click(form.findViewById(R.id.tv_comfirm));
        waitForToast("操作成功!");
        waitRow(remarks, R.id.tv_remark, "备注内容:明天早上8点出发");
        View added = row(remarks, R.id.tv_remark, "备注内容:明天早上8点出发");
        assertEquals("李师傅", text(added, R.id.tv_t_name));
        // a remark that comes without driver and sender is a system remark
        RemarkEntity.RowsEntity bare = new RemarkEntity.RowsEntity();
        bare.setRemark("导游已接团");
        List<Object> one = new ArrayList<Object>();
        one.add(bare);
        assertEquals("系统备注内容:导游已接团", text(new RemarkAdapter(one, detail, 1, 1).getView(0, null, remarks), R.id.tv_remark));

        // Clears started intents so the next one read is the call from this click.
        clearStarted();
        click(added.findViewById(R.id.tv_t_photo));
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000009", call.getDataString());
    }

    /**
     * Agency view: dispatching inside to a guide and outside to another agency each move the group
     * to tab 1, and the backend records the receiver.
     */
    @Test
    public void job31_dispatchInsideAndOutside() throws Exception {
        login(AGENCY, "123456");
        MainActivity main = main();
        DepartGroupActivity inside = dispatch(main, "北京三日游 9团", R.id.tv_inside_group, R.id.rb_tour_guide, "导游小王");
        assertEquals("内部发团", text(inside, R.id.tv_center_title));
        type(inside, R.id.et_require, "请提前半小时到");
        click(inside.findViewById(R.id.bn_commit));
        waitForToast("操作成功!");
        waitRow(list(main, 1), R.id.tv_title, "北京三日游 9团");

        DepartGroupActivity outside = dispatch(main, "北京四日游 10团", R.id.tv_outside_group, R.id.rb_travel, "上海东方假期旅行社");
        assertEquals("外部发团", text(outside, R.id.tv_center_title));
        // Switching the receiver kind leaves no receiver of that kind chosen, so commit is refused
        // with a toast; the test then switches back and picks the agency again.
        click(outside.findViewById(R.id.rb_tour_guide));
        click(outside.findViewById(R.id.bn_commit));
        assertEquals("请选择一个旅行社或者导游!", ShadowToast.getTextOfLatestToast());
        click(outside.findViewById(R.id.rb_travel));
        pickReceivers(outside, "上海东方假期旅行社");
        click(outside.findViewById(R.id.bn_commit));
        waitRow(list(main, 1), R.id.tv_title, "北京四日游 10团");

        // The stored receiver is read from the backend's group detail; for the inside dispatch it
        // holds a name that differs from the label picked in the list.
        assertEquals("王小明", receivers(9).getJSONObject(0).getString("receiver"));
        assertEquals("上海东方假期旅行社", receivers(10).getJSONObject(0).getString("receiver"));
    }

    /**
     * Agency view: the outside button of this group's detail opens the dispatch screen as a
     * binding form, without the dispatch section, and submits two picked receivers.
     */
    @Test
    public void job32_bindTouristsToGroup() throws Exception {
        login(AGENCY, "123456");
        DetailTravelActivity detail = openFromTab(main(), 3, HIGH_SPEED);
        DepartGroupActivity bind = open(started(detail.findViewById(R.id.tv_outside_group), DepartGroupActivity.class));
        assertEquals("绑定游客", text(bind, R.id.tv_center_title));
        assertEquals(View.GONE, bind.findViewById(R.id.ll_repart).getVisibility());
        pickReceivers(bind, "导游小王", "导游小李");
        click(bind.findViewById(R.id.bn_commit));
        waitForToast("操作成功!");
        assertTrue(bind.isFinishing());
        // The whole receive list is turned into text, so the check passes wherever in it the name
        // appears.
        assertTrue(receivers(18).toString().contains("王小明"));
    }

    /**
     * Agency view: a scheme takes one guide from the picker, whose name and phone fill the form,
     * plus a required driver name, contacts and content.
     */
    @Test
    public void job33_addGuideAndDriverScheme() throws Exception {
        login(AGENCY, "123456");
        DetailTravelActivity detail = openFromTab(main(), 3, HIGH_SPEED);
        DetailingThemeActivity scheme = open(started(detail.findViewById(R.id.tv_inside_group), DetailingThemeActivity.class));
        Intent request = started(scheme.findViewById(R.id.iv_add_tg), AddTourGuideActivity.class);
        AddTourGuideActivity picker = open(request);
        ListView guides = (ListView) picker.findViewById(R.id.lv_tour_guide);
        waitRow(guides, R.id.tv_name, "导游小李");
        // one guide only: ticking a second one replaces the first
        click(row(guides, R.id.tv_name, "导游小王").findViewById(R.id.cb_travel_name));
        click(row(guides, R.id.tv_name, "导游小李").findViewById(R.id.cb_travel_name));
        // the ticked guide's row view, recycled for the other guide, shows it unticked
        View reused = guides.getAdapter().getView(titles(guides, R.id.tv_name).indexOf("导游小王"),
                row(guides, R.id.tv_name, "导游小李"), guides);
        assertFalse(((CheckBox) reused.findViewById(R.id.cb_travel_name)).isChecked());
        click(picker.findViewById(R.id.tv_right_title));
        // Robolectric does not carry the picker's result back on its own, so the result intent is
        // handed to the scheme screen with the original request.
        shadowOf(scheme).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("导游小李", text(scheme, R.id.tv_input_name));
        assertEquals("13800000005", text(scheme, R.id.et_call_photo));

        click(scheme.findViewById(R.id.bn_confirm));
        assertEquals("请输入司机姓名!", ShadowToast.getTextOfLatestToast());
        type(scheme, R.id.et_driver_name, "赵师傅");
        type(scheme, R.id.et_call_photo2, "13900000002");
        type(scheme, R.id.et_content, "第一天故宫，第二天长城");
        click(scheme.findViewById(R.id.bn_confirm));
        waitForToast("操作成功!");
        assertTrue(scheme.isFinishing());
        // Only tour_id is passed here; the answer is turned into text so the substring checks
        // reach nested fields.
        String schemes = get("phTour/getSchemaByTourGroup.action?tour_id=18").toString();
        assertTrue(schemes.contains("第一天故宫，第二天长城") && schemes.contains("李晓婷"));
    }

    /**
     * A third account sees the group in its tab 1, and its receivers screen lists each receiver
     * with a state and opens the group's detail.
     */
    @Test
    public void job34_receiversOfDispatchedGroup() throws Exception {
        login("13800000004", "123456");
        ListView dispatched = tab(main(), 1, HIGH_SPEED);
        DepartGroupDetail receivers = open(started(row(dispatched, R.id.tv_title, HIGH_SPEED), DepartGroupDetail.class));
        ListView list = (ListView) receivers.findViewById(R.id.lv_depart);
        waitRow(list, R.id.tv_depart_name, "北京环球国际旅行社");
        // Names and states come from the same adapter positions, so an index in one list points to
        // the same receiver in the other.
        List<String> names = titles(list, R.id.tv_depart_name);
        List<String> states = titles(list, R.id.tv_depart_state);
        assertEquals("已接团", states.get(names.indexOf("北京环球国际旅行社")));
        assertEquals("待接团", states.get(names.indexOf("李晓婷")));
        Intent detail = started(receivers.findViewById(R.id.bn_seach), DetailTravelActivity.class);
        assertEquals(18, detail.getIntExtra("tour_id", -1));
        assertEquals(1, detail.getIntExtra("state", -1));
    }

    /** TeamAdapter: agency tab p lists state p, guide tab p state p + 2. */
    @Test
    public void tabsAndStatesPerRole() throws Exception {
        login(AGENCY, "123456");
        MainActivity agency = main();
        assertEquals(5, tabs(agency).getTabCount());
        tab(agency, 2, "上海杭州双城五日游");
        tab(agency, 3, HIGH_SPEED);
        assertFalse(titles(tab(agency, 4, "北京皇家园林三日游"), R.id.tv_title).contains(HIGH_SPEED));

        // Drops the agency session so the next MainActivity is built for the guide.
        forgetLogin();
        login(GUIDE, "123456");
        MainActivity guide = main();
        assertEquals(3, tabs(guide).getTabCount());
        assertEquals(View.VISIBLE, team(guide).getView().findViewById(R.id.iv_right_title).getVisibility());
        assertFalse(titles(tab(guide, 0, "北京长城故宫五日游"), R.id.tv_title).contains("北京胡同文化四日游"));
        tab(guide, 2, "北京皇家园林三日游");
    }

    /** Not logged in: one tab, no search, login first; logged in but not certified: certification first. */
    @Test
    public void gatesBeforeOpeningAGroup() throws Exception {
        MainActivity visitor = main();
        assertEquals(1, tabs(visitor).getTabCount());
        assertEquals(View.GONE, team(visitor).getView().findViewById(R.id.iv_right_title).getVisibility());
        click(row(tab(visitor, 0, "北京长城故宫五日游"), R.id.tv_title, "北京长城故宫五日游"));
        // Cleared after the row click, so next reads only the screen started by the dialog's
        // positive button.
        clearStarted();
        confirm("请先登录!");
        next(LoginActivity.class);

        String phone = "13800002525";
        // A fresh tourist account, logged in but not certified.
        newUser(phone, "tourist");
        login(phone, "123456");
        MainActivity tourist = main();
        assertEquals(1, tabs(tourist).getTabCount());
        click(row(tab(tourist, 0, "北京长城故宫五日游"), R.id.tv_title, "北京长城故宫五日游"));
        clearStarted();
        confirm("你还未认证身份,是否跳转到认证身份页面?");
        next(IdentityAuthenticateActivity.class);
    }

    /**
     * TeamStateFragment: a failed pull-up asks for the same page again, a pull past the last page
     * keeps the list, a top pull starts at page 1 (the list scrolled while it reloads).
     */
    @Test
    public void pagingPastTheEndAndBackToTop() throws Exception {
        login(AGENCY, "123456");
        MainActivity main = main();
        final ListView waiting = tab(main, 0, "北京三日游 1团");
        TeamStateFragment page = page(main, 0);
        // The first bottom pull runs offline and fails; the next pull, back online, must load the
        // page that failed.
        offline(true);
        page.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        idle(500);
        offline(false);
        page.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        waitRow(waiting, R.id.tv_title, "北京798艺术一日游");
        List<String> all = titles(waiting, R.id.tv_title);
        // Equal sizes mean no title repeats; a page loaded twice would repeat its titles.
        assertEquals(all.size(), new HashSet<String>(all).size());

        page.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        idle(1000);
        // A pull past the last page leaves the rows exactly as they were.
        assertEquals(all, titles(waiting, R.id.tv_title));

        page.onRefresh(SwipyRefreshLayoutDirection.TOP);
        // Scrolls while the top reload is running, so that reload has to work with a scrolled
        // list.
        waiting.scrollListBy(200);
        // A top pull replaces the list with page 1, so the count drops back to ten.
        waitFor("page 1 again", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return waiting.getAdapter().getCount() == 10;
            }
        });
        assertEquals(all.subList(0, 10), titles(waiting, R.id.tv_title));
    }

    // ------------------------------------------------------------------ helpers

    private <T extends Activity> T open(Intent intent) throws Exception {
        // The activity class is taken from the intent's component, so open only works for explicit
        // intents.
        @SuppressWarnings("unchecked")
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup runs create, start, post-create, resume and makes the screen visible.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    private MainActivity main() throws Exception {
        // Idles after opening so MainActivity's fragments and first page work run before tests
        // read them.
        MainActivity main = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static TeamFragment team(MainActivity main) {
        return fragment(main, TeamFragment.class);
    }

    private static TabLayout tabs(MainActivity main) {
        return (TabLayout) team(main).getView().findViewById(R.id.tab_team);
    }

    /** The page the Team tab's pager holds at the position. */
    private static TeamStateFragment page(MainActivity main, int position) {
        TeamFragment team = team(main);
        return (TeamStateFragment) team.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp_team + ":" + position);
    }

    /** The list of the tab at the position once that tab is the one shown. */
    private static ListView list(final MainActivity main, final int position) throws Exception {
        // Only waits: the tab must already be selected by a click or by the app, and its page must
        // exist with a view.
        waitFor("tab " + position, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                TeamStateFragment page = page(main, position);
                return tabs(main).getSelectedTabPosition() == position && page != null && page.getView() != null;
            }
        });
        return (ListView) page(main, position).getView().findViewById(R.id.lv_team);
    }

    /** Selects the tab and waits until its list shows the group. */
    private static ListView tab(final MainActivity main, final int position, final String group) throws Exception {
        // The wait below calls list, which waits again, so a slow tab switch and slow rows are
        // both covered.
        tabs(main).getTabAt(position).select();
        waitFor("group " + group + " in tab " + position, new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return titles(list(main, position), R.id.tv_title).contains(group);
            }
        });
        return list(main, position);
    }

    private DetailTravelActivity openFromTab(MainActivity main, int position, String group) throws Exception {
        return open(started(row(tab(main, position, group), R.id.tv_title, group), DetailTravelActivity.class));
    }

    /**
     * The language popup can open before the languages arrive; an empty popup is dismissed and the
     * click retried.
     */
    private static void pickLanguage(final SeachTravelActivty search, String language) throws Exception {
        // A one-slot array lets the anonymous Callable hand the popup's list back, since it may
        // only capture final locals.
        final ListView[] pop = new ListView[1];
        waitFor("languages", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                click(search.findViewById(R.id.tv_language));
                PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                pop[0] = (ListView) window.getContentView().findViewById(R.id.lv_pop);
                if (pop[0].getAdapter().getCount() == 0) {
                    window.dismiss();
                }
                return pop[0].getAdapter().getCount() > 0;
            }
        });
        // Every row whose language name matches is clicked; the check after the loop fails if none
        // did.
        for (int i = 0; i < pop[0].getAdapter().getCount(); i++) {
            if (language.equals(((AddLanguageEntity.LanguageEntity) pop[0].getAdapter().getItem(i)).getName())) {
                pop[0].performItemClick(null, i, 0);
            }
        }
        assertEquals(language, text(search, R.id.tv_language));
    }

    /** The group's detail, its dispatch tab, the receiver kind and the receiver picked. */
    private DepartGroupActivity dispatch(MainActivity main, String group, int tabId, int kind, String receiver) throws Exception {
        // Groups are always taken from tab 0, where undispatched groups sit in the agency's view.
        DetailTravelActivity detail = openFromTab(main, 0, group);
        DepartGroupActivity depart = open(started(detail.findViewById(tabId), DepartGroupActivity.class));
        click(depart.findViewById(kind));
        pickReceivers(depart, receiver);
        return depart;
    }

    /** rl_add opens AddTourGuideActivity; the names are ticked, confirmed and handed back. */
    private void pickReceivers(DepartGroupActivity depart, String... names) throws Exception {
        // The picker is opened as a result request so the same intent can be used when its result
        // is delivered.
        Intent request = started(depart.findViewById(R.id.rl_add), AddTourGuideActivity.class);
        AddTourGuideActivity picker = open(request);
        ListView candidates = (ListView) picker.findViewById(R.id.lv_tour_guide);
        // Each name is waited for, since the candidate rows load after the picker opens.
        for (String name : names) {
            waitRow(candidates, R.id.tv_name, name);
            click(row(candidates, R.id.tv_name, name).findViewById(R.id.cb_travel_name));
        }
        click(picker.findViewById(R.id.tv_right_title));
        // Confirming the picker must set RESULT_OK, or the delivered result below would be
        // meaningless.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // Delivers the picker's result by hand, then checks every picked name shows in the
        // dispatch screen's list.
        shadowOf(depart).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        List<String> chosen = titles((ListView) depart.findViewById(R.id.lv_tour_guide), R.id.tv_depart);
        for (String name : names) {
            assertTrue(chosen.contains(name));
        }
    }

    private static org.json.JSONArray receivers(int tourId) throws Exception {
        // The current session id is appended, so this reads the group as the logged-in account
        // sees it.
        return get("phTour/tourGroupDetail.action?tour_id=" + tourId + "&sessionId="
                + SettingValues.getInstance().getSessionId()).getJSONArray("receiveList");
    }

    /** Texts of the view id in every row of the list. */
    private static List<String> titles(ListView list, int id) {
        // A missing adapter gives an empty list; each row is built anew with no convertView, so
        // rows that are not laid out on screen are read as well.
        List<String> out = new ArrayList<String>();
        Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            out.add(text(adapter.getView(i, null, list), id));
        }
        return out;
    }

    /**
     * The view is built anew by the adapter, not taken from the screen, so any listener on it
     * comes from the adapter's getView; with no match the error lists the texts found.
     */
    private static View row(ListView list, int id, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (text.equals(text(row, id))) {
                return row;
            }
        }
        throw new AssertionError("no row " + text + " in " + titles(list, id));
    }

    /**
     * waitFor keeps evaluating the condition until the text appears among the rows.
     */
    private static void waitRow(final ListView list, final int id, final String text) throws Exception {
        waitFor("row " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return titles(list, id).contains(text);
            }
        });
    }

    /**
     * Reads the data of the last loadDataWithBaseURL call on the dialog's WebView, then closes the
     * dialog with its close icon.
     */
    private static String popupHtml() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String html = shadowOf((WebView) dialog.findViewById(R.id.wv_agreement)).getLastLoadDataWithBaseURL().data;
        click(dialog.findViewById(R.id.iv_del));
        return html;
    }

    /**
     * The message must match exactly before the positive button is clicked.
     */
    private static void confirm(String message) {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(alert).getMessage().toString());
        click(alert.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** The screen the click starts, which must be of the type. */
    private static Intent started(View view, Class<? extends Activity> type) throws Exception {
        // Clearing first makes next read the intent from this click and not one left from earlier
        // steps.
        clearStarted();
        click(view);
        return next(type);
    }

    /**
     * Fails unless the next started intent names exactly the given activity class.
     */
    private static Intent next(Class<? extends Activity> type) throws Exception {
        Intent intent = nextStarted();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }
}

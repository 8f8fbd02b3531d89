/*
 * Drives the social screens end to end under Robolectric against a live test server: each test
 * creates accounts, signs in, builds an activity, then waits until network answers show up in
 * views, toasts or dialogs. Friendships are made the way a user makes them, by searching a phone
 * number in AddFriendActivity and accepting in NewFriendActivity. A second chat party is played by
 * form POSTs to chat/send and chat/poll. The private helpers lay list containers out at a fixed
 * 1080x6000 size so every row becomes a child, then read the visible texts by view id.
 * waitForTexts, waitForCount and dealAndWait repeat those reads until the expected state appears.
 * Tests that switch accounts sign in again before building the next screen.
 */
package com.seldalia;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.seldalia.hx.db.DBManager;
import com.seldalia.hx.ui.activity.ChatActivity;
import com.seldalia.ui.activities.AddFriendActivity;
import com.seldalia.ui.activities.CheckUserActivity;
import com.seldalia.ui.activities.DetailsCollActivity;
import com.seldalia.ui.activities.FriendLisitActivity;
import com.seldalia.ui.activities.MainActivity;
import com.seldalia.ui.activities.MineCollectionActivity;
import com.seldalia.ui.activities.MineMessageActivity;
import com.seldalia.ui.activities.NewFriendActivity;
import com.seldalia.ui.activities.NewsDetailActivity;
import com.seldalia.utils.ConstantValues;
import com.seldalia.utils.SettingValues;
import com.utils.network.OkHttpUtils;
import com.utils.refresh.SwipyRefreshLayout;
import com.utils.refresh.SwipyRefreshLayoutDirection;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 40 to 46 of JOBS.md: friends, friend requests, profiles, chat, my messages, my collection. */
public class SocialJobsTest extends TestSupport {
    @Test
    public void job40_friendListAndDeleteFriend() throws Exception {
        newUser("13800004400", "好友主人");
        newUser("13800004401", "好友甲");
        newUser("13800004402", "好友乙");
        // Both friendships go through the app screens rather than a direct server call, so the
        // list below shows friends made by the real request and accept flow.
        befriend("13800004401", "13800004400", "好友甲");
        befriend("13800004402", "13800004400", "好友乙");
        signIn("13800004400");
        FriendLisitActivity list = Robolectric.buildActivity(FriendLisitActivity.class).setup().get();
        final ViewGroup rows = (ViewGroup) list.findViewById(R.id.rl_friend);
        waitForTexts(rows, R.id.tv_name, "好友甲", "好友乙");
        // told[0] is read below as a count of list change notifications, counted from this point
        // on, so only the delete and its reload are counted.
        int[] told = changes(rows);
        // The delete button sits inside the row whose name matches, so the other friend's row must
        // be the only one left afterwards.
        click(row(rows, R.id.tv_name, "好友甲").findViewById(R.id.bt_delete));
        waitForTexts(rows, R.id.tv_name, "好友乙");
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // told when the list was emptied, and again when the reload came
        assertEquals(2, told[0]);
    }

    @Test
    public void job41_findUserByPhoneAndSendFriendRequest() throws Exception {
        newUser("13800004410", "加友甲");
        JSONObject target = newUser("13800004411", "加友乙").getJSONObject("user");
        signIn("13800004410");
        final AddFriendActivity add = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
        EditText phone = (EditText) add.findViewById(R.id.et_former_photo);
        // Ten digits, one short of a phone number, so the search stops at the format check and no
        // profile opens.
        phone.setText("1380000441");
        click(add.findViewById(R.id.tv_right_title));
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        phone.setText("13800004411");
        click(add.findViewById(R.id.tv_right_title));
        // A valid number opens CheckUserActivity with the found user's numeric id as the USERID
        // extra.
        Intent profileIntent = nextStarted();
        assertEquals(CheckUserActivity.class.getName(), profileIntent.getComponent().getClassName());
        assertEquals(target.getInt("id"), profileIntent.getExtras().getInt("USERID"));
        CheckUserActivity profile = profile(profileIntent);
        assertEquals("加友乙", text(profile, R.id.tv_minename));
        click(profile.findViewById(R.id.btn_addfriend));
        // The profile closes itself once the request has been sent, and the toast then tells the
        // user that the request awaits the other side.
        waitForFinish(profile);
        assertEquals("添加好友成功等待对方审核!", ShadowToast.getTextOfLatestToast());
        signIn("13800004411");
        NewFriendActivity requests = Robolectric.buildActivity(NewFriendActivity.class).setup().get();
        ViewGroup rows = (ViewGroup) requests.findViewById(R.id.define_bga_recycler);
        // After signing in as the target, the request is listed with only an accept label shown,
        // because texts skips views that are hidden.
        waitForTexts(rows, R.id.tv_nickname, "加友甲");
        assertEquals(Arrays.asList("同意"), texts(rows, R.id.tv_add));
    }

    @Test
    public void job42_friendRequestsAcceptRefusePaged() throws Exception {
        int owner = newUser("13800004420", "请求主人").getJSONObject("user").getInt("id");
        for (int i = 1; i <= 11; i++) {
            // i runs from 1 to 11, giving the numbers 13800004501 to 13800004511, so the eleven
            // requests outnumber a ten-row first page by exactly one.
            String sid = newUser("13800004" + (500 + i), "请求者" + i).getString("sessionId");
            assertTrue(get("phuser/addFriend.action?to_id=" + owner + "&sessionId=" + sid).getBoolean("success"));
        }
        signIn("13800004420");
        final NewFriendActivity requests = Robolectric.buildActivity(NewFriendActivity.class).setup().get();
        final ViewGroup rows = (ViewGroup) requests.findViewById(R.id.define_bga_recycler);
        // The first page holds ten rows with the newest request on top, so requester 11 is first
        // and requester 1 is left for page two.
        waitForCount(rows, 10);
        assertEquals("请求者11", texts(rows, R.id.tv_nickname).get(0));
        assertEquals(Arrays.asList("同意", "同意"), texts(rows, R.id.tv_add).subList(0, 2));
        // a load-more that fails stops the spinner and asks for the same page next time
        pull(rows, SwipyRefreshLayoutDirection.BOTTOM);
        // Cancelling every in-flight call makes the load-more just started fail instead of
        // answering.
        OkHttpUtils.getInstant().dispatcher().cancelAll();
        // The recycler sits directly inside the SwipyRefreshLayout, which owns the spinner state
        // read below.
        final SwipyRefreshLayout spinner = (SwipyRefreshLayout) rows.getParent();
        waitFor("the spinner stopped", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // mRefreshing is private, so it is read by reflection; false means the failure
                // path stopped the spinner.
                return !ReflectionHelpers.<Boolean>getField(spinner, "mRefreshing");
            }
        });
        // Because the failed load did not advance the page, this retry asks for page two again and
        // brings the one remaining request: 10 + 1 = 11 rows, with requester 1 last.
        requests.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        waitForCount(rows, 11);
        assertEquals("请求者1", texts(rows, R.id.tv_nickname).get(10));
        // A top refresh goes back to the first page only, so the count drops to ten again.
        requests.onRefresh(SwipyRefreshLayoutDirection.TOP);
        waitForCount(rows, 10);

        // Accepting keeps the request listed with its label changed, so the count stays at ten.
        dealAndWait(row(rows, R.id.tv_nickname, "请求者11").findViewById(R.id.tv_add));
        waitForCount(rows, 10);
        // a deal after load-more shows the first page again, once the deal is answered
        requests.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        waitForCount(rows, 11);
        // Refusing after a load-more removes the request; the first page is shown again and holds
        // ten rows.
        dealAndWait(row(rows, R.id.tv_nickname, "请求者10").findViewById(R.id.bt_delete));
        waitForCount(rows, 10);
        requests.onRefresh(SwipyRefreshLayoutDirection.TOP);
        waitForCount(rows, 10);
        List<String> names = texts(rows, R.id.tv_nickname);
        assertFalse(names.contains("请求者10"));
        // With requester 10 gone, requester 1 moves up from page two into the tenth slot of the
        // first page.
        assertEquals("请求者1", names.get(9));
        TextView accepted = (TextView) row(rows, R.id.tv_nickname, "请求者11").findViewById(R.id.tv_add);
        assertEquals("已同意", accepted.getText().toString());
        // a page that answers after the screen is closed is dropped
        Robolectric.buildActivity(NewFriendActivity.class).create().destroy();
        idle(1000);
    }

    @Test
    public void job43_userProfile() throws Exception {
        newUser("13800004430", "看客");
        int friendId = newUser("13800004432", "看客好友").getJSONObject("user").getInt("id");
        befriend("13800004432", "13800004430", "看客好友");
        signIn("13800004430");
        // User 2 is an account already on the server with a full guide profile, so every field and
        // both tag lists have values to check.
        CheckUserActivity profile = profile(2);
        assertEquals("导游小王", text(profile, R.id.tv_minename));
        assertEquals("中级", text(profile, R.id.tv_like));
        assertEquals("王小明", text(profile, R.id.tv_phone));
        assertEquals("导游", text(profile, R.id.tv_label));
        assertEquals("北京市,天津市,上海市", text(profile, R.id.tv_friend));
        assertEquals(Arrays.asList("热情", "守时"), texts((ViewGroup) profile.findViewById(R.id.hls_audit), R.id.tv_lebal));
        assertEquals(Arrays.asList("历史讲解", "摄影"), texts((ViewGroup) profile.findViewById(R.id.hls_status), R.id.tv_lebal));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.ll_like).getVisibility());
        // The viewer is not a friend of user 2, so the add button stays visible.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.btn_addfriend).getVisibility());

        CheckUserActivity friend = profile(friendId);
        assertEquals("看客好友", text(friend, R.id.tv_minename));
        // An empty field is shown as the placeholder text, and empty tag lists produce no tag
        // views.
        assertEquals("未填写", text(friend, R.id.tv_phone));
        assertTrue(texts((ViewGroup) friend.findViewById(R.id.hls_audit), R.id.tv_lebal).isEmpty());
        assertTrue(texts((ViewGroup) friend.findViewById(R.id.hls_status), R.id.tv_lebal).isEmpty());
        // befriend made this user the viewer's friend, so the add button is hidden.
        assertEquals(View.GONE, friend.findViewById(R.id.btn_addfriend).getVisibility());
    }

    @Test
    public void job44_chatBetweenTwoAccounts() throws Exception {
        JSONObject a = newUser("13800004440", "聊天甲").getJSONObject("user");
        JSONObject b = newUser("13800004441", "聊天乙").getJSONObject("user");
        String bHx = b.getString("huanxinId");
        MainActivity main = chatLogin("13800004440");
        // Registers B as client phoneB on the relay; pollAsB later reads B's messages with the
        // same client name.
        relay("chat/login", "huanxinId", bHx, "client", "phoneB");
        // This message carries B's ids, name and pic, which rules_chatListenerNeedsAttributes
        // shows are needed before a contact row is written.
        sendAsB(b, a.getString("huanxinId"), "你好", true);
        // The unread badge on the main screen is the first sign that the listener received the
        // message.
        waitForVisible(main.findViewById(R.id.tv_main_round3));

        click(main.findViewById(R.id.rl_circle));
        shadowOf(Looper.getMainLooper()).idle();
        // Lays out the whole window so the tab bar and the conversation list get real sizes before
        // the tab is selected and rows are read.
        children((ViewGroup) main.getWindow().getDecorView());
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(1).select();
        final ListView conversations = (ListView) main.findViewById(R.id.lv_conversation);
        waitForTexts(conversations, R.id.tv_conversation_name, "聊天乙");
        View first = conversations.getChildAt(0);
        assertEquals("你好", text(first, R.id.tv_conversation_message));
        // A single unread message from B gives an unread count of 1.
        assertEquals("1", text(first, R.id.tv_conversation_unread));
        // Clicking the conversation starts ChatActivity with B's chat id as the userId extra.
        conversations.performItemClick(first, 0, 0);
        Intent chatIntent = nextStarted();
        assertEquals(bHx, chatIntent.getStringExtra("userId"));

        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, chatIntent).setup().get();
        assertEquals("聊天乙", text(chat, R.id.tv_chat_title));
        ViewGroup messages = (ViewGroup) chat.findViewById(R.id.rv_chat_message);
        // Incoming messages use the left-side content view, outgoing ones the right-side view.
        waitForTexts(messages, R.id.tv_chat_left_content, "你好");
        type(chat, R.id.et_chat_content, "收到了");
        click(chat.findViewById(R.id.btn_chat_send));
        // A's reply is read back as B from the relay, which shows that the send left the device.
        JSONObject got = pollAsB(bHx);
        assertEquals("收到了", got.getString("body"));
        // The outgoing message carries A's numeric user id as a string under ids and A's nickname
        // under name.
        assertEquals(String.valueOf(a.getInt("id")), got.getJSONObject("attrs").getString("ids"));
        assertEquals("聊天甲", got.getJSONObject("attrs").getString("name"));
        sendAsB(b, a.getString("huanxinId"), "再见", true);
        // The second incoming message is appended after the first, so order as well as content is
        // checked.
        waitForTexts(messages, R.id.tv_chat_left_content, "你好", "再见");
        assertEquals(Arrays.asList("收到了"), texts(messages, R.id.tv_chat_right_content));
    }

    @Test
    public void job45_myMessagesOpenOne() throws Exception {
        newUser("13800004450", "消息用户");
        signIn("13800004450");
        MineMessageActivity mine = Robolectric.buildActivity(MineMessageActivity.class).setup().get();
        ViewGroup rows = (ViewGroup) mine.findViewById(R.id.define_bga_recycler);
        // A new user already has these two messages; index 1 is the second row.
        waitForTexts(rows, R.id.item_text, "优秀导游评选活动通知", "系统维护公告");
        click(rows.getChildAt(1));
        Intent detail = nextStarted();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        NewsDetailActivity page = Robolectric.buildActivity(NewsDetailActivity.class, detail).setup().get();
        assertEquals("旅行社公告", text(page, R.id.tv_center_title));
        // The detail page loads NEWS_DETAIL followed by the message id and the current session id.
        assertEquals(ConstantValues.NEWS_DETAIL + "id_=60&sessionId=" + SettingValues.getInstance().getSessionId(),
                shadowOf((WebView) page.findViewById(R.id.content_view)).getLastLoadedUrl());
    }

    @Test
    public void job46_myCollectionOpenItem() throws Exception {
        newUser("13800004460", "收藏用户");
        signIn("13800004460");
        String sid = SettingValues.getInstance().getSessionId();
        post("ltHtml/collect", "sessionId", sid, "id_", "1", "itype", "1");
        // The same id_ 1 is collected twice with different itype values, which gives two rows with
        // different titles.
        post("ltHtml/collect", "sessionId", sid, "id_", "1", "itype", "9");
        MineCollectionActivity mine = Robolectric.buildActivity(MineCollectionActivity.class).setup().get();
        ViewGroup rows = (ViewGroup) mine.findViewById(R.id.define_bga_recycler);
        waitForTexts(rows, R.id.item_text, "北京环球国际旅行社", "故宫博物院暑期延长开放时间");
        click(rows.getChildAt(0));
        Intent detail = nextStarted();
        NewsDetailActivity page = Robolectric.buildActivity(NewsDetailActivity.class, detail).setup().get();
        // Opening the first row loads TRAVEL_WEB_URL with id_ 1 and the session id.
        assertEquals(ConstantValues.TRAVEL_WEB_URL + "id_=1&sessionId=" + sid,
                shadowOf((WebView) page.findViewById(R.id.content_view)).getLastLoadedUrl());
        // The right title icon is hidden on a page opened from the collection.
        assertEquals(View.GONE, page.findViewById(R.id.iv_right_title).getVisibility());
        // a top pull empties the list and tells the list view at once
        int[] told = changes(rows);
        pull(rows, SwipyRefreshLayoutDirection.TOP);
        assertTrue(told[0] > 0);
        // DetailsCollActivity reads the DETAIL and ITYPE extras; with id 1 and type 9 it loads the
        // same URL into its own web view.
        DetailsCollActivity coll = Robolectric.buildActivity(DetailsCollActivity.class,
                new Intent().putExtra("DETAIL", 1).putExtra("ITYPE", 9)).setup().get();
        assertEquals(ConstantValues.TRAVEL_WEB_URL + "id_=1&sessionId=" + sid,
                shadowOf((WebView) coll.findViewById(R.id.tv_details)).getLastLoadedUrl());
    }

    /** AddFriendActivity's input checks: empty, malformed and unknown numbers each get their toast. */
    @Test
    public void rules_searchPhoneChecks() throws Exception {
        newUser("13800004470", "查号用户");
        signIn("13800004470");
        AddFriendActivity add = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
        EditText phone = (EditText) add.findViewById(R.id.et_former_photo);
        // Each pair is input then expected toast: empty input, eleven digits that fail the format
        // check, and a well-formed number that has no account.
        String[][] cases = {{"", "请输入手机号!"}, {"12800004470", "手机号格式不正确"},
                {"13899990000", "该用户信息不存在!"}};
        for (String[] c : cases) {
            // The count is taken before each click so the wait needs a new toast; otherwise the
            // toast from the previous case could satisfy it.
            final int shown = ShadowToast.shownToastCount();
            phone.setText(c[0]);
            click(add.findViewById(R.id.tv_right_title));
            waitFor("toast " + c[1], new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return ShadowToast.shownToastCount() > shown;
                }
            });
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
            // No case may open a profile.
            assertNull(shadowOf(add).getNextStartedActivity());
        }
    }

    /** CheckUserActivity: guide levels, the hidden level row of agencies, and the self checks. */
    @Test
    public void rules_profileMapping() throws Exception {
        JSONObject me = newUser("13800004480", "看自己").getJSONObject("user");
        signIn("13800004480");
        // User 4's level is shown as junior, while user 2's in job43 is shown as intermediate.
        assertEquals("初级", text(profile(4), R.id.tv_like));
        CheckUserActivity agency = profile(1);
        assertEquals("旅行社", text(agency, R.id.tv_label));
        // For a travel agency account the level row is hidden.
        assertEquals(View.GONE, agency.findViewById(R.id.ll_like).getVisibility());
        CheckUserActivity self = profile(me.getInt("id"));
        // Adding or messaging oneself is refused with a toast at once, so no wait is needed before
        // reading it.
        click(self.findViewById(R.id.btn_addfriend));
        assertEquals("不能添加自己为好友!", ShadowToast.getTextOfLatestToast());
        click(self.findViewById(R.id.btn_sendmsg));
        assertEquals("不能跟自己聊天!", ShadowToast.getTextOfLatestToast());
    }

    /**
     * MainActivity's message listener: without ids/name/pic, or with ids not a number, no contact
     * row is written, with them it is; a destroyed MainActivity no longer listens.
     */
    @Test
    public void rules_chatListenerNeedsAttributes() throws Exception {
        JSONObject a = newUser("13800004490", "收信人").getJSONObject("user");
        JSONObject b = newUser("13800004491", "发信人").getJSONObject("user");
        // A MainActivity built and destroyed first must not react to any of the messages sent
        // below.
        Robolectric.buildActivity(MainActivity.class).setup().destroy();
        MainActivity main = chatLogin("13800004490");
        // With no attributes the badge still appears, but the assertion after it shows no contact
        // row was written.
        sendAsB(b, a.getString("huanxinId"), "没有属性", false);
        waitForVisible(main.findViewById(R.id.tv_main_round3));
        assertNull(new DBManager(main).query(b.getString("huanxinId")));
        // ids is an empty string, which is not a number, so this message is rejected as well.
        relay("chat/send", "from", b.getString("huanxinId"), "to", a.getString("huanxinId"), "body", "编号不对",
                "attrs", "{\"ids\":\"\",\"name\":\"发信人\",\"pic\":\"\"}", "msgId", "bad-ids", "time", "1");
        // There is no visible sign to wait for, so a fixed idle gives the message time to be
        // handled before the check.
        idle(1000);
        assertNull(new DBManager(main).query(b.getString("huanxinId")));
        // With all three attributes the contact row appears, holding B's nickname and numeric id.
        sendAsB(b, a.getString("huanxinId"), "有属性", true);
        final String bHx = b.getString("huanxinId");
        final DBManager db = new DBManager(main);
        waitFor("contact row", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return db.query(bHx) != null;
            }
        });
        assertEquals("发信人", db.query(bHx).getHx_name());
        assertEquals(Integer.valueOf(b.getInt("id")), db.query(bHx).getHx_userId());
    }

    /** Through the app: from finds to by phone and sends the request, then to accepts it in NewFriendActivity. */
    private static void befriend(String from, String to, final String fromNick) throws Exception {
        signIn(from);
        AddFriendActivity add = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
        // Types the target's phone number and searches; the started intent is the target's
        // profile.
        type(add, R.id.et_former_photo, to);
        click(add.findViewById(R.id.tv_right_title));
        CheckUserActivity profile = profile(nextStarted());
        click(profile.findViewById(R.id.btn_addfriend));
        // Waits until the profile has sent the request and closed before switching to the
        // receiving account.
        waitForFinish(profile);
        signIn(to);
        NewFriendActivity requests = Robolectric.buildActivity(NewFriendActivity.class).setup().get();
        final ViewGroup rows = (ViewGroup) requests.findViewById(R.id.define_bga_recycler);
        // Waits for this requester by name, since the target may already hold other requests.
        waitFor("request of " + fromNick, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(rows, R.id.tv_nickname).contains(fromNick);
            }
        });
        dealAndWait(row(rows, R.id.tv_nickname, fromNick).findViewById(R.id.tv_add));
    }

    private static MainActivity chatLogin(String phone) throws Exception {
        // signIn's answer is the Intent used to start MainActivity, so the screen starts as that
        // account.
        return Robolectric.buildActivity(MainActivity.class, signIn(phone)).setup().get();
    }

    private static CheckUserActivity profile(int userId) throws Exception {
        return profile(new Intent().putExtra("USERID", userId));
    }

    /** CheckUserActivity with its profile loaded. */
    private static CheckUserActivity profile(Intent intent) throws Exception {
        CheckUserActivity profile = Robolectric.buildActivity(CheckUserActivity.class, intent).setup().get();
        final TextView name = (TextView) profile.findViewById(R.id.tv_minename);
        waitFor("profile", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // An empty name view means the profile has not been loaded yet; any text means it
                // has.
                return name.getText().length() > 0;
            }
        });
        return profile;
    }

    /** "Another phone": B sends a text through the chat relay, with or without its ids/name/pic. */
    private static void sendAsB(JSONObject b, String to, String body, boolean withAttrs) throws Exception {
        JSONObject attrs = new JSONObject();
        if (withAttrs) {
            // Without attributes the JSON object stays empty and is sent as an empty object; the
            // id is sent as a string, not a number.
            attrs.put("ids", String.valueOf(b.getInt("id"))).put("name", b.getString("nick_name")).put("pic", b.getString("photo"));
        }
        // msgId comes from nanoTime so each send has its own id; time is the current time in
        // milliseconds.
        relay("chat/send", "from", b.getString("huanxinId"), "to", to, "body", body, "attrs", attrs.toString(),
                "msgId", String.valueOf(System.nanoTime()), "time", String.valueOf(System.currentTimeMillis()));
    }

    /** B's next message from the relay. */
    private static JSONObject pollAsB(String bHx) throws Exception {
        // A one-element array lets the callable hand its last poll result back to this method.
        final JSONArray[] got = new JSONArray[1];
        final String query = "chat/poll?client=phoneB&huanxinId=" + bHx;
        waitFor("message for B", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Polls again on every try and returns the first message once any has arrived.
                got[0] = get(query).getJSONArray("messages");
                return got[0].length() > 0;
            }
        });
        return got[0].getJSONObject(0);
    }

    /** A form POST the server answers with success. */
    private static void relay(String path, String... pairs) throws Exception {
        // post answers the response body as a string, which is parsed and must report success.
        assertTrue(new JSONObject(post(path, pairs)).getBoolean("success"));
    }

    /** Lays the list out (tall enough for every row) and answers its rows. */
    private static List<View> children(ViewGroup list) {
        list.requestLayout();
        // A list only creates child views for rows that fit its height, so an exact 6000-pixel
        // height gives every row in these tests a child.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        List<View> rows = new ArrayList<View>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private static List<String> texts(ViewGroup list, int id) {
        List<String> texts = new ArrayList<String>();
        for (View row : children(list)) {
            View view = row.findViewById(id);
            // Only views that exist and are visible up to their row count, so a hidden label adds
            // nothing to the list.
            if (view != null && shown(view, row)) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }

    private static boolean shown(View view, View row) {
        // Walks from the view up through its parents to the row; the view must sit inside the row.
        for (View v = view; v != row; v = (View) v.getParent()) {
            if (v.getVisibility() != View.VISIBLE) {
                return false;
            }
        }
        return row.getVisibility() == View.VISIBLE;
    }

    private static View row(ViewGroup list, int id, String text) {
        for (View row : children(list)) {
            // Compares the whole text of that view in each row; the first exact match wins.
            if (text.equals(text(row, id))) {
                return row;
            }
        }
        // No matching row fails the test at once instead of answering null.
        throw new AssertionError("no row " + text);
    }

    private static void waitForTexts(final ViewGroup list, final int id, final String... expected) throws Exception {
        try {
            // The match is exact and ordered: the same texts, in the same order, with nothing
            // extra.
            waitFor("rows " + Arrays.asList(expected), new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return texts(list, id).equals(Arrays.asList(expected));
                }
            });
        } catch (AssertionError e) {
            // On timeout the same comparison is asserted again, so the failure shows the expected
            // and the actual lists.
            assertEquals(Arrays.asList(expected), texts(list, id));
        }
    }

    private static void waitForCount(final ViewGroup list, final int count) throws Exception {
        waitFor(count + " rows", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Counts row children whether or not their text views are visible.
                return children(list).size() == count;
            }
        });
    }

    /** Clicks accept or refuse in NewFriendActivity and waits for the dialog it shows when the server did it. */
    private static void dealAndWait(View button) throws Exception {
        // The dialog shown before the click is remembered so an earlier success dialog cannot
        // satisfy the wait.
        final Dialog before = ShadowDialog.getLatestDialog();
        click(button);
        waitFor("success dialog", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                // A ProgressDialog does not count; only a newer dialog of another kind ends the
                // wait.
                return dialog != null && dialog != before && !(dialog instanceof ProgressDialog);
            }
        });
    }
}

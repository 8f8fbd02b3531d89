/*
 * Drives the app's Circle screens under Robolectric against the test server and checks each result
 * both on screen and in the server's own JSON. Tests reach the posts list through circleTab and
 * posts, find a row by its text with post and indexOf, and read the server's copy of the same post
 * with serverPost. Network answers arrive asynchronously, so each step that sends a request waits
 * on a condition through waitFor before asserting. Screens built with open are recorded in opened
 * and torn down after every test by closeScreens.
 */
package com.seldalia;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.seldalia.adapters.TravelCircleAdapter;
import com.seldalia.dialog.CommentDialog;
import com.seldalia.entities.CircleEntity;
import com.seldalia.entities.ImglistEntity;
import com.seldalia.ui.activities.GetPictureActivity;
import com.seldalia.ui.activities.LoginActivity;
import com.seldalia.ui.activities.MainActivity;
import com.seldalia.ui.activities.MineLocationActivity;
import com.seldalia.ui.activities.PhotoMagnificationActivity;
import com.seldalia.ui.activities.SendFCircleActivity;
import com.utils.refresh.SwipyRefreshLayoutDirection;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 35 to 39 of JOBS.md: the Circle tab's posts, likes, comments, new posts and the picture viewer. */
public class CircleJobsTest extends TestSupport {

    /** Compose screens subscribe to the app-wide bus; each test destroys the ones it opened. */
    private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

    /**
     * Runs pause, stop and destroy in lifecycle order for every controller that open registered,
     * so one test's compose screens stop listening before the next test starts; screens built
     * directly with Robolectric, such as the MainActivity from circleTab, are not in the list.
     */
    @After
    public void closeScreens() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void job35_circlePostsPagedAndRefreshed() throws Exception {
        // Pages 1 and 2 fetched straight from the server are the expected contents; page 2 must be
        // non-empty, or the load-more step below would prove nothing.
        JSONArray page1 = get("phCircle/getCircles.action?page=1&rows=10").getJSONArray("rows");
        JSONArray page2 = get("phCircle/getCircles.action?page=2&rows=10").getJSONArray("rows");
        assertTrue(page2.length() > 0);
        // The list's first page holds the same ten posts the server gives for page=1&rows=10, in
        // the same order.
        RecyclerView list = posts(circleTab());
        waitForCount(list, 10);
        assertEquals(contents(page1), contents(list));
        View row = post(list, "国庆团期已满，感谢各位导游。");
        assertEquals("环球旅行社", text(row, R.id.tv_name));
        assertEquals("2024-09-05 08:00:00", text(row, R.id.tv_time));
        assertEquals("导游小王,导游小李", text(row, R.id.tv_parise_list));
        assertEquals(Arrays.asList("导游小王:收到", "导游小李:国庆快乐"),
                texts((RecyclerView) row.findViewById(R.id.rv_commment), R.id.tv_comment));
        // a post that comes without comments and pictures shows neither
        RecyclerView.Adapter bare = new TravelCircleAdapter(Arrays.asList(new CircleEntity.RowsEntity()), list.getContext(), null);
        // The one-row adapter is built outside the screen from an empty RowsEntity and a null
        // third argument; its view type 0 holder, once bound, must hide the likes-and-comments
        // block.
        RecyclerView.ViewHolder holder = bare.createViewHolder(list, 0);
        bare.bindViewHolder(holder, 0);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.ll_parise_comment).getVisibility());

        // A bottom pull made while offline must fail without adding rows or moving the paging on:
        // after going online again, one more pull brings exactly page 2, so the list ends at 10 +
        // page2.length() posts in server order.
        offline(true);
        pull(list, SwipyRefreshLayoutDirection.BOTTOM);
        idle(500);
        offline(false);
        pull(list, SwipyRefreshLayoutDirection.BOTTOM);
        waitForCount(list, 10 + page2.length());
        List<String> both = contents(page1);
        both.addAll(contents(page2));
        assertEquals(both, contents(list));

        // A top pull resets the list to page 1 only, so the count falls back to 10 instead of
        // growing.
        pull(list, SwipyRefreshLayoutDirection.TOP);
        list.scrollBy(0, 2000);
        waitForCount(list, 10);
        assertEquals(contents(page1), contents(list));
    }

    @Test
    public void job36_likeAndUnlikePost() throws Exception {
        // Logs in as the user whose nickname is 导游小王; likes and comments made below carry that
        // name.
        login("13800000002", "123456");
        RecyclerView list = posts(circleTab());
        String content = "招聘：地接导游两名。";
        View row = post(list, content);
        // dianzan1 is the not-liked icon, and this post starts with no likes, so its
        // likes-and-comments block is hidden.
        assertEquals(R.mipmap.dianzan1, icon(row));
        assertEquals(View.GONE, row.findViewById(R.id.ll_parise_comment).getVisibility());

        // The tap sends the like to the server; waitForIcon polls until the row is bound with
        // dianzan3, and then the liker's name, the shown block and the server's praise_users value
        // are checked.
        click(row.findViewById(R.id.iv_praise));
        row = waitForIcon(list, content, R.mipmap.dianzan3);
        assertEquals("导游小王", text(row, R.id.tv_parise_list));
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_parise_comment).getVisibility());
        assertEquals("2", serverPost(content).getString("praise_users"));

        // A second tap on the same icon undoes the like: the icon goes back to dianzan1, the block
        // is hidden again, and praise_users is empty at the server.
        click(row.findViewById(R.id.iv_praise));
        row = waitForIcon(list, content, R.mipmap.dianzan1);
        assertEquals(View.GONE, row.findViewById(R.id.ll_parise_comment).getVisibility());
        assertEquals("", serverPost(content).getString("praise_users"));
    }

    @Test
    public void job37_commentOnPost() throws Exception {
        login("13800000002", "123456");
        MainActivity main = circleTab();
        RecyclerView list = posts(main);
        String content = "新线路：江南水乡三日游。";

        // Sending with an empty field only shows a toast and leaves the dialog open.
        CommentDialog dialog = openComment(main, list, content);
        click(dialog.getView().findViewById(R.id.bn_send));
        assertEquals("请输入评论内容!", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isAdded());
        // Each comment needs its own dialog, because comment asserts that the dialog is gone after
        // a successful send.
        comment(dialog, "什么时候出发？");
        comment(openComment(main, list, content), "已报名");

        // Comments show as nickname:text in the order sent, and the server stores them in the same
        // order with the commenter's nickname.
        RecyclerView comments = (RecyclerView) post(list, content).findViewById(R.id.rv_commment);
        assertEquals(Arrays.asList("导游小王:什么时候出发？", "导游小王:已报名"), texts(comments, R.id.tv_comment));
        JSONArray stored = serverPost(content).getJSONArray("comments");
        assertEquals(2, stored.length());
        assertEquals("什么时候出发？", stored.getJSONObject(0).getString("content"));
        assertEquals("导游小王", stored.getJSONObject(1).getString("from_userNickName"));
    }

    @Test
    @Config(shadows = WestLakeGeocoder.class)
    public void job38_postTextPicturesAndPlace() throws Exception {
        // Creates three device pictures; devicePictures also grants the location permissions that
        // the place step below runs with.
        File[] files = devicePictures(3);
        login("13800000002", "123456");
        MainActivity main = circleTab();
        click(main.findViewById(R.id.iv_firend_circle));
        // The compose icon starts SendFCircleActivity for a result; its intent is kept so that the
        // publish result can be fed back to main at the end.
        ShadowActivity.IntentForResult compose = shadowOf(main).getNextStartedActivityForResult();
        SendFCircleActivity send = open(SendFCircleActivity.class, compose.intent);
        type(send, R.id.shuo_et_content, "西湖边的下午茶");

        click(send.findViewById(R.id.ll_root_location));
        ShadowActivity.IntentForResult place = shadowOf(send).getNextStartedActivityForResult();
        // The place row starts MineLocationActivity with request code 101; the same intent goes to
        // receiveResult below so that Robolectric matches the answer to that request.
        assertEquals(101, place.requestCode);
        final MineLocationActivity location = open(MineLocationActivity.class, place.intent);
        final ListView places = (ListView) location.findViewById(R.id.lv_location);
        // The list is ready once it holds four rows; picking row 3 must finish the picker and put
        // 杭州市西湖区北山街 on the compose screen.
        waitFor("places", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return places.getAdapter().getCount() == 4;
            }
        });
        pickItem(places, 3);
        assertTrue(location.isFinishing());
        shadowOf(send).receiveResult(place.intent, shadowOf(location).getResultCode(), shadowOf(location).getResultIntent());
        assertEquals("杭州市西湖区北山街", text(send, R.id.tv_at_location));

        GridView grid = (GridView) send.findViewById(R.id.write_gb_pic);
        // The first picker is told it may take 9 pictures; after three are chosen, the grid shows
        // four tiles: the three pictures plus the add tile at the end.
        assertEquals(9, pick(send, grid, 0, 1, 2));
        assertEquals(4, grid.getAdapter().getCount());
        click(grid.getAdapter().getView(1, null, grid).findViewById(R.id.iv_photo));
        Intent preview = shadowOf(send).getNextStartedActivity();
        assertEquals(PhotoMagnificationActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(1, preview.getIntExtra("position", -1));
        assertEquals(Arrays.asList("file://" + files[0], "file://" + files[1], "file://" + files[2]), images(preview));
        // Deleting tile 0 removes files[0], leaving two pictures and the add tile, so only
        // files[1] and files[2] are published.
        click(grid.getAdapter().getView(0, null, grid).findViewById(R.id.rl_del));
        assertEquals(3, grid.getAdapter().getCount());

        // Publishing uploads and sends the post, and the screen finishes on the server's answer;
        // main is then given the result code before the test waits for the new post to head the
        // list.
        click(send.findViewById(R.id.tv_right_title));
        waitForFinish(send);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        shadowOf(main).receiveResult(compose.intent, shadowOf(send).getResultCode(), null);
        RecyclerView list = posts(main);
        waitForFirst(list, "西湖边的下午茶");
        View row = row(list, 0);
        assertEquals("导游小王", text(row, R.id.tv_name));
        assertEquals("杭州市西湖区北山街", text(row, R.id.tv_location));
        RecyclerView pictures = (RecyclerView) row.findViewById(R.id.rv_pic);
        assertEquals(2, pictures.getAdapter().getItemCount());
        click(row(pictures, 0).findViewById(R.id.iv_pic));
        List<String> urls = images(shadowOf(main).getNextStartedActivity());
        // Each picture URL must point under the server's upload/ path. The bytes read back are
        // compared as a set with the two remaining files, read as ISO-8859-1 so each byte maps to
        // one char and the match is exact and order-free.
        HashSet<String> uploaded = new HashSet<String>();
        for (String url : urls) {
            assertTrue(url, url.startsWith(server() + "upload/"));
            uploaded.add(read(new URL(url).openStream(), "ISO-8859-1"));
        }
        assertEquals(new HashSet<String>(Arrays.asList(read(new FileInputStream(files[1]), "ISO-8859-1"),
                read(new FileInputStream(files[2]), "ISO-8859-1"))), uploaded);
    }

    @Test
    public void job39_viewPostPicturesFullScreen() throws Exception {
        MainActivity main = circleTab();
        RecyclerView pictures = (RecyclerView) post(posts(main), "颐和园的秋天。").findViewById(R.id.rv_pic);
        assertEquals(2, pictures.getAdapter().getItemCount());
        // Tapping the second picture starts the viewer with both URLs and position 1, so the pager
        // opens on its second page and the index reads 2/2; moving to page 0 changes it to 1/2.
        click(row(pictures, 1).findViewById(R.id.iv_pic));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Arrays.asList(server() + "upload/advert-1.png", server() + "upload/advert-2.png"), images(intent));
        PhotoMagnificationActivity photos = open(PhotoMagnificationActivity.class, intent);
        ViewPager pager = (ViewPager) photos.findViewById(R.id.vp_photo);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/2", text(photos, R.id.tv_photo_index));
        pager.setCurrentItem(0);
        assertEquals("1/2", text(photos, R.id.tv_photo_index));
    }

    /** Composing needs a login; nine pictures at most (the picker gets what is left); no empty text. */
    @Test
    public void rules_composeGatePictureLimitAndEmptyPost() throws Exception {
        // A guest tapping compose is sent to LoginActivity instead of the compose screen.
        MainActivity guest = circleTab();
        click(guest.findViewById(R.id.iv_firend_circle));
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        // Ten device pictures allow one more than the limit.
        devicePictures(10);
        login("13800000001", "123456");
        SendFCircleActivity send = open(SendFCircleActivity.class, null);
        GridView grid = (GridView) send.findViewById(R.id.write_gb_pic);
        // Worked limit: the first picker may take 9 and seven are chosen, so the grid has 8 tiles.
        // The next picker is given 9 - 7 = 2, and ticking a third shows the 2-picture toast and
        // keeps two, giving nine pictures.
        assertEquals(9, pick(send, grid, 0, 1, 2, 3, 4, 5, 6));
        assertEquals(8, grid.getAdapter().getCount());
        assertEquals(2, pick(send, grid, 7, 8, 9));
        assertEquals("最多只能选择2张图片", ShadowToast.getTextOfLatestToast());
        assertEquals(9, grid.getAdapter().getCount());
        // With nine pictures the add tile is gone: the last tile is a picture, so its delete
        // button shows.
        assertEquals(View.VISIBLE, grid.getAdapter().getView(8, null, grid).findViewById(R.id.rl_del).getVisibility());

        // Publishing with no text is refused with a toast, and the screen stays open.
        click(send.findViewById(R.id.tv_right_title));
        assertEquals("请输入内容!", ShadowToast.getTextOfLatestToast());
        assertFalse(send.isFinishing());
        // Leaving by back does not carry the nine pictures into the next compose screen, which
        // starts with only the add tile; the same holds after leaving by the left title.
        send.onBackPressed();
        GridView next = (GridView) open(SendFCircleActivity.class, null).findViewById(R.id.write_gb_pic);
        assertEquals(1, next.getAdapter().getCount());

        click(send.findViewById(R.id.tv_left_title));
        assertTrue(send.isFinishing());
        GridView fresh = (GridView) open(SendFCircleActivity.class, null).findViewById(R.id.write_gb_pic);
        assertEquals(1, fresh.getAdapter().getCount());
    }

    /** Likes are per user: the icon shows the viewer's own like, the names everyone's; a guest is sent to login. */
    @Test
    public void rules_praiseStatePerUserAndLoginGate() throws Exception {
        String content = "旅行社年会通知。";
        MainActivity guest = circleTab();
        // A guest tapping like is sent to login.
        click(post(posts(guest), content).findViewById(R.id.iv_praise));
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        // User 13800000001 likes the post directly through the server's praiseCircle action with
        // that user's own session, before the app user logs in.
        String session = get("phuser/login.action?user_name=13800000001&password=123456").getString("sessionId");
        int id = serverPost(content).getInt("id");
        get("phCircle/praiseCircle.action?sessionId=" + session + "&id_=" + id + "&praise_users=");
        login("13800000002", "123456");
        RecyclerView list = posts(circleTab());
        View row = post(list, content);
        // The viewer's icon stays unliked although the post already has a like, while the names
        // row lists the other user's like.
        assertEquals(R.mipmap.dianzan1, icon(row));
        assertEquals("环球旅行社", text(row, R.id.tv_parise_list));

        // Liking adds the viewer's name after the existing one, and undoing removes only it. The
        // names row stays visible because the other like remains, and the server keeps just "1".
        click(row.findViewById(R.id.iv_praise));
        row = waitForIcon(list, content, R.mipmap.dianzan3);
        assertEquals("环球旅行社,导游小王", text(row, R.id.tv_parise_list));
        click(row.findViewById(R.id.iv_praise));
        row = waitForIcon(list, content, R.mipmap.dianzan1);
        assertEquals("环球旅行社", text(row, R.id.tv_parise_list));
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_parise).getVisibility());
        assertEquals("1", serverPost(content).getString("praise_users"));
    }

    // ------------------------------------------------------------------ helpers

    /** MainActivity with the Circle tab clicked, laid out so its pager shows the posts page. */
    private static MainActivity circleTab() throws Exception {
        // Builds MainActivity through its full setup and switches to the Circle tab.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.rl_circle));
        // Measures and lays out the whole window at a fixed 1080x1920 and then runs pending
        // main-looper tasks, so the pager and the posts list have a size and can lay out their
        // rows.
        View root = main.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The posts list, once its first page has come. */
    private static RecyclerView posts(final Activity main) throws Exception {
        // Polls until the list exists and holds at least one post; the view is looked up inside
        // the poll because it may not be in the layout yet.
        waitFor("posts", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView list = (RecyclerView) main.findViewById(R.id.rv_travel_cirvle);
                return list != null && list.getAdapter().getItemCount() > 0;
            }
        });
        return (RecyclerView) main.findViewById(R.id.rv_travel_cirvle);
    }

    /**
     * Builds and fully sets up the screen, and records its controller so closeScreens destroys it
     * after the test.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private static List<String> contents(RecyclerView list) {
        return texts(list, R.id.tv_content);
    }

    /**
     * Collects each server row's content field in order, for comparing with the texts the list
     * shows.
     */
    private static List<String> contents(JSONArray rows) throws Exception {
        List<String> contents = new ArrayList<String>();
        for (int i = 0; i < rows.length(); i++) {
            contents.add(rows.getJSONObject(i).getString("content"));
        }
        return contents;
    }

    private static View post(RecyclerView list, String content) {
        return row(list, indexOf(list, content));
    }

    /**
     * Fails with the list's current contents when the text is missing; if texts repeat, the first
     * matching index is used.
     */
    private static int indexOf(RecyclerView list, String content) {
        List<String> contents = contents(list);
        assertTrue("no post " + content + " in " + contents, contents.contains(content));
        return contents.indexOf(content);
    }

    /** The post as the server lists it. */
    private static JSONObject serverPost(String content) throws Exception {
        // Reads 100 rows of page 1 in one request so the post is found without paging; throws if
        // no row has this content.
        JSONArray rows = get("phCircle/getCircles.action?page=1&rows=100").getJSONArray("rows");
        for (int i = 0; i < rows.length(); i++) {
            if (content.equals(rows.getJSONObject(i).getString("content"))) {
                return rows.getJSONObject(i);
            }
        }
        throw new AssertionError("no post " + content + " at the server");
    }

    /**
     * Returns the resource id that the like icon's drawable was created from, for comparing with
     * R.mipmap ids.
     */
    private static int icon(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.iv_praise)).getDrawable()).getCreatedFromResId();
    }

    private static void waitForCount(final RecyclerView list, final int count) throws Exception {
        waitFor(count + " posts", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == count;
            }
        });
    }

    /**
     * Waits until the first row's text is the given content, which shows the list has reloaded
     * with the new post on top.
     */
    private static void waitForFirst(final RecyclerView list, final String content) throws Exception {
        waitFor("first post " + content, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() > 0 && content.equals(text(row(list, 0), R.id.tv_content));
            }
        });
    }

    private static View waitForIcon(final RecyclerView list, String content, final int icon) throws Exception {
        // The index is found once, before waiting; the row is looked up again on each poll and on
        // return rather than reusing a View held from before the click.
        final int index = indexOf(list, content);
        waitFor("like icon of " + content, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return icon(row(list, index)) == icon;
            }
        });
        return row(list, index);
    }

    /** Taps the post's comment icon and answers the CommentDialog it shows. */
    private static CommentDialog openComment(FragmentActivity main, RecyclerView list, String content) throws Exception {
        // Returns the first CommentDialog still added to the manager, which skips ones dismissed
        // by earlier comments; fails if the tap showed none.
        click(post(list, content).findViewById(R.id.iv_comment));
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CommentDialog && fragment.isAdded()) {
                return (CommentDialog) fragment;
            }
        }
        throw new AssertionError("no comment dialog");
    }

    /**
     * Types the text, sends it, waits for the success toast and checks that the dialog closed;
     * resetting toasts keeps the next waitForToast from matching this one.
     */
    private static void comment(final DialogFragment dialog, String text) throws Exception {
        ((EditText) dialog.getView().findViewById(R.id.et_comment)).setText(text);
        click(dialog.getView().findViewById(R.id.bn_send));
        waitForToast("评论成功!");
        assertFalse(dialog.isAdded());
        ShadowToast.reset();
    }

    /**
     * Taps the grid's add tile, ticks the device pictures at the positions in the picker and
     * confirms; answers the "num" the picker was given.
     */
    private int pick(SendFCircleActivity send, GridView grid, int... positions) {
        // The add tile is the grid's last tile; tapping it starts GetPictureActivity, whose intent
        // carries num, the count the picker may still take.
        click(grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid));
        Intent intent = shadowOf(send).getNextStartedActivity();
        assertEquals(GetPictureActivity.class.getName(), intent.getComponent().getClassName());
        GetPictureActivity picker = open(GetPictureActivity.class, intent);
        GridView pictures = (GridView) picker.findViewById(R.id.gv_picture);
        // Ticks each position in turn and then confirms; the picker must be finishing afterwards.
        for (int position : positions) {
            pickItem(pictures, position);
        }
        click(picker.findViewById(R.id.tv_picture_confirm));
        assertTrue(picker.isFinishing());
        return intent.getIntExtra("num", -1);
    }

    /** Real picture files the device's media store lists, newest first. */
    private static File[] devicePictures(int count) throws Exception {
        // Each file's bytes start with the PNG signature, then its index and the count, so the
        // files of one call all differ: count 3 gives trailing bytes 0,3 then 1,3 then 2,3.
        byte[][] contents = new byte[count][];
        for (int i = 0; i < count; i++) {
            contents[i] = new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, (byte) i, (byte) count};
        }
        // Grants coarse and fine location as well, for the place picker in job38.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        return deviceImages(contents);
    }

    /**
     * Reads the entity extra as a list of ImglistEntity and returns each entry's getImga value in
     * order.
     */
    @SuppressWarnings("unchecked")
    private static List<String> images(Intent intent) {
        List<String> images = new ArrayList<String>();
        for (ImglistEntity entity : (List<ImglistEntity>) intent.getSerializableExtra("entity")) {
            images.add(entity.getImga());
        }
        return images;
    }

    /** Stands in for the platform geocoder: two places by the West Lake in Hangzhou. */
    @Implements(Geocoder.class)
    public static class WestLakeGeocoder {
        /**
         * Returns true, so the platform reports that a geocoder is present.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        /**
         * Ignores the coordinates and maxResults and answers two addresses, 南山路 then 北山街, both in
         * 杭州市 and at the same latitude and longitude.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            List<Address> places = new ArrayList<Address>();
            for (String line : new String[]{"杭州市西湖区南山路", "杭州市西湖区北山街"}) {
                Address address = new Address(Locale.CHINA);
                address.setAddressLine(0, line);
                address.setLocality("杭州市");
                address.setLatitude(30.25);
                address.setLongitude(120.15);
                places.add(address);
            }
            return places;
        }
    }
}

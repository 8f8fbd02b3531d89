/*
 * Drives the News tab through Robolectric and checks it against the data the server returns. Each
 * test builds MainActivity and opens the News fragment with openNews. It then reads rows from the
 * visible tab page through waitRows or selectTab, pulls up or down to page or refresh, and
 * compares titles, tags, detail URLs and search results. Loading happens asynchronously, so the
 * helpers poll with waitFor until a list holds an exact row count. The chosen city and the search
 * history carry over into activities built later, so several tests rebuild a screen to check that
 * state.
 */
package com.seldalia;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.seldalia.adapters.NewsTypeAdapter;
import com.seldalia.entities.News;
import com.seldalia.entities.TravelEntity;
import com.seldalia.ui.activities.CheckUserActivity;
import com.seldalia.ui.activities.LoginActivity;
import com.seldalia.ui.activities.MainActivity;
import com.seldalia.ui.activities.NewsDetailActivity;
import com.seldalia.ui.activities.NewsSearchActivity;
import com.seldalia.ui.fragments.NewsCategoryFragment;
import com.seldalia.ui.fragments.NewsFragment;
import com.seldalia.utils.PreferenceUtils;
import com.utils.refresh.SwipyRefreshLayoutDirection;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 21 to 24 of JOBS.md: the News tab (categories, agencies, detail pages, search). */
public class NewsJobsTest extends TestSupport {

    @Test
    public void job21_newsByCategoryPagingAndCity() throws Exception {
        // setup() takes the activity through create, start and resume, so its views exist before
        // openNews clicks them.
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NewsFragment news = openNews(main);
        TabLayout tabs = (TabLayout) news.getView().findViewById(R.id.news_tab);
        // Eight tabs are expected. Tab 1 is the agency tab that the other tests select.
        assertEquals(8, tabs.getTabCount());
        assertEquals("资讯", tabs.getTabAt(0).getText().toString());
        assertEquals("政策", tabs.getTabAt(7).getText().toString());
        // The default category's first page holds ten rows, and a bottom pull must grow it to
        // fifteen before row 13 can be read.
        ListView list = waitRows(news, 10);
        assertEquals("故宫博物院暑期延长开放时间", title(list, 0));
        assertEquals("旅游资讯网", text(list, 0, R.id.news_type_item_source));
        assertEquals("0 评论", text(list, 0, R.id.news_type_item_comments));
        pull(list, SwipyRefreshLayoutDirection.BOTTOM);
        waitRows(news, 15);
        assertEquals("文旅部发布暑期出游安全提示", title(list, 13));
        // A top pull refreshes back to a first page of ten rows, dropping the appended page.
        pull(list, SwipyRefreshLayoutDirection.TOP);
        list.scrollListBy(200);
        waitRows(news, 10);

        // The chosen city is stored in preferences under "city", and the assertion below reads it
        // back from there.
        pickCity(main, news, "上海市", "上海市");
        list.scrollListBy(200);
        assertEquals("上海市", PreferenceUtils.getPrefString(main, "city", null));
        list = waitRows(news, 6);
        assertEquals("上海迪士尼乐园新园区开幕", title(list, 0));
        assertEquals("上海锦江旅行社", title(selectTab(news, 1, 6), 4));

        // A fresh launch must restore the stored city into the title bar and load that city's
        // news, so the choice outlives the first activity.
        FragmentActivity again = (FragmentActivity) StartLauncher.launch();
        NewsFragment news2 = openNews(again);
        assertEquals("上海市", text(news2.getView(), R.id.tv_left_title));
        assertEquals("外滩灯光秀节假日延时", title(waitRows(news2, 6), 1));
    }

    @Test
    public void job22_travelAgencyTabWithCitiesAndBusiness() throws Exception {
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NewsFragment news = openNews(main);
        ListView list = selectTab(news, 1, 10);
        assertEquals("北京环球国际旅行社", title(list, 0));
        // texts trims each label, so padding inside the tag views does not affect the comparison.
        assertEquals(Arrays.asList("北京市", "天津市", "上海市"), texts(list, 0, R.id.travel_location));
        assertEquals(Arrays.asList("出境游", "国内游", "商务会奖"), texts(list, 0, R.id.travel_type));
        assertEquals("上海东方假期旅行社", title(list, 1));
        assertEquals(Arrays.asList("国内游", "周边游", "自由行定制"), texts(list, 1, R.id.travel_type));
        // a recycled row bound to an agency with no cities or business keeps none of the old tags
        View reused = row(list, 0);
        // The adapter's getView is called with row 0's view as the convertView, which runs the
        // recycling path. A default RowsBean gives it an agency with nothing to show.
        new NewsTypeAdapter(main, Arrays.<News>asList(new TravelEntity.RowsBean())).getView(0, reused, list);
        assertEquals(0, ((ViewGroup) reused.findViewById(R.id.travel_location)).getChildCount());
        assertEquals(0, ((ViewGroup) reused.findViewById(R.id.travel_type)).getChildCount());
        pull(list, SwipyRefreshLayoutDirection.BOTTOM);
        // The expected count comes from the server. rows=100 fetches all Beijing agencies, and two
        // pages show at most twenty. For example, 17 agencies expect 17 rows, and 25 expect 20.
        // The city is URL-encoded as UTF-8 because it goes into a query string.
        waitRows(news, Math.min(20, get("phAgency/getAgencys.action?rows=100&city_=" + URLEncoder.encode("北京市", "UTF-8"))
                .getJSONArray("rows").length()));
        assertEquals("北京金色假期旅行社", title(list, 11));
    }

    @Test
    public void job23_detailPagesShareAndLinks() throws Exception {
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NewsFragment news = openNews(main);
        ListView list = waitRows(news, 10);
        // openRow clicks the row, takes the recorded Intent and builds the detail activity from
        // it.
        NewsDetailActivity detail = openRow(main, list, 1);
        WebView web = (WebView) detail.findViewById(R.id.content_view);
        // The shadow only records what the WebView was asked to load, so html() fetches that page
        // again to inspect its content.
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server() + "ltHtml/travel_consult_details.html?id_=2"));
        String page = html(url);
        assertTrue(page.contains("北京新增三条城市观光巴士线路"));
        // The right title icon on a news detail must raise the share toast.
        detail.findViewById(R.id.iv_right_title).performClick();
        waitForToast(" 分享成功啦");

        // While signed out, the detail client intercepts a link ending in login. It returns true,
        // starts LoginActivity and shows the login prompt.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link(page, "login")));
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertEquals("请先登录后访问!", ShadowToast.getTextOfLatestToast());
        // A signed-out page has no profile links, so the user-\d+ lookup below needs the sign-in
        // that follows.
        assertFalse(page.contains("ltHtml/user-"));
        newUser("13800002330", "资讯读者");
        signIn("13800002330");
        // The detail is opened again after sign-in so the page is reloaded for the signed-in user.
        detail = openRow(main, list, 1);
        web = (WebView) detail.findViewById(R.id.content_view);
        page = html(shadowOf(web).getLastLoadedUrl());
        // user-\\d+ matches only numeric profile pages. The client turns one into a
        // CheckUserActivity start with the id as USERID, which must be 3 here.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link(page, "user-\\d+")));
        Intent profile = shadowOf(detail).getNextStartedActivity();
        assertEquals(CheckUserActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(3, profile.getExtras().getInt("USERID"));
        // user-guide.html has no digits after user-, so the detail client leaves it to the WebView
        // and returns false.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, server() + "ltHtml/user-guide.html"));
        NewsCategoryFragment category = NewsCategoryFragment.newInstance(0);
        // commitNow attaches the fragment at once, so its view exists on the next line.
        main.getSupportFragmentManager().beginTransaction().add(category, null).commitNow();
        web = (WebView) category.getView().findViewById(R.id.new_category_content);
        // The category fragment's client does intercept the same URL, so the two WebView clients
        // treat it differently.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, server() + "ltHtml/user-guide.html"));

        list = selectTab(news, 1, 10);
        NewsDetailActivity agency = openRow(main, list, 1);
        url = shadowOf((WebView) agency.findViewById(R.id.content_view)).getLastLoadedUrl();
        // Agency rows open a separate header page rather than the news detail page, and the share
        // icon is hidden.
        assertTrue(url, url.startsWith(server() + "ltHtml/travel_consult_lxs_details_header.html?id_=2"));
        assertTrue(html(url).contains("上海东方假期旅行社"));
        assertEquals(View.GONE, agency.findViewById(R.id.iv_right_title).getVisibility());
    }

    @Test
    public void job24_searchNewsWithHistory() throws Exception {
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NewsFragment news = openNews(main);
        // The right title icon on the News tab starts the search screen. That Intent is reused
        // below to build each NewsSearchActivity with the same extras.
        news.getView().findViewById(R.id.iv_right_title).performClick();
        Intent start = shadowOf(main).getNextStartedActivity();
        NewsSearchActivity search = Robolectric.buildActivity(NewsSearchActivity.class, start).setup().get();
        ListView results = search(search, "故宫", 1);
        assertEquals("故宫博物院暑期延长开放时间", title(results, 0));
        results = search(search, "长城", 1);
        assertEquals("八达岭长城实行分时预约", title(results, 0));
        // Paging and then refreshing a one-result search must still leave exactly one result, not
        // a duplicate.
        pull(results, SwipyRefreshLayoutDirection.BOTTOM);
        pull(results, SwipyRefreshLayoutDirection.TOP);
        results = waitResults(search, 1);
        assertEquals("八达岭长城实行分时预约", title(results, 0));
        search.finish();

        // A new instance built from the same Intent lists history newest first, so the term
        // searched last comes first.
        search = Robolectric.buildActivity(NewsSearchActivity.class, start).setup().get();
        ListView history = history(search);
        assertEquals(Arrays.asList("长城", "故宫"), items(history));
        // Clicking a history row puts its term in the input and runs the search.
        clickRow(history, 1);
        results = waitResults(search, 1);
        assertEquals("故宫", text(search, R.id.search_content));
        assertEquals("故宫博物院暑期延长开放时间", title(results, 0));

        type(search, R.id.search_content, "");
        // history() waits only until the history list view exists after the input is emptied.
        history = history(search);
        search.findViewById(R.id.clear_history_button).performClick();
        // Clearing empties the adapter at once, and a new instance confirms the empty history
        // persists.
        assertEquals(0, history.getAdapter().getCount());
        search = Robolectric.buildActivity(NewsSearchActivity.class, start).setup().get();
        assertEquals(0, history(search).getAdapter().getCount());
    }

    @Test
    public void job24_secondAgencySearchShowsAgenciesAndOpensAgencyPage() throws Exception {
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NewsFragment news = openNews(main);
        // Selecting tab 1 first makes the search opened from this screen an agency search.
        selectTab(news, 1, 10);
        news.getView().findViewById(R.id.iv_right_title).performClick();
        NewsSearchActivity search = Robolectric.buildActivity(NewsSearchActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The first search returns four agencies. The second replaces them rather than appending,
        // so it waits for exactly two.
        search(search, "国际", 4);
        ListView results = search(search, "假期", 2);
        assertEquals("上海东方假期旅行社", title(results, 0));
        assertEquals("北京金色假期旅行社", title(results, 1));
        assertEquals(Arrays.asList("上海市", "杭州市", "北京市"), texts(results, 0, R.id.travel_location));
        // openRow is given the search activity as host, because that activity records the start.
        NewsDetailActivity agency = openRow(search, results, 1);
        String url = shadowOf((WebView) agency.findViewById(R.id.content_view)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server() + "ltHtml/travel_consult_lxs_details_header.html?id_=12"));
        assertTrue(html(url).contains("北京金色假期旅行社"));
    }

    /** Each tab asks for its own category; a city of "全国" pages through every city's items. */
    @Test
    public void rules_tabCategoriesAndPaging() throws Exception {
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NewsFragment news = openNews(main);
        // Expected first titles for tabs 2 to 7, indexed by tab minus 2. Each of these categories
        // has three rows for the default city.
        String[] first = {"慕田峪长城秋季红叶观赏指南", "王府井商圈新开三家精品酒店", "北京烤鸭老字号排队攻略",
                "北京工人体育场演唱会季", "北京大兴机场新增国际航线", "北京市旅行社管理办法修订"};
        for (int tab = 2; tab < 8; tab++) {
            assertEquals(first[tab - 2], title(selectTab(news, tab, 3), 0));
        }

        ListView list = selectTab(news, 0, 10);
        pull(list, SwipyRefreshLayoutDirection.BOTTOM);
        waitRows(news, 15);
        // A second bottom pull must leave fifteen rows, so no page is appended again once the
        // category has run out.
        pull(list, SwipyRefreshLayoutDirection.BOTTOM);
        waitRows(news, 15);
        // After a refresh, a bottom pull reaches fifteen again, so paging restarts from the first
        // page.
        pull(list, SwipyRefreshLayoutDirection.TOP);
        waitRows(news, 10);
        pull(list, SwipyRefreshLayoutDirection.BOTTOM);
        waitRows(news, 15);

        // With the nationwide choice, the first page holds ten rows and a bottom pull adds eight,
        // for eighteen. That is more than the fifteen one city gave.
        pickCity(main, news, "全国", "全国");
        waitRows(news, 10);
        pull(list, SwipyRefreshLayoutDirection.BOTTOM);
        waitRows(news, 18);
    }

    /** Empty input is ignored; the search type follows the tab; a history entry keeps its own type. */
    @Test
    public void rules_searchTypeAndEmptyInput() throws Exception {
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NewsFragment news = openNews(main);
        selectTab(news, 2, 3);
        news.getView().findViewById(R.id.iv_right_title).performClick();
        NewsSearchActivity search = Robolectric.buildActivity(NewsSearchActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // A tap with an empty input must add nothing to history, as the zero count shows.
        search.findViewById(R.id.search_button).performClick();
        assertEquals(0, history(search).getAdapter().getCount());
        ListView results = search(search, "长城", 1);
        assertEquals("慕田峪长城秋季红叶观赏指南", title(results, 0));

        // This Intent is built by hand with type Integer.MAX_VALUE and a city, which makes the
        // screen search agencies. The two results for 假期 confirm it.
        Intent agencies = new Intent(main, NewsSearchActivity.class);
        agencies.putExtra("type", Integer.MAX_VALUE);
        agencies.putExtra("city", "北京市");
        search = Robolectric.buildActivity(NewsSearchActivity.class, agencies).setup().get();
        search(search, "假期", 2);
        // This Intent has no type extra, yet the 假期 history entry still returns agencies, so an
        // entry keeps the type it was saved with. Opening a result passes that type on to the
        // detail.
        search = Robolectric.buildActivity(NewsSearchActivity.class,
                new Intent(main, NewsSearchActivity.class).putExtra("city", "北京市")).setup().get();
        ListView history = history(search);
        assertEquals(Arrays.asList("假期", "长城"), items(history));
        clickRow(history, 0);
        results = waitResults(search, 2);
        assertEquals("北京金色假期旅行社", title(results, 1));
        Intent open = openIntent(search, results, 1);
        assertEquals(Integer.MAX_VALUE, open.getIntExtra("type", 0));
    }

    // ------------------------------------------------------------------ helpers

    /** The page a WebView would show for the URL. */
    private static String html(String url) throws Exception {
        // The page is fetched straight from the URL and decoded as UTF-8 by read.
        return read(new URL(url).openStream(), "UTF-8");
    }

    /** The first link of the page whose address ends with the given text. */
    private static String link(String page, String end) {
        // end goes into the regex unescaped, so callers can pass patterns such as user-\\d+. Group
        // 1 is the whole href value. For example, href="/a/login" yields /a/login.
        Matcher matcher = Pattern.compile("href=\"([^\"]*" + end + ")\"").matcher(page);
        // find() takes the first match in document order, and the assertion fails when the page
        // has none.
        assertTrue("no link to " + end, matcher.find());
        return matcher.group(1);
    }

    private static NewsFragment openNews(FragmentActivity main) throws Exception {
        // Clicking the bottom bar item brings in the News fragment, which fragment() then returns
        // from the activity.
        main.findViewById(R.id.ll_news).performClick();
        return fragment(main, NewsFragment.class);
    }

    /** The list of the page the News tab shows, once its spinner is gone and it holds n rows. */
    private static ListView waitRows(final NewsFragment news, final int n) throws Exception {
        // A one-element array lets the anonymous Callable hand the list back, because a captured
        // local must be final.
        final ListView[] list = new ListView[1];
        waitFor(n + " rows", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Fragment page = null;
                // The loop keeps the last child fragment whose user-visible hint is set, which is
                // the selected tab's page. Pages that are alive but off screen are passed over.
                for (Fragment live : news.getChildFragmentManager().getFragments()) {
                    page = live.getUserVisibleHint() ? live : page;
                }
                // A page whose view is not created yet gives null, so polling goes on.
                list[0] = page == null || page.getView() == null ? null : (ListView) page.getView().findViewById(R.id.new_type_list);
                // The count must equal n exactly, and the parent's first child must not be
                // visible. The javadoc calls that child the spinner. For n = 15 after a bottom
                // pull, the wait ends only when fifteen rows show and loading has finished.
                return list[0] != null && list[0].getAdapter().getCount() == n
                        && ((ViewGroup) list[0].getParent()).getChildAt(0).getVisibility() != View.VISIBLE;
            }
        });
        return list[0];
    }

    private static ListView selectTab(NewsFragment news, int tab, int n) throws Exception {
        ((TabLayout) news.getView().findViewById(R.id.news_tab)).getTabAt(tab).select();
        return waitRows(news, n);
    }

    private static void pickCity(final FragmentActivity activity, NewsFragment news, String province, String city) throws Exception {
        news.getView().findViewById(R.id.tv_left_title).performClick();
        final DialogFragment[] dialog = new DialogFragment[1];
        // Polling waits until the dialog is found by its tag and its view has been created.
        waitFor("city dialog", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                dialog[0] = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ProvincehDialog");
                return dialog[0] != null && dialog[0].getView() != null;
            }
        });
        ListView provinces = (ListView) dialog[0].getView().findViewById(R.id.lv_province);
        // Each name must match an item's string form, or indexOf gives -1 as the position.
        clickRow(provinces, items(provinces).indexOf(province));
        ListView cities = (ListView) dialog[0].getView().findViewById(R.id.lv_city);
        clickRow(cities, items(cities).indexOf(city));
        // After the city is picked, the News title bar must show it.
        assertEquals(city, text(news.getView(), R.id.tv_left_title));
    }

    private static void clickRow(ListView list, int position) {
        // A fresh row view is built from the adapter rather than taken from the list, so this
        // works for rows that are off screen.
        View row = list.getAdapter().getView(position, null, list);
        // performItemClick returns true only when an item click listener is set, so the assertion
        // proves the list reacts.
        assertTrue(list.performItemClick(row, position, list.getAdapter().getItemId(position)));
    }

    private static View row(ListView list, int position) {
        // A null convertView makes the adapter build a new view each call, separate from what is
        // on screen.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(ListView list, int position, int id) {
        return text(row(list, position), id);
    }

    /** The title a news or agency row shows. */
    private static String title(ListView list, int position) {
        View row = row(list, position);
        // News rows use news_type_item_title and agency rows use travel_title. The fallback lets
        // one helper read both.
        TextView title = (TextView) row.findViewById(R.id.news_type_item_title);
        if (title == null) {
            title = (TextView) row.findViewById(R.id.travel_title);
        }
        return title.getText().toString();
    }

    /** The labels inside a row's group (city tags, business labels), trimmed. */
    private static List<String> texts(ListView list, int position, int id) {
        LinearLayout group = (LinearLayout) row(list, position).findViewById(id);
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < group.getChildCount(); i++) {
            texts.add(((TextView) group.getChildAt(i)).getText().toString().trim());
        }
        return texts;
    }

    private static List<String> items(ListView list) {
        List<String> items = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // String.valueOf renders each item through toString, so history entries compare as
            // plain strings.
            items.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        return items;
    }

    private static Intent openIntent(Activity host, ListView list, int position) {
        clickRow(list, position);
        // getNextStartedActivity removes the recorded Intent, so a second call would not return it
        // again.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static NewsDetailActivity openRow(Activity host, ListView list, int position) {
        // Robolectric records the start without launching, so the detail is built from the
        // captured Intent.
        return Robolectric.buildActivity(NewsDetailActivity.class, openIntent(host, list, position)).setup().get();
    }

    /** Types the text, taps search and waits for n results. */
    private static ListView search(NewsSearchActivity search, String text, int n) throws Exception {
        type(search, R.id.search_content, text);
        search.findViewById(R.id.search_button).performClick();
        return waitResults(search, n);
    }

    private static ListView waitResults(final NewsSearchActivity search, final int n) throws Exception {
        waitFor(n + " results", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ListView list = (ListView) search.findViewById(R.id.new_type_list);
                // Unlike waitRows, this checks no spinner and compares only the count.
                return list != null && list.getAdapter().getCount() == n;
            }
        });
        return (ListView) search.findViewById(R.id.new_type_list);
    }

    private static ListView history(final NewsSearchActivity screen) throws Exception {
        waitFor("history", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // This waits only for the history view to exist, and callers check its row count.
                return screen.findViewById(R.id.search_history) != null;
            }
        });
        return (ListView) screen.findViewById(R.id.search_history);
    }
}

/*
 * Shows one list of news or travel entries, either as a page in NewsFragment's pager or as search
 * results, backed by mData, which every request appends to. The arguments from newInstance choose
 * the mode: search mode calls the search endpoints with mSearchType and mSearchContent; otherwise
 * mType chooses the paged travel feed (Integer.MAX_VALUE) or the paged news feed. connectServer
 * resets and reloads, and is called from onCreate, from onCreateView when the parent's city has
 * changed, and from NewsFragment.update. currentCity takes the city from the parent NewsFragment
 * when there is one. onRefresh handles pulls at either end, and tapping an item opens
 * NewsDetailActivity.
 */
package com.seldalia.ui.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.seldalia.R;
import com.seldalia.adapters.NewsTypeAdapter;
import com.seldalia.api.ServiceFactory;
import com.seldalia.entities.News;
import com.seldalia.entities.NewsType;
import com.seldalia.entities.TravelEntity;
import com.seldalia.ui.activities.NewsDetailActivity;
import com.seldalia.utils.RetrofitBaseCallback;
import com.seldalia.utils.SettingValues;
import com.seldalia.utils.UrlUtils;
import com.utils.refresh.SwipyRefreshLayout;
import com.utils.refresh.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class NewsTypeFragment extends Fragment implements AdapterView.OnItemClickListener, SwipyRefreshLayout.OnRefreshListener {
    private ListView listView;
    private List<News> mData = new ArrayList<>();
    private NewsTypeAdapter mAdapter;
    private Context mContext;
    /**
     * Holds a server type already mapped by newInstance, or Integer.MAX_VALUE for travel; onCreate
     * overwrites it unless isHistory was set first.
     */
    private int mType = 1;
    private String mSearchContent;
    /**
     * Unlike mType this is mapped through UrlUtils.getType only when a request is made;
     * Integer.MAX_VALUE selects travel search.
     */
    private int mSearchType = 1;
    private SwipyRefreshLayout swipeNews;
    /**
     * One-based page number sent as "page". It is reset to 1 in onAttach, connectServer and a top
     * pull, and incremented by a bottom pull.
     */
    private int mPage;
    private String mCity;
    /**
     * Only has an effect when set before onCreate, which is the one place it keeps the argument
     * type from replacing mType.
     */
    private boolean isHistory = false;
    private boolean isSearch = false;
    private static final String TAG = "NewsTypeFragment";

    private ProgressDialog dialog;
    public static NewsTypeFragment newInstance(int type,boolean search,String city){
        NewsTypeFragment fragment = new NewsTypeFragment();
        Bundle args = new Bundle();
        // Example: newInstance(2, false, c) stores Integer.MAX_VALUE, so the page loads travel
        // data and getOptions leaves out itype_; any other type goes through UrlUtils.getType.
        args.putInt("type",type==2?Integer.MAX_VALUE:UrlUtils.getType(type));
        args.putBoolean("search",search);
        args.putString("city",city);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext =  context;
        mPage = 1;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before connectServer because the news-feed branch shows it right away.
        dialog = new ProgressDialog(mContext);
        dialog.setMessage(mContext.getResources().getString(R.string.loading));

        Bundle bundle = getArguments();
        if(!isHistory){
            mType = bundle.getInt("type");
        }
        isSearch = bundle.getBoolean("search");
        mCity = bundle.getString("city");
        connectServer();


    }

    public void connectServer() {

        // Refreshes the city first so the options built next use the parent's current choice.
        mCity = currentCity();

        mPage = 1;//每次都从第一页开始
        // The list is emptied first because every success callback appends to mData. Before
        // onCreateView there is no adapter to tell.
        mData.clear();
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();

        if (!isSearch) {
            // 旅游
            if (mType == Integer.MAX_VALUE) {
                travelData();
            } else {
                // 其他新闻
                showDialog(true);
                initData();
            }
        } else {
            if (mSearchType == Integer.MAX_VALUE) {
                // 搜索旅游
                searchTravel();
            } else {
                // 搜索其他新闻
                searchOther();
            }
        }
    }

    private void initData() {
        // Asks for page mPage of 10 rows. A null or empty row list leaves mData unchanged,
        // although the adapter is still notified unless the body itself is null.
        ServiceFactory.getLoginApiService(mContext)
                .requestNews(getOptions())
                .enqueue(new RetrofitBaseCallback<NewsType>() {
                    @Override
                    protected void onSuccess(NewsType newsType) {
                        showDialog(false);
                        swipeNews.setRefreshing(false);
                        if (newsType != null) {
                            List<NewsType.RowsBean> beans = newsType.getRows();
                            if (beans != null && beans.size() > 0) {
                                mData.addAll(beans);
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        super.onFailure(call, t);
                        showDialog(false);
                        swipeNews.setRefreshing(false);
                    }
                });
    }

    /**
     * Same flow as initData against the travel endpoint, without the progress dialog.
     */
    private void travelData() {
        ServiceFactory.getLoginApiService(mContext)
                .requestTravel(getOptions())
                .enqueue(new RetrofitBaseCallback<TravelEntity>() {
                    @Override
                    protected void onSuccess(TravelEntity travelEntity) {
                        swipeNews.setRefreshing(false);
                        if (travelEntity != null) {
                            List<TravelEntity.RowsBean> beans = travelEntity.getRows();
                            if (beans != null && beans.size() > 0) {
                                mData.addAll(beans);
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        super.onFailure(call, t);
                        swipeNews.setRefreshing(false);
                    }
                });
    }

    /**
     * Uses getSearchOptions, so no page, rows or session id are sent.
     */
    private void searchTravel() {
        ServiceFactory.getLoginApiService(getContext())
                .searchTravel(getSearchOptions())
                .enqueue(new RetrofitBaseCallback<TravelEntity>() {
                    @Override
                    protected void onSuccess(TravelEntity travelEntity) {
                        swipeNews.setRefreshing(false);
                        if (travelEntity != null) {
                            List<TravelEntity.RowsBean> beans = travelEntity.getRows();
                            if (beans != null && beans.size() > 0) {
                                mData.addAll(beans);
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        super.onFailure(call, t);
                        swipeNews.setRefreshing(false);
                    }
                });
    }

    private Map<String, String> getSearchOptions() {
        Map<String, String> options = new HashMap<>();
        // Example: with mSearchType 3, itype_ becomes UrlUtils.getType(3). title_ holds null if no
        // search text has been set.
        options.put("itype_", String.valueOf(UrlUtils.getType(mSearchType)));
        options.put("title_", mSearchContent);
        if (mCity != null) {
            options.put("city_", mCity);
        }
        return options;
    }

    private void searchOther() {
        ServiceFactory.getLoginApiService(getContext())
                .searchNews(getSearchOptions())
                .enqueue(new RetrofitBaseCallback<NewsType>() {
                    @Override
                    protected void onSuccess(NewsType newsType) {
                        swipeNews.setRefreshing(false);
                        if (newsType != null) {
                            List<NewsType.RowsBean> beans = newsType.getRows();
                            if (beans != null && beans.size() > 0) {
                                mData.addAll(beans);
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        super.onFailure(call, t);
                        swipeNews.setRefreshing(false);
                    }
                });
    }

    /**
     * The travel feed leaves out itype_. sessionId is added only when SettingValues holds one. The
     * null check is on mCity, but the value sent comes from currentCity. rows is fixed at 10, so
     * page 3 asks for the third block of ten.
     */
    private Map<String, String> getOptions() {
        Map<String, String> options = new HashMap<>();
        if (mType != Integer.MAX_VALUE) {
            options.put("itype_", String.valueOf(mType));
        }
        String sessionId = SettingValues.getInstance().getSessionId();
        if (sessionId != null) {
            options.put("sessionId", sessionId);
        }
        if (mCity != null) {
            options.put("city_", currentCity());
        }
        options.put("page", String.valueOf(mPage));
        options.put("rows", String.valueOf(10));
        return options;
    }


    /**
     * Sets the spinner colours as well as the listener; onCreateView by itself registers only the
     * listener.
     */
    public void initSwipeRefresh() {
        swipeNews.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        swipeNews.setOnRefreshListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Catches a city change made while this page had no view, since update reloads only pages
        // whose view is live.
        String city = currentCity();
        if(!city.equals(mCity)){
            mCity = city;
            connectServer();
        }
        View inflate = inflater.inflate(R.layout.fragment_news_type, container, false);
        listView = inflate.findViewById(R.id.new_type_list);
        swipeNews = inflate.findViewById(R.id.swipe_news);

        // The adapter wraps the same mData list, so later addAll calls followed by a notify show
        // up without a new adapter.
        mAdapter = new NewsTypeAdapter(mContext,mData);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
        swipeNews.setOnRefreshListener(this);

        return inflate;
    }

    /**
     * Inside NewsFragment the parent's city wins; otherwise it falls back to mCity, which holds
     * the "city" argument or the last value copied from the parent.
     */
    private String currentCity() {
        String city;
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof NewsFragment) {
            NewsFragment newsFragment = (NewsFragment) parentFragment;
            city = newsFragment.getCity();
        } else {
            city = mCity;
        }
        return city;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes straight into mData, the same list the adapter shows.
        News bean = mData.get(position);
        Intent intent = new Intent(mContext, NewsDetailActivity.class);
        intent.putExtra("id", bean.getId());
        // Search and history entries open with the search type; normal entries use the list type.
        if (isHistory || isSearch) {
            intent.putExtra("type", mSearchType);
        } else {
            intent.putExtra("type", mType);
        }
        startActivity(intent);

    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // A pull from the top restarts at page 1 and replaces the list. A pull from the bottom
        // requests the next page and appends to it. Search results come whole (no page is sent):
        // a pull from the top repeats the search, one from the bottom has nothing more to load.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            mPage = 1;
            mData.clear();
            mAdapter.notifyDataSetChanged();
            if (isSearch) {
                search(mSearchContent);
            } else if (mType == Integer.MAX_VALUE) {
                travelData();
            } else {
                initData();
            }
        } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
            mPage++;
            if (isSearch) {
                swipeNews.setRefreshing(false);
            } else if (mType == Integer.MAX_VALUE) {
                travelData();
            } else {
                initData();
            }
        }
    }

    /**
     * Uses whatever mSearchType setSearch stored. It touches mAdapter, so it needs onCreateView to
     * have run.
     */
    public void search(String content) {
        mSearchContent = content;
        // A new search replaces the results of the previous one.
        mData.clear();
        mAdapter.notifyDataSetChanged();
        if (mSearchType == Integer.MAX_VALUE) {
            searchTravel();

        } else {
            searchOther();
        }
    }

    /**
     * Only stores the values; nothing loads until connectServer or search runs.
     */
    public void setSearch(String content, boolean isSearch, int type) {
        this.isSearch = isSearch;
        this.mSearchType = type;
        this.mSearchContent = content;
    }

    public void isHistory(boolean isHistory) {
        this.isHistory = isHistory;
    }

    /**
     * Showing is skipped when the dialog is already up, and dismissing checks for null first.
     */
    private void showDialog(boolean show){
        if(show){
            if(!dialog.isShowing()){
                dialog.show();
            }
        }else{
            if(dialog != null && dialog.isShowing()){
                dialog.dismiss();
            }
        }
    }
}

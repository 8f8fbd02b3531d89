/*
 * Search screen for tour groups: a typed query is saved to a local history database, then sent to
 * the server with the group state and a language picked from a popup. Results fill lvTravel
 * through TeamStateAdapter, and a result click opens DetailTravelActivity with that row's ids.
 * History entries are read from DBManager into mHistoryData, which backs the history ArrayAdapter;
 * tapping one only copies its text into the search box. rows is the one list shared with
 * TeamStateAdapter, so it is changed in place and the adapter notified, never replaced.
 */
package com.seldalia.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seldalia.R;
import com.seldalia.adapters.PopAdapter;
import com.seldalia.adapters.TeamStateAdapter;
import com.seldalia.api.ServiceFactory;
import com.seldalia.entities.AddLanguageEntity;
import com.seldalia.entities.DepartGroupEntity;
import com.seldalia.hx.db.DBManager;
import com.seldalia.ui.BaseActivity;
import com.seldalia.utils.RetrofitBaseCallback;
import com.seldalia.utils.SettingValues;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class SeachTravelActivty extends BaseActivity implements TeamStateAdapter.OnItemClickLisnter, AdapterView.OnItemClickListener {

    @Bind(R.id.et_search_content)
    EditText etSearchContent;
    @Bind(R.id.search_title_layout)
    LinearLayout searchTitleLayout;
    @Bind(R.id.lv_history)
    ListView lvHistory;
    @Bind(R.id.bn_clear_history)
    Button bnClearHistory;
    @Bind(R.id.ll_history)
    LinearLayout llHistory;
    @Bind(R.id.lv_travel)
    ListView lvTravel;
    @Bind(R.id.tv_language)
    TextView tvLanguage;
    private Context context;
    private TeamStateAdapter teamStateAdapter;
    /**
     * Same instance handed to TeamStateAdapter in onCreate; reassigning it would leave the adapter
     * showing the old list.
     */
    private List<DepartGroupEntity.RowsEntity> rows = new ArrayList<>();
    /**
     * Intent extra, -1 when absent; passed to the adapter and stored with each history entry.
     */
    private int type;
    //团状态状态
    private int state;
    //数据库
    private DBManager dbManager;
    private ArrayAdapter<String> mAdapter;
    /**
     * Backing list of mAdapter, holding the "content" value of each history row.
     */
    private List<String> mHistoryData = new ArrayList<>();
    //查询的全部数据集合
    private List<Map<String, String>> mAllData;

    /**
     * Filled asynchronously by getLanguage, so a popup opened before the reply shows an empty
     * list.
     */
    private List<AddLanguageEntity.LanguageEntity> languageEntities = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_seach);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ButterKnife.bind(this);
        context = this;
        type = getIntent().getIntExtra("type", -1);
        // requestNetwork sends state + 1, so a missing extra (-1) goes out as 0 and a state of 2
        // goes out as 3.
        state = getIntent().getIntExtra("state", -1);
        dbManager = new DBManager(context);
        teamStateAdapter = new TeamStateAdapter(context, rows, type, state, this);
        lvTravel.setAdapter(teamStateAdapter);
        // Runs after ButterKnife.bind because initHistoryAdapter sets an adapter on lvHistory.
        initQuerySql();
        getLanguage();
        lvHistory.setOnItemClickListener(this);
    }


    /**
     * 用于第一进Create和更新历史列表使用
     */
    private void initQuerySql() {
        // The list is refreshed first so the adapter built next wraps the current entries.
        updateList();
        initHistoryAdapter();
    }

    /**
     * 历史搜索ListView的设置
     */
    public void initHistoryAdapter() {
        // A new adapter is built on each call over the same mHistoryData list, which is how the
        // view gets redrawn after a change.
        mAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, mHistoryData);
        lvHistory.setAdapter(mAdapter);

    }

    /**
     * 获取集合
     */
    private void updateList() {
        List<Map<String, String>> data = dbManager.queryHistoryGroup(context);
        // A null or empty query result leaves mHistoryData and mAllData as they were, so an
        // emptied database does not clear the list here.
        if (data != null && data.size() > 0) {
            mAllData = data;
            mHistoryData.clear();
            for (Map<String, String> d : data) {
                // A row without a "content" key adds null to the list.
                mHistoryData.add(d.get("content"));
            }
        }
    }

    @OnClick({R.id.search_back_view, R.id.search_button, R.id.tv_language, R.id.bn_clear_history})
    public void onClick(View v) {
        switch (v.getId()) {
            //搜索按钮的点击事件
            case R.id.search_button:
                // The trimmed query is stored before the request. Clearing rows drops the previous
                // results at once; the callback replaces them.
                dbManager.instartGroupHistory(context, etSearchContent.getText().toString().trim(), type);
                rows.clear();
                teamStateAdapter.notifyDataSetChanged();
                requestNetwork();

                break;
            case R.id.tv_language:
                // Inflated with no parent because the view becomes the popup's content.
                final View view = LayoutInflater.from(context).inflate(R.layout.pop_language, null);
                ListView lv = view.findViewById(R.id.lv_pop);
                PopAdapter adapter = new PopAdapter(languageEntities, context);
                lv.setAdapter(adapter);
                // Fixed width of 300 pixels; focusable true lets the popup take key and touch
                // focus.
                final PopupWindow popupWindow = new PopupWindow(view, 300, WindowManager.LayoutParams.WRAP_CONTENT, true);
                //设置背景
                popupWindow.setTouchable(true);
                // A background drawable is needed for outside touches to dismiss the popup on
                // older Android releases.
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                //设置点击区域外可取消
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(true);
                //显示出来
                popupWindow.showAsDropDown(findViewById(R.id.tv_language));
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // position indexes languageEntities, the same list the PopAdapter shows;
                        // the chosen name in tvLanguage is what requestNetwork sends as the
                        // language.
                        tvLanguage.setText(languageEntities.get(position).getName().toString());
                        popupWindow.dismiss();

                    }
                });
                break;
            //返回按钮的点击事件
            case R.id.search_back_view:
                finish();
                break;
            //清除记录按钮的点击事件
            case R.id.bn_clear_history:
                // mHistoryData is cleared by hand because updateList skips an empty result and
                // would keep the old entries.
                dbManager.clearTeamHistory(context);
                mHistoryData.clear();
                initHistoryAdapter();
                break;

        }
    }

    /**
     * 获取语言列表
     */
    public void getLanguage() {
        Call<AddLanguageEntity> language = ServiceFactory.getCommonApiService(context).getLanguage();
        language.enqueue(new RetrofitBaseCallback<AddLanguageEntity>() {
            @Override
            protected void onSuccess(AddLanguageEntity addLanguageEntity) {
                // An unsuccessful reply leaves the popup list empty.
                if (addLanguageEntity.isSuccess()) {
                    // Appends rather than replaces; getLanguage runs once per onCreate, so entries
                    // are not doubled.
                    languageEntities.addAll(addLanguageEntity.getLanguage());

                }

            }
        });
    }

    /**
     * 网络请求
     */
    private void requestNetwork() {
        Log.i("requestnetwork", "======language:" + tvLanguage.getText().toString());
        // Sends the untrimmed search text, state + 1, the fixed arguments 1 and 100, the current
        // language text and an empty last argument.
        Call<DepartGroupEntity> call = ServiceFactory.getLoginApiService(context).requestDepartGroup(SettingValues.getInstance().getSessionId(),
                state + 1, etSearchContent.getText().toString(), 1, 100, tvLanguage.getText().toString(), "");
        call.enqueue(new RetrofitBaseCallback<DepartGroupEntity>() {
            @Override
            protected void onSuccess(DepartGroupEntity departGroupEntity) {
                if (departGroupEntity.isSuccess()) {
                    // A non-empty result swaps the history panel for the results list.
                    if (departGroupEntity.getRows().size() > 0) {
                        llHistory.setVisibility(View.GONE);
                        lvTravel.setVisibility(View.VISIBLE);
                        rows.clear();
                        rows.addAll(departGroupEntity.getRows());
                        teamStateAdapter.notifyDataSetChanged();
                    } else {

                        // An empty result hides the keyboard and shows history again, reloading it
                        // so the query just saved by the search button appears.
                        SeachTravelActivty.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                        llHistory.setVisibility(View.VISIBLE);
                        lvTravel.setVisibility(View.GONE);
                        initQuerySql();

                    }
                } else {
                    // An unsuccessful reply shows history without reloading it, so the newly saved
                    // query is not listed until the next reload.
                    SeachTravelActivty.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    Toast.makeText(context, "没有搜索到内容!", Toast.LENGTH_SHORT).show();
                    llHistory.setVisibility(View.VISIBLE);
                    lvTravel.setVisibility(View.GONE);

                }

            }
        });
    }

    @Override
    public void onItemClick(View v, int tour_id, int state, int type) {
        // Called by TeamStateAdapter with the clicked row's tour id, state and type.
        startActivity(new Intent(context, DetailTravelActivity.class)
                .putExtra("tour_id", tour_id)
                .putExtra("state", state)
                .putExtra("type", type));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only fills the search box; the user must still press search to run it.
        etSearchContent.setText(mHistoryData.get(position));
    }


}

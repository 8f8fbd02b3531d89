/*
 * Travel-agency picker: agencies are searched by name as the user types and shown in a
 * RecyclerView. Tapping a row copies its full name into the search box and records its id, and the
 * right title button returns that name and id to the caller with result code 2. travel is the list
 * shared with SearchTravelAdapter and is only changed in place before notifying it. Each non-empty
 * edit posts eChanged to the main-thread Handler, which clears the list and sends one request per
 * edit. Replies and text events reach searchTravelAdapter only after onCreate has created it,
 * since enqueued replies come back later on the main thread.
 */
package com.seldalia.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seldalia.R;
import com.seldalia.adapters.SearchTravelAdapter;
import com.seldalia.api.ServiceFactory;
import com.seldalia.entities.SearchTravelEntity;
import com.seldalia.ui.BaseActivity;
import com.seldalia.utils.DialogUtil;
import com.seldalia.utils.RetrofitBaseCallback;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class SearchTravelAgencyActivity extends BaseActivity implements SearchTravelAdapter.OnItemClickListener {
    Context context;
    @Bind(R.id.top_view)
    LinearLayout topView;
    @Bind(R.id.ivDeleteText)
    ImageView ivDeleteText;
    @Bind(R.id.et_search)
    EditText etSearch;
    /**
     * These title views are not bound by ButterKnife; initTitle finds them by id.
     */
    TextView tvSave;
    RelativeLayout rlTitile;
    TextView tvCenter;
    @Bind(R.id.rl_friend)
    RecyclerView rlFriend;
    /**
     * Created with the activity on the main thread, so posted runnables run there and may touch
     * views.
     */
    Handler myhandler = new Handler();
    List<SearchTravelEntity.RowsEntity> travel = new ArrayList<>();
    SearchTravelAdapter searchTravelAdapter;
    /**
     * Results are cleared, and the list redrawn empty, before the query; a reply with rows fills
     * it again.
     */
    Runnable eChanged = new Runnable() {
        @Override
        public void run() {
            String data = etSearch.getText().toString().trim();

            Log.d("Search", "run: " + data);

            travel.clear();
            searchTravelAdapter.notifyDataSetChanged();
            // Sends the trimmed text, so "  ab " queries "ab".
            netWork(data);

        }
    };
    /**
     * 旅行社ID
     */
    private int travelID = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_travel);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ButterKnife.bind(this);
        setImmerseStatue(topView);
        context = this;
        rlFriend.setLayoutManager(new LinearLayoutManager(this));
        initTitle();
        initView();
        DialogUtil.getInstance().showProgressD(context);
        // An empty name loads the initial list before anything is typed.
        netWork("");
        setIvDeleteTextOnClick();
        setMlistViewAdapter();

    }


    private void initTitle() {
        tvSave = findViewById(R.id.tv_right_title);
        rlTitile = findViewById(R.id.rl_title);
        tvCenter = findViewById(R.id.tv_center_title);
        tvSave.setTextColor(getResources().getColor(R.color.color_title_green));
        rlTitile.setBackgroundResource(R.color.color_title_white);
        tvCenter.setTextColor(getResources().getColor(R.color.color_333333));

    }

    @OnClick({R.id.iv_left_title, R.id.tv_right_title})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_left_title:
                finish();
                break;
            case R.id.tv_right_title:
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // travelID stays 0 if no row was tapped, and keeps the last tapped id even if the
                // text is edited afterwards.
                bundle.putString("NAME", etSearch.getText().toString().trim());
                bundle.putInt("TAID", travelID);
                intent.putExtras(bundle);
                setResult(2, intent);

                finish();
                break;

        }

    }

    /**
     * 初始化输入框监听
     */
    private void initView() {


        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                //s输入过程中的字符串，start表示开始输入字符的位置
                Log.i("travel", "onTextChanged======s:" + s + "=====start:" + start + "=====before:" + before + "=====count:" + count);

                // Text that trims to empty, such as "  ", asks for the full list; for "  "
                // afterTextChanged also posts eChanged, which trims to "" and sends a second
                // identical request.
                if (s.toString().trim().equals("")) {
                    netWork("");
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //s是输入之前的字符串
                Log.i("travel", "beforeTextChanged======s:" + s + "=====start:" + start + "=====after:" + after + "=====count:" + count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                //s是输入之后的完整字符串
                String content = s.toString();
                Log.d("Search", "afterTextChanged: " + content);
                // Only a truly empty box hides the delete icon and clears the list; spaces count
                // as content here.
                if (s.length() == 0) {
                    ivDeleteText.setVisibility(View.GONE);
                    travel.clear();
                    searchTravelAdapter.notifyDataSetChanged();
                } else {
                    ivDeleteText.setVisibility(View.VISIBLE);
                    // post defers the search to a later turn of the main loop rather than running
                    // it inside the text callback.
                    myhandler.post(eChanged);
                }


            }
        });

    }


    /**
     * 设置Adapter
     */
    private void setMlistViewAdapter() {
        searchTravelAdapter = new SearchTravelAdapter(context, travel, this);
        rlFriend.setAdapter(searchTravelAdapter);
    }

    /**
     * 设置删除image的事件
     */
    private void setIvDeleteTextOnClick() {
        ivDeleteText = findViewById(R.id.ivDeleteText);
        ivDeleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText("") runs the watcher, which already requests the full list and clears
                // results; the clear that follows repeats that.
                etSearch.setText("");
                travel.clear();
                searchTravelAdapter.notifyDataSetChanged();
            }
        });
    }

    private void netWork(String travelName) {
        Call<SearchTravelEntity> searchTravelEntityCall = ServiceFactory.getCommonApiService(this).searchAgency(travelName);
        searchTravelEntityCall.enqueue(new RetrofitBaseCallback<SearchTravelEntity>() {
            @Override
            protected void onSuccess(SearchTravelEntity searchTravelEntity) {
                if (searchTravelEntity.isSuccess()) {
                    if (searchTravelEntity != null) {
                        List<SearchTravelEntity.RowsEntity> rows = searchTravelEntity.getRows();
                        // A null or empty rows list leaves the list as it is.
                        if (rows != null && rows.size() > 0) {
                            travel.clear();
                            travel.addAll(rows);
                            searchTravelAdapter.notifyDataSetChanged();

                        }
                    } else {
                        showToastMsgShort("当前旅行社不存在");
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                super.onFailure(call, t);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }
        });
    }

    @Override
    public void onItemeClick(int id, int position) {
        // setText runs the watcher, which posts eChanged; because that runs later, travel still
        // holds the tapped row when the id is read on the next line.
        etSearch.setText(travel.get(position).getFull_name());
        travelID = travel.get(position).getId();

    }


}

/*
 * Loads friend rows from the server into a vertical list and acts on row events from
 * MyFriendAdapter. onCreate binds views, styles the title bar, shows a progress dialog and starts
 * requestFriend, whose callback refills the friends list in place and refreshes the adapter.
 * Tapping a row stores the friend's chat details through DBManager before opening ChatActivity,
 * and tapping a head opens CheckUserActivity. A delete whose request succeeds clears and reloads
 * the list. Title-bar clicks open NewFriendActivity or AddFriendActivity, or close the screen.
 */
package com.seldalia.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seldalia.R;
import com.seldalia.adapters.MyFriendAdapter;
import com.seldalia.api.ServiceFactory;
import com.seldalia.entities.FriendEntity;
import com.seldalia.entities.VerificaitonEntity;
import com.seldalia.hx.db.DBManager;
import com.seldalia.hx.domain.HxEntity;
import com.seldalia.hx.ui.activity.ChatActivity;
import com.seldalia.ui.BaseActivity;
import com.seldalia.utils.AdvanceDecoration;
import com.seldalia.utils.DialogUtil;
import com.seldalia.utils.RetrofitBaseCallback;
import com.seldalia.utils.SettingValues;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * @Description:好友列表
 */
public class FriendLisitActivity extends BaseActivity implements MyFriendAdapter.OnItemCLickListener {
    @Bind(R.id.rl_friend)
    RecyclerView rlFriend;
    private Context context;
    TextView tvSave;
    RelativeLayout rlTitile;
    TextView tvCenter;
    MyFriendAdapter myFriendAdapter;
    LinearLayoutManager layoutMnager;
    /**
     * entity and dbManager are replaced on every onItem call.
     */
    HxEntity entity = null;
    List<FriendEntity.RowsEntity> friends;
    DBManager dbManager;
    @Bind(R.id.top_view)
    LinearLayout topView;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_list);
        ButterKnife.bind(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setImmerseStatue(topView);
        context = this;
        initTitle();
        DialogUtil.getInstance().showProgressD(context);
        // requestFriend is called before initAdapter. This works only because Retrofit delivers
        // the callback on the main thread after onCreate returns, by which time friends and
        // myFriendAdapter exist, so any change here must keep that order.
        requestFriend();
        initAdapter();

    }

    @OnClick({R.id.ll_audit, R.id.iv_left_title, R.id.tv_right_title})
    public void onClick(View v) {
        // Ids outside the three cases fall through with no action.
        switch (v.getId()) {
            case R.id.ll_audit:
                openActivity(NewFriendActivity.class);
                break;
            case R.id.iv_left_title:
                finish();
                break;
            case R.id.tv_right_title:
                openActivity(AddFriendActivity.class);
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    private void initAdapter() {
        // friends is created once here and afterwards only cleared and refilled, never reassigned,
        // so the reference handed to the adapter stays the list the callbacks change.
        friends = new ArrayList<>();
        layoutMnager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        rlFriend.addItemDecoration(new AdvanceDecoration(context, 1));
        rlFriend.setLayoutManager(layoutMnager);
        myFriendAdapter = new MyFriendAdapter(friends, context, this);
        rlFriend.setAdapter(myFriendAdapter);
    }

    private void initTitle() {
        tvSave = findViewById(R.id.tv_right_title);
        rlTitile = findViewById(R.id.rl_title);
        tvCenter = findViewById(R.id.tv_center_title);
        tvSave.setTextColor(getResources().getColor(R.color.color_title_green));
        rlTitile.setBackgroundResource(R.color.color_title_white);
        tvCenter.setTextColor(getResources().getColor(R.color.color_333333));
    }

    /**
     * 获取好友列表
     */
    public void requestFriend() {
        // The only argument is the session id from SettingValues.
        Call<FriendEntity> call = ServiceFactory.getLoginApiService(context).requestFriend(SettingValues.getInstance().getSessionId());
        call.enqueue(new RetrofitBaseCallback<FriendEntity>() {
            @Override
            protected void onSuccess(FriendEntity friend) {
                // On success the rows replace the list contents. On a non-success answer the list
                // is left as it was and the adapter is refreshed anyway, which after a delete
                // shows the already emptied list.
                if (friend.isSuccess()) {
                    friends.clear();
                    friends.addAll(friend.getRows());
                    myFriendAdapter.notifyDataSetChanged();
                } else {
                    myFriendAdapter.notifyDataSetChanged();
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

    /**
     * 发送信息
     */
    @Override
    public void onItem(String hxId, int position) {
        // The row at position supplies every stored field, while the hxId argument is used only
        // for the ChatActivity extra. position must be a valid index into friends, or get throws.
        entity = new HxEntity();
        entity.setHx_id(friends.get(position).getFriend_huanxinId());
        entity.setHx_name(friends.get(position).getFriend_nickName());
        entity.setHx_picUrl(friends.get(position).getFriend_photo());
        entity.setHx_userId(friends.get(position).getFriend_id());
        dbManager = new DBManager(this);
        // Upsert keyed on the chat id: a friend not yet stored is added, and one already stored is
        // updated with the current name, photo and user id.
        if (dbManager.query(entity.getHx_id()) == null) {
            dbManager.add(entity);
        } else {
            dbManager.update(entity);
        }
        startActivity(new Intent(context, ChatActivity.class).putExtra("userId", hxId));
    }

    /**
     * 查看好友信息
     */
    @Override
    public void onItemHead(Integer userId) {
        // userId goes out as an Integer extra under the key USERID.
        startActivity(new Intent(context, CheckUserActivity.class).putExtra("USERID", userId));
    }

    /**
     * 删除好友
     */
    @Override
    public void onItemDel(int id_, int from_id, int istatus) {
        // The service takes istatus before from_id, the reverse of this method's parameter order.
        Call<VerificaitonEntity> call = ServiceFactory.getLoginApiService(context).requestWehterFriend(SettingValues.getInstance().getSessionId(), id_, istatus, from_id);
        call.enqueue(new RetrofitBaseCallback<VerificaitonEntity>() {
            @Override
            protected void onSuccess(VerificaitonEntity verificaitonEntity) {
                // The server message is shown whatever it says, then the list is reloaded.
                Toast.makeText(context, verificaitonEntity.getMsg(), Toast.LENGTH_SHORT).show();
                // The list is emptied, and the adapter told, before reloading.
                friends.clear();
                myFriendAdapter.notifyDataSetChanged();
                requestFriend();
            }
        });
    }


}

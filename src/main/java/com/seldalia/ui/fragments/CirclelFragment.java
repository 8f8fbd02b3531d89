/*
 * Shows a paged list of circle posts in a RecyclerView with pull-to-refresh at both ends, and
 * handles the praise, comment and profile taps that the row adapter reports back. circleList is
 * passed to TravelCircleAdapter once in initView, and the code only ever changes it in place and
 * then calls notifyDataSetChanged. onCreateView must run initView before requestCirvleList, since
 * the request callback uses refresh, travleAdapter and mContext. Top pulls and refreshMe clear the
 * list and fetch page 1, bottom pulls append the next page, and praise and comment answers patch
 * single rows by their position. Praise, comment and profile taps send a signed-out user to
 * LoginActivity instead.
 */
package com.seldalia.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.seldalia.R;
import com.seldalia.adapters.TravelCircleAdapter;
import com.seldalia.api.ServiceFactory;
import com.seldalia.dialog.CommentDialog;
import com.seldalia.entities.CircleEntity;
import com.seldalia.ui.activities.CheckUserActivity;
import com.seldalia.ui.activities.LoginActivity;
import com.seldalia.utils.AdvanceDecoration;
import com.seldalia.utils.DialogUtil;
import com.seldalia.utils.RetrofitBaseCallback;
import com.seldalia.utils.SettingValues;
import com.google.gson.JsonObject;
import com.utils.refresh.SwipyRefreshLayout;
import com.utils.refresh.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Registered as the refresh listener and as the adapter's row listener in initView; onComment also
 * registers it as the CommentDialog's listener, so addComment receives the typed text.
 */
public class CirclelFragment extends Fragment implements SwipyRefreshLayout.OnRefreshListener, TravelCircleAdapter.OnCircleListener, CommentDialog.OnCommentListener {
    private RecyclerView rvTravelCircle;
    private RecyclerView rvCircle;
    private TravelCircleAdapter travleAdapter;
    private LinearLayoutManager llManager;
    /**
     * Rows of every page fetched since the last reset, in arrival order; each answer's rows are
     * appended at the end.
     */
    private List<CircleEntity.RowsEntity> circleList=new ArrayList<>();
    private Context mContext;

    /**
     * Pages count from 1: a pull from the top resets to 1, and each pull from the bottom adds one,
     * so two bottom pulls ask for page 3. A bottom pull that fails takes its one back.
     */
    private Integer pageIndex = 1;
    /**
     * Rows asked for per request, sent unchanged with every page.
     */
    private Integer pageSize = 10;
    private SwipyRefreshLayout refresh;
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_circle_travel, container, false);
        initView();
        requestCirvleList();
        return rootView;
    }

    private void initView() {
        mContext = getContext();
        DialogUtil.getInstance().showProgressD(mContext);

        rvTravelCircle = rootView.findViewById(R.id.rv_travel_cirvle);
        refresh = rootView.findViewById(R.id.refresh);
        llManager =new LinearLayoutManager(mContext);
        llManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvTravelCircle.setLayoutManager(llManager);
        rvTravelCircle.addItemDecoration(new AdvanceDecoration(mContext, 1));
        travleAdapter = new TravelCircleAdapter(circleList,mContext, this);
        rvTravelCircle.setAdapter(travleAdapter);
        refresh.setOnRefreshListener(this);
    }

    /**
     * 请求圈子列表
     */
    public void requestCirvleList() {
        // pageIndex and the session id are read when the call is built, so callers set pageIndex
        // first, as onRefresh and refreshMe do.
        Call<CircleEntity> call = ServiceFactory.getLoginApiService(mContext).
                getCircles(pageIndex, pageSize, SettingValues.getInstance().getSessionId());
        call.enqueue(new RetrofitBaseCallback<CircleEntity>() {
            @Override
            protected void onSuccess(CircleEntity circleEntity) {
                // Stops the spinner for both pull directions before the answer is examined.
                refresh.setRefreshing(false);
                // A successful answer with null rows leaves both the list and the page index as
                // they were; only an unsuccessful answer on a later page steps the index back, so
                // a refused page 3 returns it to 2 and the next bottom pull asks for page 3 again.
                if (circleEntity.isSuccess()){
                    if (circleEntity.getRows() != null) {
                        circleList.addAll(circleEntity.getRows());
                        travleAdapter.notifyDataSetChanged();
                    }
                } else if (pageIndex > 1) {
                    pageIndex--;
                }
            }
            @Override
            public void onError(Throwable t) {
                // Keeps the base callback's error handling, then stops the spinner and rolls back
                // the page as a refused answer does.
                super.onError(t);
                refresh.setRefreshing(false);
                if (pageIndex > 1) pageIndex--;
            }
        });

    }

    /**
     * 刷新圈子
     */
    public void refreshMe() {
        // Same reset as a top pull in onRefresh, but it also opens the progress dialog.
        pageIndex = 1;
        circleList.clear();
        travleAdapter.notifyDataSetChanged();
        DialogUtil.getInstance().showProgressD(mContext);
        requestCirvleList();
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        if (direction==SwipyRefreshLayoutDirection.TOP){
            pageIndex=1;
            // Clearing before the request leaves the list empty until page 1 arrives, so rows from
            // earlier pages are not kept alongside it.
            circleList.clear();
            travleAdapter.notifyDataSetChanged();
            requestCirvleList();
        }else if (direction==SwipyRefreshLayoutDirection.BOTTOM){
            pageIndex++;
            requestCirvleList();
        }

    }

    @Override
    public void onPraise(int id, String praise_users, int hasPraise,final int position) {
        if (!SettingValues.getInstance().isLogin) {
            startActivity(new Intent(getContext(), LoginActivity.class));
        } else {
            // hasPraise 0 sends a praise and 1 removes one; any other value sends nothing.
            if (hasPraise==0){
                Call<JsonObject> call = ServiceFactory.getLoginApiService(mContext).praiseCircle(
                        SettingValues.getInstance().getSessionId(), id, praise_users);
                call.enqueue(new RetrofitBaseCallback<JsonObject>() {
                    @Override
                    protected void onSuccess(JsonObject jsonObject) {
                        // The row's praise fields are replaced with the server's copies rather
                        // than edited locally; a missing praise_users or praiseNikcknames key
                        // becomes an empty string.
                        circleList.get(position).setHasPraise(1);
                        if (jsonObject.get("praise_users")!=null){
                            circleList.get(position).setPraise_users(jsonObject.get("praise_users").getAsString());
                        }else{
                            circleList.get(position).setPraise_users("");
                        }
                        if (jsonObject.get("praiseNikcknames")!=null){
                            circleList.get(position).setPraiseNikcknames(jsonObject.get("praiseNikcknames").getAsString());
                        }else{
                            circleList.get(position).setPraiseNikcknames("");
                        }
                        travleAdapter.notifyDataSetChanged();
                    }
                });
            }else if (hasPraise==1){
                Call<JsonObject> call = ServiceFactory.getLoginApiService(mContext).removePraiseCircle(
                        SettingValues.getInstance().getSessionId(),id,praise_users);
                call.enqueue(new RetrofitBaseCallback<JsonObject>() {
                    @Override
                    protected void onSuccess(JsonObject jsonObject) {
                        circleList.get(position).setHasPraise(0);
                        // As for a praise, a missing key becomes an empty string.
                        circleList.get(position).setPraise_users(jsonObject.get("praise_users") != null ? jsonObject.get("praise_users").getAsString() : "");
                        circleList.get(position).setPraiseNikcknames(jsonObject.get("praiseNikcknames") != null ? jsonObject.get("praiseNikcknames").getAsString() : "");
                        travleAdapter.notifyDataSetChanged();
                    }
                });
            }

        }
    }


    @Override
    public void onComment(int target_id,int position) {
        if (!SettingValues.getInstance().isLogin) {
            startActivity(new Intent(getContext(), LoginActivity.class));

        } else {
            // The dialog is given the post id and the row position; addComment later receives a
            // post id and position through the listener set on the next line.
            CommentDialog commentDialog = CommentDialog.getInstance(target_id,position);
            commentDialog.setCommentListener(this);
            commentDialog.show(getFragmentManager(), "");
        }

    }

    /**
     * 去圈子的用户主页
     */
    @Override
    public void toUserInfo(int publish_user) {
        if (!SettingValues.getInstance().isLogin) {
            startActivity(new Intent(getContext(), LoginActivity.class));
        } else {
            Intent in = new Intent(getActivity(), CheckUserActivity.class);
            // The user id travels as an int extra under the USERID key.
            in.putExtra("USERID", publish_user);
            startActivity(in);
        }
    }

    /**
     * 评论回复回调
     */
    @Override
    public void addComment(int targer_id, final String content,final int position) {
        InputMethodManager imm = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(rootView, InputMethodManager.SHOW_FORCED);
        imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0); // 强制隐藏键盘

        // No login check here: onComment has already required one before the dialog could open.
        Call<JsonObject> call = ServiceFactory.getLoginApiService(mContext).addComments(
                SettingValues.getInstance().getSessionId(),content,targer_id);
        call.enqueue(new RetrofitBaseCallback<JsonObject>() {
            @Override
            protected void onSuccess(JsonObject jsonObject) {
                Toast.makeText(mContext,"评论成功!",Toast.LENGTH_SHORT).show();
                // The new comment is built locally from the typed text and the current user's
                // nickname and appended to that row's comments, so the list is not reloaded; only
                // these two fields are set.
                CircleEntity.CommentsEntity comments = new CircleEntity.CommentsEntity();
                comments.setContent(content);
                comments.setFrom_userNickName(SettingValues.getInstance().getUserEntity().getNick_name());
                circleList.get(position).getComments().add(comments);
                travleAdapter.notifyDataSetChanged();
            }
        });

    }
}

/*
 * Shows the signed-in user's profile page (avatar, nickname, phone, type badge, verification state
 * and horizontal lists of label and like titles), or a login panel when no one is signed in. Each
 * onResume toggles the two panels and, when logged in, calls netWork. Its success fills the
 * profile and starts netWorkLabel, which in turn starts netWorkLike, so the three requests run as
 * a chain. Taps funnel into minePage, which sends a logged-out user to login and otherwise opens
 * the screen for the tapped row. Picking an avatar sets isUpdateHead and a fresh selectedPicture,
 * and the event bus then delivers getPictureEvent, which uploads the first picture and reloads the
 * profile.
 */
package com.seldalia.ui.fragments;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seldalia.R;
import com.seldalia.adapters.LabelAdapter;
import com.seldalia.adapters.LikeAdapter;
import com.seldalia.api.ServiceFactory;
import com.seldalia.entities.LookUserEntity;
import com.seldalia.entities.MyLabelSpecialtyEntity;
import com.seldalia.entities.VerificaitonEntity;
import com.seldalia.events.GetPictureResultEvent;
import com.seldalia.events.LoginNotityEvent;
import com.seldalia.html5.WebViewActivity;
import com.seldalia.hx.db.DBManager;
import com.seldalia.hx.domain.HxEntity;
import com.seldalia.permissions.PermissionsChecker;
import com.seldalia.permissions.PermissionsFragment;
import com.seldalia.ui.activities.ClearCacheActivity;
import com.seldalia.ui.activities.FriendLisitActivity;
import com.seldalia.ui.activities.GetPictureActivity;
import com.seldalia.ui.activities.IdentityAuthenticateActivity;
import com.seldalia.ui.activities.LoginActivity;
import com.seldalia.ui.activities.MainActivity;
import com.seldalia.ui.activities.MineCollectionActivity;
import com.seldalia.ui.activities.MineMessageActivity;
import com.seldalia.ui.activities.NewFriendActivity;
import com.seldalia.ui.activities.UpdateNickNameActivity;
import com.seldalia.ui.activities.UpdatePhotoNActivity;
import com.seldalia.utils.ConstantValues;
import com.seldalia.utils.HttpClient;
import com.seldalia.utils.PreferenceUtils;
import com.seldalia.utils.RetrofitCallback;
import com.seldalia.utils.SettingValues;
import com.seldalia.views.SimpleAlert;
import com.hyphenate.easeui.model.UserValues;
import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;
import com.utils.EventBus;
import com.utils.PicassoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;

/**
 * Serves as click listener for both adapters. onItemeClick and onItemeClicks open the label and
 * like pages whichever item was tapped.
 */
public class MeFragment extends Fragment implements LabelAdapter.OnItemClickListener, LikeAdapter.OnItemClickListener {
    @Bind(R.id.iv_minepic)
    ImageView ivMinepic;
    @Bind(R.id.fl_head)
    FrameLayout flHead;
    @Bind(R.id.tv_minename)
    TextView tvMinename;
    @Bind(R.id.iv_nameupdate)
    ImageView ivNameupdate;
    @Bind(R.id.iv_minetype)
    ImageView ivMinetype;
    @Bind(R.id.ll_update_nickname)
    LinearLayout llUpdateNickname;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.iv_mobileupdate)
    ImageView ivMobileupdate;
    @Bind(R.id.ll_update_photo)
    LinearLayout llUpdatePhoto;
    @Bind(R.id.ll_login_success)
    LinearLayout llLoginSuccess;
    @Bind(R.id.tv_loginr_egister)
    TextView tvLoginrEgister;
    @Bind(R.id.ll_login_res)
    RelativeLayout llLoginRes;
    @Bind(R.id.ll_me)
    LinearLayout llMe;
    @Bind(R.id.tv_minelabel)
    TextView tvMinelabel;
    @Bind(R.id.iv_label)
    ImageView ivLabel;
    @Bind(R.id.ll_label)
    RelativeLayout llLabel;
    @Bind(R.id.tv_minelike)
    TextView tvMinelike;
    @Bind(R.id.iv_like)
    ImageView ivLike;
    @Bind(R.id.ll_like)
    RelativeLayout llLike;
    @Bind(R.id.tv_minefriend)
    TextView tvMinefriend;
    @Bind(R.id.ll_friend)
    RelativeLayout llFriend;
    @Bind(R.id.tv_mineaudit)
    TextView tvMineaudit;
    @Bind(R.id.ll_audit)
    RelativeLayout llAudit;
    @Bind(R.id.tv_minestatus)
    TextView tvMinestatus;
    @Bind(R.id.tv_checktype)
    TextView tvChecktype;
    @Bind(R.id.iv_type)
    ImageView ivType;
    @Bind(R.id.ll_status)
    RelativeLayout llStatus;
    @Bind(R.id.tv_minecollection)
    TextView tvMinecollection;
    @Bind(R.id.ll_collection)
    RelativeLayout llCollection;
    @Bind(R.id.tv_minemessage)
    TextView tvMinemessage;
    @Bind(R.id.ll_message)
    RelativeLayout llMessage;
    @Bind(R.id.rv_labeltype)
    RecyclerView rvLabeltype;
    @Bind(R.id.rv_liketype)
    RecyclerView rvLiketype;


    /**
     * The adapter is built once in onCreate over mLabelData. The list is cleared and refilled in
     * place, so it must stay the same instance for notifyDataSetChanged to show the changes.
     */
    private LabelAdapter mLabelAdapter;

    /**
     * Wraps mLikeData under the same in-place rule as mLabelAdapter.
     */
    private LikeAdapter mLikeAdapter;

    /**
     * Shared by every click branch and rebuilt before each start, so it carries no extras from an
     * earlier click.
     */
    private Intent in;

    private Context context;

    /**
     * Last itypeNum from netWork, with null read as 0. It picks the badge shown in ivMinetype.
     */
    private int guideType = 0;

    /**
     * True from starting GetPictureActivity until the result event is handled. While false,
     * getPictureEvent ignores picture results, so a result arriving at any other time starts no
     * upload.
     */
    private boolean isUpdateHead = false;

    /**
     * Static, so it is shared by every instance of the fragment. Each avatar pick replaces it with
     * a new empty list, getPictureEvent fills it, and requestUpdateHead uploads the first path and
     * then clears it.
     */
    private static ArrayList<String> selectedPicture;

    /**
     * Request code for ClearCacheActivity. onActivityResult decides on the result code alone.
     */
    private int SEETING = 1110;

    /**
     * Created in onCreateView. The iv_minepic branch uses it to test for the permissions in
     * ConstantValues.WRITEANDREADER.
     */
    PermissionsChecker permissionChecker;
    @Bind(R.id.tv_friend_round)
    TextView tvFrindRound;
    @Bind(R.id.tv_name)
    TextView tvName;


    /**
     * Session id last read in onResume, empty until then. refreshNotity, onrefresh and
     * requestUpdateHead pass it to netWork, while the label, like, upload and web page calls read
     * the id from SettingValues directly.
     */
    private String sessionId = "";


    /*******新类别标签标签****/
    private List<String> mLabelData = new ArrayList<String>();
    /**
     * Backs the like list. mLabelData backs the label list.
     */
    private List<String> mLikeData = new ArrayList<String>();

    /**
     * Each logged-in profile load appends the returned user, so the list grows by one per
     * successful load.
     */
    private List<LookUserEntity.UserEntity> userList = new ArrayList<LookUserEntity.UserEntity>();


    /**
     * The adapters are made here, not in onCreateView, so one adapter pair over the same lists
     * serves every view this fragment creates.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hosting activity, kept for intents, preferences and requests, including callbacks
        // that run later.
        context = getActivity();
        mLabelAdapter = new LabelAdapter(context, mLabelData, this);
        mLikeAdapter = new LikeAdapter(context, mLikeData, this);
    }

    /**
     * ButterKnife.bind has to run before the RecyclerView fields are used below, because an
     * unbound field is still null.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        ButterKnife.bind(this, view);
        permissionChecker = new PermissionsChecker(getActivity());
        // Registered once per created view and unregistered in onDestroyView, so refreshNotity and
        // getPictureEvent run only while the views are bound.
        EventBus.getInstance().getNetworkBus().register(this);
        rvLabeltype.setAdapter(mLabelAdapter);
        rvLiketype.setAdapter(mLikeAdapter);
        // Each RecyclerView gets its own horizontal LinearLayoutManager, since one layout manager
        // can be attached to only one RecyclerView at a time.
        LinearLayoutManager labelLayoutManager = new LinearLayoutManager(context);
        labelLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvLabeltype.setLayoutManager(labelLayoutManager);
        LinearLayoutManager likeLayoutManager = new LinearLayoutManager(context);
        likeLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvLiketype.setLayoutManager(likeLayoutManager);
        return view;
    }

    /**
     * Runs on every return to the page. The friend dot and the login panels are set from stored
     * state first, then a logged-in user's profile is fetched again, so edits made in other
     * screens appear on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MeFragment");
        showorHind();
        ctrlLogin();
        if (SettingValues.getInstance().isLogin) {
            // The session id stored in preferences under sessionid is read first, with empty as
            // its default.
            sessionId = PreferenceUtils.getPrefString(context, "sessionid", "");
            if (PreferenceUtils.getPrefString(context, "sessionid", "") == null) {
                sessionId = SettingValues.getInstance().getSessionId();
            }
            // On success the profile request starts the label and like requests, so this one call
            // refreshes the whole page.
            netWork(sessionId);
        }
    }

    /**
     * Shows the profile panel when logged in and the login panel otherwise. Exactly one of the two
     * is visible after each call.
     */
    public void ctrlLogin() {
        if (SettingValues.getInstance().isLogin) {
            llLoginSuccess.setVisibility(View.VISIBLE);
            llLoginRes.setVisibility(View.GONE);
        } else {
            llLoginRes.setVisibility(View.VISIBLE);
            llLoginSuccess.setVisibility(View.GONE);
            // The agency name that netWork sets is cleared while logged out.
            tvName.setText("");
        }
    }

    /**
     * Ends the page timing that onResume started under the same name, MeFragment.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MeFragment");
    }


    /**
     * Single handler for every click the binder wires. A logged-out user is sent to LoginActivity
     * whatever was tapped. Otherwise the view id picks the screen, and an id not listed in the
     * switch does nothing.
     */
    @OnClick({R.id.ll_update_nickname, R.id.ll_update_photo, R.id.ll_label, R.id.ll_like, R.id.ll_friend, R.id.ll_collection, R.id.ll_status, R.id.ll_audit, R.id.fl_head, R.id.ll_me, R.id.ll_message, R.id.iv_nameupdate, R.id.iv_right_title, R.id.iv_minepic})
    public void minePage(View v) {

        if (!SettingValues.getInstance().isLogin) {
            startActivity(new Intent(context, LoginActivity.class));
        } else {

            switch (v.getId()) {
                case R.id.fl_head:
                    // As for iv_minepic, the flag lets getPictureEvent upload the picked picture.
                    // The avatar shows the default image until then.
                    selectedPicture = new ArrayList<String>();
                    isUpdateHead = true;
                    in = new Intent(context, GetPictureActivity.class);
                    startActivity(in);
                    ivMinepic.setImageResource(R.mipmap.touxiang1);
                    break;
                case R.id.iv_minepic: //修改头像图片
                    // Without the permissions, no picker opens and isUpdateHead is left as it was.
                    // A PermissionsFragment is shown on the activity's FragmentManager to ask for
                    // them, and the user has to tap again afterwards.
                    if (permissionChecker.lacksPermissions(ConstantValues.WRITEANDREADER)) {
                        PermissionsFragment fragment = new PermissionsFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("title","请开启读写的权限");
                        fragment.setArguments(bundle);
                        fragment.show(getActivity().getFragmentManager(), "fragment");
                    } else {
                        selectedPicture = new ArrayList<String>();
                        isUpdateHead = true;
                        in = new Intent(context, GetPictureActivity.class);
                        startActivity(in);
                    }

                    break;
                // Three ids share this branch. The nickname screen gets the name now shown in
                // tvMinename as its starting text.
                case R.id.ll_update_nickname: //更新昵称
                case R.id.tv_minename:
                case R.id.iv_nameupdate:
                    in = new Intent(context, UpdateNickNameActivity.class);
                    in.putExtra("nickname", tvMinename.getText().toString());
                    startActivity(in);
                    break;
                case R.id.ll_update_photo:
                    in = new Intent(context, UpdatePhotoNActivity.class);
                    startActivity(in);
                    break;
                case R.id.ll_label:
                    in = new Intent(context, WebViewActivity.class);
                    // The session id is appended right after LABELURL, and no separator is added
                    // here.
                    in.putExtra("url", ConstantValues.LABELURL + "sessionId=" + SettingValues.getInstance().getSessionId());
                    in.putExtra("hiddenTitle", true);
                    startActivity(in);
                    break;
                case R.id.ll_like:
                    in = new Intent(context, WebViewActivity.class);
                    in.putExtra("url", ConstantValues.GOODLIKEURL + "sessionId=" + SettingValues.getInstance().getSessionId());
                    in.putExtra("hiddenTitle", true);
                    startActivity(in);
                    break;
                case R.id.ll_friend:   //好友
                    // Writing 2 keeps the friend dot hidden on later resumes, because showorHind
                    // shows it only when the stored value is 1.
                    PreferenceUtils.setPrefInt(context, "friend", 2);
                    // After the dot is hidden, the host activity's isShowRound is called. The cast
                    // needs the fragment to sit in MainActivity, and any other host throws
                    // ClassCastException.
                    tvFrindRound.setVisibility(View.GONE);
                    ((MainActivity) getActivity()).isShowRound();
                    in = new Intent(context, FriendLisitActivity.class);
                    startActivity(in);
                    break;
                case R.id.ll_audit:
                    in = new Intent(context, NewFriendActivity.class);
                    startActivity(in);
                    break;
                case R.id.ll_status: //认证资料更新
                    // The choice follows the text netWork last put in tvChecktype. The first two
                    // texts each open a notice dialog. Any other text, including the empty text
                    // left by clearUserInfo, opens IdentityAuthenticateActivity.
                    if ("待审核".equals(tvChecktype.getText().toString())) {
                        auditStatus();
                    } else if ("已认证".equals(tvChecktype.getText().toString())) {
                        auditStatusTG();
                    } else {
                        in = new Intent(context, IdentityAuthenticateActivity.class);
                        startActivity(in);
                    }
                    break;
                case R.id.ll_me: //跳转至登录界面
                    // minePage has already checked the login, so here the nickname screen opens
                    // with the current name.
                    if (!SettingValues.getInstance().isLogin) {
                        in = new Intent(context, LoginActivity.class);
                        startActivity(in);
                    } else {
                        in = new Intent(context, UpdateNickNameActivity.class);
                        in.putExtra("nickname", tvMinename.getText().toString());
                        startActivity(in);
                    }
                    break;
                case R.id.ll_collection:
                    in = new Intent(context, MineCollectionActivity.class);
                    startActivity(in);
                    break;
                case R.id.ll_message:
                    in = new Intent(context, MineMessageActivity.class);
                    startActivity(in);
                    break;
                case R.id.iv_right_title:
                    in = new Intent(context, ClearCacheActivity.class);
                    in.putExtra("STAT", "1");
                    // Started for a result under SEETING, with STAT set to 1. A result code of 1
                    // with data makes onActivityResult clear the shown user info.
                    startActivityForResult(in, SEETING);
                    break;
            }


        }


    }

    /**
     * Reacts only to events that are both a login and a refresh. It reuses sessionId from the last
     * onResume, which is empty if the fragment never resumed while logged in.
     */
    @Subscribe
    public void refreshNotity(LoginNotityEvent notityEvent) {
        // Both flags must be set. A logout event, or a login without refresh, changes nothing
        // here.
        if (notityEvent.isLogin() && notityEvent.isRefresh()) {
            ctrlLogin();
            netWork(sessionId);

        }
    }


    /**
     * Fetches the profile for the given session id and fills the page on success. Failures and
     * errors go only to RetrofitCallback's own handling, so the page keeps what it already showed.
     */
    private void netWork(String id) {
        Call<LookUserEntity> lookUserEntityCall = ServiceFactory.getCommonApiService(context).lookuser(id);
        lookUserEntityCall.enqueue(new RetrofitCallback<LookUserEntity>() {
            @Override
            protected void onSuccess(LookUserEntity lookUserEntity) {
                // The answer may come after onDestroyView's unbind nulled the views.
                if (ivMinepic == null) return;
                if (lookUserEntity != null) {
                    if (lookUserEntity.isSuccess()) {
                        // Beyond a successful answer, the isLogin preference must be true, or
                        // nothing on the page changes.
                        if (PreferenceUtils.getPrefBoolean(context, "isLogin", false)) {
                            if (lookUserEntity.getUser().getIs_checkNum() == 1) {
                                // The agency line is visible only for check state 1 and hidden for
                                // every other state.
                                tvName.setVisibility(View.VISIBLE);
                                tvName.setText(lookUserEntity.getUser().getAgency());
                            }else{
                                tvName.setVisibility(View.GONE);
                            }
                            // The label request starts before the fields below are filled. It runs
                            // in the background and then starts the like request in turn.
                            netWorkLabel();
                            userList.add(lookUserEntity.getUser());
                            String photo = lookUserEntity.getUser().getPhoto();
                            if (photo != null) {
                                if (!photo.equals("") && ivMinepic != null) {
                                    PicassoUtils.setCirclImage(context, photo, ivMinepic);
                                }
                            }
                            if (SettingValues.getInstance().getUserEntity() != null) {
                                // The cached user entity gets the new itypeNum only when one
                                // exists and its text is not blank. A missing value leaves the
                                // cached one unchanged.
                                if (lookUserEntity.getUser().getItypeNum() != null) {
                                    if (lookUserEntity.getUser().getItypeNum().toString().trim().length() > 0) {
                                        SettingValues.getInstance().getUserEntity().setItypeNum(
                                                lookUserEntity.getUser().getItypeNum() == null ? 0 : lookUserEntity.getUser().getItypeNum());
                                    }
                                }
                            }

                            tvMinename.setText(lookUserEntity.getUser().getNick_name());
                            tvPhone.setText(lookUserEntity.getUser().getUser_name());
                            guideType = lookUserEntity.getUser().getItypeNum() == null ? 0 : lookUserEntity.getUser().getItypeNum();
                            // Type 1 and type 2 each get their own badge. Any other value, or none,
                            // hides the badge.
                            if (guideType == 1) {
                                ivMinetype.setVisibility(View.VISIBLE);
                                ivMinetype.setImageResource(R.mipmap.lvxingshe);
                            } else if (guideType == 2) {
                                ivMinetype.setVisibility(View.VISIBLE);
                                ivMinetype.setImageResource(R.mipmap.daoyou);
                            } else {
                                ivMinetype.setVisibility(View.GONE);
                            }
                            // Check states 1 to 4 each copy the server's is_check text. Any other
                            // state leaves the previous text, which still steers the ll_status
                            // click.
                            if (lookUserEntity.getUser().getIs_checkNum() == 1) {
                                tvChecktype.setText(lookUserEntity.getUser().getIs_check());
                            } else if (lookUserEntity.getUser().getIs_checkNum() == 2) {
                                tvChecktype.setText(lookUserEntity.getUser().getIs_check());
                            } else if (lookUserEntity.getUser().getIs_checkNum() == 3) {
                                tvChecktype.setText(lookUserEntity.getUser().getIs_check());
                            } else if (lookUserEntity.getUser().getIs_checkNum() == 4) {
                                tvChecktype.setText(lookUserEntity.getUser().getIs_check());
                            }

                        }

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

    /**
     * Same refresh as refreshNotity but without the event checks, for callers outside the
     * fragment. It uses the session id kept from the last onResume.
     */
    public void onrefresh() {
        ctrlLogin();
        netWork(sessionId);
    }


    //获取标签
    private void netWorkLabel() {
        // The second argument 1 asks for the label list, while netWorkLike asks with 2. The
        // session id comes from SettingValues, not from sessionId.
        Call<MyLabelSpecialtyEntity> myLabelSpecialtyEntityCall =
                ServiceFactory.getCommonApiServiceNo(context).getMyLabelSpecialty(SettingValues.getInstance().getSessionId(), 1);
        myLabelSpecialtyEntityCall.enqueue(new RetrofitCallback<MyLabelSpecialtyEntity>() {
            @Override
            protected void onSuccess(MyLabelSpecialtyEntity myLabelSpecialtyEntity) {
                if (myLabelSpecialtyEntity != null) {
                    // The like request starts for any non-null answer, even an unsuccessful one,
                    // so the like list refreshes whatever the label result.
                    netWorkLike();
                    if (myLabelSpecialtyEntity.isSuccess()) {
                        mLabelData.clear();
                        // Titles are joined with commas and split again. A title containing a
                        // comma becomes several items. Trailing empties are dropped, so titles
                        // "a","b" give ["a","b"]. An empty row list gives no item.
                        StringBuffer sb = new StringBuffer();
                        for (int i = 0; i < myLabelSpecialtyEntity.getRows().size(); i++) {
                            sb.append(myLabelSpecialtyEntity.getRows().get(i).getTitle() + ",");
                        }
                        // Without the length check, the empty string would split into one empty
                        // item.
                        String[] titles = sb.length() > 0 ? sb.toString().split(",") : new String[0];
                        for (int i = 0; i < titles.length; i++) {
                            // The list was just cleared, so inserting at index i appends in order.
                            mLabelData.add(i, titles[i]);
                        }
                        mLabelAdapter.notifyDataSetChanged();
                    } else {
                        // An unsuccessful answer empties the list. A null answer or a failed call
                        // leaves the old items in place.
                        mLabelData.clear();
                        mLabelAdapter.notifyDataSetChanged();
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

    //获取喜欢类型
    private void netWorkLike() {
        // Mirrors netWorkLabel for type 2, filling mLikeData with the same comma split. It ends
        // the request chain started by netWork.
        Call<MyLabelSpecialtyEntity> myLabelSpecialtyEntityCall =
                ServiceFactory.getCommonApiServiceNo(context).getMyLabelSpecialty(SettingValues.getInstance().getSessionId(), 2);
        myLabelSpecialtyEntityCall.enqueue(new RetrofitCallback<MyLabelSpecialtyEntity>() {
            @Override
            protected void onSuccess(MyLabelSpecialtyEntity myLabelSpecialtyEntity) {
                if (myLabelSpecialtyEntity != null) {
                    if (myLabelSpecialtyEntity.isSuccess()) {
                        mLikeData.clear();
                        StringBuffer sb = new StringBuffer();
                        for (int i = 0; i < myLabelSpecialtyEntity.getRows().size(); i++) {
                            sb.append(myLabelSpecialtyEntity.getRows().get(i).getTitle() + ",");
                        }
                        String[] titles = sb.length() > 0 ? sb.toString().split(",") : new String[0];
                        for (int i = 0; i < titles.length; i++) {
                            mLikeData.add(i, titles[i]);
                        }
                        mLikeAdapter.notifyDataSetChanged();
                    } else {
                        mLikeData.clear();
                        mLikeAdapter.notifyDataSetChanged();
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


    //获取图片路径
    @Subscribe
    public void getPictureEvent(GetPictureResultEvent event) {
        // Results are taken only while an avatar pick is pending. Every returned path is added and
        // shown in turn, so the last one stays on screen, yet requestUpdateHead uploads only the
        // first.
        if (event.isSuccess() && isUpdateHead) {
            for (String strUrl : event.getListPictureUrls()) {
                selectedPicture.add(strUrl);
                PicassoUtils.setCirclImage(context, "file://" + strUrl, ivMinepic);
            }
            requestUpdateHead();
            // Cleared as soon as the upload is queued, so a second result event that comes before
            // the answer is ignored.
            isUpdateHead = false;
        }

    }


    //提交照片
    public void requestUpdateHead() {
        // Expects selectedPicture to hold at least one path. The first path becomes the uploaded
        // file, sent with the session id as request body parts.
        HttpClient.BaseRequestBody requestBody = new HttpClient.BaseRequestBody();
        requestBody.add("sessionId", SettingValues.getInstance().getSessionId());
        requestBody.add("file", new File(selectedPicture.get(0)));

        Map<String, RequestBody> params = requestBody.getParams();

        Call<VerificaitonEntity> call = ServiceFactory.getLoginApiService(context).requestHead(params);
        call.enqueue(new RetrofitCallback<VerificaitonEntity>() {
            @Override
            protected void onSuccess(VerificaitonEntity verificaitonEntity) {
                if (verificaitonEntity == null) return;
                if (verificaitonEntity.isSuccess()) {
                    // On success, the new photo URL is copied into UserValues and into the local
                    // record stored under the user's huanxin id, so both hold the uploaded
                    // picture.
                    UserValues.getInstance().getUser().setPic(verificaitonEntity.getPhoto());
                    DBManager dbManager = new DBManager(context);
                    HxEntity hxEntity = dbManager.query(SettingValues.getInstance().getUserEntity().getHuanxinId());
                    hxEntity.setHx_picUrl(verificaitonEntity.getPhoto());
                    dbManager.update(hxEntity);
                }
                // The server message is shown whether or not the upload succeeded, and the list is
                // then cleared for the next pick.
                Toast.makeText(context, verificaitonEntity.getMsg(), Toast.LENGTH_SHORT).show();
                selectedPicture.clear();
                if (PreferenceUtils.getPrefString(context, "sessionid", "") == null) {
                    sessionId = SettingValues.getInstance().getSessionId();
                }
                // Reloading the profile replaces the local preview with the photo the server
                // returns.
                netWork(sessionId);
            }
        });
    }


    /**
     * Returns true only when the top activity of the most recent running task has the given class
     * name. A null context or an empty name gives false.
     */
    private boolean isForeground(Context context, String className) {
        if (context == null || TextUtils.isEmpty(className)) {
            return false;
        }

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if (list != null && list.size() > 0) {
            ComponentName cpn = list.get(0).topActivity;
            if (className.equals(cpn.getClassName())) {
                return true;
            }
        }

        return false;
    }


    /**
     * unbind nulls every bound view field, which is why netWork's callback checks ivMinepic first.
     * Unregistering stops bus events for this view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getInstance().getNetworkBus().unregister(this);
    }


    /**
     * Notice for a pending verification. Both buttons just close it.
     */
    private void auditStatus() {
        SimpleAlert.Builder builder = new SimpleAlert.Builder(context);
        builder.setMessage("你的验证信息已提交，请耐心等待！");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
        builder.create().show();
    }

    /**
     * Same notice shape for an account that is already verified.
     */
    private void auditStatusTG() {
        SimpleAlert.Builder builder = new SimpleAlert.Builder(context);
        builder.setMessage("您已认证成功！");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
        builder.create().show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked. A code of 1 with non-null data clears the shown user
        // info, whichever request it came from.
        switch (resultCode) {
            case 1:
                if (data != null) {
                    clearUserInfo();
                }
                break;
        }
    }

    /**
     * Resets the avatar, the verification text and both lists, and leaves the login state and the
     * other texts untouched. With the text empty, a later ll_status tap opens
     * IdentityAuthenticateActivity.
     */
    public void clearUserInfo() {
        if (ivMinepic != null) {
            ivMinepic.setImageResource(R.mipmap.touxiang1);
        }
        tvChecktype.setText("");
        mLabelData.clear();
        if (mLabelAdapter != null) {
            mLabelData.clear();
            mLabelAdapter.notifyDataSetChanged();
        }
        if (mLikeAdapter != null) {
            mLikeData.clear();
            mLikeAdapter.notifyDataSetChanged();
        }
    }


    /**
     * position is ignored, so every label item opens the same page as the ll_label row.
     */
    @Override
    public void onItemeClick(int position) {
        in = new Intent(context, WebViewActivity.class);
        in.putExtra("url", ConstantValues.LABELURL + "sessionId=" + SettingValues.getInstance().getSessionId());
        in.putExtra("hiddenTitle", true);
        startActivity(in);
    }

    /**
     * Likewise, every like item opens the same page as the ll_like row.
     */
    @Override
    public void onItemeClicks(int position) {
        in = new Intent(context, WebViewActivity.class);
        in.putExtra("url", ConstantValues.GOODLIKEURL + "sessionId=" + SettingValues.getInstance().getSessionId());
        in.putExtra("hiddenTitle", true);
        startActivity(in);
    }

    /**
     * Only ever shows the friend dot, when the stored value is 1. The default 2 and any other
     * value leave it as it is, and the ll_friend click does the hiding.
     */
    public void showorHind() {
        if (PreferenceUtils.getPrefInt(context, "friend", 2) == 1) {
            tvFrindRound.setVisibility(View.VISIBLE);
        }
    }
}

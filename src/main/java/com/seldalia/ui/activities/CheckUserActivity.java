/*
 * Shows another user's profile, chosen by the USERID extra, and lets the viewer chat with that
 * user or send a friend request. onCreate binds the views, gives both tag lists horizontal layouts
 * and reads the target id and the viewer's own name. Each onResume fetches the profile again; the
 * callback fills the text views, rebuilds both tag lists and their adapters, and sets entity and
 * otherUserName. checkUser later reads those two fields, so chat and friend actions depend on the
 * last load that succeeded.
 */
package com.seldalia.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seldalia.R;
import com.seldalia.adapters.CheckUserAdapter;
import com.seldalia.adapters.SpecialtyAdapter;
import com.seldalia.api.ServiceFactory;
import com.seldalia.entities.CheckUserEntity;
import com.seldalia.entities.VerificaitonEntity;
import com.seldalia.hx.db.DBManager;
import com.seldalia.hx.domain.HxEntity;
import com.seldalia.hx.ui.activity.ChatActivity;
import com.seldalia.ui.BaseActivity;
import com.seldalia.utils.DialogUtil;
import com.seldalia.utils.PreferenceUtils;
import com.seldalia.utils.RetrofitBaseCallback;
import com.seldalia.utils.SettingValues;
import com.seldalia.views.TitleView;
import com.utils.EventBus;
import com.utils.PicassoUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Description:查看联系人用户信息
 */
public class CheckUserActivity extends BaseActivity implements CheckUserAdapter.OnItemClickListener, SpecialtyAdapter.OnItemClickListener {
    @Bind(R.id.title_view)
    TitleView titleView;
    @Bind(R.id.top_view)
    LinearLayout topView;
    static CheckUserEntity checkUserEntity;
    @Bind(R.id.iv_minepic)
    ImageView ivMinepic;
    @Bind(R.id.fl_head)
    FrameLayout flHead;
    @Bind(R.id.tv_minename)
    TextView tvMinename;
    @Bind(R.id.iv_minetype)
    ImageView ivMinetype;
    @Bind(R.id.ll_update_nickname)
    LinearLayout llUpdateNickname;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.ll_update_photo)
    LinearLayout llUpdatePhoto;
    @Bind(R.id.ll_login_success)
    LinearLayout llLoginSuccess;
    @Bind(R.id.tv_minelabel)
    TextView tvMinelabel;
    @Bind(R.id.tv_label)
    TextView tvLabel;
    @Bind(R.id.ll_label)
    RelativeLayout llLabel;
    @Bind(R.id.tv_minelike)
    TextView tvMinelike;
    @Bind(R.id.tv_like)
    TextView tvLike;
    @Bind(R.id.ll_like)
    RelativeLayout llLike;
    @Bind(R.id.tv_minefriend)
    TextView tvMinefriend;
    @Bind(R.id.tv_friend)
    TextView tvFriend;
    @Bind(R.id.ll_friend)
    RelativeLayout llFriend;
    @Bind(R.id.tv_mineaudit)
    TextView tvMineaudit;
    @Bind(R.id.hls_audit)
    RecyclerView hlsAudit;
    @Bind(R.id.ll_audit)
    RelativeLayout llAudit;
    @Bind(R.id.tv_minestatus)
    TextView tvMinestatus;
    @Bind(R.id.hls_status)
    RecyclerView hlsStatus;
    @Bind(R.id.ll_status)
    RelativeLayout llStatus;
    @Bind(R.id.btn_sendmsg)
    Button btnSendmsg;
    @Bind(R.id.btn_addfriend)
    Button btnAddfriend;
    @Bind(R.id.v_like)
    View vLike;
    //改变标题
    TextView tvSave;
    RelativeLayout rlTitile;
    TextView tvCenter;
    private Context context;
    private CheckUserAdapter mCheckUserAdapter;
    private SpecialtyAdapter mLikeAdapter;
    private Bundle bundle;
    private String myUserName;
    private String otherUserName;
    /**
     * Stays 0 until onCreate reads the USERID extra, and the same value is sent with both the
     * profile request and the friend request.
     */
    private int userID = 0;
    /**
     * Label tags split from the profile, shown by hlsAudit; nListData below holds specialty tags
     * for hlsStatus.
     */
    private List<String> mListData = new ArrayList<String>();
    private List<String> nListData = new ArrayList<String>();
    private List<CheckUserEntity.UserEntity> entityList = new ArrayList<CheckUserEntity.UserEntity>();

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_check_user );
        // The status bar is made translucent so content can draw beneath it, and topView is handed
        // to setImmerseStatue only after ButterKnife.bind, because every bound field is null until
        // bind runs.
        getWindow().addFlags( WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS );
        ButterKnife.bind( this );
        setImmerseStatue( topView );
        context = this;
        // Each RecyclerView gets its own LinearLayoutManager because a layout manager can be
        // attached to only one RecyclerView at a time.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager( context );
        linearLayoutManager.setOrientation( LinearLayoutManager.HORIZONTAL );
        hlsAudit.setLayoutManager( linearLayoutManager );
        LinearLayoutManager linearLayoutManagers = new LinearLayoutManager( context );
        linearLayoutManagers.setOrientation( LinearLayoutManager.HORIZONTAL );
        hlsStatus.setLayoutManager( linearLayoutManagers );
        bundle = getIntent().getExtras();
        // getExtras returns null when the intent carries no extras, so callers must start this
        // screen with a bundle; a bundle without the USERID key gives 0.
        userID = bundle.getInt( "USERID" );
        // The viewer's own user name is used as a fallback chain: the session entity first, then
        // the stored "account" preference when the first is null or blank. It is later compared
        // with otherUserName to stop users chatting with or adding themselves.
        myUserName = SettingValues.getInstance().getUserEntity().getUser_name();
        if (myUserName == null || myUserName.equals( "" )) {
            myUserName = PreferenceUtils.getPrefString( context, "account", "" );
        }
        initTitle();
    }

    /**
     * The title bar's children are found with findViewById rather than bound fields, then
     * recoloured to green action text, a white bar and dark centre text.
     */
    private void initTitle() {
        tvSave = findViewById( R.id.tv_right_title );
        rlTitile = findViewById( R.id.rl_title );
        tvCenter = findViewById( R.id.tv_center_title );
        tvSave.setTextColor( getResources().getColor( R.color.color_title_green ) );
        rlTitile.setBackgroundResource( R.color.color_title_white );
        tvCenter.setTextColor( getResources().getColor( R.color.color_333333 ) );
    }

    /**
     * Taps on items in either tag list reach these two callbacks and are ignored.
     */
    @Override
    public void onItemeClick( int position ) {

    }

    @Override
    public void onItemeClicks( int position ) {

    }

    /**
     * 初始化View
     */
    private void initView() {
        mCheckUserAdapter = new CheckUserAdapter( context, mListData, this );
        hlsAudit.setAdapter( mCheckUserAdapter );
        mLikeAdapter = new SpecialtyAdapter( context, nListData, this );
        hlsStatus.setAdapter( mLikeAdapter );

    }

    /**
     * Null until a profile load succeeds; until then the send-message button shows the no-contact
     * toast instead of opening a chat.
     */
    HxEntity entity = null;
    DBManager dbManager;

    /**
     * One handler for four ids: the back arrow finishes, the two buttons run their self-check
     * first, and the profile image has no case here.
     */
    @OnClick({R.id.iv_left_title, R.id.btn_sendmsg, R.id.iv_minepic, R.id.btn_addfriend})
    public void checkUser( View view ) {
        switch (view.getId()) {
            case R.id.iv_left_title:
                finish();
                break;
            case R.id.btn_sendmsg:
                // Before the profile loads, otherUserName is null and equals(null) is false, so this
                // self-check does not block.
                if (myUserName.equals( otherUserName )) {
                    showToastMsgShort( "不能跟自己聊天!" );
                    return;
                }
                if (entity != null) {
                    // The contact is stored by its Huanxin id: added when query returns null,
                    // updated otherwise, so the chat screen opened next finds a saved row whatever
                    // the earlier state.
                    dbManager = new DBManager( this );
                    if (dbManager.query( entity.getHx_id() ) == null) {
                        dbManager.add( entity );
                    } else {
                        dbManager.update( entity );
                    }
                    startActivity( new Intent( context, ChatActivity.class ).putExtra( "userId", entity.getHx_id() ) );
                } else {
                    showToastMsgShort( "没有此联系人..." );
                }
                break;
            case R.id.btn_addfriend:
                if (myUserName.equals( otherUserName )) {
                    showToastMsgShort( "不能添加自己为好友!" );
                    return;
                }
                requestAddFriend();
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        netWork();
    }

    /**
     * 请求添加好友
     */
    private void requestAddFriend() {
        // The friend request sends the target's userID together with the current session id.
        Call<VerificaitonEntity> call = ServiceFactory.getLoginApiService( context ).
                requestAddFriend( userID, SettingValues.getInstance().getSessionId() );
        call.enqueue( new RetrofitBaseCallback<VerificaitonEntity>() {
            @Override
            protected void onSuccess( VerificaitonEntity verificaitonEntity ) {
                DialogUtil.initHiddenAddSuccessDialog( context );
                // On success the screen confirms, dismisses the shared dialog and closes; on
                // failure it shows the server's message and stays open so the user can retry.
                if (verificaitonEntity.isSuccess()) {
                    showToastMsgShort( "添加好友成功等待对方审核!" );
                    DialogUtil.getInstance().dismissDialog();
                    finish();
                } else {
                    showToastMsgShort( verificaitonEntity.getMsg() );
                }
            }
        } );
    }

    /**
     * 请求联系人信息
     */
    private void netWork() {
        // The progress dialog shown here is dismissed only in the branch where the load succeeds
        // and returns a user.
        DialogUtil.getInstance().showProgressD( context );
        Call<CheckUserEntity> checkUserEntityCall = ServiceFactory.getCommonApiService( this ).
                getUserInfo( SettingValues.getInstance().getSessionId(), userID );
        checkUserEntityCall.enqueue( new RetrofitBaseCallback<CheckUserEntity>() {
            @Override
            protected void onSuccess( CheckUserEntity checkUserEntity ) {
                // After onDestroy, ButterKnife.unbind has set the bound fields to null, so a
                // response that arrives late returns here instead of writing to views that are
                // gone.
                if (tvMinename == null) return;
                // The server's success flag and a non-null user are both needed; otherwise the
                // callback changes nothing on screen.
                if (checkUserEntity.isSuccess() && checkUserEntity.getUser() != null) {
                    DialogUtil.dimissDialog();
                    entity = new HxEntity();
                    entity.setHx_id( checkUserEntity.getUser().getHuanxinId() );
                    entity.setHx_name( checkUserEntity.getUser().getNick_name() );
                    entity.setHx_picUrl( checkUserEntity.getUser().getPhoto() );
                    entity.setHx_userId( checkUserEntity.getUser().getId() );
                    // The target's login name is kept for checkUser's self-check, which compares
                    // it with myUserName.
                    otherUserName = checkUserEntity.getUser().getUser_name();
                    if (checkUserEntity.getUser() != null) {
                        entityList.add( checkUserEntity.getUser() );
                        if (checkUserEntity.getUser().getPhoto() != null) {
                            PicassoUtils.setCirclImage( context, checkUserEntity.getUser().getPhoto(), ivMinepic );
                        }
                        tvMinename.setText( checkUserEntity.getUser().getNick_name() );
                        // Only null counts as missing and shows the 未填写 placeholder; an empty real
                        // name is shown as empty text.
                        if (checkUserEntity.getUser().getReal_name() == null) {
                            tvPhone.setText( "未填写" );
                        } else {
                            tvPhone.setText( checkUserEntity.getUser().getReal_name() );
                        }
                        tvLabel.setText( checkUserEntity.getUser().getItype() );
                        String level = checkUserEntity.getUser().getLevel();
                        // Level codes "1", "2" and "3" map to the labels 初级, 中级 and 高级. Any other
                        // code, or none, is shown as it arrived.
                        if ("1".equals( level )) {
                            tvLike.setText( "初级" );
                        } else if ("2".equals( level )) {
                            tvLike.setText( "中级" );
                        } else if ("3".equals( level )) {
                            tvLike.setText( "高级" );
                        } else {
                            tvLike.setText( checkUserEntity.getUser().getLevel() );
                        }
                        tvFriend.setText( checkUserEntity.getUser().getCitys() );
                        /**
                         * 等于1或者3的时候需要在在界面设置为隐藏
                         */
                        if (checkUserEntity.getUser().getItypeNum() == 1 || checkUserEntity.getUser().getItypeNum() == 3) {
                            llLike.setVisibility( View.GONE );
                            vLike.setVisibility( View.GONE );
                        }
                        // isFriend equal to 1 hides the add-friend button; any other value shows
                        // it, and this is decided again on every load.
                        if (checkUserEntity.getUser().getIsFriend() == 1) {
                            btnAddfriend.setVisibility( View.GONE );
                        } else {
                            btnAddfriend.setVisibility( View.VISIBLE );
                        }
                        if (checkUserEntity.getUser().getLable() != null) {
                            // For a value such as "a,b,c" split gives three tags a, b and c; split
                            // drops trailing empty pieces, so "a,b," gives two, while "" gives one
                            // empty tag.
                            String[] sourceStrArray = checkUserEntity.getUser().getLable().split( "," );
                            mListData.clear();
                            for (int i = 0; i < sourceStrArray.length; i++) {
                                // Inserting at index i right after clear appends in order, so the
                                // list matches the array exactly.
                                mListData.add( i, sourceStrArray[i] );
                            }
                        }
                        if (checkUserEntity.getUser().getSpecialty() != null) {
                            String[] likeStrArray = checkUserEntity.getUser().getSpecialty().split( "," );
                            // Specialties are cleared and refilled the same way as labels, only
                            // when the field is non-null; a null value keeps the tags from the
                            // previous load.
                            nListData.clear();
                            for (int i = 0; i < likeStrArray.length; i++) {
                                nListData.add( i, likeStrArray[i] );
                            }
                        }
                        initView();
                    }
                }

            }

            @Override
            public void onError( Throwable t ) {
                super.onError( t );
            }
        } );
    }


    @Override
    protected void onDestroy() {
        // ButterKnife.unbind sets the bound fields to null, which is what the guard at the start
        // of the profile callback checks for.
        super.onDestroy();
        EventBus.getInstance().getNetworkBus().unregister( this );
        ButterKnife.unbind( this );
    }
}

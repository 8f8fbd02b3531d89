/*
 * Shows the detail screen for one tour group, and chooses which panels appear and what clicks do
 * from the tour id, state and type passed in the launching intent. onCreate must bind the views
 * first, then read the intent, then add the embedded fragment, then set visibility, because each
 * step uses fields that the step before it fills. All clicks go through one onClick switch, which
 * opens other screens, shows HTML dialogs built from the fragment's text, or calls server
 * endpoints through ServiceFactory. The remark, scheme and companion requests each refill their
 * own list and may replace the shared remarkAdapter on lvRemark. A successful join or end call
 * opens MainActivity and posts a GroupEvent on the network bus.
 */
package com.seldalia.ui.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seldalia.R;
import com.seldalia.adapters.RemarkAdapter;
import com.seldalia.api.ServiceFactory;
import com.seldalia.dialog.RemarkDialog;
import com.seldalia.entities.BindTourGroupEntity;
import com.seldalia.entities.DetaillingEntity;
import com.seldalia.entities.RemarkEntity;
import com.seldalia.entities.VerificaitonEntity;
import com.seldalia.events.GroupEvent;
import com.seldalia.ui.BaseActivity;
import com.seldalia.ui.fragments.DetailTravelFragment;
import com.seldalia.utils.RetrofitBaseCallback;
import com.seldalia.utils.SettingValues;
import com.seldalia.utils.StrUtils;
import com.seldalia.views.SimpleAlert;
import com.google.gson.JsonObject;
import com.utils.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Views marked with Bind are filled by ButterKnife.bind in onCreate and set back to null by unbind
 * in onDestroy, so async callbacks that arrive late find null views.
 */
public class DetailTravelActivity extends BaseActivity {

    @Bind(R.id.ll_toursit_journey)
    LinearLayout llTouristAndPlan;//游客与行程显示

    private TextView tvName;
    private TextView tvTNationality;//国籍
    private TextView tvGroupNum; //预计团队人数
    private TextView tvTouristNum; //预计游客人数
    private TextView tvBorwseCity;//浏览城市

    @Bind(R.id.rl_tourist)
    RelativeLayout rlTourist;

    @Bind(R.id.rl_journey)
    RelativeLayout rlJourney;

    @Bind(R.id.bn_join_group)
    Button bnGroup;//加入团队

    @Bind(R.id.ll_group)
    LinearLayout llGroup;//组

    @Bind(R.id.tv_inside_group)
    TextView tvInsideGroup;//内部讨论组

    @Bind(R.id.tv_outside_group)
    TextView tvOutSideGroup;//外部讨论组

    /**
     * These are read from the intent in initDataAndTitleStyle. A missing extra leaves -1, which
     * matches no case in initLayout, so the screen keeps the visibility set in its layout.
     */
    private Integer tour_id;//团队id
    private Integer state;//团队状态id
    /**
     * Compared with 1 and 2 in onClick and with 3 in receiveTourGroup, and passed unchanged into
     * every GroupEvent posted from here.
     */
    private Integer type; //1：导游    2：领队

    @Bind(R.id.rl_remark)
    RelativeLayout rlRemark;//备注 ，行程细节

    @Bind(R.id.tv_more_remark)
    TextView tvMoreMsg;


    @Bind(R.id.lv_remark)
    ListView lvRemark;

    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.tv_center_title)
    TextView tvCenter;

    @Bind(R.id.rl_accomplish)
    RelativeLayout rlAccomplish;


    private Context context;


    /**
     * There is one backing list per request kind, so each response can clear and refill its own
     * list even while the adapter is showing another one.
     */
    private List<Object> remarkList = new ArrayList<>();
    private List<Object> detailingList = new ArrayList<>();
    private List<Object> bindList = new ArrayList<>();

    /**
     * A new adapter is built on each refill that reaches the screen. Whichever of those requests
     * completes last decides which list lvRemark shows.
     */
    private RemarkAdapter remarkAdapter;

    /**
     * Once the user taps More this becomes true and stays true, so later remark refreshes keep
     * tvMoreMsg hidden even when more than five remarks arrive.
     */
    private boolean isHideMsg = false;//是否显示更多信息

    DetailTravelFragment travelFragment;

    /**
     * Stays 1 in this class. It is handed to each RemarkAdapter built in requestRemark, and
     * onResume passes it to requestRemark.
     */
    private int rbNum = 1;
    private int showNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_detail);
        Window window = getWindow();
//Translucent status bar
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Binding has to happen before initDataAndTitleStyle, which styles rlTitle and tvCenter,
        // and before initLayout, which toggles the bound panels.
        ButterKnife.bind(this);
        context = this;
        initDataAndTitleStyle();
        // Runs after the intent is read because the fragment's arguments carry tour_id and state.
        showTravelFragment();
        initLayout();
    }

    private void initLayout() {
        // The switch unboxes state, so initDataAndTitleStyle must already have set it. States 4
        // and 5 load remarks here at once. States 1 and 3 leave loading to onResume, which runs
        // right after onCreate.
        switch (state) {
            case 0://未出发
                llGroup.setVisibility(View.VISIBLE);
                tvInsideGroup.setText(R.string.inside_group);
                tvOutSideGroup.setText(R.string.outside_group);
                llTouristAndPlan.setVisibility(View.VISIBLE);

                llTouristAndPlan.setVisibility(View.VISIBLE);

                break;
            case 1:
                //执行中
                llTouristAndPlan.setVisibility(View.VISIBLE);
                rlRemark.setVisibility(View.VISIBLE);
                lvRemark.setVisibility(View.VISIBLE);
                break;
            // A group the user has not joined hides both the group and the tourist panels and
            // shows only the join button, which leads to receiveTourGroup.
            case 2:
                //未加入
                llGroup.setVisibility(View.GONE);
                llTouristAndPlan.setVisibility(View.GONE);
                bnGroup.setVisibility(View.VISIBLE);
                break;
            case 3:
                //未完成
                llTouristAndPlan.setVisibility(View.VISIBLE);
                rlRemark.setVisibility(View.VISIBLE);
                lvRemark.setVisibility(View.VISIBLE);
                // Only state 3 shows rlAccomplish, the entry point for ending the group through
                // onClick.
                rlAccomplish.setVisibility(View.VISIBLE);
                break;
            case 4:
                llTouristAndPlan.setVisibility(View.VISIBLE);
                rlRemark.setVisibility(View.VISIBLE);
                lvRemark.setVisibility(View.VISIBLE);
                tvMoreMsg.setVisibility(View.VISIBLE);
                requestRemark(1);
                break;
            case 5://审核中
                llTouristAndPlan.setVisibility(View.VISIBLE);
                rlRemark.setVisibility(View.VISIBLE);
                lvRemark.setVisibility(View.VISIBLE);
                tvMoreMsg.setVisibility(View.VISIBLE);
                requestRemark(1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // For states 1 and 3 this reloads remarks every time the screen returns to the foreground,
        // so remarks added from another screen appear. On first launch it also serves as the
        // initial load for those states.
        if (state == 1 || state == 3)
            requestRemark(rbNum);
    }

    /**
     * The title bar is recolored before the extras are read. Each extra defaults to -1, so a
     * launch without state gives -1 and falls to the default branch in initLayout.
     */
    private void initDataAndTitleStyle() {
        rlTitle.setBackgroundColor(getResources().getColor(R.color.color_title_white));
        tvCenter.setTextColor(getResources().getColor(R.color.color_333333));
        Intent intent = getIntent();
        tour_id = intent.getIntExtra("tour_id", -1);
        state = intent.getIntExtra("state", -1);
        type = intent.getIntExtra("type", -1);
    }

    public void showTravelFragment() {


        // A new fragment replaces whatever is in fragment_travel. onClick later reads its
        // visitors, route and compareDate, so the tourist, journey and accomplish taps depend on
        // this fragment having been created.
        travelFragment = new DetailTravelFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tour_id", tour_id);
        bundle.putInt("state", state);
        travelFragment.setArguments(bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_travel, travelFragment);
        // commit only schedules the transaction, so the fragment's own views may not exist yet
        // when initLayout runs next.
        transaction.commit();

    }

    @OnClick({R.id.bn_join_group, R.id.tv_inside_group, R.id.tv_outside_group, R.id.rl_remark, R.id.tv_more_remark, R.id.rl_tourist, R.id.rl_journey, R.id.rl_accomplish, R.id.iv_left_title})
    public void onClick(View view) {
        // One handler for every bound click, dispatched on view id. Ids with no case here are
        // ignored.
        switch (view.getId()) {
            case R.id.bn_join_group:
                //加入团队
                receiveTourGroup();
                break;

            case R.id.tv_inside_group:
                // The tapped tab takes the filled shape and white text and the other tab reverts
                // to the outline. This happens before any navigation, so the highlight changes
                // even when neither branch below opens a screen.
                tvInsideGroup.setBackground(getResources().getDrawable(R.drawable.shape_outside_group));
                tvInsideGroup.setTextColor(getResources().getColor(R.color.color_title_white));
                tvOutSideGroup.setBackground(getResources().getDrawable(R.drawable.shape_inside_group));
                tvOutSideGroup.setTextColor(getResources().getColor(R.color.color_63cb58));

                // With state 0 and type 1, DepartGroupActivity opens with type 1 for this tab and
                // type 2 for the outside tab. For this tab, state 1 with type 2, or state 3 with
                // any type, opens DetailingThemeActivity instead.
                if (state == 0 && type == 1) {
                    //未出发  导游
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    bundle.putInt("userType", type);
                    bundle.putInt("tour_id", tour_id);
                    openActivity(DepartGroupActivity.class, bundle);
                } else if ((state == 1 && type == 2) || state == 3) {
                    //执行中和未完成  领队
                    Bundle bundle = new Bundle();
                    bundle.putInt("tour_id", tour_id);
                    openActivity(DetailingThemeActivity.class, bundle);
                }
                break;
            case R.id.tv_outside_group:
                tvOutSideGroup.setBackground(getResources().getDrawable(R.drawable.shape_outside_group));
                tvOutSideGroup.setTextColor(getResources().getColor(R.color.color_title_white));
                tvInsideGroup.setBackground(getResources().getDrawable(R.drawable.shape_inside_group));
                tvInsideGroup.setTextColor(getResources().getColor(R.color.color_63cb58));

                if (state == 0 && type == 1) {
                    //未出发   导游
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 2);
                    bundle.putInt("userType", type);
                    bundle.putInt("tour_id", tour_id);
                    openActivity(DepartGroupActivity.class, bundle);
                } else if ((state == 1 && type == 2) || state == 3) {
                    //执行中   领队
                    Bundle bundle = new Bundle();
                    // The outside tab on the later path reuses DepartGroupActivity with type 3 and
                    // sends no userType.
                    bundle.putInt("type", 3);
                    bundle.putInt("tour_id", tour_id);
                    openActivity(DepartGroupActivity.class, bundle);
                }
                break;
            case R.id.rl_remark:
                //添加行程设计  计划  备注
                showRemarkDialog();
                break;
            case R.id.tv_more_remark:
                //更多
                isHideMsg = true;
                // The null check covers a tap that comes before the first remark response has
                // built an adapter. Setting isHideMsg first keeps a later requestRemark from
                // showing the link again.
                if (remarkAdapter != null) {
                    remarkAdapter.isShowAll(true);
                    remarkAdapter.notifyDataSetChanged();
                }
                tvMoreMsg.setVisibility(View.GONE);
                break;
            case R.id.rl_tourist:
                // visitors and route are strings taken from the fragment and shown as HTML in a
                // full-screen dialog.
                showDilog(travelFragment.visitors);
                break;
            case R.id.rl_journey:
                showDilog(travelFragment.route);
                break;
            case R.id.rl_accomplish:

                // compareDate chooses between asking the user for confirmation first and ending
                // the group straight away. Both paths call confirmTourGroup, and on success both
                // open MainActivity and post a GroupEvent with 4.
                if (travelFragment.compareDate()) {
                    confirmEndGroup();
                } else {
                    ServiceFactory.getLoginApiService(this).confirmTourGroup(SettingValues.getInstance().getSessionId(), tour_id).enqueue(new RetrofitBaseCallback<JsonObject>() {
                        @Override
                        protected void onSuccess(JsonObject jsonObject) {
                            // The response is a raw JsonObject, so success is read by member name
                            // and not through an entity.
                            boolean isSuccess = jsonObject.get("success").getAsBoolean();
                            if (isSuccess) {
                                //成功
                                openActivity(MainActivity.class);


                                EventBus.getInstance().getNetworkBus().post(new GroupEvent(true, type, 4));
                            }
                        }
                    });
                }

                break;
            case R.id.iv_left_title:
                finish();
                break;
        }
    }


    //添加备注
    public void showRemarkDialog() {
        // The dialog receives the current state and is shown through the support fragment manager
        // with an empty tag.
        RemarkDialog remarkDialog = RemarkDialog.getInstance(state);
        remarkDialog.show(getSupportFragmentManager(), "");
    }


    private void showDilog(String content) {
        // The dialog is shown before its window content is replaced with dialog_agreement, and the
        // window is then sized to the screen.
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_agreement);
        // context is always this activity, so the cast holds. Index 0 of the screen-size array is
        // used as the width and index 1 as the height.
        int width = StrUtils.getScreenSizeArray((DetailTravelActivity) context)[0];
        int height = StrUtils.getScreenSizeArray((DetailTravelActivity) context)[1];
        window.setLayout(width, height);
        dialog.setCanceledOnTouchOutside(true);
        WebView webView = window.findViewById(R.id.wv_agreement);
        ImageView imageView = window.findViewById(R.id.iv_del);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // With a null base URL, the inline style caps images at the view width, so wide images
        // scale down. Two line breaks pad the end of the content.
        webView.loadDataWithBaseURL(null, "<style>img{display: inline;height: auto;max-width: 100%;}</style>" + content + "</br></br>", "text/html", "UTF-8", null);
    }


    //接受团队
    private void receiveTourGroup() {
        Call<VerificaitonEntity> call = ServiceFactory.getLoginApiService(context).requestReceiveTourGroup(SettingValues.getInstance().getSessionId(), tour_id);
        call.enqueue(new RetrofitBaseCallback<VerificaitonEntity>() {
            @Override
            protected void onSuccess(VerificaitonEntity verificaitonEntity) {
                // The server message is shown whether or not the call succeeded. On success, any
                // type other than 3 returns to MainActivity and posts a GroupEvent with 2, and
                // every success finishes this screen.
                showToastMsgShort(verificaitonEntity.getMsg());
                if (verificaitonEntity.isSuccess()) {
                    if (type != 3) {
                        openActivity(MainActivity.class);
                        EventBus.getInstance().getNetworkBus().post(new GroupEvent(true, type, 2));

                    }
                    finish();
                }
            }
        });
    }


    //  备注
    public void requestRemark(int num) {
        // Fetches remarks for tour_id and replaces the contents of remarkList rather than
        // appending to them.
        Call<RemarkEntity> call = ServiceFactory.getLoginApiService(context).requestRemark(tour_id);
        call.enqueue(new RetrofitBaseCallback<RemarkEntity>() {
            @Override
            protected void onSuccess(RemarkEntity remarkEntity) {
                // lvRemark is null after unbind, so a response that arrives after onDestroy is
                // dropped here. The same check guards the other two request callbacks.
                if (lvRemark == null) return;
                if (remarkEntity.isSuccess()) {
                    if (remarkList.size() > 0)
                        remarkList.clear();
                    remarkList.addAll(remarkEntity.getRows());
                    remarkAdapter = new RemarkAdapter(remarkList, context, rbNum, state);
                    lvRemark.setAdapter(remarkAdapter);
                    // For example, 6 rows with isHideMsg false shows the More link, while 5 rows,
                    // or any count after More was tapped, hides it.
                    if (remarkList.size() > 5 && !isHideMsg)
                        tvMoreMsg.setVisibility(View.VISIBLE);
                    else
                        tvMoreMsg.setVisibility(View.GONE);
                }
            }
        });
    }

    //    行程设计
    public void requestDetailling(final int rbNum) {
        Call<DetaillingEntity> call = ServiceFactory.getLoginApiService(context).requestDetailling(tour_id);
        call.enqueue(new RetrofitBaseCallback<DetaillingEntity>() {
            @Override
            protected void onSuccess(DetaillingEntity detaillingEntity) {
                if (lvRemark == null) return;
                if (detaillingEntity.isSuccess() && detaillingEntity.getTourGroupScheme() != null) {

                    // The rbNum parameter shadows the field. Any value other than 1 only stores
                    // the scheme list, and 1 also puts that list on screen with a new adapter.
                    if (rbNum != 1) {
                        if (detailingList.size() > 0)
                            detailingList.clear();
                        detailingList.addAll(detaillingEntity.getTourGroupScheme());
                    } else {
                        if (detailingList.size() > 0)
                            detailingList.clear();
                        detailingList.addAll(detaillingEntity.getTourGroupScheme());
                        remarkAdapter = new RemarkAdapter(detailingList, context, rbNum, state);
                        lvRemark.setAdapter(remarkAdapter);
                    }
                }
            }
        });
    }

    //    同行领队导游
    public void requestBindTourGroup(final int rbNum) {
        Call<BindTourGroupEntity> call = ServiceFactory.getLoginApiService(context).requestBindTourGroup(tour_id);
        call.enqueue(new RetrofitBaseCallback<BindTourGroupEntity>() {
            @Override
            protected void onSuccess(BindTourGroupEntity bindTourGroupEntity) {
                if (lvRemark == null) return;
                if (bindTourGroupEntity.isSuccess() && bindTourGroupEntity.getTourGuide() != null && bindTourGroupEntity.getTourGuide().size() > 0) {

                    // Same pattern as requestDetailling, but keyed on 2. A missing or empty tour
                    // guide list leaves bindList unchanged.
                    if (rbNum != 2) {
                        if (bindList.size() > 0)
                            bindList.clear();
                        bindList.addAll(bindTourGroupEntity.getTourGuide());
                    } else {
                        if (bindList.size() > 0)
                            bindList.clear();
                        bindList.addAll(bindTourGroupEntity.getTourGuide());
                        remarkAdapter = new RemarkAdapter(bindList, context, rbNum, state);
                        lvRemark.setAdapter(remarkAdapter);
                    }
                }
            }
        });
    }


    //添加备注
    public void addRemark(String content, String name, String photo) {
        // On success the list is emptied, and the adapter told, before requestRemark refills it
        // from the server.
        Call<VerificaitonEntity> call = ServiceFactory.getLoginApiService(context).requestAddRemark(SettingValues.getInstance().getSessionId(), tour_id, content, name, photo);
        // Sends the session id from SettingValues along with the remark text, name and photo.
        call.enqueue(new RetrofitBaseCallback<VerificaitonEntity>() {
            @Override
            protected void onSuccess(VerificaitonEntity verificaitonEntity) {
                if (verificaitonEntity.isSuccess()) {
                    showToastMsgShort("操作成功!");
                    remarkList.clear();
                    if (remarkAdapter != null)
                        remarkAdapter.notifyDataSetChanged();
                    requestRemark(3);
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the bound views. Request callbacks check lvRemark for null before they
        // touch the list.
        ButterKnife.unbind(this);
    }

    /**
     * Only the confirm button sends confirmTourGroup, and cancel just dismisses the dialog. Unlike
     * receiveTourGroup, a success here opens MainActivity without finishing this activity.
     */
    private void confirmEndGroup() {
        SimpleAlert.Builder builder = new SimpleAlert.Builder(context);
        builder.setMessage("你是否确定结束该团?");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ServiceFactory.getLoginApiService(DetailTravelActivity.this).confirmTourGroup(SettingValues.getInstance().getSessionId(), tour_id).enqueue(new RetrofitBaseCallback<JsonObject>() {
                    @Override
                    protected void onSuccess(JsonObject jsonObject) {
                        boolean isSuccess = jsonObject.get("success").getAsBoolean();
                        if (isSuccess) {
                            //成功
                            openActivity(MainActivity.class);


                            EventBus.getInstance().getNetworkBus().post(new GroupEvent(true, type, 4));
                        }
                    }
                });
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

}

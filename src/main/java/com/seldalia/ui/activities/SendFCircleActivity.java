/*
 * Lets the user compose a post with text, up to nine local pictures and an optional place, then
 * uploads it as one multipart request. Pictures arrive as GetPictureResultEvent on the network bus
 * and are appended to selectedPicture. The grid adapter, the delete buttons, the preview launcher
 * and the upload all read that one list. The place label starts from settings and is replaced by
 * the location picker's result. A successful send clears the list, deletes the image cache
 * directory, sets result code 2 and closes.
 */
package com.seldalia.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seldalia.MyApplication;
import com.seldalia.R;
import com.seldalia.api.ServiceFactory;
import com.seldalia.entities.BDMapReturnInfoEntity;
import com.seldalia.entities.ImglistEntity;
import com.seldalia.entities.VerificaitonEntity;
import com.seldalia.events.GetPictureResultEvent;
import com.seldalia.permissions.PermissionsChecker;
import com.seldalia.permissions.PermissionsFragment;
import com.seldalia.ui.BaseActivity;
import com.seldalia.utils.ConstantValues;
import com.seldalia.utils.HttpClient;
import com.seldalia.utils.RetrofitBaseCallback;
import com.seldalia.utils.SettingValues;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.otto.Subscribe;
import com.utils.EventBus;
import com.utils.FileUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public class SendFCircleActivity extends BaseActivity {

    @Bind(R.id.shuo_et_content)
    EditText shuoEtContent;
    @Bind(R.id.write_gb_pic)
    GridView writeGbPic;
    private static final int REQUEST_PICK = 0;

    /**
     * Each compose screen starts with no pictures; the list goes with the screen.
     */
    private ArrayList<String> selectedPicture = new ArrayList<>();//用于存放手机中的图片


    private Context context;
    GridAdapter gaAdapter;
    @Bind(R.id.tv_at_location)
    TextView tvAtLocation;
    @Bind(R.id.ll_root_location)
    LinearLayout llRootLocation;
    @Bind(R.id.top_view)
    LinearLayout topView;

    RelativeLayout rlTitile;
    TextView tvCancel;
    TextView tvSave;
    TextView tvCenter;
    /**
     * Filled from the location picker's result as strings; empty until a place is picked.
     */
    private String lng = "";//经度
    private String lat = "";//纬度
    private double[] latLng = new double[2];
    /**
     * Both flags are passed unchanged to the location picker as extras of the same names.
     */
    private boolean isShowLineralayout = true;
    private boolean isShowMy = true;
    /**
     * Request code for the location picker; onActivityResult matches it to read the chosen place.
     */
    private static final int RESULT_CODE_ADDRESS = 101;

    PermissionsChecker permissionChecker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_f_circle);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // setContentView must run first so the bound ids exist, and setImmerseStatue needs the
        // bound topView, so it comes after the bind.
        ButterKnife.bind(this);
        setImmerseStatue(topView);
        // Registering here lets getPictureEvent receive picture results; onDestroy unregisters.
        EventBus.getInstance().getNetworkBus().register(this);
        context = this;
        permissionChecker = new PermissionsChecker(this);
        initTitle();
        // A saved location name replaces the label's text; with none, the label keeps its layout
        // text.
        if (SettingValues.getInstance().getLocation() != null) {
            tvAtLocation.setText(SettingValues.getInstance().getLocation());
        }
        // The adapter reads selectedPicture directly, so every change to the list is followed by
        // notifyDataSetChanged.
        gaAdapter = new GridAdapter();
        writeGbPic.setAdapter(gaAdapter);
    }


    /**
     * Looks up the shared title bar views, which are not bound by ButterKnife, and only recolors
     * them; their clicks come from the view binder.
     */
    private void initTitle() {
        tvSave = findViewById(R.id.tv_right_title);
        rlTitile = findViewById(R.id.rl_title);
        tvCenter = findViewById(R.id.tv_center_title);
        tvCancel = findViewById(R.id.tv_left_title);

        tvSave.setTextColor(getResources().getColor(R.color.color_title_green));
        rlTitile.setBackgroundResource(R.color.color_title_white);
        tvCenter.setTextColor(getResources().getColor(R.color.color_333333));
        tvCancel.setTextColor(getResources().getColor(R.color.color_text_gray));
    }

    @OnClick({R.id.ll_root_location, R.id.tv_right_title, R.id.tv_left_title})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_root_location:
                // Without location permission a dialog fragment asks for it and no picker opens;
                // the user must tap again after granting.
                if (permissionChecker.lacksPermissions(ConstantValues.LOCATION)) {
                    PermissionsFragment mPermissionsFragment = new PermissionsFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "请开启定位的权限");
                    mPermissionsFragment.setArguments(bundle);
                    mPermissionsFragment.show(getFragmentManager(), "fragment");
                } else {
                    Intent i = new Intent(context, MineLocationActivity.class);
                    i.putExtra("isShowLineralayout", isShowLineralayout);
                    i.putExtra("isShowMy", isShowMy);
                    // The app-wide coordinates are concatenated with an empty string so both
                    // extras travel as Strings.
                    i.putExtra("lat", MyApplication.lat + "");
                    i.putExtra("lng", MyApplication.lng + "");
                    startActivityForResult(i, RESULT_CODE_ADDRESS);
                }
                break;
            case R.id.tv_left_title:
                // Discards the selection before closing; no result code is set on this path.
                selectedPicture.clear();
                finish();
                break;
            case R.id.tv_right_title:
                // Only zero-length text blocks sending; whitespace-only text, such as three spaces
                // with length 3, passes.
                if (shuoEtContent.getText().toString().length() <= 0) {
                    showToastMsgShort("请输入内容!");
                    return;
                } else {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    requestSendCircle();
                }
                break;
        }
    }

    /**
     * Builds the multipart fields in order: content, sessionId, address, then one "file" part per
     * picture in grid order. The call is enqueued, so the result arrives later through the
     * callback below.
     */
    public void requestSendCircle() {
        showProgress(true);
        HttpClient.BaseRequestBody baseRequestBody = new HttpClient.BaseRequestBody();
        baseRequestBody.add("content", shuoEtContent.getText().toString());
        baseRequestBody.add("sessionId", SettingValues.getInstance().getSessionId());
        // The address goes out empty when the label reads exactly 所在位置; any other label text is
        // sent as is.
        baseRequestBody.add("address", (tvAtLocation.getText().toString().equals("所在位置") ? "" : tvAtLocation.getText().toString()));
        // Each stored path becomes a File part under the same "file" key; with no pictures no file
        // part is added.
        for (int i = 0; i < selectedPicture.size(); i++) {
            baseRequestBody.add("file", new File(selectedPicture.get(i)));
        }
        Map<String, RequestBody> params = baseRequestBody.getParams();
        Call<VerificaitonEntity> call = ServiceFactory.getLoginApiService(context).requestSendCircle(params);
        call.enqueue(new RetrofitBaseCallback<VerificaitonEntity>() {
            @Override
            protected void onSuccess(VerificaitonEntity verificaitonEntity) {
                showProgress(false);
                // A reply that is not successful only hides the progress; the text and pictures
                // stay so the user can send again.
                if (verificaitonEntity.isSuccess()) {
                    showToastMsgShort(verificaitonEntity.getMsg());
                    selectedPicture.clear();
                    gaAdapter.notifyDataSetChanged();
                    // Deletes the directory at IMAGECHCHEURL after a successful send; result code
                    // 2 then tells the caller a post was made.
                    FileUtil.deleteFile(new File(ConstantValues.IMAGECHCHEURL));
                    setResult(2);
                    SendFCircleActivity.this.finish();
                }
            }

            // Each overridden callback calls super first and then hides the progress, so the
            // indicator clears on responses, transport failures and errors alike.
            @Override
            public void onResponse(Call call, Response response) {
                super.onResponse(call, response);
                showProgress(false);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                super.onFailure(call, t);
                showProgress(false);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                showProgress(false);
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A return with no data is ignored for every request code.
        if (data == null) {
            return;
        }
        if (requestCode == RESULT_CODE_ADDRESS) {
            //去到地理位置activity返回的处理
            BDMapReturnInfoEntity entity = (BDMapReturnInfoEntity) data.getExtras().get("obj");
            lng = entity.getLng();
            lat = entity.getLat();
            tvAtLocation.setText(entity.getTitle());
        }
    }

    @Subscribe
    public void getPictureEvent(GetPictureResultEvent event) {
        // Failed picture results are ignored. Successful ones are appended after the existing
        // entries, so 2 kept plus 3 new gives 5.
        if (event.isSuccess()) {
            for (String strUrl : event.getListPictureUrls()) {
                selectedPicture.add(strUrl);
            }
            gaAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the bound fields, and unregistering stops picture events from reaching
        // this destroyed screen.
        ButterKnife.unbind(this);
        EventBus.getInstance().getNetworkBus().unregister(this);
    }

    /**
     * Shows each selected picture followed by one add tile while fewer than nine are selected; the
     * add tile sits at index selectedPicture.size().
     */
    class GridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // With 3 pictures there are 4 cells, the last being the add tile. At 9 pictures there
            // are 9 cells, all pictures, so no add tile is shown.
            return selectedPicture.size() < 9 ? selectedPicture.size() + 1 : 9;
        }

        @Override
        public Object getItem(int position) {
            return selectedPicture.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row view is inflated for every position and convertView is not reused, so each
            // call attaches listeners that hold the current position.
            ViewHolder viewHolder = new ViewHolder();
            View view = View.inflate(context, R.layout.item_create_qun_photo, null);
            viewHolder.iv_photo = view.findViewById(R.id.iv_photo);
            viewHolder.iv_del = view.findViewById(R.id.iv_del);
            viewHolder.rl_del = view.findViewById(R.id.rl_del);
            view.setTag(viewHolder);
            viewHolder.iv_del.setVisibility(View.VISIBLE);
            viewHolder.rl_del.setVisibility(View.VISIBLE);
            // The delete target carries its own index; a click removes that index and refreshes,
            // which shifts every later picture down one cell.
            viewHolder.rl_del.setTag(position);
            viewHolder.rl_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The (int) cast selects List.remove(int), removal by index; an Integer
                    // argument would call remove(Object) and match no String path.
                    selectedPicture.remove((int) v.getTag());
                    gaAdapter.notifyDataSetChanged();
                }
            });
            // The add tile hides both delete controls and shows the add image instead of a
            // picture.
            if (position == selectedPicture.size()) {
                viewHolder.iv_del.setVisibility(View.GONE);
                viewHolder.rl_del.setVisibility(View.GONE);
                viewHolder.iv_photo.setImageResource(R.mipmap.tianjiakuang);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Free slots are computed as 9 minus the selection, so 4 selected gives 5,
                        // sent to GetPictureActivity as "num". Its result comes back through
                        // getPictureEvent, not onActivityResult.
                        pic_num = 9 - selectedPicture.size();
                        if (pic_num > 0) {
                            // Without read/write permission a dialog asks for it and the picture
                            // chooser does not open.
                            if (permissionChecker.lacksPermissions(ConstantValues.WRITEANDREADER)) {
                                PermissionsFragment mPermissionsFragment = new PermissionsFragment();
                                Bundle bundle = new Bundle();
                                bundle.putString("title", "请开启读写的权限");
                                mPermissionsFragment.setArguments(bundle);
                                mPermissionsFragment.show(getFragmentManager(), "fragment");
                            } else {
                                Intent intent = new Intent(context, GetPictureActivity.class);
                                intent.putExtra("num", pic_num);
                                startActivity(intent);
                            }
                        } else {
                            showToastMsgShort("图片最多只能选9张");
                        }

                    }
                });
            } else {
                ImageLoader.getInstance().displayImage("file://" + selectedPicture.get(position), viewHolder.iv_photo);
                viewHolder.iv_photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The preview receives every selected picture, with its list index as id,
                        // plus the tapped position so it can open on that image.
                        List<ImglistEntity> imglistEntity = new ArrayList<ImglistEntity>();
                        int size = selectedPicture.size();
                        for (int i = 0; i < size; i++) {
                            ImglistEntity entity = new ImglistEntity();
                            entity.setId(i);
                            entity.setImga("file://" + selectedPicture.get(i));
                            imglistEntity.add(entity);
                        }
                        in = new Intent(context, PhotoMagnificationActivity.class);
                        in.putExtra("entity", (Serializable) imglistEntity);
                        in.putExtra("position", position);
                        startActivity(in);
                    }
                });
            }
            return view;
        }

        class ViewHolder {
            ImageView iv_photo;
            ImageView iv_del;
            RelativeLayout rl_del;
        }
    }

    /**
     * Both fields are used by the adapter's click handlers: the last preview intent and the last
     * computed count of free slots.
     */
    Intent in;
    int pic_num;

}

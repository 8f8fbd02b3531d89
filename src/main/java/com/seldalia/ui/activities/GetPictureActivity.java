/*
 * Lists every image in the device's external media store in a grid, lets the user tick up to num
 * of them, and then posts their file paths on the bus and closes. loadPictures fills allPictures
 * once, before the adapter is attached. Grid taps toggle paths in selectedPictures, which both the
 * checkbox binding and the confirm counter read. Confirming with nothing picked keeps the page
 * open.
 */
package com.seldalia.ui.activities;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.seldalia.R;
import com.seldalia.events.GetPictureResultEvent;
import com.seldalia.ui.BaseActivity;
import com.utils.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:选择本机图片，extra "num" 为最多可选张数（默认 1）；
 * 确定后在总线上发送 GetPictureResultEvent（图片的本地路径），然后关闭
 */
public class GetPictureActivity extends BaseActivity {
    private Context context;
    private int num;
    private List<String> allPictures = new ArrayList<>();
    /**
     * Holds paths in the order they were tapped, and this order is the order posted in the event.
     */
    private ArrayList<String> selectedPictures = new ArrayList<>();

    LinearLayout topView;
    TextView tvBack;
    TextView tvConfirm;
    GridView gvPicture;
    TextView tvEmpty;
    PictureAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_picture);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        context = this;
        // Without the extra only one picture can be picked.
        num = getIntent().getIntExtra("num", 1);

        topView = findViewById(R.id.top_view);
        tvBack = findViewById(R.id.tv_picture_back);
        tvConfirm = findViewById(R.id.tv_picture_confirm);
        gvPicture = findViewById(R.id.gv_picture);
        tvEmpty = findViewById(R.id.tv_picture_empty);
        setImmerseStatue(topView);

        // Runs synchronously on the main thread, so the grid has its full list on its first
        // layout.
        loadPictures();
        adapter = new PictureAdapter();
        // Shown when allPictures is empty, either because there are no images or because the query
        // returned a null cursor.
        gvPicture.setEmptyView(tvEmpty);
        gvPicture.setAdapter(adapter);
        gvPicture.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = allPictures.get(position);
                // Worked case with num = 3 and three picks: tapping a ticked image still removes
                // it, but tapping an unticked one toasts the limit and returns early, so neither
                // the counter nor the grid is redrawn for a change that didn't happen.
                if (selectedPictures.contains(path)) {
                    selectedPictures.remove(path);
                } else if (selectedPictures.size() < num) {
                    selectedPictures.add(path);
                } else {
                    showToastMsgShort("最多只能选择" + num + "张图片");
                    return;
                }
                showConfirm();
                adapter.notifyDataSetChanged();
            }
        });
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedPictures.size() <= 0) {
                    showToastMsgShort("请选择图片");
                    return;
                }
                // Posts the live selectedPictures list, then closes. The page is finishing, so the
                // list is not changed afterwards.
                EventBus.getInstance().getNetworkBus().post(new GetPictureResultEvent(true, selectedPictures));
                finish();
            }
        });
        // Sets the initial label, for example "确定(0/3)" when num is 3.
        showConfirm();
    }

    /**
     * 读取本机存储中的图片路径，最新的在前
     */
    private void loadPictures() {
        // No selection arguments, so every image row is returned, sorted by DATE_ADDED descending
        // so the newest comes first. Only the file path column is read.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        // With a null cursor allPictures stays empty and the grid shows its empty view.
        if (cursor == null) {
            return;
        }
        int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        while (cursor.moveToNext()) {
            allPictures.add(cursor.getString(index));
        }
        cursor.close();
    }

    private void showConfirm() {
        tvConfirm.setText("确定(" + selectedPictures.size() + "/" + num + ")");
    }

    class PictureAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return allPictures.size();
        }

        @Override
        public Object getItem(int position) {
            return allPictures.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id; no stable ids are needed here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_get_picture, parent, false);
                holder = new ViewHolder();
                holder.ivPicture = convertView.findViewById(R.id.iv_picture);
                holder.cbPicture = convertView.findViewById(R.id.cb_picture);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String path = allPictures.get(position);
            ImageLoader.getInstance().displayImage("file://" + path, holder.ivPicture);
            // Set on every bind because recycled cells would otherwise keep the checked state of
            // the image they showed before.
            holder.cbPicture.setChecked(selectedPictures.contains(path));
            return convertView;
        }

        class ViewHolder {
            ImageView ivPicture;
            CheckBox cbPicture;
        }
    }
}

/*
 * Offers location choices around a given coordinate and returns the chosen one to the caller.
 * onCreate adds up to two fixed rows first, attaches the adapter, and then searchNearby appends
 * Geocoder results later from a worker thread through runOnUiThread, so the fixed rows stay at the
 * top. Tapping any row copies its result, lat and lng into a BDMapReturnInfoEntity and finishes
 * with RESULT_OK.
 */
package com.seldalia.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.seldalia.R;
import com.seldalia.entities.BDMapReturnInfoEntity;
import com.seldalia.ui.BaseActivity;
import com.seldalia.utils.SettingValues;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * @Description:所在位置：给定坐标附近的地点（Geocoder），选中后以 extra "obj"（BDMapReturnInfoEntity）返回
 * extras: isShowLineralayout 显示“不显示位置”一行，isShowMy 显示当前位置一行，lat / lng 坐标
 */
public class MineLocationActivity extends BaseActivity {
    private static final String TAG = "MineLocationActivity";
    private Context context;
    private double lat;
    private double lng;
    /**
     * Changed only on the main thread: in onCreate and inside the runOnUiThread block. The adapter
     * reads this list directly.
     */
    private List<LocationRow> rows = new ArrayList<>();

    LinearLayout topView;
    TextView tvBack;
    ListView lvLocation;
    LocationAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_location);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        context = this;
        topView = findViewById(R.id.top_view);
        tvBack = findViewById(R.id.tv_location_back);
        lvLocation = findViewById(R.id.lv_location);
        setImmerseStatue(topView);

        Intent intent = getIntent();
        boolean isShowLineralayout = intent.getBooleanExtra("isShowLineralayout", false);
        boolean isShowMy = intent.getBooleanExtra("isShowMy", false);
        // "lat" and "lng" must be passed as numeric strings. A missing extra makes parseDouble
        // throw a NullPointerException, and a non-numeric one throws a NumberFormatException.
        lat = Double.parseDouble(intent.getStringExtra("lat"));
        lng = Double.parseDouble(intent.getStringExtra("lng"));

        // “不显示位置”：返回发布页的默认文字，发布时地址为空
        if (isShowLineralayout) {
            // Row fields are the shown name, the subtitle, the title returned to the caller, and
            // then lat and lng. Empty coordinates and an empty subtitle are returned with this
            // row.
            rows.add(new LocationRow("不显示位置", "", "所在位置", "", ""));
        }
        // 当前位置本身，Geocoder 没有结果时也能选
        if (isShowMy) {
            // Uses the stored location text when there is one.
            String title = SettingValues.getInstance().getLocation();
            if (title == null) {
                // Falls back to the raw coordinates, for example lat 30.5 and lng 114.3 give
                // "30.5,114.3".
                title = lat + "," + lng;
            }
            // The title doubles as the returned result, with the coordinates turned into strings.
            rows.add(new LocationRow(title, "我的位置", title, lat + "", lng + ""));
        }

        adapter = new LocationAdapter();
        lvLocation.setAdapter(adapter);
        lvLocation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LocationRow row = rows.get(position);
                BDMapReturnInfoEntity entity = new BDMapReturnInfoEntity();
                // The caller gets result, not the shown name. For the first fixed row that is
                // "所在位置", not "不显示位置".
                entity.setTitle(row.result);
                entity.setLat(row.lat);
                entity.setLng(row.lng);
                Intent data = new Intent();
                data.putExtra("obj", entity);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchNearby();
    }

    /**
     * Geocoder 查询附近地点（网络请求，放在子线程），结果回到主线程加入列表
     */
    private void searchNearby() {
        // Without a Geocoder backend only the fixed rows appear.
        if (!Geocoder.isPresent()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<LocationRow> found = new ArrayList<>();
                try {
                    // Asks for at most 10 nearby addresses, in the Chinese locale. This call
                    // blocks, which is why it runs on this thread.
                    List<Address> addresses = new Geocoder(context, Locale.CHINA).getFromLocation(lat, lng, 10);
                    if (addresses != null) {
                        for (Address address : addresses) {
                            // getMaxAddressLineIndex returns -1 when an address has no lines, so
                            // the feature name is used instead. Addresses that still have no title
                            // are skipped.
                            String title = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : address.getFeatureName();
                            if (title == null || title.length() <= 0) {
                                continue;
                            }
                            // Joins city and district, for example "武汉市" plus "洪山区" gives
                            // "武汉市洪山区". When both are missing the text is empty, so the subtitle
                            // is hidden.
                            String area = (address.getLocality() == null ? "" : address.getLocality())
                                    + (address.getSubLocality() == null ? "" : address.getSubLocality());
                            // Uses the queried coordinate when an address has none of its own.
                            String aLat = address.hasLatitude() ? address.getLatitude() + "" : lat + "";
                            String aLng = address.hasLongitude() ? address.getLongitude() + "" : lng + "";
                            found.add(new LocationRow(title, area, title, aLat, aLng));
                        }
                    }
                } catch (IOException e) {
                    // On failure found stays empty, and the UI post below still runs harmlessly.
                    Log.e(TAG, "getFromLocation: " + e.getMessage());
                }
                // The result goes back to the main thread because rows and the adapter must only
                // be touched there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rows.addAll(found);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    static class LocationRow {
        String name;
        String address;
        String result;
        String lat;
        String lng;

        LocationRow(String name, String address, String result, String lat, String lng) {
            this.name = name;
            this.address = address;
            this.result = result;
            this.lat = lat;
            this.lng = lng;
        }
    }

    class LocationAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_mine_location, parent, false);
            }
            // Views are looked up on each bind; no holder is cached.
            TextView tvName = convertView.findViewById(R.id.tv_location_name);
            TextView tvAddress = convertView.findViewById(R.id.tv_location_address);
            LocationRow row = rows.get(position);
            tvName.setText(row.name);
            tvAddress.setText(row.address);
            // Visibility is set on every bind so that a recycled row doesn't keep a hidden or
            // shown subtitle from an earlier row.
            tvAddress.setVisibility(row.address == null || row.address.length() <= 0 ? View.GONE : View.VISIBLE);
            return convertView;
        }
    }
}

/*
 * Two-list picker. readCity loads every province with its cities from a raw JSON resource into
 * parallel lists. The left list shows the provinces, and showCity swaps the right list to the
 * cities of the tapped province. Tapping a city writes it into the optional TextView, closes the
 * dialog and reports province and city to CityControl. setAddress must be called before the view
 * is built for its values to be preselected.
 */
package com.seldalia.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.seldalia.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择省份和城市：左边省份，右边该省的城市，点城市即选定。
 * 省市数据来自 res/raw/city.json，"全国" 也在其中。
 */
public class ProvincehDialog extends DialogFragment {
    private static final String TAG = "ProvincehDialog";

    /**
     * Set only by the three-argument constructor; the empty constructor leaves these null.
     */
    private Context mContext;
    private TextView mTextView;
    private CityControl mCityControl;
    private String mProvince;
    private String mCity;

    /**
     * provinceList and cityLists run in parallel: cityLists entry i holds the cities of
     * provinceList entry i.
     */
    private List<String> provinceList = new ArrayList<>();
    private List<List<String>> cityLists = new ArrayList<>();
    /**
     * The backing list of cityAdapter, refilled in place by showCity.
     */
    private List<String> cityList = new ArrayList<>();
    private ArrayAdapter<String> cityAdapter;
    /**
     * Index of the province whose cities the right list now holds. Only showCity changes it.
     */
    private int provincePosition = 0;

    /**
     * An instance built this way has no callback and closes itself in onCreate.
     */
    public ProvincehDialog() {
    }

    public ProvincehDialog(Context context, TextView textView, CityControl cityControl) {
        mContext = context;
        mTextView = textView;
        mCityControl = cityControl;
    }

    /**
     * 打开时选中的省份和城市
     */
    public void setAddress(String province, String city) {
        mProvince = province;
        mCity = city;
    }

    public void show(FragmentManager manager) {
        show(manager, TAG);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 重建时没有回调，直接关掉
        if (mCityControl == null) {
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_provinceh, container, false);
        // Falls back to the hosting activity when the empty constructor was used.
        if (mContext == null) {
            mContext = getActivity();
        }
        // Fills the lists that showCity reads below. It clears them first, so building the view
        // again does not double the entries.
        readCity();

        ListView lvProvince = view.findViewById(R.id.lv_province);
        ListView lvCity = view.findViewById(R.id.lv_city);
        lvProvince.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lvCity.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        ArrayAdapter<String> provinceAdapter = new ArrayAdapter<String>(mContext,
                android.R.layout.simple_list_item_activated_1, provinceList);
        lvProvince.setAdapter(provinceAdapter);
        // Kept in a field so showCity can notify it after refilling cityList.
        cityAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_activated_1, cityList);
        lvCity.setAdapter(cityAdapter);

        // indexOf uses equals, so the preset province must match the JSON name exactly. A null or
        // unknown province gives -1 and falls back to the first entry.
        int index = provinceList.indexOf(mProvince);
        if (index < 0) {
            index = 0;
        }
        // Loads the right list before the city lookup, because cityIndex is searched in the list
        // loaded here. Needs at least one province, since cityLists.get(0) throws on an empty
        // list.
        showCity(index);
        lvProvince.setItemChecked(index, true);
        // Scrolls the province list so the preselected entry is visible.
        lvProvince.setSelection(index);
        // A city that is not in the chosen province gives -1 and leaves the city list unchecked.
        int cityIndex = cityList.indexOf(mCity);
        if (cityIndex >= 0) {
            lvCity.setItemChecked(cityIndex, true);
        }

        lvProvince.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only changes the right list; nothing is reported until a city is tapped.
                showCity(position);
            }
        });
        lvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // provincePosition pairs the city with the province whose cities are on screen.
                String province = provinceList.get(provincePosition);
                String city = cityList.get(position);
                Log.d(TAG, "province:" + province + ",city:" + city);
                if (mTextView != null) {
                    mTextView.setText(city);
                }
                // The callback runs after dismiss, once per city tap.
                dismiss();
                mCityControl.update(province, city);
            }
        });
        view.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    /**
     * 右边换成第 position 个省份的城市
     */
    private void showCity(int position) {
        // Recorded first, so the city click listener reads the province that matches the list now
        // shown.
        provincePosition = position;
        // Cleared and refilled in place because cityAdapter wraps this very list object; assigning
        // a new list would leave the adapter on the old one.
        cityList.clear();
        cityList.addAll(cityLists.get(position));
        cityAdapter.notifyDataSetChanged();
    }

    /**
     * 读取 res/raw/city.json：[{"name":"省份","city":["城市",...]},...]
     */
    private void readCity() {
        provinceList.clear();
        cityLists.clear();
        InputStream in = mContext.getResources().openRawResource(R.raw.city);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The whole resource is copied into memory first, because JSONArray parses complete
            // text.
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Decoded explicitly as UTF-8, so names read the same whatever the platform's default
            // charset.
            JSONArray provinces = new JSONArray(out.toString("UTF-8"));
            for (int i = 0; i < provinces.length(); i++) {
                JSONObject province = provinces.getJSONObject(i);
                provinceList.add(province.getString("name"));
                JSONArray citys = province.getJSONArray("city");
                List<String> list = new ArrayList<>();
                for (int j = 0; j < citys.length(); j++) {
                    list.add(citys.getString(j));
                }
                cityLists.add(list);
            }
        } catch (IOException e) {
            Log.e(TAG, "readCity: " + e.toString());
        } catch (JSONException e) {
            Log.e(TAG, "readCity: " + e.toString());
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                Log.e(TAG, "readCity: " + e.toString());
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Multiplying before dividing keeps the int math right: 1080 * 9 / 10 = 972 pixels,
        // whereas 9 / 10 alone would be 0.
        int width = getResources().getDisplayMetrics().widthPixels * 9 / 10;
        getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Gets province and city, in that order, once per city tap.
     */
    public interface CityControl {
        void update(String province, String city);
    }
}

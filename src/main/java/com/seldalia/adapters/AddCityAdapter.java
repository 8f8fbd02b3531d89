/*
 * Adapter for a ListView-style widget that shows city strings, one row per entry, each with a
 * delete button. Taps on that button are not handled here. They go to the supplied
 * ListItemClickHelp with the row view, the position and the button's id, so the caller decides
 * what removing a city means.
 */
package com.seldalia.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.seldalia.R;
import com.seldalia.utils.ListItemClickHelp;

import java.util.ArrayList;
import java.util.List;

public class AddCityAdapter extends BaseAdapter {
    /**
     * This empty list is replaced by the constructor's list, which must be non-null because
     * getCount reads its size.
     */
    private List<String> cityList = new ArrayList<String>();
    private Context mContext;
    private ListItemClickHelp callback;
    private LayoutInflater inflater;
    private View inflate;

    public AddCityAdapter(Context context, List<String> cityList, ListItemClickHelp callback) {
        this.cityList = cityList;
        this.mContext = context;
        this.callback = callback;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return cityList.size();
    }

    @Override
    public Object getItem(int position) {
        return cityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // a new row view is inflated on every call
        convertView = inflater.inflate(R.layout.activity_hls_city_item, null);
        holder = new ViewHolder();
        holder.tvLabel = convertView.findViewById(R.id.tv_lebal);
        holder.ivDelete = convertView.findViewById(R.id.iv_delete);
        // The row view and the button id are captured as finals for the listener. The view id lets
        // the callback tell this delete button apart from any other view it is handed.
        final View view = convertView;
        final int viewId = holder.ivDelete.getId();
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onClick(view, position, viewId);
            }
        });
        // The text comes from the list at the position passed to getView, so an edit to the
        // caller's list shows up on the next redraw of that row.
        holder.tvLabel.setText(cityList.get(position));
        return convertView;
    }

    static class ViewHolder {
        ImageButton ivDelete;
        TextView tvLabel;
    }
}

/*
 * Backs a list of people rows, each with a name label and a checkbox, and reports every checkbox
 * click to an OnClickListener with the row's name, id, new checked state and user name. The
 * initial checked state comes from historyList, and receiveType picks which name is shown. When
 * type is 4, the click handler also keeps the last clicked checkbox in checkMap under temporayKey
 * and unchecks it when a different row is clicked, so the list acts as a single choice.
 */
package com.seldalia.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.seldalia.R;
import com.seldalia.entities.AddTourGuideEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TourGuideAdapter extends BaseAdapter {
    /**
     * Maps a row id, as a string, to the checkbox last clicked for it; only touched when type is
     * 4.
     */
    final Map<String, CheckBox> checkMap = new HashMap<>();
    protected List<AddTourGuideEntity.RowsEntity> mListData;
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private OnClickListener onCheckBoxClick;
    private int type;
    private int receiveType;
    /**
     * Ids of the rows that start checked; read on every bind and never changed here.
     */
    ArrayList<Integer> historyList;
    private View rootView;
    /**
     * The checkMap key of the checkbox currently treated as selected; empty until the first click.
     */
    private String temporayKey = "";

    public TourGuideAdapter(List<AddTourGuideEntity.RowsEntity> listData, Context context, OnClickListener listener, int type, int receiveType, ArrayList<Integer> historyList) {
        mListData = listData;
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        onCheckBoxClick = listener;
        this.type = type;
        this.receiveType = receiveType;
        this.historyList = historyList;
    }

    @Override


    public int getCount() {
        return mListData.size();
    }

    @Override
    public AddTourGuideEntity.RowsEntity getItem(int position) {
        return mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {

            viewHolder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.activity_add_tourguide_item, parent, false);
            viewHolder.tvLebal = convertView.findViewById(R.id.tv_name);
            viewHolder.checkBox = convertView.findViewById(R.id.cb_travel_name);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final AddTourGuideEntity.RowsEntity rowsEntity = getItem(position);
        // The row id travels in the checkbox tag, so the click handler compares rows by id string
        // and not by view.
        viewHolder.checkBox.setTag(rowsEntity.getId());
        // Reset on each bind because a recycled row keeps the checked state of the row it last
        // showed.
        viewHolder.checkBox.setChecked(historyList.contains(rowsEntity.getId()));

        //导游接团
        if (receiveType == 2) {
            // For receiveType values other than 1 and 2 neither branch runs, and the label keeps
            // the recycled row's text.
            viewHolder.tvLebal.setText(rowsEntity.getNick_name());
        } else if (receiveType == 1) {  //领队邀请
            viewHolder.tvLebal.setText(rowsEntity.getFull_name());
        }

        // A new listener per bind, so the captured rowsEntity is this row's. It reports the full
        // name when receiveType is 1 and the nick name otherwise, and isChecked is read after the
        // click has already toggled the box.
        viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //领队选择导游
                if (type == 4) {
                    // Example: after clicking row 7 the map holds "7"; a click on row 9 finds tag
                    // "9" differing from "7", unchecks row 7's box, stores "9" and makes it
                    // temporayKey.
                    if (checkMap.size() > 0) {

                        //取集合中存的值 （选中的）
                        CheckBox checkBox = checkMap.get(temporayKey);
                        //如果集合中的值和选中的不同
                        if (!view.getTag().toString().equals(checkBox.getTag().toString())) {
                            //置空
                            checkBox.setChecked(false);
                            //移除选中的checkBox
                            checkMap.remove(Integer.valueOf(checkBox.getId()));
                            //给集合添加值(选中的)
                            checkMap.put(view.getTag().toString(), ((CheckBox) view));
                            //让临时变量存放此值
                            temporayKey = view.getTag().toString();

                        } else {
                            //如果集合中的值和选中的相同,则不做处理
                            checkMap.remove(Integer.valueOf(checkBox.getId()));
                        }

                    } else {
                        //集合中没有值,先存入一次
                        temporayKey = view.getTag().toString();
                        checkMap.put(view.getTag().toString(), ((CheckBox) view));
                    }
                }
                //领队邀请
                onCheckBoxClick.onCheckBoxClick(receiveType == 1 ? rowsEntity.getFull_name() : rowsEntity.getNick_name(), rowsEntity.getId(), ((CheckBox) view).isChecked(), rowsEntity.getUser_name());
            }
        });
        return convertView;
    }

    public interface OnClickListener {
        void onCheckBoxClick(String name, Integer id, boolean isChecked, String imId);
    }


    class ViewHolder {
        CheckBox checkBox;
        TextView tvLebal;
    }
}

/*
 * Read-only ListView adapter that shows, for each receiver entry of a group detail, the receiver
 * name and its status text. Row views are recycled through a ViewHolder kept in the view's tag,
 * and no click listeners are attached here.
 */
package com.seldalia.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldalia.R;
import com.seldalia.entities.GroupDetailEntity;

import java.util.List;

public class DepartGroupAdapter extends BaseAdapter{

    private List<GroupDetailEntity.ReceiveListEntity> receiveListEntity;
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public DepartGroupAdapter(List<GroupDetailEntity.ReceiveListEntity> receiveListEntity, Context context) {
        this.receiveListEntity = receiveListEntity;
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return receiveListEntity.size();
    }

    @Override
    public GroupDetailEntity.ReceiveListEntity getItem(int position) {
        return receiveListEntity.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        ViewHolder vh;
        // A row is inflated only when no convertView is given. Recycled rows reuse the tagged
        // holder, and only their two texts are reset.
        if (v == null){
            vh = new ViewHolder();
            v = mLayoutInflater.inflate(R.layout.item_depart_group,parent,false);
            vh.departName = v.findViewById(R.id.tv_depart_name);
            vh.departState = v.findViewById(R.id.tv_depart_state);
            v.setTag(vh);
        }else{
            vh = (ViewHolder) v.getTag();
        }
        // This local variable has the same name as the list field, so from here on it refers to
        // the single row's entry.
        GroupDetailEntity.ReceiveListEntity receiveListEntity = getItem(position);
        vh.departName.setText(receiveListEntity.getReceiver());
        vh.departState.setText(receiveListEntity.getIstatus());
        return v;
    }
    class ViewHolder{
        TextView departName;
        TextView departState;
    }
}

/*
 * RecyclerView adapter that lists guides by nickname, each with a check box. Check state lives in
 * the adapter's checkedIds list rather than in the views. Each bind restores a recycled row from
 * that list. Each click first updates the list and then reports the name, id and new state to the
 * OnClickListener passed in.
 */
package com.seldalia.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.seldalia.R;
import com.seldalia.entities.AddTourGuideEntity;

import java.util.ArrayList;
import java.util.List;

public class AddTourGuideAdapter extends RecyclerView.Adapter<AddTourGuideAdapter.MyViewHolder>  {
    private LayoutInflater mLayoutInflater;
    protected List<AddTourGuideEntity.RowsEntity> mListData;
    private Context mContext;
    /**
     * Holds only the most recently inflated row, because every onCreateViewHolder call overwrites
     * it.
     */
    private View v;
    private OnClickListener onCheckBoxClick;
    // 已勾选的 id，复用的行按它重设勾选状态
    private List<Integer> checkedIds = new ArrayList<>();

    public AddTourGuideAdapter(Context context, List<AddTourGuideEntity.RowsEntity> datas, OnClickListener onCheckBoxClick){
        mListData = datas;
        mContext = context;
        this.onCheckBoxClick = onCheckBoxClick;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.i("TAG","Hellow");
        v = mLayoutInflater.inflate(R.layout.activity_add_tourguide_item, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final AddTourGuideEntity.RowsEntity rowsEntity = mListData.get(position);
        Log.i("<><onBindViewHolder><>", "" + rowsEntity);
        holder.tvLebal.setText(rowsEntity.getNick_name());
        // setChecked does not invoke an OnClickListener, so restoring a recycled row's state here
        // reports nothing to the caller.
        holder.checkBox.setChecked(checkedIds.contains(rowsEntity.getId()));
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox toggles itself before its click listener runs, so isChecked already
                // holds the new state. Going from unchecked to checked adds the id, and going from
                // checked to unchecked removes it.
                if (holder.checkBox.isChecked()) {
                    checkedIds.add(rowsEntity.getId());
                } else {
                    checkedIds.remove(rowsEntity.getId());
                }
                onCheckBoxClick.onCheckBoxClick(rowsEntity.getNick_name(),rowsEntity.getId(),holder.checkBox.isChecked());
            }
        });
    }

    @Override
    public int getItemCount() {
        Log.i("aaaa","====getItemCount" + mListData.size());
        return mListData.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView tvLebal;
        CheckBox checkBox;

        public MyViewHolder(View view) {
            super(view);
            tvLebal = view.findViewById(R.id.tv_name);
            checkBox = view.findViewById(R.id.cb_travel_name);
        }
    }
    /**
     * Called once per tap with the row's nickname, its id and the check state after the tap, so
     * the owner can keep its own selection in step with checkedIds.
     */
    public interface OnClickListener{
        void onCheckBoxClick(String name, Integer id, boolean checked);
    }
}

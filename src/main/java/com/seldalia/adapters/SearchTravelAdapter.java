/*
 * Shows search results in a RecyclerView, one text line per row with the entry's full name, and
 * reports taps to a listener. onCreateViewHolder inflates the item layout and the holder caches
 * its TextView; onBindViewHolder fills that view and attaches a click handler that passes the
 * row's id and position back to the caller.
 */
package com.seldalia.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldalia.R;
import com.seldalia.entities.SearchTravelEntity;

import java.util.List;

public class SearchTravelAdapter extends RecyclerView.Adapter<SearchTravelAdapter.MyViewHolder> {
    private View v;
    protected List<SearchTravelEntity.RowsEntity> mListData;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private OnItemClickListener onItemCLickListener;

    public SearchTravelAdapter(Context context, List<SearchTravelEntity.RowsEntity> datas, OnItemClickListener mOnItemClickListener) {
        mListData = datas;
        mContext = context;
        onItemCLickListener = mOnItemClickListener;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.i("TAG", "Hellow");
        v = mLayoutInflater.inflate(R.layout.activity_mine_coll_item, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final SearchTravelEntity.RowsEntity rowsEntity = mListData.get(position);
        Log.i("<><onBindViewHolder><>", rowsEntity + "");
        holder.itemText.setText(rowsEntity.getFull_name());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemCLickListener != null) {
                    onItemCLickListener.onItemeClick(rowsEntity.getId(), position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the caller's list directly, so changes to that list need a notify call before the
        // view shows them.
        return mListData.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView itemText;

        public MyViewHolder(View view) {
            super(view);
            itemText = view.findViewById(R.id.item_text);

        }

    }

    public interface OnItemClickListener {
        void onItemeClick(int id, int position);
    }
}

/*
 * RecyclerView adapter that shows a list of strings as text rows and reports row taps by position
 * to an optional listener. Its structure and its activity_hls_label_item layout match
 * LabelAdapter.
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

import java.util.List;

public class CheckUserAdapter extends RecyclerView.Adapter<CheckUserAdapter.MyViewHolder> {
    private LayoutInflater mLayoutInflater;
    protected List<String> mListData;
    private Context mContext;
    /**
     * Last inflated row view; every onCreateViewHolder call replaces it.
     */
    private View v;
    private OnItemClickListener onItemCLickListener;


    public interface OnItemClickListener{
        void onItemeClick(int position);
    }

    public CheckUserAdapter(Context context, List<String> datas, OnItemClickListener mOnItemClickListener){
        mListData = datas;
        mContext = context;
        onItemCLickListener = mOnItemClickListener;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.i("TAG","Hellow");
        v = mLayoutInflater.inflate(R.layout.activity_hls_label_item, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final String label = mListData.get(position);
        Log.i("<><onBindViewHolder><>", "" + label);
        holder.tvLebal.setText(mListData.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The constructor may receive a null listener, in which case taps are ignored.
                if (onItemCLickListener != null) {
                    onItemCLickListener.onItemeClick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mListData.size();
    }
    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView tvLebal;
        public MyViewHolder(View view) {
            super(view);
            tvLebal = view.findViewById(R.id.tv_lebal);
        }
    }
}

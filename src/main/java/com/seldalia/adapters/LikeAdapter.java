/*
 * RecyclerView adapter that shows a list of strings in activity_hls_like_item rows and reports row
 * taps by position through its own OnItemClickListener, whose method is onItemeClicks. Apart from
 * the layout and these names, it works like LabelAdapter.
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

public class LikeAdapter extends RecyclerView.Adapter<LikeAdapter.MyViewHolder> {
    private LayoutInflater mLayoutInflater;
    protected List<String> nListData;
    private Context mContext;
    /**
     * Overwritten by every onCreateViewHolder call, so it holds only the latest inflated row.
     */
    private View v;
    private OnItemClickListener onItemCLickListeners;


    public interface OnItemClickListener{
         void onItemeClicks(int position);
    }
    public LikeAdapter(Context context, List<String> datas, OnItemClickListener nOnItemClickListener){
        nListData = datas;
        mContext = context;
        onItemCLickListeners = nOnItemClickListener;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.i("TAG","Hellow");
        v = mLayoutInflater.inflate(R.layout.activity_hls_like_item, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final  int position) {
        final String label = nListData.get(position);
        Log.i("<><onBindViewHolder><>", "" + label);
        holder.tvLebal.setText(nListData.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored when the constructor was given a null listener.
                if (onItemCLickListeners != null) {
                    onItemCLickListeners.onItemeClicks(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return nListData.size();
    }
    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView tvLebal;
        public MyViewHolder(View view) {
            super(view);
            tvLebal = view.findViewById(R.id.tv_lebal);
        }
    }
}

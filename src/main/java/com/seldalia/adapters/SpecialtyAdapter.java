/*
 * Lists plain text labels in a RecyclerView and reports which one was tapped. Each row's TextView
 * is cached in its holder when the view is inflated and filled on bind. The click handler passes
 * only the position, so the listener's owner looks the label up in its own list.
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

public class SpecialtyAdapter extends RecyclerView.Adapter<SpecialtyAdapter.MyViewHolder> {
    private View v;
    private OnItemClickListener onItemCLickListeners;
    protected List<String> nListData;
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public SpecialtyAdapter(Context context, List<String> datas, OnItemClickListener nOnItemClickListener) {
        nListData = datas;
        mContext = context;
        onItemCLickListeners = nOnItemClickListener;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.i("TAG", "Hellow");
        v = mLayoutInflater.inflate(R.layout.activity_hls_like_item, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final String label = nListData.get(position);
        Log.i("<><onBindViewHolder><>", label + "");
        holder.tvLebal.setText(nListData.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemCLickListeners != null) {
                    onItemCLickListeners.onItemeClicks(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the same list object passed to the constructor, so the caller must notify the
        // adapter after changing it.
        return nListData.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvLebal;

        public MyViewHolder(View view) {
            super(view);
            tvLebal = view.findViewById(R.id.tv_lebal);

        }

    }



    public interface OnItemClickListener {
        void onItemeClicks(int positon);
    }
}

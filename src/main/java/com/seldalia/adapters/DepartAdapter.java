/*
 * ListView adapter that shows department names, with a delete icon on each row. Row views are
 * recycled through a ViewHolder stored as the view's tag. Delete taps go by position to an
 * optional OnImgClickListener, and removing the entry and refreshing the list are left to that
 * listener.
 */
package com.seldalia.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldalia.R;

import java.util.List;

public class DepartAdapter extends BaseAdapter{

    private List<String> names;
    private Context context;
    private LayoutInflater layoutInflater;
    private OnImgClickListener onImgClickListener;

    public DepartAdapter(List<String> names, Context context, OnImgClickListener onImgClickListener) {
        this.names = names;
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.onImgClickListener = onImgClickListener;
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public String getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) {
        ViewHolder vh;
        // A new row is inflated only when no convertView is given. Otherwise the holder saved with
        // setTag is reused, which skips the findViewById lookups.
        if (v == null){
            vh = new ViewHolder();
            v = layoutInflater.inflate(R.layout.item_depart,parent,false);
            vh.ivDel = v.findViewById(R.id.iv_del);
            vh.tvName = v.findViewById(R.id.tv_depart);
            v.setTag(vh);
        }else{
            vh = (ViewHolder) v.getTag();
        }
        // Set on every call, not only on inflation, because otherwise a recycled row would keep a
        // listener bound to its previous position.
        vh.ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onImgClickListener != null){
                    onImgClickListener.onDelListener(position);
                }
            }
        });
        vh.tvName.setText(getItem(position));
        return v;
    }

    class ViewHolder{
        ImageView ivDel;
        TextView tvName;
    }

    public interface OnImgClickListener{
        void onDelListener(int position);
    }
}

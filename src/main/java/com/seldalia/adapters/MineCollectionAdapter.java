/*
 * Shows a list of collection rows as one title per row in a RecyclerView and reports row taps with
 * the row's id and position. The adapter works on the caller's list itself, so removeAllItem and
 * addMoreItem change that same list and then tell the RecyclerView to redraw every row. A listener
 * may be given in the constructor or replaced later through setOnItemClickListener, and taps are
 * dropped while it is null.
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
import com.seldalia.entities.MineCollectionEntity;

import java.util.List;

public class MineCollectionAdapter extends RecyclerView.Adapter<MineCollectionAdapter.MyViewHolder>{

    private Context mContext;
    /**
     * Shared with the caller rather than copied, so clearing or appending here changes the list
     * the caller passed in.
     */
    protected List<MineCollectionEntity.RowsEntity> mListData;
    private LayoutInflater mLayoutInflater;
    private OnItemClickListener listener;

    // 定义一个ViewHolder，继承自RecyclerView.ViewHolder
    // ViewHolder的作用是缓存view
    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView itemText;

        public MyViewHolder(View view){
            super(view);

            itemText = view.findViewById(R.id.item_text);
        }
    }
    public interface OnItemClickListener{
        /**
         * Receives the tapped row's id from its entity and the adapter position that row had when
         * it was bound.
         */
        void onItemeClick(int id,int postion);

    }
    public MineCollectionAdapter(Context context, List<MineCollectionEntity.RowsEntity> datas,OnItemClickListener listener) {
        mListData = datas;
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        this.listener = listener;
    }
    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }

    // 创建view，传递给ViewHolder的构造器，然后返回Holder实例
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        Log.i("TAG","Hellow");
        View v = mLayoutInflater.inflate(R.layout.activity_mine_coll_item,parent,false);
        MyViewHolder viewHolder = new MyViewHolder(v);
        return viewHolder;
    }

    // 绑定数据
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Uses position as an index into mListData, so the list must hold at least getItemCount
        // entries at bind time.
        final MineCollectionEntity.RowsEntity rowsEntity = mListData.get(position);
        Log.i("<><><><><ffd><><><><>", rowsEntity+"");

        holder.itemText.setText(rowsEntity.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time, so a listener swapped in after binding still receives the
                // click; a null listener makes the tap a no-op.
                if (listener != null) {
                    listener.onItemeClick(rowsEntity.getId(),position);
                }

            }
        });

    }

    @Override
    public int getItemCount() {

        return mListData.size();
    }

    //删除列表
    public void removeAllItem(){
        // Empties the list passed to the constructor in place, and after notifyDataSetChanged the
        // RecyclerView shows zero rows.
        mListData.clear();
        notifyDataSetChanged();
    }

    //添加更多列表
    public void addMoreItem(List<MineCollectionEntity.RowsEntity> mListData){
        // The parameter shadows the field, so this.mListData is the adapter's list and mListData
        // is the new page appended to its end.
        this.mListData.addAll(mListData);
        notifyDataSetChanged();
    }
}

/*
 * Lists message rows by title in a RecyclerView, inflating the same row layout the collection list
 * uses, and reports taps by position only. It works on the caller's list directly: removeAllItem
 * clears it and addMoreItem appends to it, each followed by a full redraw. The constructor sets no
 * listener, so taps do nothing until setOnItemClickListener is called.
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
import com.seldalia.entities.MeMsgEntity;

import java.util.List;

public class MineMessageAdapter extends RecyclerView.Adapter<MineMessageAdapter.MyViewHolder>{

    private Context mContext;
    /**
     * Same list object the caller passed in, so changes made through this adapter are visible to
     * the caller too.
     */
    protected List<MeMsgEntity.RowsEntity> mListData;
    private LayoutInflater mLayoutInflater;
    private OnItemClickListener mOnItemClickListener;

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
         * Only the bound position is passed, so the receiver must look the row up in its own
         * reference to the data.
         */
        void onItemeClick(int position);

    }
    public MineMessageAdapter(Context context, List<MeMsgEntity.RowsEntity> datas) {
        mListData = datas;
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }
    public void setOnItemClickListener(OnItemClickListener listener){
        mOnItemClickListener = listener;
    }

    // 创建view，传递给ViewHolder的构造器，然后返回Holder实例
    @Override
    public MineMessageAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        Log.i("TAG","Hellow");
        // Reuses the collection row layout; the holder reads only its item_text view.
        View v = mLayoutInflater.inflate(R.layout.activity_mine_coll_item,parent,false);
        MineMessageAdapter.MyViewHolder viewHolder = new MineMessageAdapter.MyViewHolder(v);
        return viewHolder;
    }

    // 绑定数据
    @Override
    public void onBindViewHolder(MineMessageAdapter.MyViewHolder holder, final int position) {
        final MeMsgEntity.RowsEntity rowsEntity = mListData.get(position);
        Log.i("<><><><><ffd><><><><>", rowsEntity+"");


        holder.itemText.setText(rowsEntity.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked when the tap happens, so a listener set after the row was bound still
                // gets the click.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemeClick(position);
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
        mListData.clear();
        notifyDataSetChanged();
    }

    //添加更多列表
    public void addMoreItem(List<MeMsgEntity.RowsEntity> mListData){
        // The argument shadows the field: this.mListData is the list being extended and the
        // argument supplies the new rows.
        this.mListData.addAll(mListData);

        notifyDataSetChanged();
    }
}

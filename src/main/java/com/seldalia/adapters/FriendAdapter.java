/*
 * RecyclerView adapter for friend requests that shows each request's avatar, nickname, an accept
 * control and a delete button. The accept control's look depends on the request's status number.
 * Both controls send taps to a ListItemClickHelp with the tapped view, the bind-time position and
 * that control's id, so one callback can tell accept from delete. The list belongs to the caller:
 * removeAllItem clears it and addMoreItem appends to it, and each then calls notifyDataSetChanged
 * to rebind every row.
 */
package com.seldalia.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldalia.R;
import com.seldalia.entities.NewFriendsEntity;
import com.seldalia.utils.ListItemClickHelp;
import com.utils.PicassoUtils;

import java.util.List;

public class FriendAdapter extends RecyclerView.Adapter<FriendAdapter.MyViewHolder>{
    private LayoutInflater mLayoutInflater;
    protected List<NewFriendsEntity.RowsEntity> mListData;
    private Context mContext;
    private View v;
    private ListItemClickHelp listItemClickHelp;
    private OnItemClickListener mOnItemClickListener;



    public interface OnItemClickListener{
        void onItemeClick(View view, int postion);
    }

    public FriendAdapter(Context context, List<NewFriendsEntity.RowsEntity> datas, ListItemClickHelp listItemClickHelp){
        mListData = datas;
        mContext = context;
        this.listItemClickHelp = listItemClickHelp;
        mLayoutInflater = LayoutInflater.from(mContext);
    }
    public void setOnItemClickListener(OnItemClickListener listener){
        mOnItemClickListener = listener;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.i("TAG","Hellow");
        v = mLayoutInflater.inflate(R.layout.item_new_firend,parent,false);
        MyViewHolder viewHolder = new MyViewHolder(v);


        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final NewFriendsEntity.RowsEntity rowsEntity = mListData.get(position);
        Log.i("<><><><><ffd><><><><>" ,"" + rowsEntity);
        // Status 1 shows the accept label with a background image and white text. Status 2 shows
        // the accepted label with no background and dark text. Any other value changes nothing, so
        // a recycled holder keeps the look of the row it showed last.
        if (rowsEntity.getIstatusNum() == 1) {
            holder.tvAdd.setText("同意");
            holder.tvAdd.setBackgroundResource(R.mipmap.lvjuxing);
            holder.tvAdd.setTextColor(Color.rgb(255,255,255));
        }else if (rowsEntity.getIstatusNum()== 2){
            holder.tvAdd.setText("已同意");
            holder.tvAdd.setBackgroundResource(0);
            holder.tvAdd.setTextColor(Color.rgb(0,0,60));
            holder.tvAdd.setClickable(false);
            holder.tvAdd.setFocusableInTouchMode(false);
        }
        PicassoUtils.setCirclImage(mContext,rowsEntity.getFrom_photo(),holder.ivHead);
        holder.tvNickname.setText(rowsEntity.getFrom_nickName());
        // The ids are captured for the listeners so that each callback reports which control was
        // tapped. Here v is the tapped control itself, not the whole row.
        final int viewId = holder.tvAdd.getId();
        final int viewBId = holder.btDelete.getId();
        holder.tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listItemClickHelp.onClick(v,position,viewId);
            }
        })
        ;
        holder.btDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listItemClickHelp.onClick(v,position,viewBId);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mListData.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
         ImageView ivHead;
         TextView tvNickname;
         TextView tvAdd;
         Button btDelete;
        public MyViewHolder(View view) {
            super(view);
            ivHead = view.findViewById(R.id.iv_head);
            tvNickname = view.findViewById(R.id.tv_nickname);
            tvAdd = view.findViewById(R.id.tv_add);
            btDelete = view.findViewById(R.id.bt_delete);
        }
    }

    public void removeAllItem() {
        // This clears the same list object that was passed to the constructor, so a caller holding
        // that list sees it emptied too.
        mListData.clear();
        notifyDataSetChanged();
    }

    /**
     * The parameter has the same name as the field. this.mListData is the adapter's list, and the
     * new rows are added at its end.
     */
    public void addMoreItem(List<NewFriendsEntity.RowsEntity> mListData) {
        this.mListData.addAll(mListData);

        notifyDataSetChanged();
    }
}

/*
 * Binds friend rows to a RecyclerView, each with a round avatar, a name button and a delete
 * button, and routes the three taps to separate listener callbacks. Name taps pass the friend's
 * chat id string and the position, avatar taps pass the friend's id, and delete taps pass the row
 * id, the friend id and the DELFRIEND constant as the action type. The list is held as given and
 * may be null, in which case the adapter reports no rows.
 */
package com.seldalia.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.seldalia.R;
import com.seldalia.entities.FriendEntity;
import com.seldalia.utils.ConstantValues;
import com.utils.PicassoUtils;

import java.util.List;

public class MyFriendAdapter extends RecyclerView.Adapter<MyFriendAdapter.ViewHolder> {
    private List<FriendEntity.RowsEntity> friends;
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Set only in the constructor; each click handler checks it for null before calling it.
     */
    private OnItemCLickListener onItemCLickListener;
    public MyFriendAdapter(List<FriendEntity.RowsEntity> friends,Context context,OnItemCLickListener onItemCLickListener){
        this.friends = friends;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.onItemCLickListener =onItemCLickListener;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = layoutInflater.inflate(R.layout.item_friend, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final FriendEntity.RowsEntity friend = friends.get(position);
        // The avatar is loaded through PicassoUtils as a circular image into iv_icon.
        PicassoUtils.setCirclImage(context,friend.getFriend_photo(),holder.iv_icon);
        holder.tv_name.setText(friend.getFriend_nickName());
       holder.tv_name.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               if (onItemCLickListener != null) {
                   // Hands over getFriend_huanxinId, a string, rather than the numeric friend id,
                   // together with the bound position.
                   onItemCLickListener.onItem(friend.getFriend_huanxinId(),position);
               }
           }
       });
        holder.iv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (onItemCLickListener != null) {
                    // The avatar tap sends only the friend's id, boxed as an Integer to match
                    // onItemHead.
                    onItemCLickListener.onItemHead(friend.getFriend_id());
                }
            }
        });
        holder.bnDel.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              if (onItemCLickListener != null) {
                  // Passes the row's getId first and the friend's getFriend_id second, followed by
                  // DELFRIEND as the type argument.
                  onItemCLickListener.onItemDel(friend.getId(),friend.getFriend_id(),ConstantValues.DELFRIEND);
              }
          }
      });
    }
    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return friends == null ? 0 : friends.size();
    }
    public interface OnItemCLickListener{
        /**
         * myId receives the row's getId value, friendId the friend's id and type the action
         * constant.
         */
        void onItemDel(int myId,int friendId,int type);
        void onItem(String userId,int pos);
        void onItemHead(Integer userId);


    }
    class ViewHolder extends RecyclerView.ViewHolder {
            ImageView iv_icon;
            /**
             * In item_friend both the name and the delete control are Buttons, so the name itself
             * takes the click.
             */
            Button tv_name,bnDel;
       public ViewHolder(View itemView) {
            super(itemView);
           iv_icon = itemView.findViewById(R.id.iv_icon);
           tv_name = itemView.findViewById(R.id.tv_name);
           bnDel = itemView.findViewById(R.id.bt_delete);
        }
    }

    public void adlData(List<FriendEntity.RowsEntity> friends) {
        // Redraws every row from the list the adapter already holds.
        notifyDataSetChanged();
    }

}

/*
 * Binds a feed of posts into a RecyclerView. Each row shows the author's round avatar, name, text,
 * address and time, a praise icon, the names of those who praised, a nested comment list and a
 * nested picture grid. onBindViewHolder builds fresh layout managers and child adapters for the
 * two nested lists on every bind, and may write an empty comment list back into the post entity.
 * Taps on the comment icon, praise icon and avatar go to the OnCircleListener; with a null
 * listener these taps do nothing.
 */
package com.seldalia.adapters;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldalia.R;
import com.seldalia.entities.CircleEntity;
import com.seldalia.utils.SpaceItemDecoration;
import com.utils.PicassoUtils;

import java.util.ArrayList;
import java.util.List;

public class TravelCircleAdapter extends RecyclerView.Adapter<TravelCircleAdapter.Viewholder> {
    private List<CircleEntity.RowsEntity> circleList;
    private Context mContext;
    private LayoutInflater mLayout;
    private OnCircleListener onCircleListener;
    /**
     * Overwritten on each bind; each nested list gets its own new manager, and these fields only
     * keep the last one.
     */
    private LinearLayoutManager llManager;
    private GridLayoutManager glManager;

    public TravelCircleAdapter(List<CircleEntity.RowsEntity> list, Context context, OnCircleListener listener) {
        circleList = list;
        mContext = context;
        mLayout = LayoutInflater.from(mContext);
        onCircleListener = listener;
    }

    @Override
    public TravelCircleAdapter.Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mLayout.inflate(R.layout.item_travel_circle, parent, false);
        TravelCircleAdapter.Viewholder vh = new TravelCircleAdapter.Viewholder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(TravelCircleAdapter.Viewholder holder, final int position) {
        // position is captured for the click handlers, so they report the index this row had when
        // it was bound.
        final CircleEntity.RowsEntity circle = circleList.get(position);

        //设置头像
        PicassoUtils.setCirclImage(mContext, circle.getPublish_userPhoto(), holder.ivHead);

        //设置姓名
        holder.tvName.setText(circle.getNick_name());

        //设置内容
        holder.tvContent.setText(circle.getContent());

        //设置发布地址
        holder.tvLocation.setText(circle.getAddress());

        //设置发布时间
        holder.tvTime.setText(circle.getPublish_time());

        //设置是否点赞
        if (circle.getHasPraise() == 0) {
            // hasPraise values 0 and 1 pick the two praise icons; any other value leaves the
            // recycled row's icon.
            holder.ivPraise.setImageResource(R.mipmap.dianzan1);
        } else if (circle.getHasPraise() == 1) {
            holder.ivPraise.setImageResource(R.mipmap.dianzan3);
        }


        //设置赞人列表
        String praiseNames = "";
        // A non-null name string, even an empty one, shows the praise row; null hides it and
        // leaves praiseNames as the empty string.
        if (circle.getPraiseNikcknames() != null) {
            holder.ivZan.setVisibility(View.VISIBLE);
            holder.llParse.setVisibility(View.VISIBLE);
            praiseNames = circle.getPraiseNikcknames();
        } else {
            holder.llParse.setVisibility(View.GONE);
            holder.ivZan.setVisibility(View.GONE);
        }


        //评论人列表
        //没有评论列表时按空列表显示,评论成功后也能加到这里
        if (circle.getComments() == null) {
            // Writes the empty list into the post itself, so from here on getComments is non-null
            // for this post.
            circle.setComments(new ArrayList<CircleEntity.CommentsEntity>());
        }
        List<CircleEntity.CommentsEntity> commentArray = circle.getComments();
        // The panel opens when there are praise names or at least one comment; for example, names
        // "A" with zero comments still enters, showing the names but no divider.
        if (!TextUtils.isEmpty(praiseNames) || commentArray.size() > 0 && commentArray != null) {

            if (!praiseNames.equals("") && praiseNames != null && commentArray.size() > 0 && commentArray != null) {
                // The divider appears only when both names and comments are present.
                holder.vLine.setVisibility(View.VISIBLE);
            } else {
                holder.vLine.setVisibility(View.GONE);
            }
            if (praiseNames.equals("") && praiseNames == null) {
                holder.tvPariseList.setVisibility(View.GONE);
            } else {
                holder.tvPariseList.setVisibility(View.VISIBLE);
                holder.tvPariseList.setText(praiseNames);
            }

            if (commentArray.size() <= 0 && commentArray == null) {
                holder.llPariseComment.setVisibility(View.GONE);
            } else {
                holder.llPariseComment.setVisibility(View.VISIBLE);
                // A new manager and CommenAdapter on each bind, over the post's own comment list.
                llManager = new LinearLayoutManager(mContext);
                llManager.setOrientation(LinearLayoutManager.VERTICAL);
                holder.rvCommment.setLayoutManager(llManager);
                CommenAdapter commenAdapter = new CommenAdapter(commentArray, mContext);
                holder.rvCommment.setAdapter(commenAdapter);
            }

        } else {
            // No names and no comments: the whole praise and comment panel is hidden.
            holder.llPariseComment.setVisibility(View.GONE);
        }


        //设置图片列表
        List<String> picArray = circle.getPicUrlList();
        //不为空的话,设置图片
        if (picArray != null && picArray.size() > 0) {
            //如果仅仅一张图片
            if (picArray.size() == 1) {
                // One picture gets a single column; two or more use three columns, so four
                // pictures lay out as a row of three and a row of one.
                glManager = new GridLayoutManager(mContext, 1);
            } else {
                glManager = new GridLayoutManager(mContext, 3);
            }
            holder.rvPic.setLayoutManager(glManager);
            PicAdpater picAdapter = new PicAdpater(picArray, mContext);
            holder.rvPic.setAdapter(picAdapter);

        } else {
            // An empty adapter replaces whatever the recycled row showed, so the old pictures are
            // cleared.
            List<String> picArray1 = new ArrayList<>();
            PicAdpater picAdapter = new PicAdpater(picArray1, mContext);
            holder.rvPic.setAdapter(picAdapter);
        }

        //设置评论
        holder.ivComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onCircleListener) {
                    onCircleListener.onComment(circle.getId(), position);
                }
            }
        });

        //设置点赞
        holder.ivPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onCircleListener) {
                    // Reads praise_users and hasPraise when tapped, not when bound, from the same
                    // post object.
                    onCircleListener.onPraise(circle.getId(), circle.getPraise_users(), circle.getHasPraise(), position);
                }
            }
        });

        //跳转用户详情
        holder.ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onCircleListener) {
                    // Passes the author's user id, not the post id.
                    onCircleListener.toUserInfo(circle.getPublish_user());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return circleList.size();
    }

    /**
     * Inner rather than static, so its constructor can read mContext for the screen density.
     */
    class Viewholder extends RecyclerView.ViewHolder {
        ImageView ivHead;
        TextView tvName;
        TextView tvContent;
        RecyclerView rvPic;
        TextView tvLocation;
        TextView tvTime;
        ImageView ivComment;
        ImageView ivPraise;
        TextView tvPariseList;
        RecyclerView rvCommment;
        LinearLayout llPariseComment;
        ImageView ivZan;
        LinearLayout llParse;
        View vLine;

        public Viewholder(View itemView) {
            super(itemView);
            ivHead = itemView.findViewById(R.id.iv_head);
            tvName = itemView.findViewById(R.id.tv_name);
            tvContent = itemView.findViewById(R.id.tv_content);
            rvPic = itemView.findViewById(R.id.rv_pic);
            tvLocation = itemView.findViewById(R.id.tv_location);
            tvTime = itemView.findViewById(R.id.tv_time);
            ivComment = itemView.findViewById(R.id.iv_comment);
            ivPraise = itemView.findViewById(R.id.iv_praise);
            tvPariseList = itemView.findViewById(R.id.tv_parise_list);
            rvCommment = itemView.findViewById(R.id.rv_commment);
            llPariseComment = itemView.findViewById(R.id.ll_parise_comment);
            ivZan = itemView.findViewById(R.id.iv_zan);
            llParse = itemView.findViewById(R.id.ll_parise);
            vLine = itemView.findViewById(R.id.v_line);
            // Added once per holder rather than per bind, so spacing does not pile up on reuse; 5
            // dp in pixels, e.g. 10 px at density 2.0.
            rvPic.addItemDecoration(new SpaceItemDecoration((int) (5 * mContext.getResources().getDisplayMetrics().density))
            );
        }
    }

    /**
     * Callbacks for row taps; position is the adapter index at bind time.
     */
    public interface OnCircleListener {
        void onPraise(int id, String users, int hasPraise, int position);

        void onComment(int id, int position);

        void toUserInfo(int userId);
    }
}

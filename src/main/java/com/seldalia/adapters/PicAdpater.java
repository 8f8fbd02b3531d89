/*
 * Shows picture URLs in a RecyclerView and opens a full-screen viewer when one is tapped. A single
 * picture is drawn as a 179 dp square, while with several pictures each fills the width at 80 dp
 * high. Tapping any picture wraps every URL in an ImglistEntity numbered by its index and starts
 * PhotoMagnificationActivity with that list and the tapped position.
 */
package com.seldalia.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.seldalia.R;
import com.seldalia.entities.ImglistEntity;
import com.seldalia.ui.activities.PhotoMagnificationActivity;
import com.utils.PicassoUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PicAdpater extends RecyclerView.Adapter<PicAdpater.ViewHolder> {

    private List<String> picArray;
    private Context mContext;
    private LayoutInflater mLayout;
    /**
     * Holds the most recently built viewer intent, and each tap replaces it.
     */
    private Intent in;


    public PicAdpater(List<String> picArray, Context mContext) {
        this.picArray = picArray;
        this.mContext = mContext;
        mLayout = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mLayout.inflate(R.layout.item_pic, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        String pic = picArray.get(position);
        LinearLayout.LayoutParams layoutParams;
        // The size depends on the whole list, not the item: at a density of 2.0 one picture
        // becomes 358 by 358 px, while each of several becomes full width by 160 px.
        if (picArray.size() == 1) {
          // density converts dp to px, and the int cast drops any fraction.
          int heightG = (int) (mContext.getResources().getDisplayMetrics().density * 179);
          layoutParams = new LinearLayout.LayoutParams(heightG, heightG);
        }else {
          int heightG = (int) (mContext.getResources().getDisplayMetrics().density * 80);
          layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightG);
        }
        holder.ivPic.setLayoutParams(layoutParams);
        holder.ivPic.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                             // Rebuilt on each tap from picArray as it is at that
                                             // moment, so ids run from 0 to size-1 in the same
                                             // order as the adapter rows.
                                             List<ImglistEntity> imglistEntity = new ArrayList<ImglistEntity>();
                                                int Size = picArray.size();
                                                for (int i = 0; i < Size; i++) {
                                                    ImglistEntity imgList = new ImglistEntity();
                                                    imgList.setId(i);
                                                    imgList.setImga(picArray.get(i));
                                                    imglistEntity.add(imgList);
                                                }

                                                in = new Intent(mContext, PhotoMagnificationActivity.class);
                                                // The cast is needed because putExtra has no List
                                                // overload, and the runtime ArrayList is
                                                // Serializable.
                                                in.putExtra("entity", (Serializable) imglistEntity);
                                                // The position captured at bind time tells the
                                                // viewer which picture to show first.
                                                in.putExtra("position", position);
                                                mContext.startActivity(in);
                                            }
                                        }
        );

        // The picture is set by PicassoUtils.setBackGroundImage into ivPic after its size has been
        // fixed above.
        PicassoUtils.setBackGroundImage(mContext, pic, holder.ivPic);
    }

    @Override
    public int getItemCount() {
        return picArray.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPic;

        public ViewHolder(View itemView) {
            super(itemView);
            ivPic = itemView.findViewById(R.id.iv_pic);
        }
    }
}

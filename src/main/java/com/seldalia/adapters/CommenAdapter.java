/*
 * RecyclerView adapter that renders each comment as one styled line. The author's nickname and a
 * colon use the TextColor1 appearance, and the comment text after them uses TextColor2. The
 * comment list is kept by reference and read by index at bind time.
 */
package com.seldalia.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldalia.R;
import com.seldalia.entities.CircleEntity;

import java.util.List;

public class CommenAdapter extends RecyclerView.Adapter<CommenAdapter.ViewHolder>{
    private Context mContext;
    private LayoutInflater mLayout;
    private List<CircleEntity.CommentsEntity> commentArray;

    public CommenAdapter(List<CircleEntity.CommentsEntity> commentArray,Context mContext){
        this.commentArray =commentArray;
        this.mContext=mContext;
        mLayout = LayoutInflater.from(mContext);
    }

    @Override
    public CommenAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v= mLayout.inflate(R.layout.item_comment,parent,false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(CommenAdapter.ViewHolder holder, int position) {
        CircleEntity.CommentsEntity object = commentArray.get(position);
        // The prefix length includes the colon. For example, nickname "Amy" with content "hi"
        // gives "Amy:hi" and prefixLength 4, so TextColor1 covers "Amy:" (0 to 4) and TextColor2
        // covers "hi" (4 to 6). A null nickname concatenates as "null", giving a prefix "null:" of
        // length 5.
        int prefixLength = (object.getFrom_userNickName()+":").length();
        String content = object.getFrom_userNickName()+":"+object.getContent();
        SpannableString styledText = new SpannableString(content);
        styledText.setSpan(new TextAppearanceSpan(mContext, R.style.TextColor1), 0, prefixLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // With empty comment text this span has zero length, running from prefixLength to
        // prefixLength.
        styledText.setSpan(new TextAppearanceSpan(mContext, R.style.TextColor2), prefixLength,content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.tvComment.setText(styledText);


    }

    @Override
    public int getItemCount() {
        return commentArray.size();
    }
    class ViewHolder extends RecyclerView.ViewHolder{
        TextView tvNmae,tvComment;

        public ViewHolder(View itemView) {
            super(itemView);
            tvNmae = itemView.findViewById(R.id.tv_name);
            tvComment = itemView.findViewById(R.id.tv_comment);
        }
    }
}

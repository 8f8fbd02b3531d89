/*
 * Feeds a ListView from one mixed list of News items, each either a news row or a travel row, and
 * builds a different layout for each kind. getItemViewType and getViewTypeCount split recycled
 * views into two pools, so a view handed back to getView came from the same branch and its tag
 * holds the matching holder type. News rows get a title, comment count, source, time and picture;
 * travel rows get a title, a picture, up to five city tags and a list of business labels, the
 * first four with coloured icons. setContent writes a TextView only when the value is not null.
 */
package com.seldalia.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldalia.R;
import com.seldalia.entities.News;
import com.seldalia.entities.NewsType;
import com.seldalia.entities.TravelEntity;
import com.squareup.picasso.Picasso;

import java.util.List;

public class NewsTypeAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Items must be NewsType.RowsBean or TravelEntity.RowsBean, because getView casts anything
     * that is not a news row to the travel type.
     */
    private List<News> mRowsBeen;

    public NewsTypeAdapter(Context context, List<News> rowsBeen) {
        super();
        mContext = context;
        mRowsBeen = rowsBeen;
    }

    @Override
    public int getCount() {
        return mRowsBeen.size();
    }

    @Override
    public Object getItem(int position) {
        return mRowsBeen.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot rather than the item when the
        // list changes.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType returns, here 0 for news and 1
        // for travel.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // News rows and travel rows each recycle only views of their own kind.
        return mRowsBeen.get(position) instanceof NewsType.RowsBean ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        News news = mRowsBeen.get(position);
        // The branch chooses the layout, and the holder taken from the tag is cast to match; the
        // view type keeps a recycled view in the branch that made it.
        if (news instanceof NewsType.RowsBean) {
            TypeViewHolder typeViewHolder;
            if (convertView == null) {
                // Inflating against parent with attachToRoot false keeps the XML layout params,
                // while the ListView itself adds the view.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.news_type_item_layout, parent, false);
                typeViewHolder = new TypeViewHolder(convertView);
                convertView.setTag(typeViewHolder);

            } else {
                typeViewHolder = (TypeViewHolder) convertView.getTag();
            }
            // Same object as news, fetched again; the instanceof test above guarantees the cast.
            NewsType.RowsBean rowsBean = (NewsType.RowsBean) mRowsBeen.get(position);

            if (rowsBean != null) {

                setContent(typeViewHolder.mTitleView, rowsBean.getTitle());
                // The count is turned into text with the 评论 suffix, so 12 becomes "12 评论"; this
                // string is never null and is always written.
                setContent(typeViewHolder.mCommentsView, rowsBean.getCommentsCount() + " 评论");
                setContent(typeViewHolder.mSourceView, rowsBean.getSource());
                setContent(typeViewHolder.news_type_item_time, rowsBean.getPublish_time());
                String url = rowsBean.getTitle_pic();
                if (url != null) {
                    // Picasso shows news_default_icon while loading and also if the load fails; a
                    // null url skips the request entirely.
                    Picasso.with(mContext).load(url).placeholder(R.mipmap.news_default_icon).error(R.mipmap.news_default_icon).into(typeViewHolder.mIconView);
                }
            }
        } else {
            TravelViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.travel_item_layout, parent, false);
                holder = new TravelViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (TravelViewHolder) convertView.getTag();
            }
            // The travel branch takes any item that is not a news row, so the item is cast
            // directly.
            TravelEntity.RowsBean rowsBean = (TravelEntity.RowsBean) news;
            setContent(holder.mTravelTitle, rowsBean.getTitle());
            String url = rowsBean.getPic();
            // Empty strings are skipped here as well as null, whereas the news branch checks only
            // for null.
            if (url != null && url.length() > 0) {
                Picasso.with(mContext).load(url).placeholder(R.mipmap.news_default_icon).error(R.mipmap.news_default_icon).into(holder.mTravelIcon);

            }
            List<String> cityList = null;
            // A missing or empty city list leaves cityList null, which the loop below treats as
            // nothing to show.
            if (rowsBean.getCitys() != null && rowsBean.getCitys().size() > 0) {
                cityList = rowsBean.getCitys();
                // Caps the tags at five: a list of 7 cities becomes a view of its first 5, while 3
                // cities stay as 3.
                if (cityList.size() >= 5)
                    cityList = cityList.subList(0, 5);
            }
            // A recycled travel row still holds the previous item's tags, so both groups are
            // emptied before new ones are added.
            holder.mLocationGroup.removeAllViews();
            if (cityList != null && cityList.size() > 0) {
                for (int i = 0; i < cityList.size(); i++) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The margins and padding are raw pixel values and are not scaled by screen
                    // density.
                    params.setMargins(0, 0, 18, 0);
                    TextView locationTextView = new TextView(mContext);
                    locationTextView.setText(cityList.get(i));
                    locationTextView.setPadding(8, 3, 8, 3);
                    locationTextView.setEllipsize(TextUtils.TruncateAt.END);
                    locationTextView.setSingleLine(true);
                    locationTextView.setTextSize(14);
                    locationTextView.setTextColor(ContextCompat.getColor(mContext, R.color.color_text_gray));
                    locationTextView.setBackgroundResource(R.drawable.tv_circle_bg_border);
                    holder.mLocationGroup.addView(locationTextView);
                    // Set after addView, these params replace the default ones the LinearLayout
                    // gave the child.
                    locationTextView.setLayoutParams(params);

                }
            }

            List<String> typeList = rowsBean.getTravleBusiness();
            holder.mTypeGroup.removeAllViews();
            if (typeList != null && typeList.size() > 0) {
                for (int i = 0; i < typeList.size(); i++) {
                    TextView typeTextView = new TextView(mContext);

                    // The trailing spaces separate consecutive labels within the row.
                    typeTextView.setText(typeList.get(i) + "   ");
                    // Each of the first four labels gets its own coloured icon on its left; labels
                    // from the fifth on get none.
                    if (i == 0) {
                          /* 设置图片*/
                        Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap.lanse);
                        //这一步必须要做,否则不会显示.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        typeTextView.setCompoundDrawables(drawable, null, null, null);
                        typeTextView.setCompoundDrawablePadding(10);
                    }
                    if (i == 1) {
                        Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap.chengse);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        typeTextView.setCompoundDrawables(drawable, null, null, null);
                        typeTextView.setCompoundDrawablePadding(10);
                    }
                    if (i == 2) {
                        Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap.lvse);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        typeTextView.setCompoundDrawables(drawable, null, null, null);
                        typeTextView.setCompoundDrawablePadding(10);
                    }
                    if (i == 3) {
                        Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap.fense);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        typeTextView.setCompoundDrawables(drawable, null, null, null);
                        typeTextView.setCompoundDrawablePadding(10);
                    }
                    // setTextSize with a single float is in scaled pixels, so 14 follows the
                    // user's font scale.
                    typeTextView.setTextSize(14);
                    typeTextView.setTextColor(ContextCompat.getColor(mContext, R.color.color_text_gray));

                    holder.mTypeGroup.addView(typeTextView);

                }
            }
        }
        // Either the recycled view or the freshly inflated one, now filled for this position.
        return convertView;
    }

    /**
     * Null content leaves the view's current text in place; only non-null strings are written.
     */
    private void setContent(TextView textView, String content) {
        if (content != null)
            textView.setText(content);
    }

    /**
     * Caches the five views of news_type_item_layout so findViewById runs only once per inflated
     * row.
     */
    class TypeViewHolder {
        private final ImageView mIconView;
        private final TextView mTitleView;
        private final TextView mSourceView;
        private final TextView mCommentsView, news_type_item_time;

        public TypeViewHolder(View view) {
            mIconView = view.findViewById(R.id.news_type_item_pic);
            mTitleView = view.findViewById(R.id.news_type_item_title);
            mSourceView = view.findViewById(R.id.news_type_item_source);
            mCommentsView = view.findViewById(R.id.news_type_item_comments);
            news_type_item_time = view.findViewById(R.id.news_type_item_time);
        }
    }

    /**
     * Caches the travel_item_layout views; the two LinearLayouts are containers that getView
     * empties and refills with generated TextViews on every bind.
     */
    class TravelViewHolder {
        private final ImageView mTravelIcon;
        private final TextView mTravelTitle;
        private final LinearLayout mTypeGroup;
        private final LinearLayout mLocationGroup;

        public TravelViewHolder(View view) {
            mTravelIcon = view.findViewById(R.id.travel_pic);
            mTravelTitle = view.findViewById(R.id.travel_title);
            mTypeGroup = view.findViewById(R.id.travel_type);
            mLocationGroup = view.findViewById(R.id.travel_location);
        }
    }
}

/*
 * Gives a ViewPager one full-size ImageView per ad row. instantiateItem builds the view and adds
 * it to the container, destroyItem removes it again, and the view itself is the page key that
 * isViewFromObject compares by identity.
 */
package com.seldalia.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.seldalia.R;
import com.seldalia.entities.PopImage;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 广告弹窗：每张广告图一页。
 */
public class DialogAdapter extends PagerAdapter {
    private Context mContext;
    private List<PopImage.RowsBean> mRows;

    public DialogAdapter(Context context, List<PopImage.RowsBean> rows) {
        mContext = context;
        mRows = rows;
    }

    @Override
    public int getCount() {
        return mRows.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself, so a page matches only its own view.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        String pic = mRows.get(position).getPic();
        // A null or empty URL goes straight to the fallback image. Otherwise Picasso shows that
        // same drawable while loading and if the load fails.
        if (pic != null && pic.length() > 0) {
            Picasso.with(mContext).load(pic).placeholder(R.drawable.daishu).error(R.drawable.daishu).into(imageView);
        } else {
            imageView.setImageResource(R.drawable.daishu);
        }
        // Added at match-parent size so FIT_CENTER scales the picture within the whole page.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the ImageView that instantiateItem returned for this position.
        container.removeView((View) object);
    }
}

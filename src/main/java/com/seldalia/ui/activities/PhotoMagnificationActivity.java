/*
 * Shows a list of images full screen in a ViewPager, starting at the page given by "position",
 * with a "current/total" label. Each page is a plain ImageView made in instantiateItem and removed
 * in destroyItem. Tapping any image closes the page. The label is updated by the page listener and
 * also once directly after the start page is set.
 */
package com.seldalia.ui.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.seldalia.R;
import com.seldalia.entities.ImglistEntity;
import com.seldalia.ui.BaseActivity;

import java.util.List;

/**
 * @Description:全屏查看图片，extra "entity" 为图片列表（http 地址或 file:// 路径），"position" 为开始的页
 */
public class PhotoMagnificationActivity extends BaseActivity {
    private Context context;
    private List<ImglistEntity> imglist;
    ViewPager vpPhoto;
    TextView tvIndex;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_magnification);
        context = this;
        // The extra must be a Serializable list of ImglistEntity. If it is missing, imglist is
        // null and getCount throws.
        imglist = (List<ImglistEntity>) getIntent().getSerializableExtra("entity");
        int position = getIntent().getIntExtra("position", 0);

        vpPhoto = findViewById(R.id.vp_photo);
        tvIndex = findViewById(R.id.tv_photo_index);
        vpPhoto.setAdapter(new PhotoAdapter());
        vpPhoto.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // Setting the current item to the page that is already shown (page 0 at start) does not
        // fire onPageSelected, which is why showIndex is also called directly below.
        vpPhoto.setCurrentItem(position);
        showIndex(position);
    }

    private void showIndex(int position) {
        // Pages are 0-based, so position 2 of 5 images shows "3/5".
        tvIndex.setText((position + 1) + "/" + imglist.size());
    }

    class PhotoAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imglist.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is the ImageView itself, so identity comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // 按屏幕大小缩小解码，本地大图也能显示
            ImageLoader.getInstance().displayImage(imglist.get(position).getImga(), imageView);
            // 点击图片关闭
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // The view fills the pager and is also returned as the page key.
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same ImageView that instantiateItem added.
            container.removeView((View) object);
        }
    }
}

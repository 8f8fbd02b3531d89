/*
 * A title bar that inflates R.layout.view_title into itself, finds its left text and icon, center
 * text, and right text and icon, and applies the TitleView XML attributes to them. Text and icon
 * attributes set content, and the four show attributes set visibility. Attributes are read only
 * when the view is built from XML outside the layout editor. The one-argument constructor inflates
 * nothing, so the child fields stay null.
 */
package com.seldalia.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldalia.R;

public class TitleView extends RelativeLayout {
    /**
     * Child views looked up after inflation; they are null until init has run.
     */
    TextView tv_left;
    ImageView iv_left;
    TextView tv_center;
    TextView tv_right;
    ImageView iv_right;
    /**
     * data, drawable and num are scratch values reused across the attribute cases; each holds only
     * the last attribute of its kind that was read.
     */
    String data;
    Drawable drawable;
    int num;

    public TitleView(Context context) {
        super(context);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Skipping init in the layout editor means the preview gets no inflated children and no
        // attribute values.
        if (!isInEditMode()) {
            init(context, attrs);
        }
    }

    public TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            init(context, attrs);
        }

    }

    /**
     * Inflating with this as root attaches view_title's children directly to this layout, so the
     * findViewById calls search that tree. They must run before the attribute loop, which writes
     * into those views.
     */
    private void init(Context context, AttributeSet attrs) {
        //布局打气筒
        LayoutInflater.from(context).inflate(R.layout.view_title, this);
        tv_left = findViewById(R.id.tv_left_title);
        iv_left = findViewById(R.id.iv_left_title);
        tv_center = findViewById(R.id.tv_center_title);
        tv_right = findViewById(R.id.tv_right_title);
        iv_right = findViewById(R.id.iv_right_title);

        //自定义属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleView);
        //拿到所有属性，可能有属性值
        for (int i = 0; i < typedArray.getIndexCount(); i++) {

            // getIndexCount and getIndex visit only attributes actually set in XML, so unset ones
            // keep whatever the inflated layout gave the views.
            int itemId = typedArray.getIndex(i);
            switch (itemId) {
                case R.styleable.TitleView_left_text:
                    //左边文字
                    data = typedArray.getString(itemId);
                    tv_left.setText(data);
                    break;
                case R.styleable.TitleView_left_icon:
                    //左边图标
                    drawable = typedArray.getDrawable(itemId);
                    iv_left.setImageDrawable(drawable);
                    break;
                case R.styleable.TitleView_center_text:
                    //中间文字
                    data = typedArray.getString(itemId);
                    tv_center.setText(data);
                    break;
                case R.styleable.TitleView_right_text:
                    //右边文字
                    data = typedArray.getString(itemId);
                    tv_right.setText(data);
                    break;
                case R.styleable.TitleView_right_icon:
                    //右边图标
                    drawable = typedArray.getDrawable(itemId);
                    iv_right.setImageDrawable(drawable);
                    break;
                case R.styleable.TitleView_left_text_show:
                    //左边文字显示
                    num = typedArray.getInt(itemId, 1);
                    // Value 1 hides the view and 2 shows it; for example left_text_show set to 2
                    // makes tv_left VISIBLE. Any other value leaves the visibility from the layout
                    // untouched.
                    if (num == 1) {
                        tv_left.setVisibility(GONE);
                    } else if (num == 2) {
                        tv_left.setVisibility(VISIBLE);
                    }
                    break;
                case R.styleable.TitleView_left_icon_show:
                    //左边图标显示
                    num = typedArray.getInt(itemId, 1);
                    if (num == 1) {
                        iv_left.setVisibility(GONE);
                    } else if (num == 2) {
                        iv_left.setVisibility(VISIBLE);
                    }
                    break;
                case R.styleable.TitleView_right_text_show:
                    //右边文字显示
                    num = typedArray.getInt(itemId, 1);
                    if (num == 1) {
                        tv_right.setVisibility(GONE);
                    } else if (num == 2) {
                        tv_right.setVisibility(VISIBLE);
                    }
                    break;
                case R.styleable.TitleView_right_icon_show:
                    //右边图标显示
                    num = typedArray.getInt(itemId, 1);
                    // Uses the same mapping as the left text case: 1 gives GONE, 2 gives VISIBLE.
                    if (num == 1) {
                        iv_right.setVisibility(GONE);
                    } else if (num == 2) {
                        iv_right.setVisibility(VISIBLE);
                    }
                    break;
            }
        }
        // Recycling hands the TypedArray back to the system, so it must not be read after this.
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measurement is left entirely to RelativeLayout.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

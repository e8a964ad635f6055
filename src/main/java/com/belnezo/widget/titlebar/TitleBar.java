/*
 * Title bar view that reads its title, left and right icons and their visibility from XML
 * attributes, inflates a fixed child layout into itself, and later binds those stored values to
 * the children. The constructor only stores attribute values. onFinishInflate looks up the child
 * views and applies those values, so the fields must be filled before it runs. Pressing the left
 * icon calls the registered listener. With no listener set, it sends a back press to the hosting
 * activity.
 */
package com.belnezo.widget.titlebar;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnezo.util.StringUtils;
import com.belnezo.util.ValidationUtils;
import com.belnezo.widget.R;

/**
 * 标题栏控件
 */
public class TitleBar extends ConstraintLayout {

    private ImageView leftImage;
    private ImageView rightImage;
    private TextView titleView;

    private String title;
    private Drawable leftDrawable;
    private Drawable rightDrawable;
    private boolean leftVisible;
    private boolean rightVisible;

    /**
     * Read on each click, so it may be set at any time; null selects the default back behavior.
     */
    private OnTitleLeftClickListener leftClickListener;

    public TitleBar(Context mContext, AttributeSet attrs) {
        super(mContext, attrs);
        initAttrs(mContext, attrs);
    }

    /**
     * 初始化属性
     *
     * @param mContext 上下文
     * @param attrs    属性
     */
    private void initAttrs(Context mContext, AttributeSet attrs) {

        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        title = typedArray.getString(R.styleable.TitleBar_title);
        leftDrawable = typedArray.getDrawable(R.styleable.TitleBar_leftimg);
        rightDrawable = typedArray.getDrawable(R.styleable.TitleBar_rightimg);
        // The left icon is shown unless the attribute turns it off, while the right icon is hidden
        // unless the attribute turns it on.
        leftVisible = typedArray.getBoolean(R.styleable.TitleBar_leftimg_visible, true);
        rightVisible = typedArray.getBoolean(R.styleable.TitleBar_rightimg_visible, false);
        // All values are copied into fields first, since the array must not be read after it is
        // recycled.
        typedArray.recycle();

        // Children are attached to this view, so the IDs looked up in onFinishInflate resolve
        // against this layout.
        LayoutInflater.from(getContext()).inflate(R.layout.lib_titlebar_view, this);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        leftImage = findViewById(R.id.titlebar_left_img);
        rightImage = findViewById(R.id.titlebar_right_img);
        titleView = findViewById(R.id.titlebar_title_tv);

        if (leftImage != null) {
            leftImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without a listener, a back press is sent only when the context is an
                    // Activity; otherwise the click does nothing.
                    if (leftClickListener == null) {
                        if (getContext() instanceof Activity) {
                            ((Activity) getContext()).onBackPressed();
                        }
                    } else {
                        leftClickListener.onLeftClick();
                    }
                }
            });
        }

        // An empty or missing title attribute leaves the layout's own text unchanged.
        if (StringUtils.isNotEmpty(title) && titleView != null) {
            titleView.setText(title);
        }

        if (ValidationUtils.isNotNull(leftDrawable) && leftImage != null) {
            leftImage.setImageDrawable(leftDrawable);
        }
        // Each child is null-checked because the lookups above return null if the layout lacks
        // that ID.
        if (leftVisible && leftImage != null) {
            leftImage.setVisibility(VISIBLE);
        } else {
            if (leftImage != null)
                leftImage.setVisibility(GONE);
        }
        if (rightVisible && rightImage != null) {
            rightImage.setVisibility(VISIBLE);
        } else {
            if (rightImage != null)
                rightImage.setVisibility(GONE);
        }
        if (ValidationUtils.isNotNull(rightDrawable) && rightImage != null) {
            rightImage.setImageDrawable(rightDrawable);
        }
    }

    public void setOnTitleLeftClickListener(OnTitleLeftClickListener leftClickListener) {
        this.leftClickListener = leftClickListener;
    }

    public interface OnTitleLeftClickListener {
        void onLeftClick();
    }
}

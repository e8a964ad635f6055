/*
 * Settings-style menu row that inflates a fixed layout holding a name, hint, tip, bottom line,
 * arrow and switch, then applies XML attributes through the same public setters callers use later.
 * Views are looked up before the attributes are read, so the setters have their targets during
 * setup. The setters act independently, except that setShowSwitchButton also sets the arrow and
 * bottom line, so whichever call runs last decides their visibility.
 */
package com.belnezo.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnezo.util.StringUtils;
import com.belnezo.widget.R;

/**
 * 菜单条控件
 */
public class MenuBar extends ConstraintLayout {
    private TextView nameView;
    private TextView hintView;
    private TextView tipView;
    private View bottomLine;
    private ImageView arrowView;
    private SwitchButton switchButton;


    public MenuBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    /**
     * 初始化
     *
     * @param context 上下文
     * @param attrs   参数
     */
    private void initView(Context context, AttributeSet attrs) {
        View.inflate(context, R.layout.view_menu_bar, this);
        nameView = findViewById(R.id.tv_menu_name);
        hintView = findViewById(R.id.tv_menu_hint);
        tipView = findViewById(R.id.tv_menu_tip);
        bottomLine = findViewById(R.id.line);
        arrowView = findViewById(R.id.iv_go);
        switchButton = findViewById(R.id.swb_check);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MenuBar);

        setMenuName(array.getString(R.styleable.MenuBar_menu_name));
        setHint(array.getString(R.styleable.MenuBar_menu_hint));
        setTip(array.getString(R.styleable.MenuBar_menu_tip));
        // Attribute defaults are: bottom line shown, arrow shown, switch hidden.
        setShowBottomLine(array.getBoolean(R.styleable.MenuBar_show_bottom_line, true));
        setShowRightArrow(array.getBoolean(R.styleable.MenuBar_show_right_arrow, true));
        // Runs last, so its arrow and line settings replace the two calls above; with the default
        // false, both end up visible.
        setShowSwitchButton(array.getBoolean(R.styleable.MenuBar_show_switch, false));
        array.recycle();
    }

    /**
     * 设置开关
     *
     * @param checked 是否选中
     */
    public void setChecked(boolean checked) {
        // Only changes the switch state; it does not make the switch visible.
        switchButton.setChecked(checked);
    }

    /**
     * 设置提示文字
     *
     * @param hint 提示文字
     */
    public void setHint(String hint) {
        // Empty or null input hides the hint and clears its text rather than leaving the old
        // value.
        if (StringUtils.isEmpty(hint)) {
            hintView.setVisibility(GONE);
            hintView.setText("");
        } else {
            hintView.setVisibility(VISIBLE);
            hintView.setText(hint);
        }
    }

    /**
     * 设置菜单名字
     *
     * @param menuName 菜单名字
     */
    public void setMenuName(String menuName) {
        // Empty input is ignored and keeps the current name instead of clearing it, unlike setHint
        // and setTip.
        if (!StringUtils.isEmpty(menuName)) {
            nameView.setText(menuName);
        }
    }

    /**
     * 设置底线是否显示
     *
     * @param showBottomLine 底线是否显示
     */
    public void setShowBottomLine(boolean showBottomLine) {
        bottomLine.setVisibility(showBottomLine ? VISIBLE : GONE);
    }

    /**
     * 右侧图标显示
     *
     * @param showRightArrow true显示右侧图标，false 占位显示
     */
    public void setShowRightArrow(boolean showRightArrow) {
        // INVISIBLE, not GONE, keeps the arrow's space so the row's right side does not shift.
        arrowView.setVisibility(showRightArrow ? VISIBLE : INVISIBLE);
    }

    /**
     * 设置开关按钮显示
     *
     * @param showSwitchButton true显示开关按钮并隐藏右侧图标和底线，否则相反
     */
    public void setShowSwitchButton(boolean showSwitchButton) {
        switchButton.setVisibility(showSwitchButton ? VISIBLE : GONE);
        // The arrow is hidden with GONE here and shown again when the switch is hidden, regardless
        // of earlier setShowRightArrow calls.
        arrowView.setVisibility(showSwitchButton ? GONE : VISIBLE);
        bottomLine.setVisibility(showSwitchButton ? GONE : VISIBLE);
    }

    /**
     * 设置提示信息
     *
     * @param tip 提示信息
     */
    public void setTip(String tip) {
        tipView.setVisibility(StringUtils.isEmpty(tip) ? GONE : VISIBLE);
        tipView.setText(StringUtils.isEmpty(tip) ? "" : tip);
    }
}

/*
 * Lays out a horizontal row of PassWordBox views and collects a numeric password from key events,
 * one digit per box. Attributes are read in the constructor, while the boxes are created on the
 * first measure and shrunk to fit the width the parent allows. KeyHandler sends digit keys to
 * appendDigit and the delete key to deleteLastDigit, and PassWordInputConnection turns a
 * soft-keyboard backspace into that delete key. Those two methods update passwordList, move
 * currentIndex, restyle the affected boxes and then notify the PwdChangeListener. The digit list
 * is saved and restored with the view's instance state.
 */
package com.belnezo.widget.edittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.belnezo.widget.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <font size ="18" color="#CD2626"><b>密码输入框</b></font><br>
 * <font size ="18" color="#CD2626"><b>自定义组合控件</b></font><br><br><br>
 * 1、可以设置组合内边框的风格<br>
 * 2、可以设置整个密码输入框的个数<br>
 * 3、可以设置输入的密码上时候要显示<br>
 * 4、设置输入框的形状<br>
 */
public class PassWordLayout extends LinearLayout {

    /**
     * Used by KeyHandler to reach the input method service.
     */
    private Context context;
    /**
     * Holds one string per entered digit, in the order they were typed. appendDigit stops adding
     * once the size reaches passLength.
     */
    private List<String> passwordList;
    private PwdChangeListener listener;

    private boolean showRemindLine;
    private int boxDrawType;        //框的类型
    private int passLength = 6;   //密码长度
    private int inputedShowType;    //输入后显示类型
    /**
     * This colour field and the other colour fields hold resource ids read with getResourceId, not
     * colour values. Each box receives them unchanged.
     */
    private int boxInputColor; //输入状态框的颜色
    private int remindLineColor;    //提醒线的颜色
    private int noInputColor;   //非输入状态的颜色
    private int inputTextColor; //输入后的文字的颜色
    private int drawTxtSize;//绘制文字的大小
    private int drawBoxLineSize;//绘制线条的大小

    private int intervalWidth;//框间的间距
    private int itemHeight;   //框高度
    private int itemWidth;    //框宽度

    /**
     * Index of the box that takes the next digit. appendDigit, deleteLastDigit and
     * onRestoreInstanceState keep it equal to the number of stored digits. When all digits are
     * entered it equals passLength, so getChildAt returns null for it.
     */
    private int currentIndex = 0;//当前输入框坐标

    public PassWordLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PassWordLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * 初始化密码框
     *
     */
    private void initBoxes(Context context) {
        //循环创建box
        for (int i = 0; i < passLength; i++) {
            // Called only from the first onMeasure, after itemWidth and itemHeight may have been
            // shrunk. Every box gets the same styling.
            PassWordBox view = new PassWordBox(context);
            LayoutParams layoutParams = new LayoutParams(itemWidth, itemHeight);
            //设置间隙(第一个框前面无间隙)
            if (i > 0) {
                // The row therefore needs passLength * itemWidth + (passLength - 1) *
                // intervalWidth pixels. With the defaults that is 6 * 40 + 5 * 4 = 260.
                layoutParams.leftMargin = intervalWidth;
            }
            view.setInputStateColor(boxInputColor);
            view.setNoinputColor(noInputColor);
            view.setInputStateTextColor(inputTextColor);
            view.setRemindLineColor(remindLineColor);
            view.setmBoxDrawType(boxDrawType);
            view.setmShowPassType(inputedShowType);
            view.setmDrawTxtSize(drawTxtSize);
            view.setmDrawBoxLineSize(drawBoxLineSize);
            view.setmIsShowRemindLine(showRemindLine);
            // Digits restored before the first measure, when no box existed yet, show now.
            if (i < passwordList.size()) {
                view.setmPassText(passwordList.get(i));
                view.updateInputState(true);
            }

            addView(view, layoutParams);
        }
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        this.context = context;
        // The dimension defaults such as 4 and 40 are returned unchanged by
        // getDimensionPixelOffset, so they are raw pixels, not dp.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PassWordLayoutStyle);
        //控件背景色
        boxInputColor = a.getResourceId(R.styleable.PassWordLayoutStyle_box_input_color, R.color.pass_view_rect_input);
        //非输入状态背景色
        noInputColor = a.getResourceId(R.styleable.PassWordLayoutStyle_box_no_input_color, R.color.regi_line_color);
        //输入提示线条的颜色
        remindLineColor = a.getResourceId(R.styleable.PassWordLayoutStyle_input_line_color, R.color.pass_view_rect_input);
        //输入后文字的颜色
        inputTextColor = a.getResourceId(R.styleable.PassWordLayoutStyle_text_input_color, R.color.pass_view_rect_input);
        //展示的类型
        boxDrawType = a.getInt(R.styleable.PassWordLayoutStyle_box_draw_type, 0);
        //每个item间距
        intervalWidth = a.getDimensionPixelOffset(R.styleable.PassWordLayoutStyle_interval_width, 4);
        //输入密码长度
        passLength = a.getInt(R.styleable.PassWordLayoutStyle_pass_leng, 6);
        //宽高
        itemWidth = a.getDimensionPixelOffset(R.styleable.PassWordLayoutStyle_item_width, 40);
        itemHeight = a.getDimensionPixelOffset(R.styleable.PassWordLayoutStyle_item_height, 40);
        //展示方式
        inputedShowType = a.getInt(R.styleable.PassWordLayoutStyle_pass_inputed_type, 0);
        //绘制的文字大小
        drawTxtSize = a.getDimensionPixelOffset(R.styleable.PassWordLayoutStyle_draw_txt_size, 18);
        //绘制的线条大小
        drawBoxLineSize = a.getDimensionPixelOffset(R.styleable.PassWordLayoutStyle_draw_box_line_size, 4);
        //是否显示默认下方的线条
        showRemindLine = a.getBoolean(R.styleable.PassWordLayoutStyle_is_show_input_line, true);
        a.recycle();

        passwordList = new ArrayList<>();
        this.setOrientation(HORIZONTAL);
        this.setGravity(Gravity.CENTER);

        // The view becomes focusable only on the first click, so focus and the keyboard cannot
        // come before a tap. The keyboard then connects through onCreateInputConnection.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setFocusable(true);
                setFocusableInTouchMode(true);
                requestFocus();
                InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(PassWordLayout.this, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        setOnKeyListener(new KeyHandler());

        // Only the box at currentIndex changes. It shows the remind line, if the attribute allows
        // it, while the layout has focus, and loses the line when focus leaves.
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    PassWordBox view = (PassWordBox) getChildAt(currentIndex);
                    if (view != null) {
                        view.setmIsShowRemindLine(showRemindLine);
                        view.showCurrentInput();
                    }
                } else {
                    PassWordBox view = (PassWordBox) getChildAt(currentIndex);
                    if (view != null) {
                        view.setmIsShowRemindLine(false);
                        view.updateInputState(false);
                    }
                }
            }
        });
    }


    //清除上一个密码输入框
    private void clearLastBox() {
        // Example: with 3 digits entered and currentIndex 3, box 3 is reset to not-input, the
        // index drops to 2, and box 2 is emptied and becomes the current input. At index 0 only
        // box 0 is emptied.
        PassWordBox lastView;
        if (currentIndex > 0) {
            updateBox(currentIndex, false, "");
            currentIndex--;
            lastView = (PassWordBox) getChildAt(currentIndex);
            if (lastView == null) {
                return;
            }
            lastView.setmPassText("");
            lastView.showCurrentInput();
        } else if (currentIndex == 0) {
            lastView = (PassWordBox) getChildAt(currentIndex);
            if (lastView == null) {
                return;
            }
            lastView.setmPassText("");
            lastView.showCurrentInput();
        }
    }

    //产生下一个输入框
    private void setNextInput(String val) {
        // After the last digit currentIndex equals passLength, getChildAt returns null, and no box
        // is marked as current.
        if (currentIndex < passLength) {
            updateBox(currentIndex, true, val);
            currentIndex++;
            PassWordBox nextView = (PassWordBox) getChildAt(currentIndex);
            if (nextView != null) {
                nextView.setmPassText("" + val);
                nextView.showCurrentInput();
            }
        }
    }

    /**
     * 删除最后一个数据
     */
    public void deleteLastDigit() {
        // The listener is notified even when the list was already empty. In that case
        // onPasswordEmpty fires again.
        if (passwordList != null && passwordList.size() > 0) {
            passwordList.remove(passwordList.size() - 1);
            clearLastBox();
        }

        if (listener != null) {
            if (passwordList.size() > 0) {
                listener.onPasswordChanged(getPassString());
            } else {
                listener.onPasswordEmpty();
            }
        }
    }


    /**
     * 更新单个密码框样式
     */
    public void updateBox(int index, boolean isInput, String txt) {
        // A negative index is ignored, and an index with no child changes nothing.
        if (index < 0) {
            return;
        }
        PassWordBox view = (PassWordBox) getChildAt(index);
        if (view != null) {
            view.setmPassText(txt);
            view.updateInputState(isInput);
        }
    }

    /**
     * 添加密码数据
     */
    public void appendDigit(String digit) {
        // When the list is already full the digit is dropped, but onPasswordCompleted still fires
        // with the unchanged password.
        if (passwordList != null && passwordList.size() < passLength) {
            passwordList.add("" + digit);
            setNextInput(digit);
        }
        if (listener != null) {
            if (passwordList.size() < passLength) {
                listener.onPasswordChanged(getPassString());
            } else {
                listener.onPasswordCompleted(getPassString());
            }
        }
    }

    public String getPassString() {
        // Joins the digits in entry order. An empty list gives "".
        StringBuffer sb = new StringBuffer();
        for (String pwd : passwordList) {
            sb.append(pwd);
        }
        return sb.toString();
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // TYPE_CLASS_NUMBER asks the keyboard for its numeric layout. IME_FLAG_NO_EXTRACT_UI keeps
        // the keyboard from covering the screen with its own full-screen text field.
        outAttrs.inputType = EditorInfo.TYPE_CLASS_NUMBER;
        outAttrs.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI;

        return new PassWordInputConnection(this, false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: with an allowed width of 200, 6 boxes of 40 and gaps of 4 need 260 pixels. The
        // boxes shrink to (200 - 20) / 6 = 30 pixels wide, and their height is set to 30 as well
        // so they stay square.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //宽度不够时缩小框的大小
        if (getChildCount() == 0) {
            // The width the parent allows: with wrap_content and no boxes yet, the measured width
            // would be next to nothing; an unspecified width shrinks nothing.
            int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                    ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);
            if ((itemWidth * passLength + (passLength - 1) * intervalWidth) > width) {
                itemWidth = (width - (passLength - 1) * intervalWidth) / passLength;
                itemHeight = itemWidth;
            }
            initBoxes(getContext());
            // The boxes are added after this pass measured the layout, so measure again with them.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // State that is not a SavedState goes to the superclass unchanged, and the digits stay as
        // they were.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        this.passwordList = ss.passwords;
        // currentIndex follows the restored digit count. Boxes before it show their stored digit
        // as filled. The first box after them loses its remind line and the loop stops, leaving
        // later boxes as they are. Before the first measure there are no boxes yet: initBoxes
        // fills them then.
        currentIndex = this.passwordList.size();
        if (passwordList.isEmpty()) return;

        // Example: 2 restored digits with 6 boxes fill boxes 0 and 1 and turn off the remind line
        // on box 2.
        for (int i = 0; i < getChildCount(); i++) {
            PassWordBox view = (PassWordBox) getChildAt(i);
            //框是否是刚开始设置的还是后面输入的框
            if (i <= passwordList.size() - 1) {
                if (view != null) {
                    view.setmPassText(passwordList.get(i));
                    view.updateInputState(true);
                }
            } else {
                if (view != null) {
                    view.setmIsShowRemindLine(false);
                    view.updateInputState(false);
                }
                break;
            }
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // The list object itself is stored in the SavedState and is written out by writeToParcel.
        Parcelable parcelable = super.onSaveInstanceState();

        SavedState ss = new SavedState(parcelable);
        ss.passwords = passwordList;

        return ss;
    }

    public void setPwdChangeListener(PwdChangeListener listener) {
        this.listener = listener;
    }


    /**
     * 全新的键盘监听链接
     */
    private class PassWordInputConnection extends BaseInputConnection {
        public PassWordInputConnection(View targetView, boolean fullEditor) {
            super(targetView, fullEditor);
        }

        @Override
        public boolean commitText(CharSequence text, int newCursorPosition) {
            return super.commitText(text, newCursorPosition);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // A soft keyboard's single-character backspace arrives here rather than as a key
            // event. It is resent as a DEL down and up pair so that KeyHandler sees KEYCODE_DEL
            // and calls deleteLastDigit.
            if (beforeLength == 1 && afterLength == 0) {
                return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)) && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }
            return super.deleteSurroundingText(beforeLength, afterLength);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            return super.sendKeyEvent(event);
        }
    }

    public static class SavedState extends BaseSavedState {

        /**
         * The digits to save. readStringList in the parcel constructor reads them back in the
         * order writeStringList wrote them.
         */
        public List<String> passwords;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            passwords = new ArrayList<>();
            in.readStringList(passwords);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeStringList(passwords);
        }

        /**
         * Parcelable needs this static creator to rebuild a SavedState from a parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR
                = new Parcelable.Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    /**
     * 按键监听
     */
    class KeyHandler implements OnKeyListener {
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // digit keys and the delete key are handled, other keys hide the keyboard
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // Returning false leaves shifted keys unhandled, so a shifted digit adds nothing.
                if (event.isShiftPressed()) {
                    // don't care if the shift key is down
                    return false;
                }

                // KEYCODE_0 to KEYCODE_9 are consecutive, so subtracting KEYCODE_0 gives the
                // digit. For example, KEYCODE_7 gives "7".
                if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
                    appendDigit(keyCode - KeyEvent.KEYCODE_0 + "");
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_DEL) {
                    deleteLastDigit();
                    return true;
                } else {
                    // Any other key-down closes the soft keyboard. It is still reported as
                    // unhandled, so the event continues to other handlers.
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    return false;
                }
            }
            return false;
        }
    }


    /**
     * onPasswordChanged reports a partial password and onPasswordCompleted reports one that has
     * reached passLength digits. onPasswordEmpty fires when a delete leaves no digits.
     */
    public interface PwdChangeListener {
        void onPasswordChanged(String password);

        void onPasswordCompleted(String password);

        void onPasswordEmpty();
    }
}

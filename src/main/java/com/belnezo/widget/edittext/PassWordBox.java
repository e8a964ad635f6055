package com.belnezo.widget.edittext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.view.View;

/**
 * 密码输入框中的一格, created and driven by PassWordLayout. A box is empty (border in the no-input
 * colour), current (border in the input colour, with the remind line below its middle when that
 * is shown) or filled (border in the input colour, its digit or a dot in the text colour). Only a
 * filled box draws its text. The colour setters take colour resource ids.
 */
public class PassWordBox extends View {
    private static final int STATE_EMPTY = 0;
    private static final int STATE_CURRENT = 1;
    private static final int STATE_FILLED = 2;

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF rect = new RectF();

    private int inputStateColor;
    private int noinputColor;
    private int inputStateTextColor;
    private int remindLineColor;
    private int mBoxDrawType;       //0 矩形框, 1 圆形框, 2 下划线
    private int mShowPassType;      //0 圆点, 1 明文
    private int mDrawTxtSize;
    private int mDrawBoxLineSize;
    private boolean mIsShowRemindLine;
    private String mPassText = "";
    private int state = STATE_EMPTY;

    public PassWordBox(Context context) {
        super(context);
    }

    public void setInputStateColor(int colorRes) {
        inputStateColor = ContextCompat.getColor(getContext(), colorRes);
        invalidate();
    }

    public void setNoinputColor(int colorRes) {
        noinputColor = ContextCompat.getColor(getContext(), colorRes);
        invalidate();
    }

    public void setInputStateTextColor(int colorRes) {
        inputStateTextColor = ContextCompat.getColor(getContext(), colorRes);
        invalidate();
    }

    public void setRemindLineColor(int colorRes) {
        remindLineColor = ContextCompat.getColor(getContext(), colorRes);
        invalidate();
    }

    public void setmBoxDrawType(int boxDrawType) {
        mBoxDrawType = boxDrawType;
        invalidate();
    }

    public void setmShowPassType(int showPassType) {
        mShowPassType = showPassType;
        invalidate();
    }

    public void setmDrawTxtSize(int drawTxtSize) {
        mDrawTxtSize = drawTxtSize;
        invalidate();
    }

    public void setmDrawBoxLineSize(int drawBoxLineSize) {
        mDrawBoxLineSize = drawBoxLineSize;
        invalidate();
    }

    public void setmIsShowRemindLine(boolean isShowRemindLine) {
        mIsShowRemindLine = isShowRemindLine;
        invalidate();
    }

    public void setmPassText(String passText) {
        mPassText = passText;
        invalidate();
    }

    /**
     * Makes this the box awaiting the next digit.
     */
    public void showCurrentInput() {
        state = STATE_CURRENT;
        invalidate();
    }

    /**
     * true: filled with its text; false: empty.
     */
    public void updateInputState(boolean isInput) {
        state = isInput ? STATE_FILLED : STATE_EMPTY;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        float half = mDrawBoxLineSize / 2f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(mDrawBoxLineSize);
        paint.setColor(state == STATE_EMPTY ? noinputColor : inputStateColor);
        rect.set(half, half, width - half, height - half);
        if (mBoxDrawType == 1) {
            canvas.drawOval(rect, paint);
        } else if (mBoxDrawType == 2) {
            canvas.drawLine(0, height - half, width, height - half, paint);
        } else {
            canvas.drawRect(rect, paint);
        }

        paint.setStyle(Paint.Style.FILL);
        if (state == STATE_CURRENT && mIsShowRemindLine) {
            paint.setColor(remindLineColor);
            canvas.drawLine(width / 4f, height * 3 / 4f, width * 3 / 4f, height * 3 / 4f, paint);
        } else if (state == STATE_FILLED) {
            paint.setColor(inputStateTextColor);
            if (mShowPassType == 1) {
                paint.setTextSize(mDrawTxtSize);
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(mPassText, width / 2f, height / 2f - (paint.descent() + paint.ascent()) / 2, paint);
            } else {
                canvas.drawCircle(width / 2f, height / 2f, mDrawTxtSize / 3f, paint);
            }
        }
    }
}

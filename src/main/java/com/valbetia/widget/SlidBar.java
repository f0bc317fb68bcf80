/*
 * Vertical letter index that draws A to Z plus "#" in equal-height cells, highlights the chosen
 * entry and greys out letters absent from a supplied set of initials. Touch position is mapped to
 * a cell index. Each change of index during a press notifies the listener and can show the letter
 * in an external TextView. Releasing or cancelling the touch hides that TextView and reports the
 * last letter through onTouchFinish. refresh() and reset() move the highlight from code without
 * notifying anyone.
 */
package com.valbetia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.CollectionUtils;
import com.valbetia.R;
import com.valbetia.bean.ArtistBean;

import java.util.List;
import java.util.TreeSet;

public class SlidBar extends View {
    /**
     * Index into WORDS of the highlighted entry; 0 means "A".
     */
    private int mChoose = 0;
    private int DEFAULT_TEXT_COLOR = 0xff696e6f;  //默认文本颜色
    private int SELECT_TEXT_COLOR = 0xff205595;  //选中文本颜色
    private int DISABLE_TEXT_COLOR = 0xffaaaaaa;  //不可用文本颜色
    private Paint mPaint;   //字母Paint
    private TextView mShowTextDialog;  //弹出字母Dialog
    private int mHeight, mWidth;  //控件长款
    private int mWordSize;  //字体大小
    private int mwordColor;   //字体颜色
    private int mCellHeight;  //每格高度
    private int mCellWidth;  //每格宽度
    private OnTouchingLetterChangedListener mOnTouchingLetterChangedListener;

    private String currentLetter;
    private Context mContext;
    //索引字母，最后一项 # 表示其他
    private static final String[] WORDS = new String[]{
            "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O"
            , "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public void reset() {
        mChoose = 0;
        invalidate();
    }

    public SlidBar(Context context) {
        this(context, null);
    }

    public SlidBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setShowTextDialog(TextView mShowTextDialog) {
        this.mShowTextDialog = mShowTextDialog;
    }

    public SlidBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Text size is 12sp in pixels, e.g. 24px when scaledDensity is 2.0.
        mWordSize = sp2px(context, 12f);
        mwordColor = 0x0000000;
        initPaint();
        setBackgroundResource(R.mipmap.slid_bg);
    }

    /**
     * 初始化绘制工具
     */
    private void initPaint() {
        mPaint = new Paint();
        mPaint.setColor(DEFAULT_TEXT_COLOR);
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(mWordSize);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //获取控件宽高
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
        // Integer division, so a 550px height gives 20px cells and leaves the last 10px below "#"
        // empty.
        mCellHeight = mHeight / WORDS.length;
    }

    private TreeSet<String> existData;

    /**
     * Collects each artist's name initial. A null or empty list returns early and keeps the
     * previous set.
     */
    public void setExistData(List<ArtistBean> list) {
        if (!CollectionUtils.isEmpty(list)) {
            TreeSet<String> existData = new TreeSet<>();
            for (ArtistBean bean : list) {
                existData.add(bean.getNameAlpha());
            }
            setExistData(existData);
        }
    }

    public void setExistData(TreeSet<String> existData) {
        // A null set turns greying off, so every letter uses the normal or selected colour.
        this.existData = existData;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < WORDS.length; i++) {
            // Centres each letter horizontally in the view's width.
            float xPos = mWidth / 2 - mPaint.measureText(WORDS[i]) / 2;
            // The baseline sits at the bottom of cell i, e.g. with 20px cells "A" is drawn at y=20
            // and "B" at y=40.
            float yPos = mCellHeight * i + mCellHeight;
            if (i == mChoose) {//选中
                mPaint.setColor(SELECT_TEXT_COLOR);
            } else {
                mPaint.setColor(DEFAULT_TEXT_COLOR);
            }
            // Checked after the selection colour, so a selected letter missing from the set is
            // still drawn grey.
            if (existData != null && !existData.contains(WORDS[i])) {
                mPaint.setColor(DISABLE_TEXT_COLOR);
            }

            canvas.drawText(WORDS[i], xPos, yPos, mPaint);
        }
    }

    /**
     * 触摸事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar still consumes the touch, but leaves the selection and listeners
        // untouched.
        if (!isEnabled()) {
            return true;
        }
        int action = event.getAction();
        float y = event.getY();
        int oldChoose = mChoose;
        // Scales y over the full height, e.g. y=300 on a 540px view gives 300/540*27 = 15, which
        // is "P".
        int c = (int) (y / getHeight() * WORDS.length);
        // DOWN and MOVE may change the selection; UP and CANCEL end the gesture.
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
            // Fires only when the index changes. Touches below the bottom give c of 27 or more and
            // are ignored.
            if (oldChoose != c && 0 <= c && c < WORDS.length) {
                if (mOnTouchingLetterChangedListener != null) {
                    // currentLetter changes only here, so onTouchFinish gets null if no change
                    // happened while a listener was set.
                    currentLetter = WORDS[c];
                    mOnTouchingLetterChangedListener.onTouchingLetterChanged(currentLetter);
                }
                if (mShowTextDialog != null) {
                    mShowTextDialog.setText(WORDS[c]);
                    mShowTextDialog.setVisibility(View.VISIBLE);
                }
                mChoose = c;
                invalidate();
            }
        } else {
            invalidate();
            if (mShowTextDialog != null) {
                mShowTextDialog.setVisibility(View.INVISIBLE);
            }
            if (mOnTouchingLetterChangedListener != null) {
                mOnTouchingLetterChangedListener.onTouchFinish(currentLetter);
            }
        }
        return true;
    }

    //手动设置某个item被选中
    public void refresh(String letter) {
        if (TextUtils.isEmpty(letter)) {
            return;
        }
        int size = WORDS.length;
        for (int i = 0; i < size; i++) {
            String s = WORDS[i];
            if (TextUtils.equals(letter, s)) {
                mChoose = i;
                invalidate();
                return;
            }
        }
    }

    /**
     * 向外公开的方法
     */
    public void setOnTouchingLetterChangedListener(
            OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.mOnTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    /**
     * sp 转换为 px
     */
    public int sp2px(Context context, float spValue) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before truncation rounds to the nearest pixel.
        return (int) (spValue * scaledDensity + 0.5f);
    }

    /**
     * 接口
     */
    public interface OnTouchingLetterChangedListener {
        /**
         * Called once per index change while the finger is down or moving.
         */
        void onTouchingLetterChanged(String s);

        void onTouchFinish(String s);//滑动结束，返回最后选定的字母
    }


}

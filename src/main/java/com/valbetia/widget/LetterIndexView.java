/*
 * Drawing and touch both split the padded height into 27 equal cells, one per entry of LETTERS, so
 * a finger's Y lands on the cell that shows the letter. selectedIndex is the state they share:
 * touches and updateLetterIndexView write it, and onDraw reads it to choose the red, bold letter.
 * itemCountList is read by position alongside LETTERS, so entry i is the count for LETTERS[i].
 * Only ACTION_UP reports to the listener, while DOWN and MOVE only update the highlight and the
 * dialog.
 */
package com.valbetia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical letter index A–Z then # beside the record lists. The selected letter is drawn red,
 * letters whose count (setItemCountList, same order) is 0 are drawn light grey. While a finger is
 * on the strip the letter under it is selected and shown in the dialog TextView; when the finger is
 * lifted the dialog is hidden and the letter and its index are reported to UpdateListView.
 */
public class LetterIndexView extends View {

    public interface UpdateListView {
        void updateListView(String letter, int index);
    }

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private TextView textViewDialog;
    private UpdateListView updateListView;
    private List<Integer> itemCountList = new ArrayList<Integer>();
    /**
     * -1 means no letter is selected, since onDraw compares it with each index from 0 to 26 and so
     * matches none.
     */
    private int selectedIndex = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LetterIndexView(Context context) {
        super(context);
    }

    public LetterIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LetterIndexView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTextViewDialog(TextView textViewDialog) {
        this.textViewDialog = textViewDialog;
    }

    public void setUpdateListView(UpdateListView updateListView) {
        this.updateListView = updateListView;
    }

    public void setItemCountList(List<Integer> itemCountList) {
        // A null list becomes an empty one, which hasItems reads as every letter having items, so
        // no letter turns grey.
        this.itemCountList = itemCountList == null ? new ArrayList<Integer>() : itemCountList;
        invalidate();
    }

    /**
     * Selects the given letter (upper or lower case); a character not in the index clears the
     * selection.
     */
    public void updateLetterIndexView(char letter) {
        selectedIndex = -1;
        // Upper-casing lets 'a' match "A". '#' is unchanged by it and matches the last entry,
        // index 26.
        String s = String.valueOf(letter).toUpperCase();
        for (int i = 0; i < LETTERS.length; i++) {
            if (LETTERS[i].equals(s)) {
                selectedIndex = i;
                break;
            }
        }
        invalidate();
    }

    private boolean hasItems(int index) {
        // Before any counts arrive every letter counts as having items.
        if (itemCountList.isEmpty()) {
            return true;
        }
        // A list shorter than 27 greys the letters past its end; for example, 26 counts leave '#'
        // grey.
        if (index >= itemCountList.size()) {
            return false;
        }
        Integer count = itemCountList.get(index);
        return count != null && count > 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        float cellHeight = height / (float) LETTERS.length;
        // The size is 75% of a cell, capped at 12dp. For example, a 540 px strip gives 20 px cells
        // and 15 px text, which is under the 36 px cap at density 3.
        paint.setTextSize(Math.min(cellHeight * 0.75f, getResources().getDisplayMetrics().density * 12));
        paint.setTextAlign(Paint.Align.CENTER);
        float x = getWidth() / 2f;
        for (int i = 0; i < LETTERS.length; i++) {
            if (i == selectedIndex) {
                paint.setColor(Color.parseColor("#E0383E"));
                paint.setFakeBoldText(true);
            } else {
                paint.setColor(hasItems(i) ? Color.parseColor("#333333") : Color.parseColor("#CCCCCC"));
                paint.setFakeBoldText(false);
            }
            // ascent is negative, so subtracting half of descent plus ascent moves the baseline
            // down until the glyph's middle sits on the cell centre.
            float y = getPaddingTop() + cellHeight * i + cellHeight / 2f - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(LETTERS[i], x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (height <= 0) {
            return false;
        }
        // For example, a 540 px strip with no top padding and a touch at y = 100 gives 100 / 540 *
        // 27 = 5, which is "F". The clamps below map touches above or below the strip to "A" or
        // "#".
        int index = (int) ((event.getY() - getPaddingTop()) / height * LETTERS.length);
        if (index < 0) {
            index = 0;
        } else if (index >= LETTERS.length) {
            index = LETTERS.length - 1;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The redraw happens only when the finger enters another cell, but the dialog text
                // is set on every event.
                if (index != selectedIndex) {
                    selectedIndex = index;
                    invalidate();
                }
                if (textViewDialog != null) {
                    textViewDialog.setText(LETTERS[index]);
                    textViewDialog.setVisibility(View.VISIBLE);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // On lift, the letter reported is the one under the finger, even if it differs
                // from the last MOVE.
                selectedIndex = index;
                invalidate();
                if (textViewDialog != null) {
                    textViewDialog.setVisibility(View.INVISIBLE);
                }
                if (updateListView != null) {
                    updateListView.updateListView(LETTERS[index], index);
                }
                // performClick runs after the listener so the platform's click handling, such as
                // accessibility events, still sees the tap.
                performClick();
                return true;
            // A cancelled gesture hides the dialog but keeps the highlight and reports nothing.
            case MotionEvent.ACTION_CANCEL:
                if (textViewDialog != null) {
                    textViewDialog.setVisibility(View.INVISIBLE);
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}

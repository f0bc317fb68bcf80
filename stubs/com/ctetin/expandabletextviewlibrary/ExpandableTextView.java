// Stand-in for ExpandableTextView (com.ctetin.expandabletextviewlibrary): ExpandableTextView.
// A TextView for long text: setContent shows the text cut to the first four lines with a
// "展开" (expand) link at the end; tapping the view shows it whole with a "收起" (collapse) link, and
// tapping again cuts it back.
package com.ctetin.expandabletextviewlibrary;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Shows long text cut to four lines with a grey "展开" link, and whole with "收起" on a tap anywhere
 * on the view. XML attributes reach only the TextView, so the line limit, link texts and colour
 * are fixed here. The library, by contrast, reads its own attributes for these and turns URLs and
 * mentions into links; this stub keeps all text plain.
 */
public class ExpandableTextView extends AppCompatTextView {

    private static final int MAX_LINES = 4;
    private static final String EXPAND = "展开";
    private static final String CONTRACT = "收起";
    private static final String ELLIPSIS = "...";
    private static final int LINK_COLOR = 0xff999999;

    private String mContent;
    private boolean mExpanded;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            if (mContent != null && needsCut()) {
                mExpanded = !mExpanded;
                show();
            }
        });
    }

    public void setContent(String content) {
        mContent = content;
        mExpanded = false;
        if (getWidth() > 0) {
            show();
        } else {
            setText(content);
            post(this::show);
        }
    }

    private int textWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private StaticLayout layoutOf(CharSequence text) {
        return new StaticLayout(text, getPaint(), Math.max(1, textWidth()), Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
    }

    private boolean needsCut() {
        return textWidth() > 0 && layoutOf(mContent).getLineCount() > MAX_LINES;
    }

    private void show() {
        if (mContent == null) {
            return;
        }
        if (!needsCut()) {
            setText(mContent);
            return;
        }
        SpannableStringBuilder text = new SpannableStringBuilder();
        if (mExpanded) {
            text.append(mContent).append(' ');
            appendLink(text, CONTRACT);
        } else {
            // the longest start of the text that, with "... 展开", still fits in four lines
            int end = layoutOf(mContent).getLineEnd(MAX_LINES - 1);
            while (end > 0) {
                SpannableStringBuilder candidate = new SpannableStringBuilder(mContent.substring(0, end).trim())
                        .append(ELLIPSIS).append(' ').append(EXPAND);
                if (layoutOf(candidate).getLineCount() <= MAX_LINES) {
                    break;
                }
                end--;
            }
            text.append(mContent.substring(0, end).trim()).append(ELLIPSIS).append(' ');
            appendLink(text, EXPAND);
        }
        setText(text);
    }

    private static void appendLink(SpannableStringBuilder text, String link) {
        int start = text.length();
        text.append(link);
        text.setSpan(new ForegroundColorSpan(LINK_COLOR), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}

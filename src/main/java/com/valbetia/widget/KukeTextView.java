/*
 * A TextView whose three constructors each call setMyTypeface after the superclass constructor;
 * that method's body is empty, so text renders as a plain TextView would.
 */
package com.valbetia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class KukeTextView extends TextView {
    public KukeTextView(Context context) {
        super(context);
        setMyTypeface(context);
    }

    public KukeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMyTypeface(context);
    }

    public KukeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMyTypeface(context);
    }

    public void setMyTypeface(Context context) {
    }
}

/*
 * A TextView that draws its text in the font loaded from the app asset fonts/kuke.ttf. Each of the
 * three constructors stores the context and then applies that font, so an instance shows it
 * whether it is built in code or inflated from XML.
 */
package com.valbetia.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class KukeChineseTextView extends TextView {

    private Context context;

    public KukeChineseTextView(Context context) {
        super(context);
        this.context = context;
        setMyTypeface();
    }

    public KukeChineseTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setMyTypeface();
    }

    public KukeChineseTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setMyTypeface();
    }

    /**
     * Public, so a caller can put the asset font back after setting another typeface; it uses the
     * context stored by whichever constructor ran.
     */
    public void setMyTypeface() {
        Typeface fontFace = Typeface.createFromAsset(context.getAssets(), "fonts/kuke.ttf");
        setTypeface(fontFace);
    }
}

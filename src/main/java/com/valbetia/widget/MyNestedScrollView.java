/*
 * A NestedScrollView that hands every scroll change to one registered listener, using this class's
 * own OnScrollChangeListener type rather than the one NestedScrollView declares.
 */
package com.valbetia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

public class MyNestedScrollView extends NestedScrollView {

    private OnScrollChangeListener mListener;

    /**
     * Holds one listener only; a second call replaces the first, and passing null stops the
     * callbacks.
     */
    public void addOnScrollChangeListener(OnScrollChangeListener listener) {
        mListener = listener;
    }

    public interface OnScrollChangeListener{
        void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    public MyNestedScrollView(Context context) {
        super(context);
    }

    public MyNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The superclass runs first, so the listener sees the scroll state already updated; l and
        // t are the new x and y offsets, oldl and oldt the previous ones.
        super.onScrollChanged(l, t, oldl, oldt);
        if(mListener != null){
            mListener.onScrollChange(this, l, t, oldl, oldt);
        }
    }
}

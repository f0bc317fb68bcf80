/*
 * A RadioButton with a single top drawable forced to a fixed size. XML attributes supply that size
 * and an initial drawable, and setIconUrl replaces the drawable with a StateListDrawable built
 * from two images loaded by Glide, one for unchecked and one for checked. The overridden
 * setCompoundDrawablesWithIntrinsicBounds applies the size to every top drawable set through it.
 */
package com.valbetia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.valbetia.R;

public class MyRadioButton extends RadioButton {


    /**
     * Pixel size for the top drawable; 10 unless the XML attributes give another value.
     */
    private int drawableWidth = 10;
    private int drawableHeight = 10;
    private StateListDrawable stateListDrawable;

    public MyRadioButton(Context context) {
        super(context);
        initView(context, null);
    }


    public MyRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }


    public MyRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public void initView(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyRadioButton);
            // Reads styleable indices 1 and 0 for width and height, with a default of 10 px each,
            // and index 2 for the drawable.
            drawableWidth = a.getDimensionPixelOffset(1, 10);
            drawableHeight = a.getDimensionPixelOffset(0, 10);
            Drawable button = a.getDrawable(2);
            // The TypedArray is recycled before the drawable is used; the Drawable it returned
            // stays valid.
            a.recycle();
            setCompoundDrawablesWithIntrinsicBounds(null, button, null, null);
        }
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(@Nullable Drawable left, @Nullable Drawable top, @Nullable Drawable right, @Nullable Drawable bottom) {
        // super applies the intrinsic bounds; the top bounds are then overwritten and
        // setCompoundDrawables applies the bounds now stored on each drawable.
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        if (top != null) {
            top.setBounds(0, 0, drawableWidth, drawableHeight);
        }
        setCompoundDrawables(left, top, right, bottom);
    }

    /**
     * Each call creates a new StateListDrawable and stores it in stateListDrawable; a callback
     * from an earlier call sees a different instance and returns, so late images never land in the
     * newer icon.
     */
    public void setIconUrl(String url, final String checkedUrl) {
        final StateListDrawable current = new StateListDrawable();
        stateListDrawable = current;
        Glide.with(this).load(url).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                if (current != stateListDrawable) {
                    return;
                }
                // The negative attribute matches the unchecked state, and the checked image is
                // requested only after this one arrives.
                stateListDrawable.addState(new int[] {-android.R.attr.state_checked}, resource);
                loadChecked(checkedUrl);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    private void loadChecked(String checkedUrl){
        final StateListDrawable current = stateListDrawable;
        Glide.with(this).load(checkedUrl).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                if (current != stateListDrawable) {
                    return;
                }
                stateListDrawable.addState(new int[] {android.R.attr.state_checked}, resource);
                // The icon is set only when both images have loaded, so until then the button
                // keeps its previous top drawable.
                setCompoundDrawablesWithIntrinsicBounds(null, stateListDrawable, null, null);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}

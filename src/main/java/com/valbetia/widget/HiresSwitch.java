/*
 * Two-option toggle between a hires and a high choice, shown as two text views whose backgrounds
 * swap to mark the active one. Clicks go through onClick, which changes the state and notifies the
 * listener only when the tapped option is not already active. setHires changes the state and
 * backgrounds without notifying anyone.
 */
package com.valbetia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valbetia.R;

public class HiresSwitch extends FrameLayout implements View.OnClickListener
{

    private ClickChangeListener mListener;
    public void setHiresSwitchChangeListener(ClickChangeListener listener){
        this.mListener = listener;
    }

    public HiresSwitch(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    private TextView hiresTv;
    private TextView highTv;
    /**
     * Starts false, but the backgrounds stay as the layout defines them until setHires is first
     * called.
     */
    private boolean isHires =false;

    private void initView(Context context) {
        View rootView =  LayoutInflater.from(context).inflate(R.layout.hires_switch_layout,this);
        hiresTv = rootView.findViewById(R.id.hires_tv);
        highTv = rootView.findViewById(R.id.high_tv);
        hiresTv.setOnClickListener(this);
        highTv.setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.hires_tv:
                if(!isHires){
                    // With no listener registered, taps change nothing, not even the highlight.
                    if(mListener!=null){
                        // The state and backgrounds are updated before the listener runs, so
                        // isHires already holds the new value when it is notified.
                        setHires(true);
                        mListener.onClickChanged(true);
                    }
                }
                break;
            case R.id.high_tv:
                if(isHires){
                    if(mListener !=null){
                        setHires(false);
                        mListener.onClickChanged(false);
                    }
                }
                break;
        }
    }

    public void setHires(boolean isHires){
        this.isHires = isHires;
        hiresTv.setBackgroundResource(isHires?R.drawable.white_shape_50:R.drawable.translucent_shape);
        highTv.setBackgroundResource(isHires?R.drawable.translucent_shape:R.drawable.white_shape_50);
    }


    public interface ClickChangeListener{
            public void onClickChanged(boolean isHires);
    }

}

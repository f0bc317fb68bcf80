/*
 * Lets the user pick one of six timer choices by dragging a SeekBar that snaps to marks at 0, 20,
 * 40, 60, 80 and 100. Each mark is paired with one of six label TextViews, and the chosen value is
 * the text of that label. The labels set through setTimes are therefore also the values that are
 * returned and matched. When a drag ends, the bar snaps first and then the registered callback
 * receives the label of the new mark. setChoosedTime works the other way, moving the bar to the
 * mark whose label equals the given text.
 */
package com.valbetia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valbetia.R;

public class CloseTimeWidget extends FrameLayout
{
    public CloseTimeWidget(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public CloseTimeWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public CloseTimeWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private SeekBar seekBar;
    private TextView textView0;
    private TextView textView1;
    private TextView textView2;
    private TextView textView3;
    private TextView textView4;
    private TextView textView5;

    /**
     * Inflates the layout into this view and finds the bar and the labels. Every constructor calls
     * this, so the fields are ready once construction returns.
     */
    private void initView(Context context) {
        View view = View.inflate(context, R.layout.close_time_widget, this);
        seekBar = view.findViewById(R.id.close_time_seekbar);
        textView0 = view.findViewById(R.id.time_text_0);
        textView1 = view.findViewById(R.id.time_text_1);
        textView2 = view.findViewById(R.id.time_text_2);
        textView3 = view.findViewById(R.id.time_text_3);
        textView4 = view.findViewById(R.id.time_text_4);
        textView5 = view.findViewById(R.id.time_text_5);
        addListener();
    }

    private void addListener() {

        // Only the end of a drag matters here; progress changes during the drag are ignored.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // Example: releasing at 35 matches the 30–50 branch and snaps to 40. A boundary
                // value such as 30 matches the earlier 10–30 branch first and snaps to 20.
                int progress = seekBar.getProgress();

                // Snap to the nearest of the six marks
                if (progress >= 0 && progress <= 10) {

                    seekBar.setProgress(0);

                } else if (progress >= 10 && progress <= 30) {

                    seekBar.setProgress(20);

                } else if (progress >= 30 && progress <= 50) {

                    seekBar.setProgress(40);

                } else if (progress >= 50 && progress <= 70) {

                    seekBar.setProgress(60);

                } else if (progress >= 70 && progress <= 90) {

                    seekBar.setProgress(80);

                } else if (progress >= 90 && progress <= 100) {

                    seekBar.setProgress(100);
                }

                // Runs after snapping, so the reported label always belongs to one of the marks.
                if (callback != null) {
                    callback.getTime(getChooseTime());
                }
            }
        });
    }

    public String getChooseTime() {
        // Fallback returned when the progress sits between marks.
        String time = "off";
        int progress = seekBar.getProgress();
        switch (progress) {
            case 0:
                time = textView0.getText().toString();
                break;
            case 20:
                time = textView1.getText().toString();
                break;
            case 40:
                time = textView2.getText().toString();
                break;
            case 60:
                time = textView3.getText().toString();
                break;
            case 80:
                time = textView4.getText().toString();
                break;
            case 100:
                time = textView5.getText().toString();
                break;

        }
        return time;
    }

    /** The middle version's name for getChooseTime(). */
    public String getChoosedTime() {
        return getChooseTime();
    }

    /**
     * Calls equals on time, so the argument must not be null. It compares against the current
     * label texts, so any custom labels must be set first. Text that matches no label leaves the
     * bar where it is.
     */
    public void setChoosedTime(String time){
        if(time.equals(textView0.getText().toString())){
            seekBar.setProgress(0);
        }else if(time.equals(textView1.getText().toString())){
            seekBar.setProgress(20);
        }else if(time.equals(textView2.getText().toString())){
            seekBar.setProgress(40);
        }else if(time.equals(textView3.getText().toString())){
            seekBar.setProgress(60);
        }else if(time.equals(textView4.getText().toString())){
            seekBar.setProgress(80);
        }else if(time.equals(textView5.getText().toString())){
            seekBar.setProgress(100);
        }
    }

    public  void setTimes(String[] times){
        // An array whose length is not exactly six is ignored, and the current labels stay.
        if(times.length ==6){
            textView0.setText(times[0]);
            textView1.setText(times[1]);
            textView2.setText(times[2]);
            textView3.setText(times[3]);
            textView4.setText(times[4]);
            textView5.setText(times[5]);
        }
    }


    /**
     * Optional; while it is null, drag results are not reported.
     */
    private  CloseTimeWidgetCallback callback;

    public void setCallBack(CloseTimeWidgetCallback cb) {
        this.callback = cb;
    }

    public interface CloseTimeWidgetCallback {
        public void getTime(String time);
    }
}

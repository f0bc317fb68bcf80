/*
 * Drop-down selector: a title and arrow header that opens a PopupWindow list of SpinnerBean
 * options below itself. Picking an item sets the title, closes the popup and passes the bean to
 * PopListener. The option list is replaced by defaultData, hideAudioData or searchData, and each
 * open works out the highlighted row by matching the current title text. The arrow icon points up
 * while the popup shows and down after any dismissal.
 */
package com.valbetia.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valbetia.R;
import com.valbetia.adapter.PopAdapter;
import com.valbetia.bean.SpinnerBean;

import java.util.ArrayList;
import java.util.List;

public class SpinnerPopLayout extends FrameLayout {

    public static final String CATALOGUE = "catalogue";
    public static final String WORK = "work";
    public static final String ARTIST = "artist";
    private TextView titleTv;
    private View rootView;
    private ImageView arrowIv;
    private PopAdapter adapter;
    private PopupWindow mPopupWindow;
    private List<SpinnerBean> data;
    private PopListener mListener;

    public void setListener(PopListener listener) {
        mListener = listener;
    }

    public SpinnerPopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // With this layout as root, View.inflate attaches the content and returns this view, so
        // the click listener below covers the whole header.
        rootView = View.inflate(context, R.layout.spinner_pop_layout, this);
        titleTv = rootView.findViewById(R.id.pop_title_tv);
        arrowIv = rootView.findViewById(R.id.pop_title_iv);
        // Inflated without a parent because it becomes the popup's content view.
        View view = LayoutInflater.from(context).inflate(R.layout.spinner_pop_list_layout, null);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        adapter = new PopAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        // An outside touch both dismisses the popup and is consumed, so it does not reach views
        // underneath.
        mPopupWindow.setTouchInterceptor(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    mPopupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        defaultData();
        initListener();
    }

    private void defaultData() {
        titleTv.setText("古典音乐");
        // Items get sequential numeric ids 1 to 4 in list order.
        int i = 1;
        data = new ArrayList<>();
        data.add(new SpinnerBean(i++, "古典音乐"));
        data.add(new SpinnerBean(i++, "世界民族"));
        data.add(new SpinnerBean(i++, "爵士乐"));
        data.add(new SpinnerBean(i++, "有声读物"));
        adapter.setNewData(data);
    }

    public void hideAudioData() {
        titleTv.setText("古典音乐");
        int i = 1;
        data = new ArrayList<>();
        data.add(new SpinnerBean(i++, "古典音乐"));
        data.add(new SpinnerBean(i++, "世界民族"));
        data.add(new SpinnerBean(i++, "爵士乐"));
        adapter.setNewData(data);
    }

    /**
     * Search options are keyed by the string constants rather than numbers.
     */
    public void searchData() {
        titleTv.setText("专辑");
        data = new ArrayList<>();
        data.add(new SpinnerBean(CATALOGUE, "专辑"));
        data.add(new SpinnerBean(WORK, "作品"));
        data.add(new SpinnerBean(ARTIST, "艺术家"));
        adapter.setNewData(data);
    }

    private void initListener() {
        // The header click toggles the popup: a second tap while it shows closes it.
        rootView.setOnClickListener(v -> {
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            } else {
                // Selection flags are rebuilt from the trimmed title on every open, so only rows
                // whose title equals it are highlighted.
                String title = titleTv.getText().toString().trim();
                for (SpinnerBean spinnerBean : data) {
                    spinnerBean.isSelect = TextUtils.equals(title, spinnerBean.title);
                }
                adapter.notifyDataSetChanged();
                mPopupWindow.showAsDropDown(v);
                // The arrow flips to up only here. The dismiss listener below restores it on every
                // close path.
                arrowIv.setImageResource(R.mipmap.triangle_up);
            }
        });

        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The cast assumes the adapter's items are SpinnerBean, which all three data setters
            // supply.
            SpinnerBean bean = (SpinnerBean) adapter.getItem(position);
            titleTv.setText(bean.title);
            mPopupWindow.dismiss();
            if (mListener != null) {
                mListener.popSelect(bean);
            }
        });

        mPopupWindow.setOnDismissListener(() -> arrowIv.setImageResource(R.mipmap.triangle_down));
    }

    /**
     * Sets the title to the first entry whose structType matches and flags it. With no match
     * nothing changes, and PopListener is not called.
     */
    public void setInitData(int structType) {
        for (SpinnerBean spinnerBean : data) {
            if (spinnerBean.structType == structType) {
                spinnerBean.isSelect = true;
                titleTv.setText(spinnerBean.title);
                break;
            }
        }
    }

    public interface PopListener {
        void popSelect(SpinnerBean bean);
    }
}

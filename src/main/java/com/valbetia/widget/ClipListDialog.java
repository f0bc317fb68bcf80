/*
 * Builds a dialog anchored to the bottom of the screen that lists clip items in a vertical
 * RecyclerView. The Builder holds the list, an item-click listener and a create listener. create()
 * inflates the layout, wires up the adapter and both icon buttons, and sets the window to full
 * width at the bottom. A click on either icon reaches the Builder's onClick, which may notify the
 * create listener and then dismisses the dialog.
 */
package com.valbetia.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valbetia.R;
import com.valbetia.adapter.ClipAdapter;
import com.valbetia.bean.ClipItem;

import java.util.List;

public class ClipListDialog extends Dialog
{
    public ClipListDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder implements View.OnClickListener {
        private ClipListDialog dialog;
        private Context mContext;
        private List<ClipItem> clipList;
        private BaseQuickAdapter.OnItemClickListener mListener;

        /**
         * Must be called before create(), because the listener is handed to the adapter only
         * there; calling it later does not reach a dialog that is already built.
         */
        public void setAdapterListener(BaseQuickAdapter.OnItemClickListener listener){
            this.mListener= listener;
        }
        private CreateListener createListener;

        /**
         * This listener is read when a click happens, so it may be set before or after create().
         */
        public void setCreateListener(CreateListener listener) {
            this.createListener = listener;
        }

        public Builder(Context context, List<ClipItem> clipList) {
            this.mContext = context;
            this.clipList = clipList;
        }

        public ClipListDialog create() {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View layout = inflater.inflate(R.layout.dialog_clip_list_layout, null);
            dialog = new ClipListDialog(mContext, R.style.my_dialog);

            RecyclerView recyclerView = layout.findViewById(R.id.recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
            // The dp10 dimension is cast to an int, so the item spacing in pixels is truncated to
            // a whole number.
            recyclerView.addItemDecoration(new LinearItemDecoration((int) mContext.getResources().getDimension(R.dimen.dp10)));
            ClipAdapter adapter = new ClipAdapter();
            recyclerView.setAdapter(adapter);
            adapter.setNewData(clipList);
            adapter.setOnItemClickListener(mListener);
            layout.findViewById(R.id.hide_iv).setOnClickListener(this);
            layout.findViewById(R.id.create_clip_iv).setOnClickListener(this);
            dialog.addContentView(layout, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            Window window = dialog.getWindow();
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            wl.gravity = Gravity.BOTTOM;
            window.setAttributes(wl);
            window.setWindowAnimations(R.style.BottomDialog);
            dialog.setCanceledOnTouchOutside(true);

            return dialog;
        }

        @Override
        public void onClick(View v) {
            // A tap on the hide icon skips this branch and simply dismisses the dialog without
            // notifying anyone.
            if (v.getId() == R.id.create_clip_iv) {
                if (createListener != null) {
                    createListener.create();
                }
            }
            // Uses the dialog stored by create(), so clicks are expected only after create() has
            // run.
            dialog.dismiss();
        }

        public interface CreateListener {
            void create();
        }
    }
}

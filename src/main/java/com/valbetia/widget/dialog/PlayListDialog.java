/*
 * Shows the shared play queue from the PlayListData singleton in a bottom sheet and lets the user
 * switch, remove or clear tracks. Tapping a row plays that track through KKApplication and closes
 * the sheet. A child click removes that row's track and moves playback on when the removed track
 * was the current one; if no next track is returned, it clears everything. The clear button asks
 * for confirmation through AppAlertDialog before clearPlayList empties the queue, stops playback,
 * closes PlayerActivity and posts an event.
 */
package com.valbetia.widget.dialog;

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

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.valbetia.KKApplication;
import com.valbetia.R;
import com.valbetia.Utils.PlayListData;
import com.valbetia.activity.PlayerActivity;
import com.valbetia.adapter.PlayListAdapter;
import com.valbetia.bean.PlayTrack;
import com.valbetia.eventBus.StatusEvent;

import org.greenrobot.eventbus.EventBus;

public class PlayListDialog extends Dialog {

    public PlayListDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder implements View.OnClickListener {

        private Context mContext;
        private PlayListDialog dialog;
        /**
         * Kept as a field so that showAlertDialog can refresh the list after a clear.
         */
        private PlayListAdapter adapter;

        public Builder(Context context) {
            this.mContext = context;
        }

        public PlayListDialog create() {
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_play_list_layout, null);
            dialog = new PlayListDialog(mContext, R.style.my_dialog);

            RecyclerView recyclerView = view.findViewById(R.id.recycler_view);

            recyclerView.setLayoutManager(new LinearLayoutManager(mContext,
                    LinearLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(adapter = new PlayListAdapter(true, false));
            adapter.setNewData(PlayListData.getInstance().getPlayList());
            // Scrolls only when the queue has items; the current index points into that same list.
            if (!CollectionUtils.isEmpty(PlayListData.getInstance().getPlayList())) {
                recyclerView.scrollToPosition(PlayListData.getInstance().getCurrentIndex());
            }
            adapter.setOnItemClickListener((adapter, view1, position) -> {
                // Looks up the track by its row position in the queue.
                PlayTrack track = PlayListData.getInstance().getCurrentTrack(position);
                KKApplication.getInstance().play(track);
                adapter.notifyDataSetChanged();
                dialog.dismiss();
            });
            adapter.setOnItemChildClickListener((adapter, view1, position) -> {
                PlayTrack beRemoveTrack = (PlayTrack) adapter.getItem(position);
                // The current track is read before removal so it can be compared with the removed
                // one afterwards.
                PlayTrack curPlayTrack = PlayListData.getInstance().getCurrentTrack();
                PlayTrack nextTrack = PlayListData.getInstance().removePlayTrack(beRemoveTrack, position);
                // A null next track is treated as an empty queue, and the whole list is cleared.
                if (nextTrack == null) {
                    clearPlayList();
                } else {
                    // This is a reference comparison: playback changes only when the removed
                    // object is the current track, and removing any other track leaves the player
                    // alone.
                    if (beRemoveTrack == curPlayTrack) {
                        KKApplication.getInstance().play(nextTrack);
                    }
                }

                adapter.notifyDataSetChanged();
            });
            view.findViewById(R.id.hide_iv).setOnClickListener(this);
            view.findViewById(R.id.clean_all_iv).setOnClickListener(this);
            dialog.addContentView(view, new LinearLayout.LayoutParams(-1, -2));
            // Uses the same bottom-sheet setup as PayDialog: full width, bottom gravity, the
            // BottomDialog animation style, and dismissal by outside touch.
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
            window.setWindowAnimations(R.style.BottomDialog);
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }

        /**
         * Empties the queue, stops playback, closes PlayerActivity and posts StatusEvent.PLAYLISTEMPTY.
         */
        private void clearPlayList() {
            PlayListData.getInstance().removeAll();
            KKApplication.getInstance().stop();
            ActivityUtils.finishActivity(PlayerActivity.class);
            EventBus.getDefault().post(new StatusEvent(StatusEvent.PLAYLISTEMPTY));
            // The check makes the call do nothing when the sheet is no longer showing.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.hide_iv:
                    dialog.dismiss();
                    break;
                case R.id.clean_all_iv:
                    // Opens a confirmation alert first; the queue is cleared only if the user
                    // confirms.
                    showAlertDialog();
                    break;
            }
        }

        private void showAlertDialog() {
            AppAlertDialog.Builder builder = new AppAlertDialog.Builder(mContext);
            // Runs only after the user confirms; cancelling the alert leaves the queue untouched.
            builder.setAlertListener(() -> {
                clearPlayList();
                adapter.notifyDataSetChanged();
            });
            builder.create("确定清空播放列表？")
                    .show();
        }

    }
}

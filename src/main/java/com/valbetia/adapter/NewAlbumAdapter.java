/*
 * Shows album cards that open album details on tap and play or pause from their play icon, keeping
 * that icon in step with the shared player. Player status comes from KKApplication.playerStatus
 * and is reduced to one isPlaying flag. Each bind compares the item's catalogue id with
 * PlayListData's current track to choose the pause or play icon. The layout id given at
 * construction decides which text fields convert fills.
 */
package com.valbetia.adapter;

import android.widget.ImageView;

import androidx.lifecycle.LifecycleOwner;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetia.KKApplication;
import com.valbetia.R;
import com.valbetia.Utils.GlideUtils;
import com.valbetia.Utils.PlayListData;
import com.valbetia.Utils.TraceEnum;
import com.valbetia.Utils.TraceUtil;
import com.valbetia.Utils.Utils;
import com.valbetia.activity.AlbumDetailsActivity;
import com.valbetia.bean.PlayTrack;

import java.util.List;

public class NewAlbumAdapter<E extends AlbumInterface> extends BaseQuickAdapter<E, BaseViewHolder> {

    private boolean isPlaying; //是否播放中
    /**
     * Stays 0 until setStructType is called; it is passed to KKApplication.playAlbum when a
     * different album is started.
     */
    private int structType;

    public void setStructType(int structType) {
        this.structType = structType;
    }

    public NewAlbumAdapter(int layoutResId, LifecycleOwner owner) {
        super(layoutResId);
        setOnItemClickListener((adapter, view, position) -> {
            AlbumInterface catalogue = (AlbumInterface) adapter.getItem(position);
            if (catalogue != null) {
                AlbumDetailsActivity.startActivity(catalogue.getCatalogueId());
            }
        });
        // Child clicks come only from album_play_iv, registered in convert. Tapping the album
        // already loaded as the current track toggles play and pause; any other album starts from
        // its catalogue id with no work id and logs a trace event.
        setOnItemChildClickListener((adapter, view, position) -> {
            AlbumInterface catalogue = (AlbumInterface) adapter.getItem(position);
            if (catalogue != null) {
                PlayTrack curTrack = PlayListData.getInstance().getCurrentTrack();
                if (curTrack != null && catalogue.getCatalogueId().equals(curTrack.getCatalogueId())) { //如果点击的就是当前的音频
                    KKApplication.getInstance().playAndPause();
                } else { //点击的不是当前的音频
                    KKApplication.playAlbum(catalogue.getCatalogueId(), null, structType);
                    TraceUtil.eventTrace(TraceEnum.播放全部音频, catalogue.getCatalogueId(), "");
                }
            }
        });
        // With a null owner no observer is registered and isPlaying stays false, so every icon
        // shows play.
        if (owner != null) {
            KKApplication.playerStatus.observe(owner, integer -> {
                // A status of 2 or 5 counts as playing, and any other value shows play icons. The
                // full refresh redraws every row's icon.
                isPlaying = (integer == 2 || integer == 5);
                notifyDataSetChanged();
            });
        }
    }

    @Override
    public void setNewData(List<E> data) {
        super.setNewData(data);
    }


    @Override
    protected void convert(BaseViewHolder helper, E item) {
        String title = item.getTitle();
        String ctitle = item.getCTitle();

        ImageView imageView = helper.getView(R.id.image_view);
        GlideUtils.loadAlbumImage(mContext, item.getCatalogueId(), imageView);

        PlayTrack curTrack = PlayListData.getInstance().getCurrentTrack();
        // The pause icon needs both conditions: this album is the current track and the player is
        // playing. For example, the current album while paused still shows play.
        boolean isCur = curTrack != null && curTrack.getCatalogueId().equals(item.getCatalogueId());

        helper.setImageResource(R.id.album_play_iv, isCur && isPlaying ? R.mipmap.album_pause : R.mipmap.album_play)
                .addOnClickListener(R.id.album_play_iv);

        // item_album_layout also fills sub_title_tv, and any layout not listed here gets no text.
        switch (mLayoutResId) {
            case R.layout.item_classical_layout:
            case R.layout.item_kinght_layout:
            case R.layout.item_world_album_layout:
                helper.setText(R.id.title_tv, Utils.getTitle(title, ctitle));
                break;
            case R.layout.item_album_layout:
                helper.setText(R.id.title_tv, Utils.getTitle(title, ctitle))
                        .setText(R.id.sub_title_tv, Utils.getNewSubTitle(title, ctitle));
                break;
            default:
                break;
        }
    }


}

/*
 * Lists searched works; tapping a row opens its album at that work, and the play icon plays or
 * pauses it. A work counts as current only when both its catalogue id and its work id match
 * PlayListData's current track. The player status observed from KKApplication decides whether that
 * row shows the pause icon.
 */
package com.valbetia.adapter;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetia.KKApplication;
import com.valbetia.R;
import com.valbetia.Utils.PlayListData;
import com.valbetia.Utils.Utils;
import com.valbetia.activity.AlbumDetailsActivity;
import com.valbetia.bean.PlayTrack;
import com.valbetia.bean.SearchWork;

public class NewWorksAdapter extends BaseQuickAdapter<SearchWork, BaseViewHolder> {

    private boolean isPlaying;
    /**
     * Stays 0 until setStructType is called; it is forwarded to KKApplication.playAlbum.
     */
    private int structType;

    public void setStructType(int structType) {
        this.structType = structType;
    }

    public NewWorksAdapter(LifecycleOwner owner) {
        super(R.layout.item_new_search_works_layout);

        setOnItemClickListener((adapter, view, position) -> {
            SearchWork work = (SearchWork) adapter.getItem(position);
            if (work != null) {
                AlbumDetailsActivity.startActivity(work.getCatalogueId(), work.getWorkId());
            }
        });

        setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.work_play_iv) {
                SearchWork work = (SearchWork) adapter.getItem(position);
                if (work != null) {
                    PlayTrack track = PlayListData.getInstance().getCurrentTrack();
                    // TextUtils.equals treats two null work ids as equal, so a work without an id
                    // matches a current track without one in the same album. A match toggles
                    // playback; otherwise the album starts at this work.
                    if (track != null && work.getCatalogueId().equals(track.getCatalogueId())
                            && TextUtils.equals(work.getWorkId(), track.getWorkId())) {
                        KKApplication.getInstance().playAndPause();
                    } else {
                        KKApplication.playAlbum(work.getCatalogueId(), work.getWorkId(), structType);
                    }
                }
            }
        });

        // Registered unconditionally, so owner must not be null here. A status of 2 or 5 sets
        // isPlaying, and every row is redrawn.
        KKApplication.playerStatus.observe(owner, integer -> {
            isPlaying = integer == 2 || integer == 5;
            notifyDataSetChanged();
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchWork item) {

        PlayTrack track = PlayListData.getInstance().getCurrentTrack();
        boolean isCurPlayWork = track != null //播放的音频不能为空
                && track.getCatalogueId().equals(item.getCatalogueId()) //专辑ID一致
                && TextUtils.equals(track.getWorkId(), item.getWorkId());//乐曲ID一致

        // The pause icon shows only for the current work while the player is playing.
        helper.setText(R.id.title_tv, Utils.getTitle(item.workName, item.workCname))
                .setText(R.id.sub_title_tv, Utils.getTitle(item.catalogueName, item.catalogueCname))
                .addOnClickListener(R.id.work_play_iv)
                .setImageResource(R.id.work_play_iv, isCurPlayWork && isPlaying ? R.mipmap.work_pause : R.mipmap.work_play);
    }


}

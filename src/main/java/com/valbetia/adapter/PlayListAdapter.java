/*
 * Shows a play queue that mixes title rows and track rows, chosen per item by PlayTrack.getType():
 * 1 uses the title layout and 0 the content layout. A track row is highlighted when its id equals
 * that of the track PlayListData reports as current, and it shows either a delete icon or a
 * number. Taps on the delete icon reach the adapter's child-click listener.
 */
package com.valbetia.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.valbetia.R;
import com.valbetia.Utils.PlayListData;
import com.valbetia.Utils.Utils;
import com.valbetia.bean.PlayTrack;

// 播放列表
public class PlayListAdapter extends BaseQuickAdapter<PlayTrack, BaseViewHolder> {

    /**
     * These values must match what PlayTrack.getType() returns, because only these two types have
     * a registered layout.
     */
    private static final int TitleItem = 1;
    private static final int ContentItem = 0;

    private boolean isShowDelete;
    private boolean isShowIndex;

    /**
     * aBoolean is unboxed into isShowIndex, so passing null throws a NullPointerException.
     */
    public PlayListAdapter(boolean isShowDelete, Boolean aBoolean) {
        // No single layout is given here because the multi-type delegate supplies one per type.
        super(null);
        this.isShowDelete = isShowDelete;
        this.isShowIndex = aBoolean;
        setMultiTypeDelegate(new MultiTypeDelegate<PlayTrack>() {
            @Override
            protected int getItemType(PlayTrack userInfoBean) {
                //根据你的实体类来判断布局类型
                return userInfoBean.getType();
            }
        });
        getMultiTypeDelegate().registerItemType(TitleItem, R.layout.item_play_title_layout)
                .registerItemType(ContentItem, R.layout.item_play_content_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlayTrack item) {
        int itemViewType = helper.getItemViewType();
        switch (itemViewType) {
            case TitleItem:
                helper.setText(R.id.title_tv, Utils.getTitle(item.getTrackTitle(), item.getTrackCTitle()));
                break;
            case ContentItem:
                boolean isSelect = false;
                PlayTrack currentPlay = PlayListData.getInstance().getCurrentTrack();
                if (currentPlay != null) {
                    // The current track's id must not be null, because equals is called on it.
                    if (currentPlay.getTrackId().equals(item.getTrackId())) {
                        isSelect = true;
                    }
                }
                // In delete mode the number view is hidden and blanked. Otherwise it shows the
                // track's own number when isShowIndex is set, else the 1-based adapter position.
                // That position counts title rows as well, so the second track after one title row
                // shows 3.
                helper.setText(R.id.name_tv, item.getTitle())
                        .setTextColor(R.id.number_tv,
                                isSelect ?
                                        mContext.getResources().getColor(R.color.find_indicator_current) :
                                        mContext.getResources().getColor(R.color.text_gray))
                        .setTextColor(R.id.name_tv,
                                isSelect ?
                                        mContext.getResources().getColor(R.color.find_indicator_current) :
                                        mContext.getResources().getColor(R.color.text_gray))
                        .setVisible(R.id.delete_iv, isShowDelete)
                        .setVisible(R.id.number_tv, !isShowDelete)
                        .setText(R.id.number_tv, isShowDelete ? "" :
                                isShowIndex ? item.getTrackNo() :
                                        String.valueOf(helper.getAdapterPosition() + 1))
                        .addOnClickListener(R.id.delete_iv);

                break;
        }

    }
}

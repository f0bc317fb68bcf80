/*
 * Shows an album header and its track list, both passed in the launch bundle, and opens
 * CorrectActivity to correct either the album or one track. startActivity stores the album under
 * "bean" and the tracks under "showTracks", and initData reads them back into the header binding
 * and the adapter. The header's correction icon sends the album with type "catalogue", and each
 * row's correct_iv sends its track with "trackGroup" or "track". initView must run before
 * setListener, which uses the adapter and header binding it creates.
 */
package com.valbetia.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valbetia.R;
import com.valbetia.Utils.CommonItemDecoration;
import com.valbetia.Utils.GlideUtils;
import com.valbetia.adapter.CorrectAdapter;
import com.valbetia.base.BaseActivity;
import com.valbetia.bean.AlbumDetailBean;
import com.valbetia.bean.PlayTrack;
import com.valbetia.databinding.ActivityNameCorrectBinding;
import com.valbetia.databinding.NameCorrectHeaderLayoutBinding;
import com.valbetia.widget.RoundedCornersWithBorder;

import java.io.Serializable;
import java.util.List;

/**
 * 名字纠正页面
 */
public class NameCorrectActivity extends BaseActivity<ActivityNameCorrectBinding> {

    private AlbumDetailBean bean;
    private NameCorrectHeaderLayoutBinding headerBinding;
    private CorrectAdapter adapter;
    /**
     * Copied from bean in initData and passed as the first argument of every correction request,
     * for the album and for each track.
     */
    private String catalogueId;

    public static void startActivity(AlbumDetailBean bean, List<PlayTrack> showTracks) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean);
        // The list is cast to Serializable, so a list class that does not implement it throws
        // ClassCastException here.
        bundle.putSerializable("showTracks", (Serializable) showTracks);
        ActivityUtils.startActivity(bundle, NameCorrectActivity.class);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mBinding.title.titleTv.setText(R.string.correct);
        adapter = new CorrectAdapter();
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mBinding.recyclerView.setAdapter(adapter);
        mBinding.recyclerView.addItemDecoration(new CommonItemDecoration.Builder()
                .setLeftAndRightMargin(R.dimen.dp16)
                .setVerticalSpace(R.dimen.dp16)
                .setBottomMargin(R.dimen.dp8)
                .builder());
        headerBinding = NameCorrectHeaderLayoutBinding.inflate(getLayoutInflater());
        // Added as an adapter header view, so it scrolls with the tracks and stays visible even
        // when no tracks are set.
        adapter.addHeaderView(headerBinding.getRoot());
    }

    @Override
    protected void setListener() {
        mBinding.title.backIv.setOnClickListener(v -> finish());
        headerBinding.correctIv.setOnClickListener(v -> {
            if (bean != null) {
                // Does nothing until initData has read a non-null bean; both id arguments carry
                // the album's catalogue id.
                CorrectActivity.startActivity(catalogueId, bean.getCatalogueId(), "catalogue", bean.getCatalogueCname(), bean.getCatalogueName());
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.correct_iv) {
                    PlayTrack bean = (PlayTrack) adapter.getItem(position);
                    if (bean != null) {
                        // For example, a track whose getType() is 1 is sent as "trackGroup", and a
                        // type of 0 or any other value is sent as "track".
                        CorrectActivity.startActivity(catalogueId, bean.getTrackId(), bean.getType() == 1 ? "trackGroup" : "track", bean.getTrackCTitle(), bean.getTrackTitle());
                    }
                }
            }
        });

    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            bean = (AlbumDetailBean) bundle.getSerializable("bean");
            if (bean != null) {
                catalogueId = bean.getCatalogueId();
                headerBinding.albumNumTv.setText("专辑号：" + catalogueId);
                // Hides the cLl row when getCatalogueCname is empty; nothing here shows it again,
                // though its text is still set below.
                if (TextUtils.isEmpty(bean.getCatalogueCname())) {
                    headerBinding.cLl.setVisibility(View.GONE);
                }
                headerBinding.eTitleTv.setText(bean.getCatalogueName());
                headerBinding.cTitleTv.setText(bean.getCatalogueCname());
                // The cover is requested with catalogueId and shows default_middle while loading
                // and on error. It is center-cropped first and then given rounded corners with a
                // border built from 8dp, 1dp and line_color.
                GlideUtils.loadCustom(this,
                        catalogueId,
                        headerBinding.coverIv,
                        new RequestOptions().placeholder(R.mipmap.default_middle)
                                .error(R.mipmap.default_middle).transform(new CenterCrop(),
                                new RoundedCornersWithBorder(SizeUtils.dp2px(8), SizeUtils.dp2px(1), ColorUtils.getColor(R.color.line_color))));
                // Unchecked cast of the tracks extra; a missing or empty list leaves only the
                // header, so rows appear only when at least one track was passed.
                List<PlayTrack> trackBeans = (List<PlayTrack>) bundle.getSerializable("showTracks");
                if (!CollectionUtils.isEmpty(trackBeans)) {
                    adapter.setNewData(trackBeans);
                }
            }
        }
    }
}

/*
 * Shows one album passed in the intent extras as a serialized AlbumDetailBean under "bean". It
 * loads a blurred background and the cover by catalogue id, fills in the album title and number,
 * and, if there is a label, the label, work categories and composers. The label data becomes a
 * ClassifyContentBean that opens ClassifyBrandActivity, and the album row opens
 * AlbumDetailsActivity. The close icon, the back key and a downward swipe on the root all leave
 * through onBackPressed() with a slide-to-bottom animation.
 */
package com.valbetia.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.MotionEvent;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.valbetia.R;
import com.valbetia.Utils.GlideUtils;
import com.valbetia.Utils.Utils;
import com.valbetia.base.BaseActivity;
import com.valbetia.bean.AlbumDetailBean;
import com.valbetia.bean.ClassifyContentBean;
import com.valbetia.databinding.ActivityAlbumInfoBinding;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class AlbumInfoActivity extends BaseActivity<ActivityAlbumInfoBinding> implements View.OnTouchListener {
    /**
     * Y positions of the last touch-down and touch-up on the root view, in pixels.
     */
    float y1, y2;
    /**
     * Stays null unless the album has a label with a non-empty id, so brand taps do nothing
     * without one.
     */
    private ClassifyContentBean classifyContentBean;
    private AlbumDetailBean albumDetailBean;

    @Override
    protected void initView(Bundle savedInstanceState) {
        showTransparentBar();
        ImmersionBar.setStatusBarView(this, mBinding.statusBar);
    }

    private void startClassifyBrandActivity() {
        if (classifyContentBean != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("bean", classifyContentBean);
            ActivityUtils.startActivity(bundle, ClassifyBrandActivity.class);
        }
    }

    @Override
    protected void setListener() {
        mBinding.rootCl.setOnTouchListener(this);
        mBinding.downCloseIv.setOnClickListener(v -> onBackPressed());
        mBinding.brandIv.setOnClickListener(v -> startClassifyBrandActivity());
        mBinding.brandNameTv.setOnClickListener(v -> startClassifyBrandActivity());
        mBinding.albumRl.setOnClickListener(v -> {
            if (albumDetailBean != null) {
                AlbumDetailsActivity.startActivity(albumDetailBean.getCatalogueId());
            }
        });
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // With no extras or no "bean" key, the views keep their layout defaults and both beans
        // stay null, so the album row and brand clicks do nothing.
        if (bundle == null || !bundle.containsKey("bean")) return;
        albumDetailBean = ((AlbumDetailBean) bundle.getSerializable("bean"));
        if (albumDetailBean == null) return;
        GlideUtils.loadBlurImage(this, albumDetailBean.getCatalogueId(), mBinding.bgIv);

        //专辑
        GlideUtils.loadAlbumImage(this, albumDetailBean.catalogueId, mBinding.albumIv);
        mBinding.albumNameTv.setText(Utils.getTitle(albumDetailBean.getCatalogueName(), albumDetailBean.getCatalogueCname()));
        //专辑编号
        mBinding.albumNumTv.setText(albumDetailBean.catalogueId);
        //标签
        AlbumDetailBean.Catlabel catlabel = albumDetailBean.catlabel;
        // The categories and composers blocks sit inside this label check, so an album without a
        // label id shows neither.
        if (catlabel != null && !TextUtils.isEmpty(catlabel.catlabelId)) {
            mBinding.brandNameTv.setText(catlabel.displayName);
            Glide.with(this)
                    .load(catlabel.naxosLabelImg)
                    .placeholder(R.mipmap.default_cover)
                    .error(R.mipmap.default_cover)
                    .override(Utils.getDimensionPixelSize(R.dimen.dp58), Utils.getDimensionPixelSize(R.dimen.dp58))
                    .transform(new RoundedCornersTransformation(SizeUtils.dp2px(2), 0))
                    .transition(GlideUtils.transitionOptions)
                    .into(mBinding.brandIv);

            // Keeps the label's id, name, blurb and image so startClassifyBrandActivity() can pass
            // them on.
            classifyContentBean = new ClassifyContentBean(catlabel.catlabelId, catlabel.displayName, catlabel.blurb, catlabel.naxosLabelImg);
            //专辑分类
            if (!CollectionUtils.isEmpty(albumDetailBean.works)) {
                List<String> list = new ArrayList<>();
                for (AlbumDetailBean.WorksBean workBean : albumDetailBean.works) {
                    // Skips repeated category names, so works in categories A, B, A give the list
                    // A, B before joining with ";".
                    if (!list.contains(workBean.categoryCName))
                        list.add(workBean.categoryCName);
                }
                mBinding.classifyTv.setText(Utils.listToString(list, ";"));
            }


            //作曲家
            List<AlbumDetailBean.ComposersBean> composers = albumDetailBean.composers;
            if (!CollectionUtils.isEmpty(composers)) {
                List<String> list = new ArrayList<>();
                // Composer names are not de-duplicated, unlike the categories above.
                for (AlbumDetailBean.ComposersBean composersBean : composers) {
                    list.add(composersBean.fullCName);
                }
                mBinding.composerTv.setText(Utils.listToString(list, ";"));
                // Lets a long composer list scroll inside its TextView.
                mBinding.composerTv.setMovementMethod(new ScrollingMovementMethod());
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes with the slide_out_to_bottom exit animation, so the screen slides down however
        // it is closed.
        ActivityUtils.finishActivity(this, R.anim.normal, R.anim.slide_out_to_bottom);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The down position is stored so the matching up event can measure how far the finger
        // moved.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            y1 = event.getY();
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            y2 = event.getY();
            // Only a downward move of more than 100 px closes the screen: down at 300 and up at
            // 450 gives 150, which closes it, while an upward swipe gives a negative difference
            // and does nothing.
            if (y2 - y1 > 100) {
                onBackPressed();
            }
        }
        // Returning true takes every event, so the root view keeps getting the stream through to
        // ACTION_UP.
        return true;
    }
}

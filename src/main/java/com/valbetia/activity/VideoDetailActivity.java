/*
 * Plays one video catalogue entry. initData reads the catalogueId extra and loads the entry's
 * details and part list. The player's play request starts disc "1" from the beginning. Tapping a
 * part either seeks within the loaded disc or fetches another disc's stream URL and seeks once it
 * starts. currentPartNo and currentTimeCode are static, so they outlive any one instance and are
 * reset in initView. The activity also keeps the playback position across pause and resume,
 * resizes the player on rotation, and turns a back press in landscape into a return to portrait.
 */
package com.valbetia.activity;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valbetia.R;
import com.valbetia.Utils.Utils;
import com.valbetia.adapter.VideoPartAdapter;
import com.valbetia.base.BaseActivity;
import com.valbetia.base.ResponseBean;
import com.valbetia.bean.VideoDetail;
import com.valbetia.databinding.ActivityVideoDetailBinding;
import com.valbetia.widget.KkVideoView;

import java.util.List;

import me.jessyan.autosize.AutoSize;

import network.BaseObserver;
import network.ObservableSchedulers;
import network.RetrofitClient;

public class VideoDetailActivity extends BaseActivity<ActivityVideoDetailBinding> {

    private String catalogueId;
    private VideoPartAdapter partAdapter;

    /**
     * Zero is read as "nothing saved", so onResume skips the seek; a real saved position of 0 is
     * handled the same way.
     */
    private int stopPosition;//解决视频播放器onPause()后无法恢复状态问题

    /**
     * "-1" stands for no disc requested yet, and getVideoUrl overwrites it with each requested
     * disc number.
     */
    public static  String currentPartNo ="-1";
    public static  String currentTimeCode ="00:00:00";

    @Override
    protected void initView(Bundle savedInstanceState) {
        showDarkBar();
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL,false));
        partAdapter = new VideoPartAdapter();
        mBinding.recyclerView.setAdapter(partAdapter);
        mBinding.recyclerView.setNestedScrollingEnabled(false);

        // These are reset here because as statics they would otherwise carry values over from an
        // earlier instance.
        currentPartNo = "-1";
        currentTimeCode ="00:00:00";
    }

    @Override
    public void onPause() {
        super.onPause();
        mBinding.kukeVideoView.pause();
        // The position is read after pausing, and onResume seeks back to it.
        stopPosition = mBinding.kukeVideoView.getCurrentPosition();
        LogUtils.d("onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (stopPosition!=0)mBinding.kukeVideoView.seekTo(stopPosition);
        LogUtils.d("onResume");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Losing window focus also pauses playback, but this method does not resume it when focus
        // returns.
        if (!hasFocus)mBinding.kukeVideoView.pause();
    }

    @Override
    protected void setListener() {
        mBinding.kukeVideoView.setKukeVideoListener(new KkVideoView.KukeVideoListener() {
            @Override
            public void requestPlay() {
                // The player's own play request always asks for disc "1" with seek 0, and
                // getVideoUrl treats 0 as no seek.
                getVideoUrl(catalogueId, "1", 0);
            }
        });

        partAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                VideoDetail.PartListBean item = (VideoDetail.PartListBean) adapter.getItem(position);
                    // currentTimeCode is set before the disc check so both branches use the tapped
                    // part's time code. On the same disc, the player seeks to the converted time
                    // code plus 5000 without reloading. On another disc, that disc's URL is
                    // fetched and the seek happens after it starts.
                    currentTimeCode = item.timeCode;
                    if (TextUtils.equals(currentPartNo,item.discNum)){
                        mBinding.kukeVideoView.seekTo(Utils.stringToInt(currentTimeCode) + 5000);
                    }else{
                        getVideoUrl(catalogueId,item.discNum, Utils.stringToInt(currentTimeCode));
                    }
                partAdapter.notifyDataSetChanged();
            }
        });
        mBinding.backIv.setOnClickListener(v -> onBackPressed() );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBinding.kukeVideoView.releease();
    }


    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("catalogueId")){// catalogueId
            // Without the extra, no request is made and the detail views stay unfilled.
            catalogueId = bundle.getString("catalogueId");
            getVideoDetail(catalogueId);
        }
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        /**
         * Orientation是指屏幕的方向，分为竖直方向（Vertical） 和 水平方向（Horizontal）
         *  我们平时说的竖屏 和 横屏 即 竖直方向 和 水平方向 上
         *  即 横竖屏 切换实际上 就是改变屏幕的方向
         * 步骤1：判断屏幕方向
         */
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // AutoSize rescales density against a 360 design size: in portrait it scales by width
            // (true) and in landscape by height (false). This runs before each view is inflated.
            AutoSize.autoConvertDensity(this, 360f, true);
        } else {
            AutoSize.autoConvertDensity(this, 360f, false);
        }
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // In landscape the player takes the display height minus the status bar. For example, a
        // 1080px-high display with a 72px status bar gives 1008px.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {// 横屏
            int 	statusBarHeight = BarUtils.getStatusBarHeight();
            int		defaultDisplay = getWindowManager().getDefaultDisplay().getHeight() - statusBarHeight;
            ConstraintLayout.LayoutParams	layoutParams = new ConstraintLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, defaultDisplay);
            mBinding.kukeVideoView.setLayoutParams(layoutParams);
        } else {// 竖屏
            // Portrait returns the player to the fixed dp203 height.
            int height = getResources().getDimensionPixelOffset(R.dimen.dp203);
            ConstraintLayout.LayoutParams	layoutParams = new ConstraintLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, height);
            mBinding.kukeVideoView.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The audio service is taken from the application context instead of this activity's
        // context, so the AudioManager holds no reference to the activity. Every other service
        // lookup goes through unchanged.
        super.attachBaseContext(new ContextWrapper(newBase) {
            @Override
            public Object getSystemService(String name) {
                if (Context.AUDIO_SERVICE.equals(name))
                    return getApplicationContext().getSystemService(name);
                return super.getSystemService(name);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // In landscape, back only rotates to portrait. A back press in portrait stops playback and
        // closes the screen.
        if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }else{
            mBinding.kukeVideoView.stop();
            finish();
        }
    }

    private void getVideoDetail(String catalogueId){
        RetrofitClient.getInstance().getApiService().getVideoDetail(catalogueId).compose(new ObservableSchedulers<>()).as(bindLifecycle()).subscribe(
                new BaseObserver<ResponseBean<VideoDetail>>() {
                    @Override
                    public void onNext(ResponseBean<VideoDetail> response) {
                        super.onNext(response);
                        if (response.isSuccess()) {
                            // A successful response with null data changes nothing on screen.
                            if (response.data!=null){
                                mBinding.titleTv.setText(response.data.getCatalogueCname());
                                mBinding.subTitleTv.setText(response.data.getCatalogueName());
                                mBinding.blurbTv.setText(response.data.getCblurb());
                                mBinding.placeTv.setText(getString(R.string.place_) + response.data.getVenue());
                                mBinding.durationTv.setText(getString(R.string.duration_) + response.data.getDuration());
                                mBinding.numberTv.setText(getString(R.string.number_) + response.data.catalogueId);
                                mBinding.brandIv.setText(getString(R.string.brand_) + response.data.getLabelId());
                                mBinding.kukeVideoView.setImageUrl(Utils.getVideoImageUrl(response.data.catalogueId));

                                List<VideoDetail.PartListBean> partList = response.data.getPartList();
                                // Each part that has a work takes its name from the work's name;
                                // parts without a work keep their own name.
                                for (VideoDetail.PartListBean part : partList) {
                                    if (part.work!=null) part.setName(part.work.workName);
                                }

                                partAdapter.setNewData(partList);
                            }
                        }else {
                            ToastUtils.showShort(response.msg);
                        }
                    }
                }
        );
    }

    private void getVideoUrl(String catalogueId,String discNum,int seek){
        // The disc number is recorded before the request, so the same-disc check in the item click
        // sees it even while the request is pending or after it fails.
        currentPartNo = discNum;
        RetrofitClient.getInstance().getApiService().getVideoUrl(catalogueId,discNum).compose(new ObservableSchedulers<>()).as(bindLifecycle()).subscribe(
                new BaseObserver<ResponseBean<String>>() {
            @Override
            public void onNext(ResponseBean<String> response) {
                super.onNext(response);
                if (response.isSuccess()) {
                    mBinding.kukeVideoView.start(response.data);
                    // A seek of 0 means play from the start, so no seek call is made.
                    if (seek!=0){
                        mBinding.kukeVideoView.seekTo(seek);
                    }
                    partAdapter.notifyDataSetChanged();
                }else {
                    ToastUtils.showShort(response.msg);
                }
            }
        }
        );
    }


}

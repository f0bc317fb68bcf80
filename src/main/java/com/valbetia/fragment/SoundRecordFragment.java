/*
 * Builds a collection page with three lists: clip folders in a two-column grid (album and single
 * types, one shown at a time), collected song sheets, and collected albums, plus entry rows that
 * open other activities. When a logged-in user appears in UserLiveData, the clip lists and song
 * sheets are fetched from the network. Each response replaces its list and calls showClipView or
 * showSongSheetView, which trim the list to a collapsed preview unless the matching expand flag is
 * set. Sticky StatusEvent posts and results from the clip and song-sheet editing activities also
 * refetch or replace these lists. initListener dereferences clipAdapter, so it relies on initView
 * having run first; the EventBus registration made in initView is released in onDestroy.
 */
package com.valbetia.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.valbetia.R;
import com.valbetia.Utils.UMUtils;
import com.valbetia.Utils.UserLiveData;
import com.valbetia.activity.ClipDetailActivity;
import com.valbetia.activity.CollectionAlbumActivity;
import com.valbetia.activity.CollectionSongsActivity;
import com.valbetia.activity.LatePlayActivity;
import com.valbetia.activity.LikeWorkActivity;
import com.valbetia.activity.MyClipActivity;
import com.valbetia.adapter.ClipAdapter;
import com.valbetia.adapter.RecommendAlbumAdapter;
import com.valbetia.adapter.SongSheetAdapter;
import com.valbetia.base.BaseFragment;
import com.valbetia.base.ResponseBean;
import com.valbetia.bean.ClipItem;
import com.valbetia.bean.CollectionSongSheet;
import com.valbetia.bean.SongSheet;
import com.valbetia.databinding.FragmentSoundRecordBinding;
import com.valbetia.eventBus.StatusEvent;
import com.valbetia.widget.LinearItemDecoration;
import com.valbetia.widget.RecommendItemDecoration;
import com.valbetia.widget.dialog.InputDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.AutoSize;

import network.BaseObserver;
import network.ObservableSchedulers;
import network.RetrofitClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SoundRecordFragment extends BaseFragment<FragmentSoundRecordBinding> implements View.OnClickListener {
    public static final String TAG = SoundRecordFragment.class.getSimpleName();
    /**
     * The three request codes let onActivityResult tell apart results from MyClipActivity,
     * CollectionSongsActivity and ClipDetailActivity.
     */
    private final int MYCLIPACTIVITYCODE = 100;
    private final int COLLECTIONSONGSACTIVITYCODE = 200;
    private final int CLIPDETAILACTIVITYCODE = 300;
    private ClipAdapter clipAdapter;      //片单适配器
    /**
     * Selects which of the two clip lists feeds the grid, and is also passed to ClipDetailActivity
     * and MyClipActivity and read back from MyClipActivity's result.
     */
    private boolean isShowAlbumClip = true;     //当前是否显示专辑片单
    /**
     * Both clip lists are replaced, not just refilled, by network responses and by MyClipActivity
     * results, so never hold on to an old reference.
     */
    private List<ClipItem> albumClipList = new ArrayList<>();       //专辑片单集合
    private List<ClipItem> singleClipList = new ArrayList<>();      //单集片单集合
    /**
     * One expand flag shared by both clip tabs, so switching tabs keeps the expanded or collapsed
     * state.
     */
    private boolean isShowClipAll = false;       //片单是否展示全部
    private SongSheetAdapter songSheetAdapter;      //歌单适配器
    private boolean isShowSongSheetAll = false;           //歌单是否展示全部
    /**
     * Cleared and refilled in place by getSongSheetList, but replaced outright by a
     * CollectionSongsActivity result.
     */
    private List<SongSheet> songSheetList = new ArrayList<>();      //歌单集合
    private RecommendAlbumAdapter recommendAlbumAdapter;        //专辑适配器

    @Override
    protected void loadData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        //设置状态栏透明
        ImmersionBar.setStatusBarView(this, mBinding.statusBar);

        // The collapsed clip preview shows at most 2 items, which fills one row of this two-column
        // grid.
        mBinding.clipRv.setLayoutManager(new GridLayoutManager(mContext, 2));
        clipAdapter = new ClipAdapter();
        mBinding.clipRv.addItemDecoration(new RecommendItemDecoration((int) getResources().getDimension(R.dimen.dp20), (int) getResources().getDimension(R.dimen.dp16)));
        mBinding.clipRv.setNestedScrollingEnabled(false);
        clipAdapter.bindToRecyclerView(mBinding.clipRv);
        // Shown whenever the adapter holds no items, for example after logout clears both clip
        // lists.
        clipAdapter.setEmptyView(R.layout.empty_clip_layout);

        mBinding.collectSongSheetRv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        songSheetAdapter = new SongSheetAdapter();
        mBinding.collectSongSheetRv.addItemDecoration(new LinearItemDecoration((int) getResources().getDimension(R.dimen.dp16)));
        mBinding.collectSongSheetRv.setNestedScrollingEnabled(false);
        songSheetAdapter.bindToRecyclerView(mBinding.collectSongSheetRv);
        songSheetAdapter.setEmptyView(R.layout.empty_collection_song_layout);

        mBinding.collectAlbumsRv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        recommendAlbumAdapter = new RecommendAlbumAdapter();
        mBinding.collectAlbumsRv.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        mBinding.collectAlbumsRv.setNestedScrollingEnabled(false);
        recommendAlbumAdapter.bindToRecyclerView(mBinding.collectAlbumsRv);
        recommendAlbumAdapter.setEmptyView(R.layout.empty_collection_album_layout);

        // The observer is bound to this fragment's lifecycle. A non-null user triggers a fresh
        // fetch, while null wipes every list so no previous user's data stays on screen.
        UserLiveData.getInstance().observe(this, kukeUserInfo -> {
            if (kukeUserInfo != null) {
                //登录后刷新数据
                refreshClip();
                refreshSongSheet();
            } else {
                //退出登录后隐藏数据
                albumClipList.clear();
                singleClipList.clear();
                // Handing the emptied list to the adapter makes it show the empty layout.
                clipAdapter.setNewData(albumClipList);
                String data = getResources().getString(R.string.brackets);
                // The brackets format string wraps the count, so both tabs read as zero after
                // logout; the tab and expand flags keep their values.
                mBinding.albumClipNumTv.setText(String.format(data, "0"));
                mBinding.singleClipNumTv.setText(String.format(data, "0"));
                mBinding.clipPullIv.setVisibility(View.INVISIBLE);
                songSheetList.clear();
                // With an empty list this shows no rows, hides the song-sheet arrow and sets the
                // count to zero.
                showSongSheetView();
            }
        });

        // The subscriber is sticky, so the last StatusEvent posted before this registration is
        // delivered right away.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initListener() {
        clipAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The item is taken from whatever the adapter currently holds, which may be the
            // two-item preview; positions still match because the preview is the head of the full
            // list.
            ClipItem clipItem = (ClipItem) adapter.getItem(position);
            Bundle bundle = new Bundle();
            bundle.putString("folderId", clipItem.id);
            bundle.putString("clipName", clipItem.foldername);
            // Tells the detail screen which clip type the folder belongs to.
            bundle.putBoolean("isShowAlbumClip", isShowAlbumClip);
            ActivityUtils.startActivityForResult(bundle, this, ClipDetailActivity.class, CLIPDETAILACTIVITYCODE);
        });

        mBinding.editClipIv.setOnClickListener(this);
        mBinding.clipPullIv.setOnClickListener(this);
        mBinding.editSongSheetIv.setOnClickListener(this);
        mBinding.editCollectAlbumsIv.setOnClickListener(this);
        mBinding.latePlayRl.setOnClickListener(this);
        mBinding.collectAlbumRl.setOnClickListener(this);
        mBinding.createClipIv.setOnClickListener(this);
        mBinding.albumClipTv.setOnClickListener(this);
        mBinding.singleClipTv.setOnClickListener(this);
        mBinding.songPullIv.setOnClickListener(this);
        mBinding.likeWorkRl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_clip_iv://编辑片单
                if (isLogin()) {
                    Bundle bundle = new Bundle();
                    // The full lists are sent, not the trimmed preview handed to the adapter,
                    // along with the current tab.
                    bundle.putSerializable("albumClipList", (Serializable) albumClipList);
                    bundle.putSerializable("singleClipList", (Serializable) singleClipList);
                    bundle.putBoolean("isShowAlbumClip",isShowAlbumClip);
                    ActivityUtils.startActivityForResult(bundle, SoundRecordFragment.this, MyClipActivity.class, MYCLIPACTIVITYCODE);
                }
                break;
            case R.id.album_clip_tv://专辑片单
                isShowAlbumClip = true;
                showClipView();
                UMUtils.show_album_clip(mContext);
                break;
            case R.id.single_clip_tv://单集片单
                isShowAlbumClip = false;
                showClipView();
                UMUtils.show_single_clip(mContext);
                break;
            case R.id.clip_pull_iv://片单展示全部/收起
                // Flipping the flag and redrawing switches between the preview and the full list;
                // analytics are recorded only when expanding.
                isShowClipAll = !isShowClipAll;
                if (isShowClipAll) {
                    UMUtils.show_all_clip(mContext);
                }
                showClipView();
                break;
            case R.id.create_clip_iv://新建片单
                if (isLogin()) {
                    // The title resource records the clip type; the dialog's confirm callback
                    // later compares against these same strings to pick the type.
                    showInputDialog(isShowAlbumClip?R.string.crete_album_clip:R.string.crete_single_clip,R.string.input_clip_name);
                }
                break;
            case R.id.edit_song_sheet_iv://编辑歌单
                if (isLogin()) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("beanList", (Serializable) songSheetList);
                    ActivityUtils.startActivityForResult(bundle,SoundRecordFragment.this, CollectionSongsActivity.class, COLLECTIONSONGSACTIVITYCODE);
                }
                break;
            case R.id.song_pull_iv://歌单展示全部和收起
                isShowSongSheetAll = !isShowSongSheetAll;
                if (isShowSongSheetAll) {
                    UMUtils.show_all_playlist(mContext);
                }
                showSongSheetView();
                break;
            case R.id.collect_album_rl://我的收藏
                if (isLogin()) {
                    ActivityUtils.startActivity(CollectionAlbumActivity.class);
                }
                break;
            case R.id.like_work_rl://喜欢作品
                if (isLogin()) {
                    ActivityUtils.startActivity(LikeWorkActivity.class);
                }
                break;
            case R.id.late_play_rl://最近播放
                if (isLogin()) {
                    ActivityUtils.startActivity(LatePlayActivity.class);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Delivered on the main thread, so the adapter and views can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void messageEvent(StatusEvent event) {
        switch (event.what) {
            case 7:
                // Only redraws the rows already held, without fetching anything.
                songSheetAdapter.notifyDataSetChanged();
                break;
            case 6://收藏或者取消收藏歌单
                refreshSongSheet();
                break;
            case 5://新建或删除片单
                refreshClip();
                break;
            default:
                break;
        }
    }

    /**
     * 刷新片单
     */
    private void refreshClip() {
        // Two independent requests, one per type. Each updates its own list and count and redraws
        // when it arrives, in no fixed order.
        getClips(false);
        getClips(true);
    }

    /**
     * 刷新歌单
     */
    private void refreshSongSheet() {
        getSongSheetList();
    }

    /**
     * 输入片单名称弹窗
     */
    private void showInputDialog(int title,int hint) {
        // Each call builds a new dialog; only the confirm callback is handled here.
        InputDialog.Builder builder = new InputDialog.Builder(mContext);
        builder.setInputDialogListener(new InputDialog.Builder.InputDialogListener() {
            @Override
            public void confirm(String editStr1, String editStr2) {
                //新建专辑片单
                if (TextUtils.equals(editStr1,getString(R.string.crete_album_clip))){
                    createClip(editStr2,true);
                }else if (TextUtils.equals(editStr1,getString(R.string.crete_single_clip))){//新建单集片单
                    createClip(editStr2,false);
                }
            }
        });
        // Title and hint are resource ids resolved to strings here.
        builder.create(getString(title),getString(hint)).show();
    }

    /**
     * 展示片单数据
     */
    private void showClipView() {
        // Density is reset to a 360-wide design base before the text sizes below are applied, so
        // the 18 and 15 sizes scale with screen width.
        if(getActivity()!=null){
            AutoSize.autoConvertDensity(getActivity(), 360, true);
        }
        // The active tab is marked by size 18, bold and the home text colour, and the other tab by
        // size 15, normal and gray; the next lines mirror this for the single tab.
        mBinding.albumClipTv.setTextSize(isShowAlbumClip ? 18 : 15);
        mBinding.albumClipTv.setTypeface(isShowAlbumClip ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
        mBinding.albumClipTv.setTextColor(isShowAlbumClip ? ColorUtils.getColor(R.color.home_text_color) : ColorUtils.getColor(R.color.text_gray));
        mBinding.singleClipTv.setTextSize(isShowAlbumClip ? 15 : 18);
        mBinding.singleClipTv.setTypeface(!isShowAlbumClip ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
        mBinding.singleClipTv.setTextColor(!isShowAlbumClip ? ColorUtils.getColor(R.color.home_text_color) : ColorUtils.getColor(R.color.text_gray));
        if (isShowAlbumClip) {
            //当前展示专辑片单，且全部展示或者片单个数小于三
            if (!isShowClipAll && albumClipList.size() > 2) {
                clipAdapter.setNewData(albumClipList.subList(0, 2));
            } else {
                clipAdapter.setNewData(albumClipList);
            }
        } else {
            // Same trimming rule, applied to the single-clip list.
            if (!isShowClipAll && singleClipList.size() > 2) {
                clipAdapter.setNewData(singleClipList.subList(0, 2));
            } else {
                clipAdapter.setNewData(singleClipList);
            }
        }

        if (isShowAlbumClip) {
            // The arrow only appears when there is something to expand (more than 2 items);
            // INVISIBLE keeps its layout space.
            mBinding.clipPullIv.setVisibility(albumClipList.size() > 2 ? View.VISIBLE : View.INVISIBLE);
        } else {
            mBinding.clipPullIv.setVisibility(singleClipList.size() > 2 ? View.VISIBLE : View.INVISIBLE);
        }
        // The icon follows the flag even while the arrow is hidden.
        mBinding.clipPullIv.setImageResource(isShowClipAll ? R.mipmap.pull_up : R.mipmap.pull_down);
    }

    /**
     * 新建片单
     */
    private void createClip(String clipName,boolean isAlbumClip) {
        // The type code is "2" for an album clip and "1" for a single clip, matching getClips.
        RetrofitClient.getInstance().getApiService("https://gw.api.example/")
                .createClip(clipName, isAlbumClip?"2":"1")
                .compose(new ObservableSchedulers<ResponseBean<Object>>())
                .as(this.bindLifecycle())
                .subscribe(new BaseObserver<ResponseBean<Object>>() {
                    @Override
                    public void onNext(ResponseBean<Object> responseBean) {
                        super.onNext(responseBean);
                        if (responseBean.isSuccess()) {
                            // After a successful create, only the list of that type is fetched
                            // again, which also refreshes its count and the grid.
                            getClips(isAlbumClip);
                        } else {
                            // On failure the server's message is shown and the lists are left
                            // alone.
                            ToastUtils.showShort(responseBean.msg);
                        }
                    }
                });
    }

    /**
     * 获取片单列表
     * 类型  1-单集片单  2-专辑片单
     */
    private void getClips(boolean isAlbumClip) {
        // The type code is "2" for album clips and "1" for single clips, as in the doc comment
        // above.
        RetrofitClient.getInstance().getApiService("https://gw.api.example/")
                .getClips(isAlbumClip?"2":"1")
                .compose(new ObservableSchedulers<ResponseBean<List<ClipItem>>>())
                .as(this.bindLifecycle())
                .subscribe(new BaseObserver<ResponseBean<List<ClipItem>>>() {
                    @Override
                    public void onNext(ResponseBean<List<ClipItem>> responseBean) {
                        super.onNext(responseBean);
                        if (responseBean.isSuccess()) {
                            // Null data on success leaves the list and its count unchanged.
                            if (responseBean.data != null) {
                                String data = getResources().getString(R.string.brackets);
                                if (isAlbumClip) {
                                    // The response list becomes the field itself, replacing the
                                    // old reference.
                                    albumClipList = responseBean.data;
                                    mBinding.albumClipNumTv.setText(String.format(data, String.valueOf(albumClipList.size())));
                                } else {
                                    singleClipList = responseBean.data;
                                    mBinding.singleClipNumTv.setText(String.format(data, String.valueOf(singleClipList.size())));
                                }
                                // showClipView redraws whichever tab is active, so a response for
                                // the other type only changes that type's count on screen.
                                showClipView();
                            }
                        } else {
                            ToastUtils.showShort(responseBean.msg);
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled screen, change nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CLIPDETAILACTIVITYCODE://创建或者编辑我的片单
                    refreshClip();
                    break;
                case MYCLIPACTIVITYCODE://创建或者编辑我的片单
                    Bundle bundle = data.getExtras();
                    // Only the isShowAlbumClip key is checked; after that both list extras are
                    // read, they replace the local lists, and the returned tab becomes the current
                    // one.
                    if (bundle != null && bundle.containsKey("isShowAlbumClip")){
                        albumClipList = (List<ClipItem>) bundle.getSerializable("albumClipList");
                        singleClipList = (List<ClipItem>) bundle.getSerializable("singleClipList");
                        isShowAlbumClip = bundle.getBoolean("isShowAlbumClip");
                        String numData = getResources().getString(R.string.brackets);
                        mBinding.albumClipNumTv.setText(String.format(numData, String.valueOf(albumClipList.size())));
                        mBinding.singleClipNumTv.setText(String.format(numData, String.valueOf(singleClipList.size())));
                        showClipView();
                    }
                    break;
                case COLLECTIONSONGSACTIVITYCODE://编辑收藏歌单
                    Bundle bundle1 = data.getExtras();
                    // The list is replaced only when the beanList extra is present and not null.
                    if (bundle1 != null && bundle1.containsKey("beanList") && bundle1.getSerializable("beanList") != null) {
                        songSheetList = (List<SongSheet>) bundle1.getSerializable("beanList");
                        showSongSheetView();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 展示歌单数据
     */
    private void showSongSheetView() {
        // Example: with 7 song sheets and the flag off, 3 rows show and the arrow is visible; the
        // count text below still reads 7.
        if (songSheetList.size() > 3 && !isShowSongSheetAll) {
            songSheetAdapter.setNewData(songSheetList.subList(0, 3));
        } else {
            songSheetAdapter.setNewData(songSheetList);
        }
        // Unlike clips, the preview limit for song sheets is 3.
        mBinding.songPullIv.setVisibility(songSheetList.size() > 3 ? View.VISIBLE : View.INVISIBLE);
        mBinding.songPullIv.setImageResource(isShowSongSheetAll ? R.mipmap.pull_up : R.mipmap.pull_down);
        String data = getResources().getString(R.string.brackets);
        mBinding.collectSongSheetNumTv.setText(String.format(data, String.valueOf(songSheetList.size())));
    }


    @Override
    public void onResume() {
        super.onResume();
        // The page-start call here is paired with the page-end call in onPause under the same TAG.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the analytics page session opened in onResume.
        MobclickAgent.onPageEnd(TAG);
    }

    /**
     * 获取用户关注的歌单列表
     */
    private void getSongSheetList() {
        // Unlike the clip requests, this one uses the service's default base URL.
        RetrofitClient.getInstance().getApiService()
                .likeSongSheetList("1000")
                .compose(new ObservableSchedulers<ResponseBean<CollectionSongSheet>>())
                .as(this.bindLifecycle())
                .subscribe(new BaseObserver<ResponseBean<CollectionSongSheet>>() {
                    @Override
                    public void onNext(ResponseBean<CollectionSongSheet> bean) {
                        super.onNext(bean);
                        if (bean.isSuccess()) {
                            // Null data leaves the list and the view unchanged, as for the clips.
                            if (bean.data != null) {
                                // Clearing in place means the list reference stays the same, even
                                // if it came from a CollectionSongsActivity result.
                                songSheetList.clear();
                                for (CollectionSongSheet.DataBean songSheet : bean.data.getData()) {
                                    // Each entry is copied field by field into a SongSheet, in the
                                    // order the adapter and CollectionSongsActivity receive.
                                    SongSheet songSheet1 = new SongSheet(
                                            songSheet.getPlaylistId(),
                                            songSheet.getPlaylistName(),
                                            songSheet.getPlaylistCname(),
                                            songSheet.getCount(),
                                            songSheet.getRowId(),
                                            songSheet.getTotalTiming());
                                    songSheetList.add(songSheet1);
                                }
                                // Redraws with the current expand flag and updates the count.
                                showSongSheetView();
                            }
                        } else {
                            ToastUtils.showShort(bean.msg);
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView, so events stop reaching a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}

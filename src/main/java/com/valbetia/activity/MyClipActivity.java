/*
 * Manages the user's two kinds of clip folders, album clips and single-song clips, and switches
 * between them with a top tab. isShowAlbumClip decides which list the adapter shows and which list
 * delete, rename and the back result work on. The lists arrive through the launching intent and go
 * back to the caller on back press, so edits made here reach the previous screen. Each successful
 * create, rename or delete calls getClips, which stores the fresh list for its type and then shows
 * whichever tab is current.
 */
package com.valbetia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.valbetia.R;
import com.valbetia.Utils.Utils;
import com.valbetia.adapter.MyClipAdapter;
import com.valbetia.base.BaseActivity;
import com.valbetia.base.ResponseBean;
import com.valbetia.bean.ClipItem;
import com.valbetia.databinding.ActivityMyClipBinding;
import com.valbetia.widget.LinearItemDecoration;
import com.valbetia.widget.PageLayout;
import com.valbetia.widget.dialog.InputDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import network.BaseObserver;
import network.LoadingObserver;
import network.ObservableSchedulers;
import network.RetrofitClient;

public class MyClipActivity extends BaseActivity<ActivityMyClipBinding> {

    private MyClipAdapter adapter;
    /**
     * True shows album clips. It also chooses the list that delete and rename refresh, and it is
     * returned to the caller.
     */
    private boolean isShowAlbumClip = true;
    /**
     * Both lists stay null until the intent supplies them or getClips succeeds; the delete handler
     * returns early while the current one is null.
     */
    private List<ClipItem> albumClipList;
    private List<ClipItem> singleClipList;
    private PageLayout pageLayout;
    /**
     * Id of the folder whose edit icon was tapped last, read by updateClip when the rename dialog
     * is confirmed.
     */
    private String clipId;
    /**
     * Select-all toggle; it is not reset when the tab changes or edit mode ends.
     */
    private boolean isSelectAll;
    private boolean isStatusEdit;

    @Override
    protected void initView(Bundle savedInstanceState) {
        mBinding.title.titleTv.setText(R.string.my_clip);
        mBinding.title.titleRightTv.setText(R.string.checkbox);
        mBinding.topTab.topTabLeftTv.setText(R.string.album_clip);
        mBinding.topTab.topTabRightTv.setText(R.string.song_clip);
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mBinding.recyclerView.addItemDecoration(new LinearItemDecoration((int) getResources().getDimension(R.dimen.dp16)));
        // The adapter starts empty in non-edit mode; showTopTab and getClips supply the data later
        // through setNewData.
        adapter = new MyClipAdapter(new ArrayList<>(), isStatusEdit);
        mBinding.recyclerView.setAdapter(adapter);
        // PageLayout wraps the list with the empty-clip image and text and is handed to
        // LoadingObserver in delete and fetch.
        pageLayout = new PageLayout.Builder(this)
                .initPage(mBinding.recyclerView)
                .setEmptyResource(R.mipmap.empty_clip_icon, R.string.empty_clip)
                .create();
    }

    @Override
    protected void setListener() {
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.edit_iv) {
                ClipItem clipItem = (ClipItem) adapter.getItem(position);
                // The id is stored before the dialog opens because the dialog callback receives
                // only the title and the typed text.
                clipId = clipItem.id;
                showInputDialog(R.string.modify_clip_name, R.string.input_clip_name);
            }
        });
        adapter.setOnItemClickListener((adapter, view, position) -> {
            ClipItem clipItem = (ClipItem) adapter.getItem(position);
            Bundle bundle = new Bundle();
            bundle.putString("folderId", clipItem.id);
            bundle.putString("clipName", clipItem.foldername);
            // The current tab is passed along so ClipDetailActivity gets the folder type as well
            // as its id and name.
            bundle.putBoolean("isShowAlbumClip", isShowAlbumClip);
            ActivityUtils.startActivity(bundle, ClipDetailActivity.class);
        });
        // Back goes through onBackPressed rather than finish() so the lists are returned as the
        // result.
        mBinding.title.backIv.setOnClickListener(v -> onBackPressed());
        mBinding.title.titleRightTv.setOnClickListener(v -> {
            if (adapter != null) {
                // Edit mode switches the title text and the adapter checkboxes, and makes the
                // bottom bar and the create button mutually exclusive.
                isStatusEdit = !isStatusEdit;
                mBinding.title.titleRightTv.setText(isStatusEdit ? R.string.complete : R.string.checkbox);
                adapter.changeStatus(isStatusEdit);
                mBinding.bottomLayout.getRoot().setVisibility(isStatusEdit ? View.VISIBLE : View.GONE);
                mBinding.createClipLl.setVisibility(isStatusEdit ? View.GONE : View.VISIBLE);
            }
        });
        mBinding.topTab.topTabLeftTv.setOnClickListener(v -> {
            isShowAlbumClip = true;
            showTopTab();
        });
        mBinding.topTab.topTabRightTv.setOnClickListener(v -> {
            isShowAlbumClip = false;
            showTopTab();
        });
        mBinding.bottomLayout.bottomTabLeftTv.setOnClickListener(v -> {
            isSelectAll = !isSelectAll;
            mBinding.bottomLayout.bottomTabLeftTv.setText(isSelectAll ? R.string.cancel : R.string.select_all);
            adapter.selectAll(isSelectAll);
        });
        mBinding.bottomLayout.bottomTabRightTv.setOnClickListener(v -> {
            List<String> deleteList = new ArrayList<>();
            // Selection is read from the current tab's list via each item's isSelected flag. For
            // example, ids a, b and c with a and c selected send "a,c"; with nothing selected no
            // request is made.
            List<ClipItem> clipList = isShowAlbumClip ? albumClipList : singleClipList;
            if (clipList == null) {
                return;
            }
            for (ClipItem clipItem : clipList) {
                if (clipItem.isSelected) {
                    deleteList.add(clipItem.id);
                }
            }
            if (!CollectionUtils.isEmpty(deleteList)) {
                deleteClip(Utils.listToString(deleteList, ","));
            }
        });
        mBinding.createClipLl.setOnClickListener(v -> {
            if (isLogin()) {
                // The dialog title is chosen by the current tab and later decides which create
                // call runs.
                showInputDialog(isShowAlbumClip ? R.string.crete_album_clip : R.string.crete_single_clip, R.string.input_clip_name);
            }
        });
    }

    private void showInputDialog(int dialogTitle, int hintStr) {
        InputDialog.Builder inputDialog = new InputDialog.Builder(this);
        // The action is chosen only by matching the returned title against the same string
        // resources used to open the dialog, so each title passed to showInputDialog must be one
        // of these three or the input is ignored.
        inputDialog.setInputDialogListener((titleStr, content) -> {
            if (TextUtils.equals(titleStr, getString(R.string.crete_album_clip))) {
                createClip(content, true);
            } else if (TextUtils.equals(titleStr, getString(R.string.crete_single_clip))) {
                createClip(content, false);
            } else if (TextUtils.equals(titleStr, getString(R.string.modify_clip_name))) {
                updateClip(clipId, content);
            }
        });
        inputDialog.create(getString(dialogTitle), getString(hintStr)).show();
    }

    @Override
    protected void initData() {
        // Attaches drag and swipe handling for the adapter to the list.
        ItemDragAndSwipeCallback callback = new ItemDragAndSwipeCallback(adapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(mBinding.recyclerView);
        Bundle bundle = getIntent().getExtras();
        // State is restored only when the "isShowAlbumClip" extra is present; otherwise both lists
        // stay null and nothing is fetched here.
        if (bundle != null && bundle.containsKey("isShowAlbumClip")) {
            // Unchecked casts: the caller must put lists of ClipItem under these keys.
            albumClipList = (List<ClipItem>) bundle.getSerializable("albumClipList");
            singleClipList = (List<ClipItem>) bundle.getSerializable("singleClipList");
            isShowAlbumClip = bundle.getBoolean("isShowAlbumClip");
            showTopTab();
        }
    }

    private void showTopTab() {
        // The active tab is shown in red and the other in the home text colour.
        mBinding.topTab.topTabLeftTv.setTextColor(isShowAlbumClip ? ColorUtils.getColor(R.color.color_red) : ColorUtils.getColor(R.color.home_text_color));
        mBinding.topTab.topTabRightTv.setTextColor(isShowAlbumClip ? ColorUtils.getColor(R.color.home_text_color) : ColorUtils.getColor(R.color.color_red));
        if (isShowAlbumClip) {
            adapter.setNewData(albumClipList);
        } else {
            adapter.setNewData(singleClipList);
        }
    }

    private void createClip(String clipName, boolean isAlbumClip) {
        // Album clips send type "2" and single clips "1", the same mapping getClips uses. On
        // success it refetches the type just created, which may not be the tab on screen.
        RetrofitClient.getInstance().getApiService("https://gw.audio.example/")
                .createClip(clipName, isAlbumClip ? "2" : "1")
                .compose(new ObservableSchedulers<>())
                .as(bindLifecycle())
                .subscribe(new BaseObserver<ResponseBean<Object>>() {
                    @Override
                    public void onNext(ResponseBean<Object> result) {
                        super.onNext(result);
                        if (result.isSuccess()) {
                            getClips(isAlbumClip);
                        } else {
                            ToastUtils.showShort(result.msg);
                        }
                    }
                });
    }

    private void updateClip(String id, String name) {
        RetrofitClient.getInstance().getApiService("https://gw.audio.example/")
                .updateClip(id, name)
                .compose(new ObservableSchedulers<>())
                .as(bindLifecycle())
                .subscribe(new BaseObserver<ResponseBean<Object>>() {
                    @Override
                    public void onNext(ResponseBean<Object> result) {
                        super.onNext(result);
                        if (result.isSuccess()) {
                            // Renaming acts on an item of the list on screen, so that list is
                            // refetched.
                            getClips(isShowAlbumClip);
                        } else {
                            ToastUtils.showShort(result.msg);
                        }
                    }
                });
    }

    private void deleteClip(String folderIds) {
        RetrofitClient.getInstance().getApiService("https://gw.audio.example/")
                .deleteClip(folderIds)
                .compose(new ObservableSchedulers<>())
                .as(bindLifecycle())
                .subscribe(new LoadingObserver<ResponseBean<Object>>(pageLayout) {
                    @Override
                    public void onNext(ResponseBean<Object> result) {
                        super.onNext(result);
                        if (result.isSuccess()) {
                            // Deletion used the current tab's selection, so that list is
                            // refetched.
                            getClips(isShowAlbumClip);
                        } else {
                            ToastUtils.showShort(result.msg);
                        }
                    }
                });
    }

    private void getClips(boolean isAlbumClip) {
        RetrofitClient.getInstance().getApiService("https://gw.audio.example/")
                .getClips(isAlbumClip ? "2" : "1")
                .compose(new ObservableSchedulers<>())
                .as(bindLifecycle())
                .subscribe(new LoadingObserver<ResponseBean<List<ClipItem>>>(pageLayout) {
                    @Override
                    public void onNext(ResponseBean<List<ClipItem>> result) {
                        super.onNext(result);
                        if (result.isSuccess()) {
                            // The result is stored by its own type, but the adapter shows the
                            // current tab. Creating an album clip while the songs tab is open
                            // therefore updates albumClipList and keeps showing songs.
                            if (isAlbumClip) {
                                albumClipList = result.data;
                            } else {
                                singleClipList = result.data;
                            }
                            if (isShowAlbumClip) {
                                adapter.setNewData(albumClipList);
                            } else {
                                adapter.setNewData(singleClipList);
                            }
                        } else {
                            ToastUtils.showShort(result.msg);
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Returns both lists and the tab in the intent that started this screen, with RESULT_OK.
        // The casts require the lists held at run time to be Serializable.
        Bundle bundle = new Bundle();
        bundle.putSerializable("albumClipList", (Serializable) albumClipList);
        bundle.putSerializable("singleClipList", (Serializable) singleClipList);
        bundle.putBoolean("isShowAlbumClip", isShowAlbumClip);
        Intent intent = getIntent();
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }
}

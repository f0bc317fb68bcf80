/*
 * Lets the user pick albums in one of their own folders and delete the picked ones from that
 * folder on the server. onCreate binds the views, then initData reads the album list and the
 * folder from the launching Intent, builds per-row state and attaches the adapter. clickItem
 * toggles one row by position, and the two bottom select-all controls call selectAll. Selection is
 * held in parallel lists: checkList by row position, and checkedLcodeList with checkedMusicList in
 * the order albums were picked. The delete control needs a logged-in user and sends the picked
 * item codes as one comma-separated string.
 */
package com.valbetia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.valbetia.ValbeTiaApplication;
import com.valbetia.R;
import com.valbetia.adapter.UserFolderAlbumDetailEditorAdapter;
import com.valbetia.bean.AlbumInfo;
import com.valbetia.bean.FolderInfo;
import com.valbetia.bean.ReturnCreateFolderInfo;
import com.valbetia.net.KukeNetworkManager;
import com.valbetia.utils.CommonUtil;
import com.valbetia.utils.StringUtil;
import com.valbetia.utils.ToastUtil;
import com.valbetia.widget.KukeChineseTextView;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 用户自建文件夹专辑列表
 */
public class UserFolderAlbumDetailEditorActivity extends BaseActivity implements View.OnClickListener {

    private Button mBack;
    private KukeChineseTextView mTitlename;
    private KukeChineseTextView mEditor;

    private ListView mLastplayeditorlv;
    private ImageView selectAllImg;
    private KukeChineseTextView selectAllTV;
    private KukeChineseTextView addToPlayListTV;
    private KukeChineseTextView deleteTV;
    private KukeChineseTextView addToFolderTV;

    /**
     * Albums shown in the list; replaced by the Intent's albumList when one is passed, otherwise
     * it stays empty.
     */
    private List<AlbumInfo> albumInfoList = new ArrayList<AlbumInfo>();
    /**
     * Item code of each album, in the same order as albumInfoList; selectAll copies it whole and
     * compares its size with the checked codes.
     */
    private List<String> lcodeList = new ArrayList<>();
    /**
     * Checked flag for each row, indexed like albumInfoList and kept in step by clickItem and
     * selectAll; it is public, so code outside this class can read it.
     */
    public List<Boolean> checkList = new ArrayList<Boolean>();
    /**
     * Item codes of checked albums in the order they were checked; index i here and index i in
     * checkedMusicList refer to the same album, which clickItem relies on when unchecking.
     */
    private List<String> checkedLcodeList = new ArrayList<String>();
    private List<AlbumInfo> checkedMusicList = new ArrayList<AlbumInfo>();
    private UserFolderAlbumDetailEditorAdapter mAdapter;

    private FolderInfo folderInfo;

    private ValbeTiaApplication application;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userfoldermusicdetaileditor);
        // Views must be bound before initData, which writes the title into them and attaches the
        // adapter.
        setupView();
        initData();
        setListeners();
        TCAgent.onPageStart(this,this.getClass().getName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TCAgent.onPageEnd(this,this.getClass().getName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        //手动埋点加上
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //手动埋点加上
        MobclickAgent.onPause(this);
    }

    private void setupView() {
        mBack = (Button) findViewById(R.id.include_back);
        mTitlename = (KukeChineseTextView) findViewById(R.id.include_titlename);
        mEditor = (KukeChineseTextView) findViewById(R.id.include_editor);
        mLastplayeditorlv = (ListView) findViewById(R.id.folderdetaileditor_lv);
        selectAllImg = (ImageView) findViewById(R.id.includebottom_loopimg);
        selectAllTV = (KukeChineseTextView) findViewById(R.id.includebottom_checkall);
        addToPlayListTV = (KukeChineseTextView) findViewById(R.id.includebottom_addplaylist);
        deleteTV = (KukeChineseTextView) findViewById(R.id.includebottom_delete);
        addToFolderTV = (KukeChineseTextView) findViewById(R.id.includebottom_addfolder);

        // Only select-all and delete are offered on this screen, so the playlist and add-to-folder
        // actions are hidden.
        addToPlayListTV.setVisibility(View.GONE);
        addToFolderTV.setVisibility(View.GONE);

    }

    private void initData() {

        application = ValbeTiaApplication.getApplication();

        Bundle bundleExtra = getIntent().getExtras();

        if (bundleExtra!=null&&bundleExtra.containsKey("albumList"))
            albumInfoList = bundleExtra.getParcelableArrayList("albumList");

        if (bundleExtra!=null&&bundleExtra.containsKey("folderInfo")){
            folderInfo = bundleExtra.getParcelable("folderInfo");
            // folderInfo is kept because deleteAlbums sends its id as the folder to delete from.
            mTitlename.setText(folderInfo.getFoldername());
        }

        mEditor.setVisibility(View.GONE);

        // Builds one unchecked flag and one item code per album so all per-row lists share one
        // length; e.g. 3 albums give checkList [false, false, false].
        if (!CommonUtil.isListEmpty(albumInfoList)) {

            checkList.clear();

            for (int i = 0; i < albumInfoList.size(); i++) {
                checkList.add(false);
                lcodeList.add(albumInfoList.get(i).getItemcode());
            }

        }

        mAdapter = new UserFolderAlbumDetailEditorAdapter(this, albumInfoList);
        mLastplayeditorlv.setAdapter(mAdapter);
    }

    private void setListeners() {
        mBack.setOnClickListener(this);
        selectAllImg.setOnClickListener(this);
        selectAllTV.setOnClickListener(this);
        addToPlayListTV.setOnClickListener(this);
        deleteTV.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.includebottom_loopimg:
                selectAll();
                break;
            case R.id.includebottom_checkall:
                selectAll();
                break;
            case R.id.includebottom_delete:
                // Deleting needs a logged-in user with a non-empty uid; otherwise the login screen
                // opens and nothing is deleted.
                if (application != null && !StringUtil.isEmpty(application.userInfo.getUid()))
                    deleteAlbums();
                else{
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.include_back:
                finish();
                break;
        }
    }

    /**
     * Toggles the album at position between checked and unchecked, keeping checkList,
     * checkedLcodeList and checkedMusicList in step, then refreshes the select-all icon.
     */
    public void clickItem(int position) {
        String lcode = albumInfoList.get(position).getItemcode();

        if (checkList.get(position)) {
            if (checkedLcodeList.contains(lcode)) {

                checkList.set(position, false);
                // The index is looked up before the code leaves checkedLcodeList, since both lists
                // share positions; e.g. with codes [A, B, C] checked, unchecking B removes index 1
                // from both.
                checkedMusicList.remove(checkedLcodeList.indexOf(lcode));
                checkedLcodeList.remove(lcode);
                mAdapter.notifyDataSetChanged();
            }

            // After an uncheck fewer than all albums are picked, so the select-all icon returns to
            // its default look.
            if (checkedMusicList.size() != albumInfoList.size()) {
                selectAllImg.setBackground(getResources().getDrawable(R.mipmap.selectedimg_default));
            }

        } else {
            // A code already in the checked list is not added again, so two rows sharing one item
            // code cannot both be checked by clicking.
            if (!checkedLcodeList.contains(lcode)) {
                checkList.set(position, true);
                checkedLcodeList.add(lcode);
                checkedMusicList.add(albumInfoList.get(position));
                mAdapter.notifyDataSetChanged();
            }
            // Picking the last unchecked album, e.g. the 3rd of 3, shows the select-all icon as
            // pressed.
            if (checkedMusicList.size() == albumInfoList.size()) {
                selectAllImg.setBackground(getResources().getDrawable(R.mipmap.selectedimg_press));
            }
        }
    }

    /**
     * Works as a toggle: if every item code is already checked it clears the whole selection,
     * otherwise it checks every album; e.g. with 1 of 3 checked it selects all 3, and the next
     * call clears them. With no albums both sizes are 0, so it takes the clearing branch.
     */
    private void selectAll() {
        if (checkedLcodeList != null && checkedLcodeList.size() == lcodeList.size()) {
            checkedLcodeList.clear();
            checkedMusicList.clear();

            for (int i = 0; i < checkList.size(); i++) {
                checkList.set(i, false);
            }
            selectAllImg.setBackground(getResources().getDrawable(R.mipmap.selectedimg_default));
            mAdapter.notifyDataSetChanged();
        } else {
            // Both checked lists are cleared and refilled in list order so they stay index-aligned
            // and keep no leftovers from single clicks.
            checkedLcodeList.clear();
            checkedMusicList.clear();
            checkedMusicList.addAll(albumInfoList);
            checkedLcodeList.addAll(lcodeList);
            for (int i = 0; i < checkList.size(); i++) {
                checkList.set(i, true);
            }
            selectAllImg.setBackground(getResources().getDrawable(R.mipmap.selectedimg_press));
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 删除文件夹中的专辑
     */
    private void deleteAlbums(){
        // With no album checked only a toast is shown and no request is sent.
        if (CommonUtil.isListEmpty(checkedLcodeList))
            ToastUtil.showShortToast(this, getResources().getString(R.string.delete_list_null));
        else if (!CommonUtil.isListEmpty(checkedLcodeList)) {
            // Joins the checked codes with commas in pick order, e.g. [A1, B2, C3] becomes
            // "A1,B2,C3".
            String ids = "";
            for (int i = 0; i < checkedLcodeList.size(); i++) {

                if (i == 0)
                    ids += checkedLcodeList.get(i);
                else
                    ids += ("," + checkedLcodeList.get(i));
            }

            // Sends the user's uid and ssoid, this folder's id and the code string; folderInfo
            // must have come from the Intent for this call to run.
            KukeNetworkManager.deleteFolderInfo(application.userInfo.getUid(), application.userInfo.getSsoid(), String.valueOf(folderInfo.getId()), ids, new Callback<ReturnCreateFolderInfo>() {
                @Override
                public void onResponse(Call<ReturnCreateFolderInfo> call, Response<ReturnCreateFolderInfo> response) {

                    ReturnCreateFolderInfo returnCreateFolderInfo = response.body();

                    // A body with the flag set counts as success and closes the editor; a missing
                    // body shows the generic failure text, and a body without the flag shows the
                    // server's own message.
                    if (returnCreateFolderInfo!=null&&returnCreateFolderInfo.isFlag()) {
                        ToastUtil.showShortToast(UserFolderAlbumDetailEditorActivity.this, getResources().getString(R.string.delete_success));
                        finish();
                    }else if(returnCreateFolderInfo==null)
                        ToastUtil.showShortToast(UserFolderAlbumDetailEditorActivity.this, getResources().getString(R.string.delete_fail));
                    else
                        ToastUtil.showShortToast(UserFolderAlbumDetailEditorActivity.this, returnCreateFolderInfo.getMsg());
                }

                @Override
                public void onFailure(Call<ReturnCreateFolderInfo> call, Throwable t) {
                    // On a transport or conversion failure the generic failure text is shown and
                    // the screen and selection stay as they were.
                    ToastUtil.showShortToast(UserFolderAlbumDetailEditorActivity.this, getResources().getString(R.string.delete_fail));
                }

            });
        }

    }

}

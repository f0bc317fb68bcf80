/*
 * Lets the user pick tracks from a folder's track list, then play them, copy them into another
 * folder, or remove them from this folder on the server. The track list and the folder arrive as
 * intent extras. checkList, checkedLcodeList and checkedMusicList hold the current selection, and
 * after initData only clickItem and selectAll change it. Playing and copying first drop tracks
 * whose showable value is set to anything other than "1". Deleting sends each selected track's
 * lcode and itemcode to KukeNetworkManager and closes the screen when the server reports success.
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
import com.valbetia.adapter.UserFolderMusicDetailEditorAdapter;
import com.valbetia.bean.FolderInfo;
import com.valbetia.bean.MusicInfo;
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

public class UserFolderMusicDetailEditorActivity extends BaseActivity implements View.OnClickListener{

    private Button mBack;
    private KukeChineseTextView mTitlename, mEditor;
    private ListView mLastplayeditorlv;
    private UserFolderMusicDetailEditorAdapter mAdapter;
    private ImageView selectAllImg;
    private KukeChineseTextView selectAllTV, addToPlayListTV, deleteTV, addToFolderTV;
    /**
     * Folder being edited; its name becomes the title and its id names the folder in the delete
     * request, so deleting needs the "folderInfo" extra to have been passed.
     */
    private FolderInfo folderInfo;

    private List<MusicInfo> musicInfoList = new ArrayList<MusicInfo>();
    private List<String> lcodeList = new ArrayList<String>();
    /**
     * One flag per row, matched to musicInfoList by position, so it must be rebuilt whenever
     * musicInfoList changes.
     */
    public List<Boolean> checkList = new ArrayList<Boolean>();//单选项是否选中list
    /**
     * Kept in the same order as checkedMusicList, so an index found here is also valid in
     * checkedMusicList; clickItem relies on this.
     */
    private List<String> checkedLcodeList = new ArrayList<String>();//已选择Lcodelist
    private List<MusicInfo> checkedMusicList = new ArrayList<MusicInfo>();//已选择musiclist

    private ValbeTiaApplication application;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupView must run before initData, because initData writes the title and hides the
        // editor button on views that setupView looks up.
        setContentView(R.layout.activity_userfoldermusicdetaileditor);

        setupView();
        initData();
        setListeners();

        // Paired with onPageEnd in onDestroy, so the page counts as open for the whole life of the
        // activity.
        TCAgent.onPageStart(this, this.getClass().getName());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TCAgent.onPageEnd(this, this.getClass().getName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void setupView(){
        mBack = (Button) findViewById(R.id.include_back);
        mTitlename = (KukeChineseTextView) findViewById(R.id.include_titlename);
        mEditor = (KukeChineseTextView) findViewById(R.id.include_editor);
        mLastplayeditorlv = (ListView) findViewById(R.id.folderdetaileditor_lv);
        selectAllImg = (ImageView) findViewById(R.id.includebottom_loopimg);
        selectAllTV = (KukeChineseTextView) findViewById(R.id.includebottom_checkall);
        addToPlayListTV = (KukeChineseTextView) findViewById(R.id.includebottom_addplaylist);
        deleteTV = (KukeChineseTextView) findViewById(R.id.includebottom_delete);
        addToFolderTV = (KukeChineseTextView) findViewById(R.id.includebottom_addfolder);
    }

    private void initData(){

        application = ValbeTiaApplication.getApplication();
        Bundle extras = getIntent().getExtras();
        // Without the extra, musicInfoList keeps its empty initial list and the screen shows no
        // rows.
        if(extras != null && extras.containsKey("musicList")){
            musicInfoList = extras.getParcelableArrayList("musicList");
        }

        if(extras != null && extras.containsKey("folderInfo")){
            folderInfo = extras.getParcelable("folderInfo");
            mTitlename.setText(folderInfo.getFoldername());
        }
        mEditor.setVisibility(View.GONE);

        // Every row starts unselected, and lcodeList gets the same order as musicInfoList;
        // selectAll copies it wholesale when selecting everything.
        if(!CommonUtil.isListEmpty(musicInfoList)){
            checkList.clear();
            for(MusicInfo musicInfo : musicInfoList){
                checkList.add(false);
                lcodeList.add(musicInfo.getLcode());
            }
        }

        mAdapter = new UserFolderMusicDetailEditorAdapter(UserFolderMusicDetailEditorActivity.this, musicInfoList);
        mLastplayeditorlv.setAdapter(mAdapter);

    }

    private void setListeners(){
        mBack.setOnClickListener(this);
        selectAllImg.setOnClickListener(this);
        selectAllTV.setOnClickListener(this);
        addToPlayListTV.setOnClickListener(this);
        deleteTV.setOnClickListener(this);
        addToFolderTV.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()){
            case R.id.includebottom_loopimg:
                selectAll();
                break;
            case R.id.includebottom_checkall:
                selectAll();
                break;
            case R.id.includebottom_addfolder:
                // Copying to a folder and deleting both act on the user's server-side folders, so
                // a missing application or an empty uid opens LoginActivity instead; adding to the
                // play list has no such check.
                if (application == null || StringUtil.isEmpty(application.userInfo.getUid())) {
                    intent = new Intent(UserFolderMusicDetailEditorActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    addToFolder();
                }
                break;
            case R.id.includebottom_delete:
                if (application == null || StringUtil.isEmpty(application.userInfo.getUid())) {
                    intent = new Intent(UserFolderMusicDetailEditorActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    deleteMusicList();
                }
                break;
            case R.id.includebottom_addplaylist:
                // The list is checked here as well as inside getPlayMusicList, so an empty
                // selection shows the same toast on either path.
                if(CommonUtil.isListEmpty(checkedMusicList)){
                    ToastUtil.showShortToast(UserFolderMusicDetailEditorActivity.this, getResources().getString(R.string.delete_list_null));
                } else {
                    getPlayMusicList();
                }
                break;
            case R.id.include_back:
                finish();
                break;
        }
    }

    private void getPlayMusicList() {

        // Builds the list handed to the application's play list from the current selection,
        // skipping tracks that fail the showable test.
        if(CommonUtil.isListEmpty(checkedMusicList)){
            ToastUtil.showShortToast(UserFolderMusicDetailEditorActivity.this, getResources().getString(R.string.delete_list_null));
            return;
        }

        List<MusicInfo> playList = new ArrayList<>();

        for (int i = 0; i < checkedMusicList.size(); i++) {
            MusicInfo currentMusicInfo = checkedMusicList.get(i);
            String showable = currentMusicInfo.getShowable();

            // An empty or "1" showable counts as playable; for example, three selected tracks with
            // showable "1", "" and "0" yield a play list of the first two.
            if (StringUtil.isEmpty(showable) || showable.equals("1")) {
                playList.add(currentMusicInfo);

            }
        }

        // All selected tracks were filtered out, so a different message is shown than for an empty
        // selection.
        if(CommonUtil.isListEmpty(playList)){
            ToastUtil.showShortToast(UserFolderMusicDetailEditorActivity.this, getResources().getString(R.string.off_shelve_music_list));
            return;
        }

        application.addMusicListToPlayList(playList);
    }

    public void clickItem(int position){

        // Toggles the row at position and keeps the three selection lists and the select-all icon
        // in step. The contains checks stop a track from being added or removed twice when
        // checkList and the lcode list disagree.
        String lcode = musicInfoList.get(position).getLcode();
        if(checkList.get(position)){
            if(checkedLcodeList.contains(lcode)){
                checkList.set(position, false);
                // The track is removed by the index its lcode has in checkedLcodeList, so this
                // must happen before the lcode itself is removed, or indexOf would return -1.
                checkedMusicList.remove(checkedLcodeList.indexOf(lcode));
                checkedLcodeList.remove(lcode);
                mAdapter.notifyDataSetChanged();
            }
            // Once any row is unchecked the selection can't be complete, so the select-all icon
            // goes back to its default image.
            if(checkedMusicList.size() != musicInfoList.size()){
                selectAllImg.setBackground(getResources().getDrawable(R.mipmap.selectedimg_default));
            }
        }else{
            if(!checkedLcodeList.contains(lcode)){
                checkList.set(position, true);
                checkedLcodeList.add(lcode);
                checkedMusicList.add(musicInfoList.get(position));
                mAdapter.notifyDataSetChanged();
            }
            if(checkedMusicList.size() == musicInfoList.size()){
                // Checking the last unchecked row makes the selection complete, so the icon
                // switches as if select-all had been pressed.
                selectAllImg.setBackground(getResources().getDrawable(R.mipmap.selectedimg_press));
            }
        }
    }

    private void selectAll(){
        // Acts as a toggle: any selection smaller than the full list becomes the full list, and a
        // full selection is cleared. For example, with 3 tracks and 1 selected, sizes 1 and 3
        // differ, so all 3 become selected.
        if(checkedLcodeList == null || checkedLcodeList.size() != lcodeList.size()){
            checkedLcodeList.clear();
            checkedMusicList.clear();
            // Both selected lists are filled from the full lists in list order, which keeps them
            // aligned with each other for later clickItem calls.
            checkedMusicList.addAll(musicInfoList);
            checkedLcodeList.addAll(lcodeList);
            for(int i=0; i< checkList.size(); i++){
                checkList.set(i, true);
            }
            selectAllImg.setBackground(getResources().getDrawable(R.mipmap.selectedimg_press));
            mAdapter.notifyDataSetChanged();
        }else{
            checkedLcodeList.clear();
            checkedMusicList.clear();
            for(int i=0; i< checkList.size(); i++){
                checkList.set(i, false);
            }
            selectAllImg.setBackground(getResources().getDrawable(R.mipmap.selectedimg_default));
            mAdapter.notifyDataSetChanged();
        }
    }

    private void deleteMusicList(){

        if (CommonUtil.isListEmpty(checkedMusicList)) {
            ToastUtil.showShortToast(UserFolderMusicDetailEditorActivity.this, getResources().getString(R.string.delete_list_null));
            return;
        }

        // Joins each selected track as lcode|itemcode, separated by commas; for example, tracks
        // (A, 1) and (B, 2) give "A|1,B|2". Unlike copying to a folder, no showable filter is
        // applied here.
        String codeList = "";
        for(int i=0; i<checkedMusicList.size(); i++){
            MusicInfo musicInfo = checkedMusicList.get(i);
            if(i == 0){
                codeList = codeList + musicInfo.getLcode() + "|" + musicInfo.getItemcode();
            }else{
                codeList = codeList + "," + musicInfo.getLcode() + "|" + musicInfo.getItemcode();
            }
        }

        // The request runs asynchronously; the selection and the list are left unchanged here,
        // since a successful response closes the screen.
        KukeNetworkManager.deleteFolderInfo(application.userInfo.getUid(), application.userInfo.getSsoid(), String.valueOf(folderInfo.getId()), codeList, new Callback<ReturnCreateFolderInfo>() {
            @Override
            public void onResponse(Call<ReturnCreateFolderInfo> call, Response<ReturnCreateFolderInfo> response) {

                ReturnCreateFolderInfo returnCreateFolderInfo = response.body();
                // A success flag closes the editor. A missing body shows the generic failure text,
                // and a body with a false flag shows the server's own message.
                if (returnCreateFolderInfo != null && returnCreateFolderInfo.isFlag()) {
                    ToastUtil.showShortToast(UserFolderMusicDetailEditorActivity.this, getResources().getString(R.string.delete_success));
                    finish();
                } else if(returnCreateFolderInfo == null){
                    ToastUtil.showShortToast(UserFolderMusicDetailEditorActivity.this, getResources().getString(R.string.delete_fail));
                } else {
                    ToastUtil.showShortToast(UserFolderMusicDetailEditorActivity.this, returnCreateFolderInfo.getMsg());
                }
            }

            @Override
            public void onFailure(Call<ReturnCreateFolderInfo> call, Throwable t) {
                // Called when the request itself fails, for example when there is no connection,
                // as opposed to a server reply that reports failure.
                ToastUtil.showShortToast(UserFolderMusicDetailEditorActivity.this, getResources().getString(R.string.toast_requestfail));
            }
        });

    }

    private void addToFolder(){

        // Builds the same lcode|itemcode list as deleting, but keeps only playable tracks, then
        // hands it to FolderListActivity to choose the target folder.
        if (CommonUtil.isListEmpty(checkedLcodeList)) {
            ToastUtil.showShortToast(UserFolderMusicDetailEditorActivity.this, getResources().getString(R.string.delete_list_null));
            return;
        }

        String codeList = "";
        for (int i = 0; i < checkedMusicList.size(); i++) {
            MusicInfo musicInfo = checkedMusicList.get(i);
            String showable = musicInfo.getShowable();
            if (StringUtil.isEmpty(showable) || showable.equals("1")) {
                // The separator depends on whether codeList is still empty rather than on i,
                // because skipped tracks mean the first kept track need not be at index 0.
                if (StringUtil.isEmpty(codeList)) {
                    codeList = codeList + musicInfo.getLcode() + "|" + musicInfo.getItemcode();
                } else {
                    codeList = codeList + "," + musicInfo.getLcode() + "|" + musicInfo.getItemcode();
                }
            }
        }

        // Every selected track failed the showable test, so there is nothing to copy.
        if (StringUtil.isEmpty(codeList)) {
            ToastUtil.showShortToast(UserFolderMusicDetailEditorActivity.this, getResources().getString(R.string.off_shelve_music_list));
            return;
        }

        Intent intent = new Intent(UserFolderMusicDetailEditorActivity.this, FolderListActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("codeList", codeList);
        startActivity(intent);

    }

}

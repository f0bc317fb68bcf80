/*
 * Lets the user select tracks from the recently played list, which is built from the local cache,
 * and then play them, copy them into a folder, or delete them from the cache. The selection lives
 * in three lists kept in step by clickItem and selectAll. deleteCacheFile removes the selected
 * entries through KukeDBManager, reloads the list from the database and rebuilds the selection
 * state for the new rows with resetCheckList. If the track now playing from the local cache is
 * being deleted and isn't a download, the media player service is sent an intent first.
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
import com.valbetia.adapter.UserLastplayEditorAdapter;
import com.valbetia.bean.MusicInfo;
import com.valbetia.db.KukeDBManager;
import com.valbetia.service.KukeMediaPlayerService;
import com.valbetia.utils.CommonUtil;
import com.valbetia.utils.StringUtil;
import com.valbetia.utils.ToastUtil;
import com.valbetia.widget.KukeChineseTextView;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class UserLastPlayEditorActivity extends BaseActivity implements View.OnClickListener{

    private Button mBack;
    private KukeChineseTextView mTitlename, mEditor;
    private ListView mLastplayeditorlv;
    private UserLastplayEditorAdapter mAdapter;
    private ImageView selectAllImg;
    private KukeChineseTextView selectAllTV, addToPlayListTV, deleteTV, addTV;

    private List<MusicInfo> musicInfoList = new ArrayList<MusicInfo>();
    private List<String> lcodeList = new ArrayList<String>();
    public List<Boolean> checkList = new ArrayList<Boolean>();//单选项是否选中list
    private List<String> checkedLcodeList = new ArrayList<String>();//已选择Lcodelist
    private List<MusicInfo> checkedMusicList = new ArrayList<MusicInfo>();//已选择musiclist

    /**
     * Source and sink for the cached track list: deleting removes rows through it, and the
     * refreshed list is read back from it.
     */
    private KukeDBManager kukeDBManager;
    private ValbeTiaApplication application;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userlastplayeditor);

        setupView();
        initData();
        setListeners();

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
        mLastplayeditorlv = (ListView) findViewById(R.id.lastplayeditor_lv);
        selectAllImg = (ImageView) findViewById(R.id.includebottom_loopimg);
        selectAllTV = (KukeChineseTextView) findViewById(R.id.includebottom_checkall);
        addToPlayListTV = (KukeChineseTextView) findViewById(R.id.includebottom_addplaylist);
        deleteTV = (KukeChineseTextView) findViewById(R.id.includebottom_delete);
        addTV = (KukeChineseTextView) findViewById(R.id.includebottom_addfolder);
    }

    private void initData(){

        application = ValbeTiaApplication.getApplication();
        kukeDBManager = application.getKukeDBManager();

        Bundle extras = getIntent().getExtras();
        // This screen reads its list under the lower-case key "musiclist"; without it the list
        // stays empty.
        if(extras != null && extras.containsKey("musiclist")){
            musicInfoList = extras.getParcelableArrayList("musiclist");
        }

        mTitlename.setText(getResources().getString(R.string.personalpage_lastplay));
        mEditor.setVisibility(View.GONE);

        if(!CommonUtil.isListEmpty(musicInfoList)){
            checkList.clear();
            for(MusicInfo musicInfo : musicInfoList){
                checkList.add(false);
                lcodeList.add(musicInfo.getLcode());
            }
        }

        mAdapter = new UserLastplayEditorAdapter(UserLastPlayEditorActivity.this, musicInfoList);
        mLastplayeditorlv.setAdapter(mAdapter);

    }

    private void setListeners(){
        mBack.setOnClickListener(this);
        selectAllImg.setOnClickListener(this);
        selectAllTV.setOnClickListener(this);
        addToPlayListTV.setOnClickListener(this);
        deleteTV.setOnClickListener(this);
        addTV.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.includebottom_loopimg:
                selectAll();
                break;
            case R.id.includebottom_checkall:
                selectAll();
                break;
            case R.id.includebottom_addfolder:
                // None of these actions checks for a logged-in user; they work on local data or
                // open another screen.
                addToFolder();
                break;
            case R.id.includebottom_delete:
                deleteCacheFile();
                break;
            case R.id.includebottom_addplaylist:
                if(CommonUtil.isListEmpty(checkedMusicList)){
                    ToastUtil.showShortToast(UserLastPlayEditorActivity.this, getResources().getString(R.string.delete_list_null));
                } else {
                    // The whole selection is added to the play list as it is, with no showable
                    // filter.
                    application.addMusicListToPlayList(checkedMusicList);
                }
                break;
            case R.id.include_back:
                finish();
                break;
        }
    }

    public void clickItem(int position){

        String lcode = musicInfoList.get(position).getLcode();
        if(checkList.get(position)){
            if(checkedLcodeList.contains(lcode)){
                checkList.set(position, false);
                // Removal by index must come before removing the lcode, for the same alignment
                // reason as in the folder editor.
                checkedMusicList.remove(checkedLcodeList.indexOf(lcode));
                checkedLcodeList.remove(lcode);
                mAdapter.notifyDataSetChanged();
            }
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
                selectAllImg.setBackground(getResources().getDrawable(R.mipmap.selectedimg_press));
            }
        }
    }

    private void selectAll(){
        if(checkedLcodeList == null || checkedLcodeList.size() != lcodeList.size()){
            checkedLcodeList.clear();
            checkedMusicList.clear();
            checkedMusicList.addAll(musicInfoList);
            checkedLcodeList.addAll(lcodeList);
            for(int i=0; i< checkList.size(); i++){
                checkList.set(i, true);
            }
            selectAllImg.setBackground(getResources().getDrawable(R.mipmap.selectedimg_press));
            mAdapter.notifyDataSetChanged();
        }else{
            // resetCheckList clears the selection and also rebuilds checkList and lcodeList from
            // musicInfoList.
            resetCheckList();
            selectAllImg.setBackground(getResources().getDrawable(R.mipmap.selectedimg_default));
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Deletes the selected tracks from the local cache, then replaces the adapter's rows with a
     * fresh read from the database, so rows removed elsewhere also disappear.
     */
    private void deleteCacheFile(){
        if(CommonUtil.isListEmpty(checkedLcodeList)){
            ToastUtil.showShortToast(UserLastPlayEditorActivity.this, getResources().getString(R.string.delete_list_null));
            return;
        }

        try{
            // With no track playing there is no playback to protect, so the entries are deleted
            // directly.
            if (StringUtil.isEmpty(application.getCurrentPlayingMusicLcode())) {
                kukeDBManager.deleteCacheFile(checkedLcodeList);
                musicInfoList = kukeDBManager.getCacheMusicList();
                mAdapter.setInfos(musicInfoList);
            } else {
                // Read before the rows are deleted, so the check sees the track's state as it was
                // before this deletion.
                boolean isDownload = kukeDBManager.checkMusicDownloadStatus(application.getCurrentPlayingMusicLcode());
                // The track playing from the local cache is among the deleted ones
                if (checkedLcodeList.contains(application.getCurrentPlayingMusicLcode()) && application.isPlayingLocal && !isDownload) {
                    Intent intent = new Intent(UserLastPlayEditorActivity.this, KukeMediaPlayerService.class);
                    intent.putExtra("MediaOption", 5);
                    startService(intent);
                }
                // Both branches end the same way: delete, reload, and point the adapter at the new
                // list.
                kukeDBManager.deleteCacheFile(checkedLcodeList);
                musicInfoList = kukeDBManager.getCacheMusicList();
                mAdapter.setInfos(musicInfoList);
            }
            // The reloaded list may be shorter, so the position-based checkList must be rebuilt to
            // match it, and everything starts unselected.
            resetCheckList();
            selectAllImg.setBackground(getResources().getDrawable(R.mipmap.selectedimg_default));
        }catch(Exception e){
            // On any exception the stack trace is printed and the selection lists and icon are
            // left as they were.
            e.printStackTrace();
        }
    }

    /**
     * Clears the selection and rebuilds checkList and lcodeList from the current musicInfoList, so
     * both again hold one entry per row in list order.
     */
    private void resetCheckList(){
        checkedLcodeList.clear();
        checkedMusicList.clear();

        checkList.clear();
        lcodeList.clear();

        if(!CommonUtil.isListEmpty(musicInfoList)) {
            for (MusicInfo musicInfo : musicInfoList) {
                checkList.add(false);
                lcodeList.add(musicInfo.getLcode());
            }
        }
    }

    private void addToFolder(){

        // Unlike the folder editor, every selected track is included with no showable filter; for
        // example, tracks (A, 1) and (B, 2) become "A|1,B|2" for FolderListActivity.
        if (!CommonUtil.isListEmpty(checkedMusicList)) {
            String codeList = "";
            for (int i = 0; i < checkedMusicList.size(); i++) {
                MusicInfo musicInfo = checkedMusicList.get(i);
                if (StringUtil.isEmpty(codeList)) {
                    codeList = codeList + musicInfo.getLcode() + "|" + musicInfo.getItemcode();
                } else {
                    codeList = codeList + "," + musicInfo.getLcode() + "|" + musicInfo.getItemcode();
                }
            }

            Intent intent = new Intent(UserLastPlayEditorActivity.this, FolderListActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("codeList", codeList);
            startActivity(intent);

        } else {
            ToastUtil.showShortToast(UserLastPlayEditorActivity.this, getResources().getString(R.string.delete_list_null));
        }
    }

}

/*
 * Lets the user pick tracks from a list passed in the launching intent, then delete them, add them
 * to the play list, or send them to a folder picker. Four lists hold the selection. checkList and
 * lcodeList line up with musicInfoList by position. checkedLcodeList and checkedMusicList grow and
 * shrink together in pick order, so an index in one matches the other. clickItem toggles one row,
 * and selectAll and resetCheckList rebuild the lists all at once. After a delete, the track list
 * is reloaded from the database and the selection is cleared.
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
import com.valbetia.adapter.UserLocalMusicEditorAdapter;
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

/**
 * 本地音乐编辑
 */
public class UserLocalMusicEditorActivity extends BaseActivity implements View.OnClickListener {

    //返回按钮
    private Button mBack;
    //标题
    private KukeChineseTextView mTitlename;
    //编辑
    private KukeChineseTextView mEditor;
    //列表
    private ListView musicListView;
    //设置全选按钮的背景
    private ImageView selectAllImg;
    //全选
    private KukeChineseTextView selectAllTV;
    //添加到播放列表
    private KukeChineseTextView addToPlayListTV;
    //删除
    private KukeChineseTextView deleteTV;
    //添加到收藏夹
    private KukeChineseTextView addTV;
    //全局变量
    private ValbeTiaApplication application;
    //列表数据
    private List<MusicInfo> musicInfoList = new ArrayList<MusicInfo>();
    //所有节目lcode集合
    private List<String> lcodeList = new ArrayList<String>();
    //选中标志集合
    public List<Boolean> checkList = new ArrayList<Boolean>();
    //选中集合
    private List<String> checkedLcodeList = new ArrayList<String>();
    //选中节目集合
    private List<MusicInfo> checkedMusicList = new ArrayList<MusicInfo>();
    //适配器
    private UserLocalMusicEditorAdapter mAdapter;
    private KukeDBManager kukeDBManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userlocalmusiceditor);
        // setupView must run before initData, because initData writes the title and sets the
        // adapter on views that setupView looks up.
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

    private void setupView() {
        mBack = (Button) findViewById(R.id.include_back);
        mTitlename = (KukeChineseTextView) findViewById(R.id.include_titlename);
        mEditor = (KukeChineseTextView) findViewById(R.id.include_editor);

        musicListView = (ListView) findViewById(R.id.localmusiceditor_lv);

        selectAllImg = (ImageView) findViewById(R.id.includebottom_loopimg);
        selectAllTV = (KukeChineseTextView) findViewById(R.id.includebottom_checkall);
        addToPlayListTV = (KukeChineseTextView) findViewById(R.id.includebottom_addplaylist);
        deleteTV = (KukeChineseTextView) findViewById(R.id.includebottom_delete);
        addTV = (KukeChineseTextView) findViewById(R.id.includebottom_addfolder);
    }

    private void initData() {
        application = ValbeTiaApplication.getApplication();
        kukeDBManager = application.getKukeDBManager();
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null && mBundle.containsKey("musiclist")) {
            // If the extra is missing, musicInfoList stays the empty list made at the field, so
            // the title shows a count of zero.
            musicInfoList = mBundle.getParcelableArrayList("musiclist");
        }
        int num=musicInfoList.size();
        // The title is the localized prefix, then the track count, then the localized suffix, e.g.
        // prefix + 12 + suffix.
        mTitlename.setText(getResources().getString(R.string.local_music_num)+num+getResources().getString(R.string.shou));
        mEditor.setVisibility(View.GONE);
        // Builds one false flag and one lcode per track, so checkList and lcodeList match
        // musicInfoList index for index before the adapter reads them.
        resetCheckList();
        mAdapter = new UserLocalMusicEditorAdapter(this, musicInfoList);
        musicListView.setAdapter(mAdapter);
    }

    private void setListeners() {
        mBack.setOnClickListener(this);
        selectAllImg.setOnClickListener(this);
        selectAllTV.setOnClickListener(this);
        addToPlayListTV.setOnClickListener(this);
        deleteTV.setOnClickListener(this);
        addTV.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The select-all image and its label both call selectAll, so they behave as one
            // toggle.
            case R.id.includebottom_loopimg:
                selectAll();
                break;
            case R.id.includebottom_checkall:
                selectAll();
                break;
            case R.id.includebottom_addfolder:
                addToFolder();
                break;
            case R.id.includebottom_delete:
                deleteDownloadFile();
                break;
            case R.id.includebottom_addplaylist:
                // An empty selection shows the same toast text used by delete and add-to-folder.
                if(CommonUtil.isListEmpty(checkedMusicList)){
                    ToastUtil.showShortToast(this,getResources().getString(R.string.delete_list_null));
                }else {
                    application.addMusicListToPlayList(checkedMusicList);
                }
                break;
            case R.id.include_back:
                finish();
                break;

        }
    }

    /**
     * Toggles the row at postion. The guards on checkedLcodeList keep the same lcode from being
     * added twice or removed when absent.
     */
    public void clickItem(int postion) {
        String lcode = musicInfoList.get(postion).getLcode();
        if (checkList.get(postion)) { //选中状态，新状态为不选中
            if (checkedLcodeList.contains(lcode)) {
                checkList.set(postion, false);
                // The lcode's index is used to remove by position, which works only because both
                // checked lists are changed in step. For example, with lcodes [A, C] and tracks
                // [a, c], deselecting C gives index 1, leaving [A] and [a].
                checkedMusicList.remove(checkedLcodeList.indexOf(lcode));
                checkedLcodeList.remove(lcode);
                mAdapter.notifyDataSetChanged();
            }
            // Any deselect that leaves fewer picks than tracks resets the select-all icon. With 3
            // tracks and 3 picks, one deselect gives 2, which is not 3.
            if (checkedMusicList.size() != musicInfoList.size()) {
                selectAllImg.setBackground(getResources().getDrawable(R.mipmap.selectedimg_default));
            }
        } else {//新状态为选中
            if (!checkedLcodeList.contains(lcode)) {
                checkList.set(postion, true);
                checkedLcodeList.add(lcode);
                checkedMusicList.add(musicInfoList.get(postion));
                mAdapter.notifyDataSetChanged();
            }
            // The icon shows as pressed only when the pick count reaches the track count, for
            // example on the third pick of 3.
            if (checkedMusicList.size() == musicInfoList.size()) {
                selectAllImg.setBackground(getResources().getDrawable(R.mipmap.selectedimg_press));
            }
        }

    }


    /**
     * 全选
     */
    private void selectAll() {
        // Equal counts mean everything is already picked, so this branch clears it all. An empty
        // list gives 0 == 0 and also lands here.
        if (checkedLcodeList != null && checkedLcodeList.size() == lcodeList.size()) {
            resetCheckList();
            selectAllImg.setBackground(getResources().getDrawable(R.mipmap.selectedimg_default));
            mAdapter.notifyDataSetChanged();
        } else {
            // The lists are cleared before the full copies are added, so earlier picks are not
            // duplicated.
            checkedLcodeList.clear();
            checkedMusicList.clear();
            checkedMusicList.addAll(musicInfoList);
            checkedLcodeList.addAll(lcodeList);

            for (int i = 0; i < checkList.size(); i++) {
                checkList.set(i, true);
            }
            selectAllImg.setBackground(getResources().getDrawable(R.mipmap.selectedimg_press));
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 获得选中的 下载的节目lcode 删除
     */
    private void deleteDownloadFile() {
        if (CommonUtil.isListEmpty(checkedLcodeList)) {
            ToastUtil.showShortToast(UserLocalMusicEditorActivity.this, getResources().getString(R.string.delete_list_null));
        } else {
            try {
                // Stops the running download first if its track is among those to delete.
                if(checkedLcodeList.contains(application.getDownloadingMusicLcode())){
                    application.stopDownload();
                }
                //判断当前是否有播放节目
                if(StringUtil.isEmpty(ValbeTiaApplication.getCurrentPlayingMusicLcode())){
                    kukeDBManager.deleteDownloadFile(checkedLcodeList);
                    // The list is replaced by a fresh database read rather than edited in place,
                    // so the adapter must be handed the new list.
                    musicInfoList = kukeDBManager.getDownloadlist();
                    mAdapter.setInfos(musicInfoList);
                }else {
                    boolean isPlayingDownloadMusic = kukeDBManager.checkMusicDownloadStatus(ValbeTiaApplication.getCurrentPlayingMusicLcode());
                    //正在播放的本地节目被删除时停止播放
                    if(ValbeTiaApplication.isPlayingLocal&&isPlayingDownloadMusic&&checkedLcodeList.contains(ValbeTiaApplication.getCurrentPlayingMusicLcode())){
                        Intent mIntent = new Intent(this, KukeMediaPlayerService.class);
                        mIntent.putExtra("MediaOption", 5);
                        startService(mIntent);
                    }
                    kukeDBManager.deleteDownloadFile(checkedLcodeList);
                    musicInfoList = kukeDBManager.getDownloadlist();
                    mAdapter.setInfos(musicInfoList);
                }
                int num=musicInfoList.size();
                mTitlename.setText(getResources().getString(R.string.local_music_num)+num+getResources().getString(R.string.shou));
                // Rebuilds the flags for the reloaded list and empties the selection.
                // changeSelectAllBg relies on this order, since it compares the now-empty
                // selection with the new list size.
                resetCheckList();
                changeSelectAllBg();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void changeSelectAllBg() {
        // Only ever resets the icon to default. The empty-list check covers 0 == 0, where the size
        // test alone would leave the icon pressed.
        if (checkedMusicList.size() != musicInfoList.size()||CommonUtil.isListEmpty(musicInfoList)) {
            selectAllImg.setBackground(getResources().getDrawable(R.mipmap.selectedimg_default));
        }
    }

    /**
     * 初始化list
     */
    private void resetCheckList() {
        checkedLcodeList.clear();
        checkedMusicList.clear();
        checkList.clear();
        lcodeList.clear();
        // With a null or empty track list, all four lists end empty.
        if (!CommonUtil.isListEmpty(musicInfoList)) {
            for (MusicInfo musicInfo : musicInfoList) {
                checkList.add(false);
                lcodeList.add(musicInfo.getLcode());
            }
        }
    }

    private void addToFolder() {
        if (CommonUtil.isListEmpty(checkedMusicList)) {
            ToastUtil.showShortToast(this, getResources().getString(R.string.delete_list_null));
        } else {
            // Joins the picks as lcode|itemcode pairs separated by commas. For example, tracks
            // (L1, I1) and (L2, I2) give "L1|I1,L2|I2". An empty code marks the first item, which
            // gets no leading comma.
            String code = "";
            for (int i = 0; i < checkedMusicList.size(); i++) {
                MusicInfo music = checkedMusicList.get(i);
                if (StringUtil.isEmpty(code)) {
                    code = code + music.getLcode()+"|" + music.getItemcode();
                } else {
                    code = code + "," + music.getLcode()+"|" + music.getItemcode();
                }
            }
            Intent intent = new Intent(this, FolderListActivity.class);
            // The folder screen receives type 1 together with the joined code string.
            intent.putExtra("type", 1);
            intent.putExtra("codeList", code);
            startActivity(intent);
        }
    }
}

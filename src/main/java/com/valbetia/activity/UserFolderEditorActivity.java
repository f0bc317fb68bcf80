/*
 * Lets the user pick any of their own folders and delete them on the server in one request.
 * onCreate binds the views, then initData reads the folder list from the launching Intent, fills
 * per-row state and attaches the adapter. clickItem toggles one row by position and selectAll
 * toggles every row at once. Selection is held in parallel lists: checkList by row position, and
 * checkedLcodeList with checkedMusicList in pick order, holding folder ids and folders. The delete
 * control needs a logged-in user and sends the chosen ids joined by commas.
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
import com.valbetia.adapter.UserFolderEditorAdapter;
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
 * 用户自建文件夹列表
 */
public class UserFolderEditorActivity extends BaseActivity implements View.OnClickListener {

    private Button mBack;
    private KukeChineseTextView mTitlename;
    private KukeChineseTextView mEditor;

    private ListView mFoldereditorlv;
    private ImageView selectAllImg;
    private KukeChineseTextView deleteTV;

    /**
     * Folders shown in the list, from the Intent's folderlist extra, or empty when it is absent.
     */
    private List<FolderInfo> folderInfoList = new ArrayList<>();
    /**
     * Id of each folder in list order; selectAll compares its size with the checked ids to decide
     * whether to clear or fill the selection.
     */
    private List<Integer> lcodeList = new ArrayList<>();
    /**
     * Checked flag for each row, same index as folderInfoList; it is public, so code outside this
     * class can read it.
     */
    public List<Boolean> checkList = new ArrayList<Boolean>();
    /**
     * Ids of checked folders in pick order; position i matches position i of checkedMusicList.
     */
    private List<Integer> checkedLcodeList = new ArrayList<>();
    private List<FolderInfo> checkedMusicList = new ArrayList<>();

    private UserFolderEditorAdapter mAdapter;

    private ValbeTiaApplication application;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userfoldereditor);
        // setupView runs first because initData sets the title on bound views and attaches the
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
        mFoldereditorlv = (ListView) findViewById(R.id.foldereditor_lv);
        selectAllImg = (ImageView) findViewById(R.id.folderdetaileditor_loopimg);
        deleteTV = (KukeChineseTextView) findViewById(R.id.folderdetaileditor_delete);
    }

    private void initData() {

        application = ValbeTiaApplication.getApplication();

        Bundle bundleExtra = getIntent().getExtras();

        if (bundleExtra!=null&&bundleExtra.containsKey("folderlist"))
            folderInfoList = bundleExtra.getParcelableArrayList("folderlist");

        // The title is a fixed resource string rather than data from the Intent.
        mTitlename.setText(getResources().getString(R.string.personalpage_myclencher));
        mEditor.setVisibility(View.GONE);

        if (!CommonUtil.isListEmpty(folderInfoList)) {

            checkList.clear();

            // One false flag and one id per folder keep the per-row lists the same length.
            for (int i = 0; i < folderInfoList.size(); i++) {
                checkList.add(false);
                lcodeList.add(folderInfoList.get(i).getId());
            }

        }

        mAdapter = new UserFolderEditorAdapter(this, folderInfoList);
        mFoldereditorlv.setAdapter(mAdapter);
    }

    private void setListeners() {
        mBack.setOnClickListener(this);
        selectAllImg.setOnClickListener(this);
        deleteTV.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.folderdetaileditor_loopimg:
                selectAll();
                break;
            case R.id.folderdetaileditor_delete:
                // Without a logged-in uid the login screen opens and no delete request is made.
                if (application != null && !StringUtil.isEmpty(application.userInfo.getUid()))
                    deleteFolder();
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
     * Toggles one folder's checked state by position and updates the select-all icon when the
     * selection becomes, or stops being, complete.
     */
    public void clickItem(int position) {
        int lcode = folderInfoList.get(position).getId();

        if (checkList.get(position)) {
            if (checkedLcodeList.contains(lcode)) {
                checkList.set(position, false);
                checkedMusicList.remove(checkedLcodeList.indexOf(lcode));
                // Removal goes by index because lcode is an int: passing it straight to remove
                // would pick the List.remove(int) overload and drop whatever sits at that
                // position. checkedMusicList is trimmed first since its index comes from this
                // list.
                checkedLcodeList.remove(checkedLcodeList.indexOf(lcode));
                mAdapter.notifyDataSetChanged();
            }

            if (checkedMusicList.size() != folderInfoList.size()) {
                selectAllImg.setBackground(getResources().getDrawable(R.mipmap.selectedimg_default));
            }

        } else {
            // An id already checked is not added twice, so the checked lists hold each id at most
            // once.
            if (!checkedLcodeList.contains(lcode)) {
                checkList.set(position, true);
                checkedLcodeList.add(lcode);
                checkedMusicList.add(folderInfoList.get(position));
                mAdapter.notifyDataSetChanged();
            }
            // Picking the last unchecked folder, e.g. the 4th of 4, shows the select-all icon as
            // pressed.
            if (checkedMusicList.size() == folderInfoList.size()) {
                selectAllImg.setBackground(getResources().getDrawable(R.mipmap.selectedimg_press));
            }
        }
    }

    /**
     * Clears everything when the checked ids number as many as all ids, otherwise checks every
     * folder; e.g. 2 of 5 checked becomes 5 of 5, and the next call makes it 0 of 5.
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
            // Refilling from the full lists in list order keeps the two checked lists
            // index-aligned.
            checkedLcodeList.clear();
            checkedMusicList.clear();
            checkedMusicList.addAll(folderInfoList);
            checkedLcodeList.addAll(lcodeList);
            for (int i = 0; i < checkList.size(); i++) {
                checkList.set(i, true);
            }
            selectAllImg.setBackground(getResources().getDrawable(R.mipmap.selectedimg_press));
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 删除选中的文件夹
     */
    private void deleteFolder(){
        // With nothing checked only a toast is shown and no request is sent.
        if (CommonUtil.isListEmpty(checkedLcodeList))
            ToastUtil.showShortToast(this, getResources().getString(R.string.delete_list_null));
        else if (!CommonUtil.isListEmpty(checkedLcodeList)) {

            // Builds the id string in pick order, e.g. ids 12, 7 and 30 checked in that order give
            // "12,7,30".
            String ids = "";
            for (int i = 0; i < checkedLcodeList.size(); i++) {

                if (i == 0)
                    ids += String.valueOf(checkedLcodeList.get(i)); //拼接id
                else
                    ids += ("," + String.valueOf(checkedLcodeList.get(i)));
            }

            // One request deletes every checked folder for the current user's uid and ssoid.
            KukeNetworkManager.deleteFolder(application.userInfo.getUid(), application.userInfo.getSsoid(), ids, new Callback<ReturnCreateFolderInfo>() {
                @Override
                public void onResponse(Call<ReturnCreateFolderInfo> call, Response<ReturnCreateFolderInfo> response) {

                    ReturnCreateFolderInfo returnCreateFolderInfo = response.body();

                    // A null body shows the generic failure text, a body without the flag shows
                    // the server's message, and only a flagged body reports success and closes the
                    // screen.
                    if (returnCreateFolderInfo==null)
                        ToastUtil.showShortToast(UserFolderEditorActivity.this, getResources().getString(R.string.delete_fail));
                    else if(!returnCreateFolderInfo.isFlag())
                        ToastUtil.showShortToast(UserFolderEditorActivity.this, returnCreateFolderInfo.getMsg());
                    else {
                        ToastUtil.showShortToast(UserFolderEditorActivity.this, getResources().getString(R.string.delete_success));
                        finish();
                    }

                }

                @Override
                public void onFailure(Call<ReturnCreateFolderInfo> call, Throwable t) {
                    // On a transport failure the generic failure text is shown and the selection
                    // is kept for another try.
                    ToastUtil.showShortToast(UserFolderEditorActivity.this, getResources().getString(R.string.delete_fail));
                }
            });
        }
    }

}

/*
 * Lets a signed-in user pick musicians from a list passed in through the intent and cancel their
 * subscriptions in one request. initData fills artistInfoList from the "artistList" extra and
 * builds two lists indexed by row: checkList holds a selection flag for each row and lcodeList
 * holds each row's musician id. clickItem toggles one row and selectAll toggles all rows, and both
 * keep checkedLcodeList and checkedMusicList in step, entry for entry, while switching the
 * select-all image. The delete button sends the joined checked ids once a uid is present; on
 * success the cancelled rows are dropped and every selection list is rebuilt from the rows that
 * remain.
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
import com.valbetia.adapter.UserArtistEditorAdapter;
import com.valbetia.bean.ReturnCreateFolderInfo;
import com.valbetia.bean.UserMusicianInfo;
import com.valbetia.net.KukeNetworkManager;
import com.valbetia.utils.CommonUtil;
import com.valbetia.utils.Log;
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

public class UserArtistEditorActivity extends BaseActivity implements View.OnClickListener{
    private Button mBack;
    private KukeChineseTextView mTitlename;
    private KukeChineseTextView mEditor;
    private ListView mArtisteditorlv;
    private KukeChineseTextView selectAllTV,deleteTV;
    private ImageView selectAllImg;
    /**
     * Comma-joined ids of the checked rows, built again just before each cancel request.
     */
    private String source_id;
    private ValbeTiaApplication application;

    private UserArtistEditorAdapter mAdapter;
    /**
     * Row data shown by the adapter; replaced by the intent list when the key is present,
     * otherwise it stays empty.
     */
    private List<UserMusicianInfo> artistInfoList = new ArrayList<UserMusicianInfo>();
    /**
     * Musician id for each row, in the same order as artistInfoList; its size is the "all
     * selected" target checked in selectAll.
     */
    private List<String> lcodeList = new ArrayList<String>();
    //当前选择的项
    public List<Boolean> checkList =new ArrayList<Boolean>();
    /**
     * Kept parallel to checkedMusicList: entry i here is the id of entry i there, which clickItem
     * relies on when it removes by index.
     */
    private List<String> checkedLcodeList = new ArrayList<String>();//选择的项的id集合
    private List<UserMusicianInfo> checkedMusicList = new ArrayList<UserMusicianInfo>();//选择的项的集合

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userartisteditor);

        // Order matters: initData uses the views found by setupView, and the listeners are
        // attached only after the adapter and lists exist.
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
        mArtisteditorlv = (ListView) findViewById(R.id.artisteditor_lv);
        selectAllImg = (ImageView) findViewById(R.id.artisteditor_loopimg);
        selectAllTV = (KukeChineseTextView) findViewById(R.id.artisteditor_checkall);
        deleteTV = (KukeChineseTextView) findViewById(R.id.artisteditor_delete);
    }

    private void initData() {
        application = ValbeTiaApplication.getApplication();

        //取得上一个页面传递的参数
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if(extras.containsKey("artistList")){
                artistInfoList = extras.getParcelableArrayList("artistList");
            }
        }

        mTitlename.setText(getResources().getString(R.string.user_myartist));
        // The header's edit action is hidden on this screen.
        mEditor.setVisibility(View.GONE);


        // Both row lists are filled in list order, so index i in checkList and in lcodeList refers
        // to row i of the adapter.
        if (!CommonUtil.isListEmpty(artistInfoList)) {
            checkList.clear();

            for (UserMusicianInfo artistInfo : artistInfoList) {
                checkList.add(false);
                lcodeList.add(artistInfo.getMusicianId());
            }

        }

        mAdapter = new UserArtistEditorAdapter(this, artistInfoList);
        mArtisteditorlv.setAdapter(mAdapter);
    }

    private void setListeners() {
        mBack.setOnClickListener(this);
        selectAllImg.setOnClickListener(this);
        selectAllTV.setOnClickListener(this);
        deleteTV.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.artisteditor_loopimg:
                selectAll();
                break;

            case R.id.artisteditor_checkall:
                selectAll();
                break;

            case R.id.artisteditor_delete:
                // Without a uid the cancel request cannot be built, so the user is sent to log in
                // instead and the selection is left as it is.
                if(application.userInfo==null|| StringUtil.isEmpty(application.userInfo.getUid())){
                    startActivity(new Intent(this,LoginActivity.class));
                }else {
                    getSubscribeCancel();
                }
                break;

            case R.id.include_back:
                finish();
                break;

        }

    }

    /**
     * A checked row is unchecked only if its id is already in checkedLcodeList. An unchecked row
     * is checked only if its id is absent, so a duplicate id is never added twice. Afterwards the
     * select-all image shows whether checkedMusicList covers every row.
     */
    public void clickItem(int position){
        String lcode=artistInfoList.get(position).getMusicianId();
        if(checkList.get(position)){
            //checklist的第position项为已选中时
            if(checkedLcodeList.contains(lcode)){
                //checkedLcodeList中已有当前选中的item的lcode，则删除
                checkList.set(position, false);
                // Removes by index, not by object: the position of the id in checkedLcodeList is
                // the position of the matching item in checkedMusicList. The item must therefore
                // be removed before the id is.
                checkedMusicList.remove(checkedLcodeList.indexOf(lcode));
                checkedLcodeList.remove(lcode);
                mAdapter.notifyDataSetChanged();
            }
            // Example: with 3 rows all checked, unchecking one leaves 2 of 3, so the image returns
            // to its default state.
            if(checkedMusicList.size()!=artistInfoList.size()){
                selectAllImg.setBackground(getResources().getDrawable(R.mipmap.selectedimg_default));
            }

        }else{
            //checklist的第position项为未选中时

            if(!checkedLcodeList.contains(lcode)){
                //checkedLcodeList中无当前未选中的item的lcode，则添加
                checkList.set(position,true);
                checkedLcodeList.add(lcode);
                checkedMusicList.add(artistInfoList.get(position));
                mAdapter.notifyDataSetChanged();

            }
            // Example: with 3 rows and 2 already checked, checking the third makes 3 of 3 and
            // shows the pressed image.
            if(checkedMusicList.size()==artistInfoList.size()){
                selectAllImg.setBackground(getResources().getDrawable(R.mipmap.selectedimg_press));
            }

        }
    }

    /**
     * 当所有列表全部未被选中时，选择所有列表；
     * 当所有列表全部被选中时，将所有列表设置为全部未选中的
     * 当部分列表被选中时，将其设置为全部选中的
     */
    private void selectAll(){
        // Example: 3 rows with 2 checked gives 2 against 3, so the else branch checks all rows;
        // pressing again gives 3 against 3 and clears them. With no rows both sizes are 0, so this
        // branch runs and nothing visible changes.
        if(checkedLcodeList != null && checkedLcodeList.size()==lcodeList.size()){
            checkedLcodeList.clear();
            checkedMusicList.clear();
            for (int i=0;i<checkList.size();i++){
                checkList.set(i,false);
            }
            selectAllImg.setBackground(getResources().getDrawable(R.mipmap.selectedimg_default));
            mAdapter.notifyDataSetChanged();
        }else {
            // Clearing first avoids duplicates when some rows were already checked before the full
            // lists are added.
            checkedLcodeList.clear();
            checkedMusicList.clear();
            checkedMusicList.addAll(artistInfoList);
            checkedLcodeList.addAll(lcodeList);
            for (int i=0;i<checkList.size();i++){
                checkList.set(i,true);
            }
            selectAllImg.setBackground(getResources().getDrawable(R.mipmap.selectedimg_press));
            mAdapter.notifyDataSetChanged();
        }
    }

    private void getSubscribeCancel() {
        // With nothing checked, only a toast is shown and no request is made.
        if(CommonUtil.isListEmpty(checkedLcodeList)) {
            ToastUtil.showShortToast(UserArtistEditorActivity.this, getResources().getString(R.string.delete_list_null));
        }else {
            StringBuilder allLcode=new StringBuilder();
            for (int i=0;i<checkedLcodeList.size();i++){
                allLcode.append(checkedLcodeList.get(i)+",");
            }
            // Drops the trailing comma, so checked ids a and b become "a,b," and then "a,b". The
            // list is non-empty here, so length minus one is never negative.
            source_id=allLcode.toString().substring(0,allLcode.toString().length()-1);

            // Sends the uid, the ssoid, the joined ids and the fixed numeric argument 71; the
            // result arrives in the callback below.
            KukeNetworkManager.getSubscribeCancel(application.userInfo.getUid(), application.userInfo.getSsoid(), source_id, 71, new Callback() {
                @Override
                public void onResponse(Call call, Response response) {
                    ReturnCreateFolderInfo returnSubscribeInfo = (ReturnCreateFolderInfo) response.body();
                    // A null body, as Retrofit returns for an unsuccessful HTTP response, is
                    // reported as a failed request and nothing is changed.
                    if(returnSubscribeInfo == null){
                        ToastUtil.showShortToast(UserArtistEditorActivity.this, getResources().getString(R.string.toast_requestfail));
                    }else if(!returnSubscribeInfo.isFlag()){
                         // The server code "NOMALLOGIN" opens the login screen instead of showing
                         // the error toasts.
                         if ("NOMALLOGIN".equals(returnSubscribeInfo.getCode())){
                             startActivity(new Intent(UserArtistEditorActivity.this,LoginActivity.class));
                         }else {
                             ToastUtil.showShortToast(UserArtistEditorActivity.this, returnSubscribeInfo.getMsg());
                             ToastUtil.showShortToast(UserArtistEditorActivity.this, getResources().getString(R.string.toast_favouritecancelfail));
                         }
                    }else{
                        ToastUtil.showShortToast(UserArtistEditorActivity.this, getResources().getString(R.string.toast_favouritecancelsuccess));
                        // Each checked item is removed from the row list by equality;
                        // List.remove(Object) drops the first matching element.
                        for (int i=0;i<checkedMusicList.size();i++){
                            artistInfoList.remove(checkedMusicList.get(i));
                        }

                        checkedMusicList.clear();
                        checkedLcodeList.clear();
                        // All selection state is reset and the row lists are rebuilt from the
                        // remaining rows, so their indexes match the adapter again.
                        checkList.clear();
                        lcodeList.clear();
                        selectAllImg.setBackground(getResources().getDrawable(R.mipmap.selectedimg_default));

                        if(!CommonUtil.isListEmpty(artistInfoList)){

                            for (UserMusicianInfo artistInfo : artistInfoList) {
                                checkList.add(false);
                                lcodeList.add(artistInfo.getMusicianId());
                            }
                        }

                        // Gives the shortened list to the adapter, so only the rows that were not
                        // cancelled stay visible.
                        mAdapter.setInfos(artistInfoList);

                    }
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    // On a network failure the list and the selection are kept, so the same delete
                    // can be tried again.
                    Log.e("UserVideoEditorActivity", t.getMessage());
                    ToastUtil.showShortToast(UserArtistEditorActivity.this, getResources().getString(R.string.toast_requestfail));
                }
            });

        }

    }
}

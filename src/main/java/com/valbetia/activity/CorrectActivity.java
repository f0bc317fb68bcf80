/*
 * Lets the user submit a corrected title for a resource. startActivity packs the resource id, its
 * type, the catalogue id and both titles into the intent. initView reads them back, pre-fills the
 * input with the current title and applies the emoji filter to input. The confirm button sends the
 * original and new titles with device, sign and nickname data, and closes the screen once the
 * server accepts. The keyboard is shown on every resume and hidden on every pause.
 */
package com.valbetia.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.valbetia.R;
import com.valbetia.Utils.UserLiveData;
import com.valbetia.Utils.Utils;
import com.valbetia.base.BaseActivity;
import com.valbetia.base.ResponseBean;
import com.valbetia.bean.KukeUserInfo;
import com.valbetia.databinding.ActivityCorrectBinding;

import network.BaseObserver;
import network.ObservableSchedulers;
import network.RetrofitClient;

public class CorrectActivity extends BaseActivity<ActivityCorrectBinding> {
    /**
     * String constants exposed by the class; resourceType itself is read from the intent and sent
     * unchanged.
     */
    public static final String TRACK = "track",TRACK_GROUP = "trackGroup",CATALOGUE = "catalogue";
    private String correctId,cTitle,resourceType,catalogueId;

    /**
     * All five values travel as strings under fixed keys that initView reads back. eTitle is only
     * displayed and never sent.
     */
    public static void startActivity(String catalogueId,String id,String resourceType, String cTitle, String eTitle) {
        Bundle bundle = new Bundle();
        bundle.putString("catalogueId",catalogueId);
        bundle.putString("id",id);
        bundle.putString("resourceType",resourceType);
        bundle.putString("cTitle",cTitle);
        bundle.putString("eTitle",eTitle);
        ActivityUtils.startActivity(bundle, CorrectActivity.class);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mBinding.title.titleTv.setText(R.string.correct);
        mImmersionBar.transparentStatusBar().statusBarColor(R.color.color_white).init();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            correctId = bundle.getString("id");
            // The two-argument getString returns the default when the key is missing or holds
            // null. So cTitle is never null, and the length call below always has a string to
            // measure.
            cTitle = bundle.getString("cTitle","");
            // An empty original title shows the no_translate string in the label but leaves the
            // input empty.
            mBinding.cTitleTv.setText(TextUtils.isEmpty(cTitle)? StringUtils.getString(R.string.no_translate):cTitle);
            mBinding.editText.setText(cTitle);
            try {
                // Places the cursor at the end of the pre-filled title.
                mBinding.editText.setSelection(cTitle.length());
            }catch (Exception e){
                e.printStackTrace();
            }
            mBinding.eTitleTv.setText(bundle.getString("eTitle",""));
            resourceType = bundle.getString("resourceType","");
            catalogueId = bundle.getString("catalogueId","");
        }
        mBinding.editText.setFilters(new InputFilter[]{Utils.getEmojiFilter()});
    }

    @Override
    protected void onResume() {
        super.onResume();
        KeyboardUtils.showSoftInput(mBinding.editText);
    }

    @Override
    protected void onPause() {
        super.onPause();
        KeyboardUtils.hideSoftInput(mBinding.editText);
    }

    @Override
    protected void setListener() {
        mBinding.title.backIv.setOnClickListener(v -> finish());
        mBinding.confirmTv.setOnClickListener(v -> {
            final String content = mBinding.editText.getText().toString().trim();
            // Rejects both empty input and input equal to the original title, for example when the
            // pre-filled text is left untouched.
            if (TextUtils.isEmpty(content) || TextUtils.equals(content,cTitle)) {
                ToastUtils.showShort(R.string.please_input_correct_content);
                return;
            }
            // With no resource id, nothing is sent and no message is shown.
            if(!TextUtils.isEmpty(correctId)){
                // The button stays disabled while the request runs, which blocks duplicate
                // submissions. Both onNext and onError turn it back on.
                mBinding.confirmTv.setEnabled(false);
                KukeUserInfo info = UserLiveData.getInstance().getValue();
                // A missing user gives an empty nickname instead of null.
                String nickname = info != null ? info.getNickName() : "";
                RetrofitClient.getInstance().getApiService().correct("musicapp.example", Utils.getSign(),
                        DeviceUtils.getUniqueDeviceId(), correctId, resourceType, cTitle, content, catalogueId,
                        "APP-Android", nickname)
                        .compose(new ObservableSchedulers<>())
                        .as(bindLifecycle())
                        .subscribe(new BaseObserver<ResponseBean<Object>>(){
                            @Override
                            public void onNext(ResponseBean<Object> bean) {
                                super.onNext(bean);
                                mBinding.confirmTv.setEnabled(true);
                                if (bean.isSuccess()) {
                                    ToastUtils.showShort(StringUtils.getString(R.string.correct) + "申请已提交");
                                    finish();
                                } else {
                                    ToastUtils.showShort(bean.msg);
                                }
                            }
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                mBinding.confirmTv.setEnabled(true);
                            }
                        });
            }
        });
    }

    @Override
    protected void initData() {

    }

}

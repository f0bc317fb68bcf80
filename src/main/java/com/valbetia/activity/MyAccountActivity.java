/*
 * Runs the signed-in user's account screen. It observes UserLiveData to fill the profile fields
 * and to show or hide rows, and it refetches the social binding status on every user update and
 * whenever BindInfoActivity returns. A new avatar goes through a three-call chain: photoUtils
 * hands over a file, geImageKey asks for a key, upLoadHeader sends the multipart upload, and
 * updateInfo saves the returned cdn_url. That last step writes the URL into UserLiveData, which
 * fires the observer again and reloads the header image. The bindInfo field holds the latest
 * binding response and is passed to BindInfoActivity.
 */
package com.valbetia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.valbetia.R;
import com.valbetia.Utils.DialogHelper;
import com.valbetia.Utils.GlideUtils;
import com.valbetia.Utils.GlobalConstant;
import com.valbetia.Utils.UserLiveData;
import com.valbetia.Utils.photo.PhotoUtils;
import com.valbetia.base.BaseActivity;
import com.valbetia.base.ResponseBean;
import com.valbetia.bean.BindInfo;
import com.valbetia.bean.ImageKey;
import com.valbetia.bean.Upload;
import com.valbetia.databinding.ActivityMyAccountBinding;

import java.io.File;

import network.BaseObserver;
import network.ObservableSchedulers;
import network.RetrofitClient;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MyAccountActivity extends BaseActivity<ActivityMyAccountBinding> {

    /**
     * Holds the latest successful getBindInfo response. It stays null until the first fetch
     * succeeds, so tapping bindInfoRl earlier sends a null "bean".
     */
    private BindInfo bindInfo;
    private PhotoUtils photoUtils;
    /**
     * Request code that lets onActivityResult recognise the return from BindInfoActivity and
     * refresh the binding icons.
     */
    private final int BINDINFOACTIVITYCODE = 200;

    /**
     * Static entry point that does nothing unless isLogin() returns true.
     */
    public static void startActivity() {
        if (BaseActivity.isLogin()) {
            ActivityUtils.startActivity(MyAccountActivity.class);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mBinding.title.titleTv.setText(R.string.my_account);
        // Created here because setListener registers the result listener on it and
        // onActivityResult forwards every result to it, so initView must run before either of
        // them.
        photoUtils = new PhotoUtils(this, true);
    }

    @Override
    protected void setListener() {
        // The picked or captured file starts the avatar chain; only the file is used, not the uri.
        photoUtils.setOnPhotoResultListener((uri, file) -> geImageKey(file));
        mBinding.title.backIv.setOnClickListener(v -> finish());
        mBinding.loginOutTv.setOnClickListener(v -> {
            // The observer in initData skips null values, so the fields keep their old text until
            // finish() closes the screen.
            UserLiveData.getInstance().saveUserInfo(null);
            ToastUtils.showShort("您已退出登录");
            finish();
        });
        mBinding.headerIv.setOnClickListener(v -> takePhoto(this));
        mBinding.modifyPhoneRl.setOnClickListener(v -> {
            if (isLogin()) {
                ActivityUtils.startActivity(ModifyPhoneActivity.class);
            }
        });
        mBinding.bindPhoneRl.setOnClickListener(v -> {
            if (isLogin()) {
                ActivityUtils.startActivity(BindPhoneActivity.class);
            }
        });
        mBinding.modifyPasswordRl.setOnClickListener(v -> {
            if (isLogin()) {
                ActivityUtils.startActivity(ModifyPasswordActivity.class);
            }
        });
        mBinding.renewTv.setOnClickListener(v -> {
            if (isLogin()) {
                ActivityUtils.startActivity(MemberActivity.class);
            }
        });
        mBinding.renewVipTv.setOnClickListener(v -> {
            if (isLogin()) {
                ActivityUtils.startActivity(MemberActivity.class);
            }
        });
        mBinding.bindInfoRl.setOnClickListener(v -> {
            if (isLogin()) {
                Bundle bundle = new Bundle();
                // Sends whatever bindInfo holds at tap time, which may still be null before the
                // first fetch.
                bundle.putSerializable("bean", bindInfo);
                // Started for result so that onActivityResult can call getBindInfo when the user
                // comes back.
                ActivityUtils.startActivityForResult(bundle, this, BindInfoActivity.class, BINDINFOACTIVITYCODE);
            }
        });
        mBinding.nickRl.setOnClickListener(v -> {
            if (isLogin()) {
                ActivityUtils.startActivity(ModifyNickNameActivity.class);
            }
        });
    }

    /**
     * First step of the avatar upload: requests a key for the file name "<userId>.jpg" under
     * HEADER_TYPE (user id 42 gives "42.jpg"). On failure it shows the server message and stops,
     * so no upload is made.
     */
    private void geImageKey(File file) {
        RetrofitClient.getInstance()
                .getApiService()
                .getImageKey("", GlobalConstant.HEADER_TYPE, UserLiveData.getInstance().getValue().getUserId() + ".jpg")
                .compose(new ObservableSchedulers<>())
                .as(bindLifecycle())
                .subscribe(new BaseObserver<ResponseBean<ImageKey>>() {
                    @Override
                    public void onNext(ResponseBean<ImageKey> result) {
                        super.onNext(result);
                        if (result.isSuccess()) {
                            // The md5str from the key response becomes the md5 form part of the
                            // upload.
                            upLoadHeader(file, result.data.md5str);
                        } else {
                            ToastUtils.showShort(result.msg);
                        }
                    }
                });
    }

    @Override
    protected void initData() {
        // Runs for the current value and for each later change, including the setHeaderUrl call in
        // updateInfo.
        UserLiveData.getInstance().observe(this, kukeUserInfo -> {
            if (kukeUserInfo != null) {
                GlideUtils.loadHeader(MyAccountActivity.this, kukeUserInfo.getHeaderUrl(), mBinding.headerIv);
                // Presence of a phone number picks the rows: an empty number shows only
                // bindPhoneRl, while a non-empty one hides it and shows modify phone, modify
                // password and bind info.
                mBinding.bindPhoneRl.setVisibility(TextUtils.isEmpty(kukeUserInfo.getPhoneNum()) ? View.VISIBLE : View.GONE);
                mBinding.modifyPhoneRl.setVisibility(TextUtils.isEmpty(kukeUserInfo.getPhoneNum()) ? View.GONE : View.VISIBLE);
                mBinding.modifyPasswordRl.setVisibility(TextUtils.isEmpty(kukeUserInfo.getPhoneNum()) ? View.GONE : View.VISIBLE);
                mBinding.bindInfoRl.setVisibility(TextUtils.isEmpty(kukeUserInfo.getPhoneNum()) ? View.GONE : View.VISIBLE);
                mBinding.nickNameTv.setText(kukeUserInfo.getNickName());
                mBinding.companyNameTv.setText(kukeUserInfo.getCompanyName());
                mBinding.personalMemberDeadlineTv.setText(kukeUserInfo.getPersonalMemberDeadline());
                mBinding.companyMemberDeadlineTv.setText(kukeUserInfo.getCompanyMemberDeadline());
                mBinding.phoneNumTv.setText(kukeUserInfo.getPhoneNum());
                // The order rows are hidden for non-org users and nothing here shows them again,
                // so they stay hidden for the rest of this screen's life.
                if (!kukeUserInfo.isOrg()) {
                    mBinding.orderTimeRl.setVisibility(View.GONE);
                    mBinding.orderRl.setVisibility(View.GONE);
                }
                // When the user is not hires, the VIP deadline is blanked and its row hidden.
                mBinding.personalVipMemberDeadlineTv.setText(kukeUserInfo.isHires() ? kukeUserInfo.getPersonalHIresMemberDeadline() : "");
                mBinding.vipRl.setVisibility(kukeUserInfo.isHires() ? View.VISIBLE : View.GONE);
                // Binding status is refetched on every non-null user emission, not only once.
                getBindInfo();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to photoUtils first so its camera and gallery results are handled;
        // only the bind-info code then triggers a refetch.
        photoUtils.onActivityResult(requestCode, resultCode, data);
        if (requestCode == BINDINFOACTIVITYCODE) {
            getBindInfo();
        }
    }

    /**
     * Both choices ask for the matching permission, camera or storage, and run the photoUtils
     * action only through the callback passed to that request.
     */
    private void takePhoto(Context context) {
        DialogHelper.getTakePhotoDialog(new DialogHelper.TakePhotoListener() {
            @Override
            public void takePic() {
                DialogHelper.requestCameraPermission(context, () -> photoUtils.takePicture());
            }

            @Override
            public void selectPic() {
                DialogHelper.requestStoragePermission(context, () -> photoUtils.selectPicture());
            }
        });
    }

    /**
     * Reads the user id from the current UserLiveData value. On success it stores the response and
     * sets the QQ, WeChat, Sina and mail icons to the pressed or normal image for each. On failure
     * it leaves bindInfo and the icons unchanged.
     */
    private void getBindInfo() {
        RetrofitClient.getInstance()
                .getApiService()
                .getBindInfo(UserLiveData.getInstance().getValue().getUserId())
                .compose(new ObservableSchedulers<>())
                .as(bindLifecycle())
                .subscribe(new BaseObserver<ResponseBean<BindInfo>>() {
                    @Override
                    public void onNext(ResponseBean<BindInfo> result) {
                        super.onNext(result);
                        if (result.isSuccess()) {
                            bindInfo = result.data;
                            mBinding.qqIv.setImageResource(bindInfo.isBindQQ() ? R.mipmap.qq_press_icon : R.mipmap.qq_normal_icon);
                            mBinding.weichatIv.setImageResource(bindInfo.isBindWechat() ? R.mipmap.weichat_press_icon : R.mipmap.weichat_normal_icon);
                            mBinding.sinaIv.setImageResource(bindInfo.isBindSina() ? R.mipmap.sina_press_icon : R.mipmap.sina_normal_icon);
                            mBinding.mailIv.setImageResource(bindInfo.isBindMail() ? R.mipmap.mail_press_icon : R.mipmap.mail_normal_icon);
                        }
                    }
                });
    }

    /**
     * Builds four form parts: the file as "upfile" under its own name, a filePath of
     * "<userId>.jpg" matching the key request, the md5 key and HEADER_TYPE. They go to the
     * UPLOADPICURL service, not the default one.
     */
    private void upLoadHeader(File file, String md5str) {
        RequestBody requestBody = RequestBody.create(MultipartBody.FORM, file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("upfile", file.getName(), requestBody);
        RequestBody filePath = RequestBody.create(MultipartBody.FORM, UserLiveData.getInstance().getValue().getUserId() + ".jpg");
        RequestBody md5 = RequestBody.create(MultipartBody.FORM, md5str);
        RequestBody file_type = RequestBody.create(MultipartBody.FORM, GlobalConstant.HEADER_TYPE);
        RetrofitClient.getInstance()
                .getApiService(RetrofitClient.UPLOADPICURL)
                .upload(part, filePath, md5, file_type)
                .compose(new ObservableSchedulers<>())
                .as(bindLifecycle())
                .subscribe(new BaseObserver<Upload>() {
                    @Override
                    public void onNext(Upload upLoad) {
                        String cdn_url = upLoad.cdn_url;
                        LogUtils.d("上传的图片：" + cdn_url);
                        // An empty cdn_url counts as a failed upload, so the profile is not
                        // updated.
                        if (!TextUtils.isEmpty(cdn_url)) {
                            updateInfo(cdn_url);
                        } else {
                            ToastUtils.showShort("上传失败，请稍后重试");
                        }
                    }
                });
    }

    /**
     * Saves the new header URL to the profile. Only on success does it write the URL into
     * UserLiveData, which makes the initData observer reload the header image.
     */
    private void updateInfo(String cdn_url) {
        RetrofitClient.getInstance()
                .getApiService()
                .updateInfo(cdn_url, "")
                .compose(new ObservableSchedulers<>())
                .as(bindLifecycle())
                .subscribe(new BaseObserver<ResponseBean<Object>>() {
                    @Override
                    public void onNext(ResponseBean<Object> result) {
                        super.onNext(result);
                        if (result.isSuccess()) {
                            UserLiveData.getInstance().setHeaderUrl(cdn_url);
                            ToastUtils.showShort("上传成功");
                        } else {
                            ToastUtils.showShort(result.msg);
                        }
                    }
                });
    }
}

/*
 * Changes the account password. Three fields are validated when confirm is tapped, and the current
 * and new passwords are each sent as MD5.hexdigest hashes. On success the stored user is cleared,
 * the login screen opens, and both this screen and MyAccountActivity are finished, so the user
 * must sign in again.
 */
package com.valbetia.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.valbetia.R;
import com.valbetia.Utils.MD5;
import com.valbetia.Utils.UMUtils;
import com.valbetia.Utils.UserLiveData;
import com.valbetia.Utils.Utils;
import com.valbetia.base.BaseActivity;
import com.valbetia.base.ResponseBean;
import com.valbetia.databinding.ActivityModifyPasswordBinding;

import network.BaseObserver;
import network.ObservableSchedulers;
import network.RetrofitClient;

public class ModifyPasswordActivity extends BaseActivity<ActivityModifyPasswordBinding> {
    @Override
    protected void initView(Bundle savedInstanceState) {
        mBinding.title.titleTv.setText(R.string.change_password);
        int barHeight = BarUtils.getStatusBarHeight();
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight);
        mBinding.statusBar.setLayoutParams(layoutParams);
        // On Huawei devices running Android 8.0 or later, each field gets the plain text input
        // class. The password transformation is then set again, so the characters stay masked.
        if(RomUtils.isHuawei() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            mBinding.inputCurrentPasswordEt.setInputType(InputType.TYPE_CLASS_TEXT);
            mBinding.inputCurrentPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mBinding.inputNewPasswordEt.setInputType(InputType.TYPE_CLASS_TEXT);
            mBinding.inputNewPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mBinding.inputConfirmPasswordEt.setInputType(InputType.TYPE_CLASS_TEXT);
            mBinding.inputConfirmPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

    }

    @Override
    protected void setListener() {
        mBinding.title.backIv.setOnClickListener(view -> finish());
        // Checks run in this order: new password empty, new password failing
        // Utils.isPasswordSimple, confirmation empty, and the two not matching. Each failure shows
        // its own toast, and updatePassword is called only when all four pass. The current
        // password is not checked here.
        mBinding.confirmTv.setOnClickListener(view->{
            String currentPassword = mBinding.inputCurrentPasswordEt.getText().toString().trim();
            String newPassword = mBinding.inputNewPasswordEt.getText().toString().trim();
            if(TextUtils.isEmpty(newPassword)){
                ToastUtils.showShort(R.string.please_input_new_password);
                return;
            }
            if(!Utils.isPasswordSimple(newPassword)){
                ToastUtils.showShort(R.string.password_format_error);
            }else {
                String confirmPassword = mBinding.inputConfirmPasswordEt.getText().toString().trim();
                if(TextUtils.isEmpty(confirmPassword)){
                    ToastUtils.showShort(R.string.please_input_confirm_password);
                    return;
                }
                // Both values are trimmed before this comparison, so leading or trailing spaces do
                // not cause a mismatch.
                if(!newPassword.equals(confirmPassword)){
                    ToastUtils.showShort("两次密码不一致");
                }else {
                    updatePassword(currentPassword,newPassword);
                }
            }
        });
    }

    @Override
    protected void initData() {

    }


    private void updatePassword(String currentPassword,String newPassword){
        // Both passwords are hashed on the device, so the request carries only their digests.
        RetrofitClient.getInstance().getApiService().updatePassword(MD5.hexdigest(currentPassword), MD5.hexdigest(newPassword)).compose(new ObservableSchedulers<>())
                .as(this.bindLifecycle())
                .subscribe(new BaseObserver<ResponseBean<Object>>() {
                    @Override
                    public void onNext(ResponseBean<Object> responseBean) {
                        super.onNext(responseBean);
                        if (responseBean.isSuccess()) {
                            ToastUtils.showShort("修改成功，请重新登陆");
                            // The saved user is cleared before LoginActivity opens, which ends the
                            // local session.
                            UserLiveData.getInstance().saveUserInfo(null);
                            //退出时关闭当前页面
                            ActivityUtils.startActivity(LoginActivity.class);
                            UMUtils.modify_password(ModifyPasswordActivity.this);
                            // This screen and the account screen are both finished, so they are no
                            // longer in the back stack behind the login screen.
                            ActivityUtils.finishActivity(ModifyPasswordActivity.class);
                            ActivityUtils.finishActivity(MyAccountActivity.class);
                        } else {
                            // On failure the server message is shown, and the fields and screen
                            // stay as they are.
                            ToastUtils.showShort(responseBean.msg);
                        }
                    }
                });
    }
}

/*
 * Account-management screen whose only action is closing the account. Tapping the cancel row opens
 * a confirmation dialog, and confirming it calls close(). close() sends the close request; on
 * success it clears the saved user info and shows a toast, otherwise it toasts the server message.
 */
package com.valbetia.activity;

import android.os.Bundle;

import com.blankj.utilcode.util.ToastUtils;
import com.valbetia.Utils.UserLiveData;
import com.valbetia.base.BaseActivity;
import com.valbetia.base.ResponseBean;
import com.valbetia.databinding.ActivityAccountBinding;
import com.valbetia.widget.dialog.AppAlertDialog;

import network.BaseObserver;
import network.ObservableSchedulers;
import network.RetrofitClient;

public class AccountActivity extends BaseActivity<ActivityAccountBinding> {
    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {
        mBinding.title.backIv.setOnClickListener(v -> finish());
        mBinding.cancelRl.setOnClickListener(v -> {
            AppAlertDialog.Builder builder = new AppAlertDialog.Builder(this);
            AppAlertDialog dialog = builder.create("账号注销后将无法再次登录，确定注销吗？");
            dialog.show();
            // close() is registered as the dialog's confirm action, so the request is sent only
            // after the user agrees.
            builder.setAlertListener(() -> close());
        });
    }

    @Override
    protected void initData() {
        mBinding.title.titleTv.setText("账户管理");
    }


    //账号注销
    private void close() {
        // The request runs through ObservableSchedulers and is tied to this activity's lifecycle
        // by bindLifecycle().
        RetrofitClient.getInstance().getApiService().close()
                .compose(new ObservableSchedulers<>())
                .as(bindLifecycle())
                .subscribe(new BaseObserver<ResponseBean<Object>>() {
                    @Override
                    public void onNext(ResponseBean<Object> bean) {
                        // The base observer's onNext runs first, before the success check.
                        super.onNext(bean);
                        if (bean.isSuccess()) {
                            // Saving null as the user info drops the stored login.
                            UserLiveData.getInstance().saveUserInfo(null);
                            ToastUtils.showShort("您已注销账号");
                        } else {
                            ToastUtils.showShort(bean.msg);
                        }
                    }
                });
    }
}

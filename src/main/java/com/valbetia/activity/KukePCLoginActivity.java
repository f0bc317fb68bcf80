/*
 * Asks the user to confirm signing in on a PC, identified by a "uuid" intent extra, and sends that
 * uuid with the stored ssoid to KukeNetworkManager.loginPC. setupView, initData and addListeners
 * run in that order in onCreate, so the views exist before listeners attach and uuid is read
 * before any click can happen. Every reply or network failure shows a toast and closes the page,
 * while cancel and back close it without a request.
 */
package com.valbetia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.valbetia.R;
import com.valbetia.bean.ReturnPCLoginInfo;
import com.valbetia.net.KukeNetworkManager;
import com.valbetia.utils.SharePreferenceUtil;
import com.valbetia.utils.StringUtil;
import com.valbetia.utils.ToastUtil;
import com.valbetia.widget.KukeChineseTextView;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 确认要登录pc页面界面显示
 *
 */
public class KukePCLoginActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout loginLayout;

    private KukeChineseTextView cancelTV;

    /**
     * Stays null when the intent carries no "uuid" extra, and loginPC then returns without a
     * request.
     */
    private String uuid = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kukepclogin);
        setupView();
        initData();
        addListeners();

        // Paired with TCAgent.onPageEnd in onDestroy, so the page is reported for its whole
        // lifetime rather than once per resume.
        TCAgent.onPageStart(this, getClass().getName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TCAgent.onPageEnd(this, getClass().getName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause, so these calls follow the resume/pause cycle, unlike
        // the TCAgent calls.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void setupView() {
        loginLayout = (RelativeLayout) findViewById(R.id.kukepclogin_confirm);
        cancelTV = (KukeChineseTextView) findViewById(R.id.kukepclogin_cancel);
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("uuid")) {
            uuid = bundle.getString("uuid");
        }
    }

    private void addListeners() {
        loginLayout.setOnClickListener(this);
        cancelTV.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.kukepclogin_confirm:
                loginPC();
                break;
            case R.id.kukepclogin_cancel:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Closes the page the same way as cancel, sending no request.
        finish();
    }

    /**
     * 请求登录pc
     * */
    private void loginPC() {
        // Both checks return silently: with no stored ssoid or no uuid, no toast is shown and the
        // page stays open.
        String ssoid = SharePreferenceUtil.getSsoid(this);
        if (StringUtil.isEmpty(ssoid)) {
            return;
        }
        if (StringUtil.isEmpty(uuid)) {
            return;
        }
        KukeNetworkManager.loginPC(uuid, ssoid, new Callback<ReturnPCLoginInfo>() {
            @Override
            public void onResponse(Call<ReturnPCLoginInfo> call, Response<ReturnPCLoginInfo> response) {
                // body() is null when no parsable body came back, for example on a non-2xx status,
                // and that case counts as failure.
                ReturnPCLoginInfo pcLoginInfo = response.body();

                if (pcLoginInfo == null) {
                    ToastUtil.showShortToast(KukePCLoginActivity.this, getResources().getString(R.string.login_pc_fail));
                } else if (!pcLoginInfo.isFlag()) {
                    ToastUtil.showShortToast(KukePCLoginActivity.this, pcLoginInfo.getMsg());
                }
                // Exactly one toast follows: a null body shows the fail text, a false flag shows
                // the server's msg, and a true flag shows the success text.
                if (pcLoginInfo != null && pcLoginInfo.isFlag()) {
                    ToastUtil.showShortToast(KukePCLoginActivity.this, getResources().getString(R.string.login_pc_success));

                }
                // The page closes after every response, whether the login succeeded or not.
                KukePCLoginActivity.this.finish();
            }

            @Override
            public void onFailure(Call<ReturnPCLoginInfo> call, Throwable t) {
                ToastUtil.showShortToast(KukePCLoginActivity.this, getResources().getString(R.string.login_pc_fail));
                KukePCLoginActivity.this.finish();
            }
        });
    }
}

/*
 * Receives VIEW deep links, stores their catalogueId and trackId in the application object, then
 * hands off and closes without showing anything.
 */
package com.valbetia.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.valbetia.KKApplication;
import com.valbetia.base.BaseActivity;
import com.valbetia.bean.SchemeParameter;
import com.valbetia.databinding.ActivitySchemeBinding;

public class SchemeActivity extends BaseActivity<ActivitySchemeBinding> {
    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null && Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri data = intent.getData();
            if (data != null) {
                String catalogueId = data.getQueryParameter("catalogueId");
                String trackId = data.getQueryParameter("trackId");
                if (!TextUtils.isEmpty(catalogueId)) {
                    // A parameter is stored only when catalogueId is present; trackId may be null.
                    KKApplication.getInstance().schemeParameter = new SchemeParameter(catalogueId, trackId);
                }
                LogUtils.d(catalogueId, trackId);
            }
        }
        // When HomeActivity is not in the back stack, WelcomeActivity is started; otherwise the
        // running app is asked to act on the stored link through checkScheme.
        if (!ActivityUtils.isActivityExistsInStack(HomeActivity.class)) {
            ActivityUtils.startActivity(WelcomeActivity.class);
        } else {
            KKApplication.getInstance().checkScheme();
        }
        // finish runs on every path, so this screen never stays in the back stack.
        finish();
    }

    @Override
    protected void initData() {
        
    }

    @Override
    protected void setListener() {

    }
}

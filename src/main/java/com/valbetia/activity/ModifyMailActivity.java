/*
 * Shows a mail-change screen. It sets the title, sizes the status-bar spacer to the system status
 * bar height, and closes when the back icon is tapped. initData does no work.
 */
package com.valbetia.activity;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.BarUtils;
import com.valbetia.R;
import com.valbetia.base.BaseActivity;
import com.valbetia.databinding.ActivityModifyMailBinding;

public class ModifyMailActivity extends BaseActivity<ActivityModifyMailBinding> {
    @Override
    protected void initView(Bundle savedInstanceState) {
        mBinding.title.titleTv.setText(R.string.modify_mail);
        int barHeight = BarUtils.getStatusBarHeight();
        // ConstraintLayout params are used because the spacer sits in a ConstraintLayout, unlike
        // the LinearLayout params in the member screen.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight);
        mBinding.statusBar.setLayoutParams(layoutParams);
    }

    @Override
    protected void setListener() {
        mBinding.title.backIv.setOnClickListener(view -> {
            finish();
        });
    }

    @Override
    protected void initData() {

    }
}

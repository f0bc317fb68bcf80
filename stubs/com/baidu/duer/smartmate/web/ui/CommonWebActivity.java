// Stand-in for the DuerOS smart-speaker SDK (com.baidu.duer.smartmate.web.ui): CommonWebActivity.
// Shows one SDK web page: the fragment class named by the "intent-fragment-type" extra (WebViewFragment by
// default) with the intent's extras as its arguments.
package com.baidu.duer.smartmate.web.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.widget.FrameLayout;

public class CommonWebActivity extends FragmentActivity {

    private WebBaseFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        content.setId(android.view.View.generateViewId());
        setContentView(content);
        if (savedInstanceState == null) {
            String type = getIntent().getStringExtra("intent-fragment-type");
            try {
                fragment = (WebBaseFragment) Class.forName(type != null ? type : WebViewFragment.class.getName()).newInstance();
            } catch (ReflectiveOperationException | ClassCastException e) {
                fragment = new WebViewFragment();
            }
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(content.getId(), fragment).commit();
        } else {
            Fragment f = getSupportFragmentManager().findFragmentById(content.getId());
            fragment = f instanceof WebBaseFragment ? (WebBaseFragment) f : null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (fragment != null && fragment.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

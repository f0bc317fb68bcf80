/*
 * Base for activities that use a generated ViewBinding, swipe back from the left edge and style
 * the status bar with ImmersionBar. onCreate first inflates the binding and sets it as the content
 * view, then sets up the bar and the swipe edge, then calls initView, setListener and initData in
 * that order. Subclasses can therefore use mBinding and mImmersionBar from the first hook on. The
 * show and hide methods reconfigure the same ImmersionBar instance, and showAutoBar is the default
 * style that onCreate applies, which subclasses can override.
 */
package com.valbetia.base;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

import com.blankj.utilcode.util.LogUtils;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.valbetia.R;
import com.valbetia.Utils.RxLifecycleUtils;
import com.valbetia.Utils.UserLiveData;
import com.uber.autodispose.AutoDisposeConverter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public abstract class BaseActivity<V extends ViewBinding> extends SwipeBackActivity {
    protected ImmersionBar mImmersionBar;
    protected SwipeBackLayout mSwipeBackLayout;
    public V mBinding;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViewBinding();
        mImmersionBar = ImmersionBar.with(this);
        mSwipeBackLayout = getSwipeBackLayout();
        mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
        showAutoBar();
        initView(savedInstanceState);
        setListener();
        initData();
    }

    // Inflates the ViewBinding type given as the subclass's generic argument.
    private void initViewBinding() {
        // The cast needs a class that directly extends BaseActivity with a concrete binding type,
        // such as BaseActivity<ActivityMainBinding>; otherwise the generic superclass is not a
        // ParameterizedType, or argument 0 is not a Class.
        Class<V> viewBindingClass = (Class<V>) ((ParameterizedType) getClass().getGenericSuperclass())
                .getActualTypeArguments()[0];
        try {
            // Generated bindings declare inflate(LayoutInflater) as static, so it is invoked with
            // a null receiver.
            mBinding = (V) viewBindingClass.getMethod("inflate",
                    LayoutInflater.class).invoke(null, getLayoutInflater());
            setContentView(mBinding.getRoot());
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
            LogUtils.e(e);
        }
    }

    protected void showAutoBar() {
        mImmersionBar.transparentStatusBar()
                .statusBarDarkFont(true, 0.2f).init();
    }

    protected void showWhiteBar() {
        mImmersionBar.transparentStatusBar()
                .statusBarColor(R.color.color_white).statusBarDarkFont(true).init();
    }

    protected void showDarkBar() {
        mImmersionBar.statusBarColor(R.color.color_black).statusBarDarkFont(false).init();
    }

    protected void showTransparentBar() {
        mImmersionBar.transparentStatusBar().init();
    }

    protected void hideBar() {
        mImmersionBar.transparentStatusBar().statusBarDarkFont(false).init();
    }

    protected void hideAll() {
        // FLAG_HIDE_BAR hides both the status bar and the navigation bar.
        mImmersionBar.hideBar(BarHide.FLAG_HIDE_BAR).init();
    }

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void setListener();

    protected abstract void initData();

    protected <T> AutoDisposeConverter<T> bindLifecycle() {
        return RxLifecycleUtils.bindLifecycle(this);
    }

    protected static boolean isLogin() {
        return UserLiveData.getInstance().isLogin();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}

/*
 * Base for fragments that inflate a generated ViewBinding and load their data lazily, once per
 * view, the first time they become visible. Visibility comes from three sources:
 * setUserVisibleHint from pagers, onHiddenChanged from show and hide transactions, and the first
 * read in onActivityCreated. All three pass through prepareFetchData, which also waits for
 * isViewInitiated before calling loadData.
 */
package com.valbetia.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.valbetia.Utils.RxLifecycleUtils;
import com.valbetia.Utils.UserLiveData;
import com.uber.autodispose.AutoDisposeConverter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;

public abstract class BaseFragment<T extends ViewBinding> extends Fragment {
    protected boolean isVisibleToUser;
    protected View rootView;
    protected T mBinding;
    protected Activity mContext;
    protected boolean isDataInitiated;
    protected boolean isViewInitiated;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Class<T> viewBindingClass = (Class<T>)
                ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        try {
            // Calls the static inflate(LayoutInflater, ViewGroup, boolean) with attach set to
            // false, because the fragment manager adds the returned root to the container itself.
            mBinding = (T) viewBindingClass.getDeclaredMethod("inflate",
                    LayoutInflater.class, ViewGroup.class, boolean.class)
                    .invoke(null, getLayoutInflater(), container, false);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
        rootView = mBinding.getRoot();
        // Reset on every new view, so a recreated view loads its data again.
        isDataInitiated = false;
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
        isViewInitiated = true;
        initView(savedInstanceState);
        initListener();
        // A fragment added by a plain transaction gets no visibility callback, so its state is
        // read here: the hint stays true unless a pager cleared it, and a hide marks it hidden.
        isVisibleToUser = getUserVisibleHint() && !isHidden();
        prepareFetchData(false);
    }

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initListener();

    protected abstract void loadData();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A pager can call this before onCreateView; the load then waits until onActivityCreated,
        // where isViewInitiated becomes true.
        this.isVisibleToUser = isVisibleToUser;
        prepareFetchData(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.isVisibleToUser = !hidden;
        prepareFetchData(false);
    }

    // Loads data once the fragment is visible and its view exists; forceUpdate reloads it.
    public void prepareFetchData(boolean forceUpdate) {
        // Pager example: the page is created with the hint false, so nothing loads; when it is
        // swiped to, the hint becomes true and data loads once; when it is swiped away and back,
        // nothing reloads unless forceUpdate is true.
        if (isVisibleToUser && isViewInitiated && (!isDataInitiated || forceUpdate)) {
            loadData();
            // The flag is set only after loadData returns, so if loadData throws, the flag stays
            // false and the next call retries.
            isDataInitiated = true;
        }
    }

    protected <T> AutoDisposeConverter<T> bindLifecycle() {
        return RxLifecycleUtils.bindLifecycle(this);
    }

    protected boolean isLogin() {
        return UserLiveData.getInstance().isLogin();
    }
}

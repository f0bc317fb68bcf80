package com.valbetia.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the middle version's fragments: inflates getContentViewLayoutID(), hands the view to
 * initViewsAndEvents(View), and tells the subclass when it first becomes visible to the user
 * (onFirstUserVisible), when it shows again (onUserVisible) and when it is hidden
 * (onUserInvisible). Visibility follows both a ViewPager's user-visible hint and
 * FragmentTransaction show/hide. DetoryViewAndThing() runs when the fragment is destroyed.
 */
public abstract class BaseFragment extends Fragment {

    private boolean isPrepared = false;
    private boolean isFirstVisible = true;
    private boolean isShown = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getContentViewLayoutID() != 0) {
            return inflater.inflate(getContentViewLayoutID(), container, false);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewsAndEvents(view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isPrepared = true;
        checkVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        checkVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        checkVisible();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DetoryViewAndThing();
    }

    private void checkVisible() {
        if (!isPrepared) {
            return;
        }
        boolean visible = getUserVisibleHint() && !isHidden();
        if (visible == isShown) {
            return;
        }
        isShown = visible;
        if (visible) {
            if (isFirstVisible) {
                isFirstVisible = false;
                onFirstUserVisible();
            } else {
                onUserVisible();
            }
        } else if (!isFirstVisible) {
            onUserInvisible();
        }
    }

    /** The layout to inflate, or 0 for none. */
    protected abstract int getContentViewLayoutID();

    protected abstract void initViewsAndEvents(View view);

    protected abstract void onFirstUserVisible();

    protected abstract void onUserVisible();

    protected abstract void onUserInvisible();

    /** Releases what the subclass holds; nothing by default. */
    protected void DetoryViewAndThing() {
    }
}

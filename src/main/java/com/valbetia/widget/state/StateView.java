package com.valbetia.widget.state;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valbetia.databinding.DefaultErrorLayoutBinding;
import com.valbetia.databinding.StateLoadingLayoutBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Loading and retry pages for a whole view group, usually a fragment's root. inject adds this
 * (invisible) view to the group; showLoading and showRetry then put the loading page
 * (R.layout.state_loading_layout) or the retry page (R.layout.default_error_layout) in the group,
 * filling it, with the group's own children hidden, and showContent brings the children back as
 * they were. The pages are inflated on first use. Works for any group, a LinearLayout included,
 * because nothing needs to overlap.
 */
public class StateView extends View {

    private ViewGroup mParent;
    private View mLoadingView;
    private View mRetryView;
    private View mCurrentView;
    private OnRetryClickListener mRetryListener;
    /**
     * The group's children that were visible when a page was shown, to make visible again.
     */
    private List<View> mHiddenChildren = new ArrayList<>();

    public StateView(Context context) {
        super(context);
        setVisibility(GONE);
    }

    public static StateView inject(ViewGroup parent) {
        StateView stateView = new StateView(parent.getContext());
        stateView.mParent = parent;
        parent.addView(stateView, new ViewGroup.LayoutParams(0, 0));
        return stateView;
    }

    /**
     * Called when the retry text of the retry page is tapped.
     */
    public StateView setRetryListener(OnRetryClickListener listener) {
        mRetryListener = listener;
        return this;
    }

    public void showLoading() {
        if (mLoadingView == null) {
            StateLoadingLayoutBinding binding = StateLoadingLayoutBinding.inflate(LayoutInflater.from(getContext()), mParent, false);
            mLoadingView = binding.getRoot();
        }
        showPage(mLoadingView);
    }

    public void showRetry() {
        if (mRetryView == null) {
            DefaultErrorLayoutBinding binding = DefaultErrorLayoutBinding.inflate(LayoutInflater.from(getContext()), mParent, false);
            binding.errorRetryTv.setOnClickListener(v -> {
                if (mRetryListener != null) {
                    mRetryListener.onRetryClick();
                }
            });
            mRetryView = binding.getRoot();
        }
        showPage(mRetryView);
    }

    public void showContent() {
        if (mCurrentView == null) {
            return;
        }
        mParent.removeView(mCurrentView);
        mCurrentView = null;
        for (View child : mHiddenChildren) {
            child.setVisibility(VISIBLE);
        }
        mHiddenChildren.clear();
    }

    private void showPage(View page) {
        if (mCurrentView == page) {
            return;
        }
        if (mCurrentView != null) {
            mParent.removeView(mCurrentView);
        } else {
            // Going from the content to a page: hide the group's visible children.
            for (int i = 0; i < mParent.getChildCount(); i++) {
                View child = mParent.getChildAt(i);
                if (child != this && child.getVisibility() == VISIBLE) {
                    child.setVisibility(GONE);
                    mHiddenChildren.add(child);
                }
            }
        }
        mParent.addView(page, matchParent());
        mCurrentView = page;
    }

    private ViewGroup.LayoutParams matchParent() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public interface OnRetryClickListener {
        void onRetryClick();
    }
}

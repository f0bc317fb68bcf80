package com.valbetia.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.valbetia.R;
import com.valbetia.databinding.DefaultEmptyLayoutBinding;
import com.valbetia.databinding.DefaultErrorLayoutBinding;
import com.valbetia.databinding.DefaultLoadingLayoutBinding;

/**
 * Wraps one view of a page (or an activity's whole content) and shows, in its place, either that
 * content or one of three state pages: loading, empty and error. Only one of the four is visible at
 * a time. Built with Builder; network.LoadingObserver drives the loading, content and error states,
 * the callers show the empty state themselves.
 */
public class PageLayout extends FrameLayout {

    private View mContentView;
    private View mLoadingView;
    private View mEmptyView;
    private View mErrorView;

    public PageLayout(Context context) {
        super(context);
    }

    public void showLoading() {
        showView(mLoadingView);
    }

    public void showEmpty() {
        showView(mEmptyView);
    }

    public void showError() {
        showView(mErrorView);
    }

    public void showContent() {
        showView(mContentView);
    }

    private void showView(View target) {
        View[] views = {mContentView, mLoadingView, mEmptyView, mErrorView};
        for (View view : views) {
            if (view != null) {
                view.setVisibility(view == target ? View.VISIBLE : View.GONE);
            }
        }
    }

    public interface OnRetryClickListener {
        void onRetry();
    }

    public static class Builder {

        private PageLayout mPageLayout;
        private DefaultEmptyLayoutBinding emptyBinding;
        private OnRetryClickListener mListener;

        /**
         * The three state pages are inflated here, so the other setters may come in any order.
         */
        public Builder(Context context) {
            mPageLayout = new PageLayout(context);
            LayoutInflater inflater = LayoutInflater.from(context);

            DefaultLoadingLayoutBinding loadingBinding = DefaultLoadingLayoutBinding.inflate(inflater, mPageLayout, false);
            Glide.with(loadingBinding.loadingIv).asGif().load(R.drawable.kk_loading).into(loadingBinding.loadingIv);
            mPageLayout.mLoadingView = loadingBinding.getRoot();

            emptyBinding = DefaultEmptyLayoutBinding.inflate(inflater, mPageLayout, false);
            mPageLayout.mEmptyView = emptyBinding.getRoot();

            DefaultErrorLayoutBinding errorBinding = DefaultErrorLayoutBinding.inflate(inflater, mPageLayout, false);
            // The listener is read at click time, so setOnRetryListener may follow create().
            errorBinding.errorRetryTv.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onRetry();
                }
            });
            mPageLayout.mErrorView = errorBinding.getRoot();
        }

        /**
         * Puts the page layout where the target sits: an Activity stands for the first child of
         * its content view, anything else must be a View that already has a parent. The page
         * layout takes over the target's position, layout params and id (so sibling rules that
         * name the id still hold), and the target moves inside it.
         */
        public Builder initPage(Object targetView) {
            View content;
            if (targetView instanceof Activity) {
                ViewGroup contentParent = ((Activity) targetView).findViewById(android.R.id.content);
                content = contentParent.getChildAt(0);
            } else {
                content = (View) targetView;
            }
            ViewGroup parent = (ViewGroup) content.getParent();
            int index = parent.indexOfChild(content);
            ViewGroup.LayoutParams params = content.getLayoutParams();
            int id = content.getId();
            parent.removeView(content);
            if (id != View.NO_ID) {
                // The id moves to the page layout; the target gets a fresh one so the two never
                // share an id.
                content.setId(View.generateViewId());
                mPageLayout.setId(id);
            }
            mPageLayout.mContentView = content;
            // Each of the four fills the area the target had.
            mPageLayout.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            mPageLayout.addView(mPageLayout.mLoadingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            mPageLayout.addView(mPageLayout.mEmptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            mPageLayout.addView(mPageLayout.mErrorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            parent.addView(mPageLayout, index, params);
            return this;
        }

        /**
         * Image and text of the empty page, e.g. (R.mipmap.empty_search_icon, R.string.empty_search).
         */
        public Builder setEmptyResource(int imageResId, int textResId) {
            emptyBinding.emptyIv.setImageResource(imageResId);
            emptyBinding.emptyTv.setText(textResId);
            return this;
        }

        /**
         * Called when the retry text of the error page is tapped.
         */
        public Builder setOnRetryListener(OnRetryClickListener listener) {
            this.mListener = listener;
            return this;
        }

        /**
         * The page starts on its content; initPage must have been called.
         */
        public PageLayout create() {
            mPageLayout.showContent();
            return mPageLayout;
        }
    }
}

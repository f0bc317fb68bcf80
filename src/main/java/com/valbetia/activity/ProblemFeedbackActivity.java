/*
 * Screen for submitting a written problem report under a feedback type chosen earlier and passed
 * in as a serializable extra. The submit button in the title bar sends the text and type through a
 * loading observer that drives the page layout. On success it records an event, posts a refresh
 * event and closes both this screen and the type picker.
 */
package com.valbetia.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.valbetia.R;
import com.valbetia.Utils.UMUtils;
import com.valbetia.base.BaseActivity;
import com.valbetia.base.ResponseBean;
import com.valbetia.bean.FeedBackType;
import com.valbetia.databinding.ActivityProblemFeedbackBinding;
import com.valbetia.eventBus.StatusEvent;
import com.valbetia.widget.PageLayout;

import network.LoadingObserver;
import network.ObservableSchedulers;
import network.RetrofitClient;

import org.greenrobot.eventbus.EventBus;

public class ProblemFeedbackActivity extends BaseActivity<ActivityProblemFeedbackBinding> {
    /**
     * Type code from the passed-in bean; submission only goes ahead when it is set.
     */
    private String feedBackType;
    private PageLayout pageLayout;

    @Override
    protected void initView(Bundle savedInstanceState) {
        mBinding.title.titleTv.setText(R.string.problem_feedback);
        mBinding.title.titleRightTv.setVisibility(View.VISIBLE);
        mBinding.title.titleRightTv.setText(R.string.submit);
        // A plain float here is taken in sp.
        mBinding.title.titleRightTv.setTextSize(15);

        pageLayout = new PageLayout.Builder(this).initPage(this).create();

        KeyboardUtils.showSoftInput(mBinding.problemEt);
    }

    @Override
    protected void setListener() {
        // Debounced so rapid taps do not send duplicate submissions.
        mBinding.title.titleRightTv.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                String content = mBinding.problemEt.getText().toString().trim();
                // Empty or whitespace-only text shows a prompt; with text but no feedback type the
                // tap does nothing.
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showShort("请输入内容");
                    return;
                } else if (!TextUtils.isEmpty(feedBackType)){
                    KeyboardUtils.hideSoftInput(ProblemFeedbackActivity.this);
                    submitFeedBack(content, feedBackType);
                }
            }
        });

        mBinding.problemEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counter shows the current length against 200, e.g. "37/200"; it updates after
                // every edit.
                mBinding.textNumTv.setText(s.length() + "/200");
            }
        });

        mBinding.title.backIv.setOnClickListener(v -> {
            finish();
        });
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("bean")) {
            FeedBackType finalBean = (FeedBackType) bundle.getSerializable("bean");
            // An empty title clears the label instead of showing the prefix alone.
            mBinding.problemTypeTv.setText(TextUtils.isEmpty(finalBean.getTitle()) ? "" : "您提交的是" + finalBean.getTitle());
            feedBackType = finalBean.getType();
        }
    }

    private void submitFeedBack(String content, String type) {
        // The platform is always sent as "android" alongside the text and type.
        RetrofitClient.getInstance().getApiService().submitFeedBack(content, type, "android")
                .compose(new ObservableSchedulers<>())
                .as(bindLifecycle())
                .subscribe(new LoadingObserver<ResponseBean<Object>>(pageLayout) {
                    @Override
                    public void onNext(ResponseBean<Object> result) {
                        super.onNext(result);
                        if (result.isSuccess()) {
                            UMUtils.feed_back(ProblemFeedbackActivity.this, content);
                            ToastUtils.showShort("提交成功");

                            // On success, other screens are notified with StatusEvent.REFRESHFEEDBACKLIST. The type
                            // picker is closed along with this screen, so the user does not land
                            // back on it.
                            EventBus.getDefault().post(new StatusEvent(StatusEvent.REFRESHFEEDBACKLIST));
                            ActivityUtils.finishActivity(FeedBackTypeActivity.class);
                            finish();
                        } else {
                            // On failure the screen stays open with the text intact, so the user
                            // can retry.
                            ToastUtils.showShort(result.msg);
                        }
                    }
                });
    }
}

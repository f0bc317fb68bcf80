/*
 * Shows a vertical list of help topics fetched from the help service, and opens a topic's content
 * link in WebViewActivity when it is tapped. initView builds the adapter that setListener attaches
 * its click handler to. getHelp, called from initData, fills that adapter when the response
 * arrives.
 */
package com.valbetia.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valbetia.R;
import com.valbetia.adapter.HelpAdapter;
import com.valbetia.base.BaseActivity;
import com.valbetia.bean.HelpResponseBean;
import com.valbetia.databinding.ActivityHelpBinding;

import java.util.List;

import network.BaseObserver;
import network.ObservableSchedulers;
import network.RetrofitClient;

/**
 * 帮助界面
 */
public class HelpActivity extends BaseActivity<ActivityHelpBinding> {

    /**
     * Created in initView; setListener adds its click listener, so initView must have run first.
     */
    private HelpAdapter helpAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {

        mBinding.title.titleTv.setText(R.string.help);
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        helpAdapter = new HelpAdapter();
        mBinding.recyclerView.setAdapter(helpAdapter);
    }

    @Override
    protected void setListener() {
        helpAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter holds the DataBean items that getHelp passes to setNewData, so this
                // cast matches what was loaded.
                HelpResponseBean.DataBeanX.PageDataBean.DataBean dataBean = (HelpResponseBean.DataBeanX.PageDataBean.DataBean) adapter.getItem(position);
                Bundle bundle = new Bundle();
                // WebViewActivity reads source and linkUrl, so these keys must match that screen.
                bundle.putInt("source", 0);
                bundle.putString("linkUrl", dataBean.getContentLink());
                ActivityUtils.startActivity(bundle, WebViewActivity.class);
            }
        });

        mBinding.title.backIv.setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
        getHelp();
    }

    public void getHelp() {
        RetrofitClient.getInstance().
                getApiService(RetrofitClient.HELPURL)
                .getHelp(280)
                .compose(new ObservableSchedulers<>())
                .as(bindLifecycle())
                .subscribe(new BaseObserver<HelpResponseBean>() {
                    @Override
                    public void onNext(HelpResponseBean helpResponseBean) {
                        super.onNext(helpResponseBean);
                        // The list is replaced only when flag is set and both data and pageData
                        // are non-null. Any other response leaves the current list as it was, and
                        // no message is shown.
                        if (helpResponseBean != null && helpResponseBean.flag) {
                            if (helpResponseBean.data != null && helpResponseBean.data.pageData != null) {
                                List<HelpResponseBean.DataBeanX.PageDataBean.DataBean> data = helpResponseBean.data.pageData.getData();
                                helpAdapter.setNewData(data);
                            }
                        }


                    }
                });

    }
}

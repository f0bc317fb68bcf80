/*
 * Builds a screen with a title bar, a horizontal RecyclerView and a vertical ListView, both filled
 * from one list of the ten strings "0" through "9". initViewsAndEvents runs setupView, initData
 * and setListeners in that order, because the later two use the views that setupView looks up.
 * Tapping a list row shows its position in a toast and asks the hosting HomepageActivity to swap
 * this fragment for a RecordsTypeDetailFragment. The back button hands off to the activity's own
 * back handling.
 */
package com.valbetia.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.valbetia.R;
import com.valbetia.activity.HomepageActivity;
import com.valbetia.adapter.RecordsTypeContentAdapter;
import com.valbetia.adapter.RecordsTypeRecAdapter;
import com.valbetia.widget.KukeChineseTextView;
import com.valbetia.widget.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建名称：RecordsTypeRecFragment
 * 功能类用：推荐类型首页
 **/
public class RecordsTypeRecFragment extends BaseFragment implements View.OnClickListener {
    private Button mBack; //返回按钮
    private KukeChineseTextView mTitlename; //页面标题
    private ImageView mSubscription; //订阅
    private KukeChineseTextView mEditor; //编辑

    private RecyclerView mReclv;
    private RecordsTypeRecAdapter mRecadapter;
    private ListView mContentlv;
    private RecordsTypeContentAdapter mContentadapter;

    private View view;

    /**
     * Factory that stores the bundle as the fragment's arguments, so the framework can hand them
     * back if it re-creates the fragment.
     */
    public static RecordsTypeRecFragment newInstance(Bundle bundle){
        RecordsTypeRecFragment fragment = new RecordsTypeRecFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_recordstyperec;
    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void initViewsAndEvents(View contentView) {
        // Must be stored before setupView, which looks up every child view from this root.
        view = contentView;
        setupView();
        initData();
        setListeners();
    }

    @Override
    protected void DetoryViewAndThing() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Only the back button is registered with this listener, so this is the one case that
            // can arrive.
            case R.id.include_back: //返回
                getActivity().onBackPressed();
                break;
        }
    }

    //初始化控件
    private void setupView() {
        mBack = (Button) view.findViewById(R.id.include_back);
        mTitlename = (KukeChineseTextView) view.findViewById(R.id.include_titlename);
        mSubscription = (ImageView) view.findViewById(R.id.include_subscription);
        mEditor = (KukeChineseTextView) view.findViewById(R.id.include_editor);

        mReclv = (RecyclerView) view.findViewById(R.id.recordstyperecycler_lv);
        mContentlv = (ListView) view.findViewById(R.id.recordstypecontent_lv);
    }

    //初始化数据
    private void initData() {
        mTitlename.setText("唱片类型界面");
        mSubscription.setVisibility(View.VISIBLE);
        mEditor.setVisibility(View.GONE);

        List<String> testList = new ArrayList<String>();
        // i + "" turns each index into its decimal string, giving "0" to "9".
        for(int i = 0; i < 10; i ++)
            testList.add(i + "");
        mRecadapter = new RecordsTypeRecAdapter(getActivity(), testList);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        // Horizontal orientation makes the recommendation row scroll sideways.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        //添加RecycleView间距
        final int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.dp17);
        // The dp17 dimension is resolved to pixels for the current screen density before it is
        // used as the gap between items.
        mReclv.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
        mReclv.setLayoutManager(manager);
        mReclv.setAdapter(mRecadapter);


        // The content adapter also receives this fragment and is built from the same list as the
        // horizontal row.
        mContentadapter = new RecordsTypeContentAdapter(getActivity(), this, testList);
        mContentlv.setAdapter(mContentadapter);
        mContentlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The host activity is cast to HomepageActivity on the next line, so hosting this
                // fragment in any other activity makes that cast fail on the first tap.
                Toast.makeText(getActivity(), "选中：" + position, Toast.LENGTH_SHORT).show();
                ((HomepageActivity)getActivity()).replaceFragment(RecordsTypeRecFragment.this
                        , RecordsTypeDetailFragment.newInstance(null));
            }
        });
    }
    //初始化监听事件
    private void setListeners() {
        mBack.setOnClickListener(this);
    }

}

/*
 * Shows the subtypes of a top-level record type, each with its albums. Setup shows the activity's
 * loading view, binds views, reads the type from the arguments, and requests its subtypes by
 * numeric id, then passes the returned siblings list to the adapter. A null body, a false flag or
 * a network failure shows the activity's fail view, whose click repeats the request. Taps on a
 * subtype or an album pass a Bundle to the activity, which replaces this fragment.
 */
package com.valbetia.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.valbetia.R;
import com.valbetia.activity.HomepageActivity;
import com.valbetia.adapter.RecordsTypeAdapter;
import com.valbetia.bean.AlbumInfo;
import com.valbetia.bean.RecordTopTypeInfo;
import com.valbetia.bean.RecordTypeWithAlbumInfo;
import com.valbetia.bean.ReturnRecordTypeWithAlbumInfo;
import com.valbetia.bean.ReturnSecondRecordTypeWithAlbumInfo;
import com.valbetia.net.KukeNetworkManager;
import com.valbetia.utils.Log;
import com.valbetia.utils.StringUtil;
import com.valbetia.widget.KukeChineseTextView;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecordsTypeFragment extends BaseFragment implements View.OnClickListener {

    private HomepageActivity activity;

    private View view;

    private Button mBack;

    private KukeChineseTextView mTitlename;

    private ImageView mSubscription;

    private KukeChineseTextView mEditor;

    private ListView mContentlv;

    private RecordsTypeAdapter mAdapter;

    private RecordTopTypeInfo topTypeInfo;

    /**
     * Null until a successful response replaces it with the siblings list, which is then handed to
     * the adapter through setInfos.
     */
    private List<RecordTypeWithAlbumInfo> infoList;


    public static RecordsTypeFragment newInstance(Bundle bundle) {
        RecordsTypeFragment fragment = new RecordsTypeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_recordstype;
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
    protected void initViewsAndEvents(View in_view) {
        this.view = in_view;

        activity = (HomepageActivity) getActivity();
        // The activity's loading view is keyed by this class name and is hidden only when
        // onResponse runs.
        activity.showLoadingView(getClass().getName());
        setupView();
        initData();
        setListeners();

        TCAgent.onPageStart(getContext(), getClass().getName());//TendCloud
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TCAgent.onPageEnd(getContext(), getClass().getName());//TendCloud
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
    }

    @Override
    protected void DetoryViewAndThing() {

    }

    private void setupView() {

        mBack = (Button) view.findViewById(R.id.include_back);
        mTitlename = (KukeChineseTextView) view.findViewById(R.id.include_titlename);
        mSubscription = (ImageView) view.findViewById(R.id.include_subscription);
        mEditor = (KukeChineseTextView) view.findViewById(R.id.include_editor);
        mContentlv = (ListView) view.findViewById(R.id.recordstype_lv);
    }

    private void initData() {

        activity = (HomepageActivity) getActivity();
        final Bundle bundle = getArguments();
        // Without this argument no request is made, and the title is left unset.
        if (bundle != null && bundle.containsKey("recordHomepageTypeInfo")) {
            topTypeInfo = bundle.getParcelable("recordHomepageTypeInfo");
            mTitlename.setText(topTypeInfo.getMdlName());

            getRecordTypeWithAlbum();
        }
        mSubscription.setVisibility(View.GONE);
        mEditor.setVisibility(View.GONE);

        // infoList is still null when the adapter is created; the rows arrive later through
        // setInfos.
        mAdapter = new RecordsTypeAdapter(getActivity(), this, infoList);
        mContentlv.setAdapter(mAdapter);

    }

    private void setListeners() {
        mBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.include_back:
                getActivity().onBackPressed();
                break;
            default:
                break;
        }
    }

    private void getRecordTypeWithAlbum() {

        // The request runs only when the type and a non-empty mdlId are present; the id is parsed
        // as an integer for the call.
        if (topTypeInfo != null && !StringUtil.isEmpty(topTypeInfo.getMdlId())) {
            KukeNetworkManager.getRecordTypeWithAlbums(Integer.valueOf(topTypeInfo.getMdlId()), new Callback() {
                @Override
                public void onResponse(Call call, Response response) {
                    // The fragment may already be detached when the reply arrives; using the
                    // activity or views then would fail, so the reply is ignored.
                    if (!isAdded()) {
                        return;
                    }
                    activity.hideLoadingView();
                    ReturnRecordTypeWithAlbumInfo returnRecordTypeWithAlbumInfo =
                        (ReturnRecordTypeWithAlbumInfo) response.body();
                    if (returnRecordTypeWithAlbumInfo == null || !returnRecordTypeWithAlbumInfo.isFlag()) {
                        // The retry listener calls this same method again with the unchanged
                        // topTypeInfo.
                        activity.showFailView(RecordsTypeFragment.this.getClass().getName(), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getRecordTypeWithAlbum();
                            }
                        });
                    } else {
                        ReturnSecondRecordTypeWithAlbumInfo returnSecondRecordTypeWithAlbumInfo =
                            returnRecordTypeWithAlbumInfo.getData();
                        if (returnSecondRecordTypeWithAlbumInfo != null) {
                            infoList = returnSecondRecordTypeWithAlbumInfo.getSiblings();

                            mAdapter.setInfos(infoList);
                        }
                    }
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    if (!isAdded()) {
                        return;
                    }
                    Log.e("RecordsTypeFragment", t.getMessage());
                    activity.showFailView(RecordsTypeFragment.this.getClass().getName(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getRecordTypeWithAlbum();
                        }
                    });
                }
            });
        }

    }

    /**
     * Passes the tapped subtype under "typeWithAlbumInfo" and asks the activity to replace this
     * fragment with the subtype detail screen.
     */
    public void clickRecordType(RecordTypeWithAlbumInfo recordTypeWithAlbumInfo) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("typeWithAlbumInfo", recordTypeWithAlbumInfo);
        activity.replaceFragment(this, RecordsTypeDetailFragment.newInstance(bundle));
    }
    /**
     * Passes the tapped album unchanged under "albumInfo" to the record detail screen.
     */
    public void clickAlbum(AlbumInfo albumInfo) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("albumInfo", albumInfo);
        activity.replaceFragment(this, RecordsDetailFragment.newInstance(bundle));
    }

}

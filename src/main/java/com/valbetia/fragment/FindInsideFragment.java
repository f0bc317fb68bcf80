/*
 * Horizontally paged home feed: each list item is one card, a PagerSnapHelper settles on one card
 * at a time, and cards arrive in numbered groups from getHomeData. Group 1 is fetched with a
 * loading-page observer and replaces the list; later groups are triggered by load-more, fetched by
 * loadMore and appended, and both paths turn a response into cards through parser. Taps on a card
 * or its child views are routed by card type to album, song sheet, web, FM, member or hi-res label
 * screens, most only after isLogin() passes. A sticky language event on the bus redraws the cards;
 * the registration made in initView is released in onDestroy.
 */
package com.valbetia.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.valbetia.KKApplication;
import com.valbetia.R;
import com.valbetia.Utils.UserLiveData;
import com.valbetia.activity.AlbumDetailsActivity;
import com.valbetia.activity.FmPlayerActivity;
import com.valbetia.activity.HiresLabelActivity;
import com.valbetia.activity.MemberActivity;
import com.valbetia.activity.SongSheetDetailsActivity;
import com.valbetia.activity.WebViewActivity;
import com.valbetia.adapter.HomeAdapter;
import com.valbetia.base.BaseFragment;
import com.valbetia.base.ResponseBean;
import com.valbetia.bean.Appreciate;
import com.valbetia.bean.HiresHomeType;
import com.valbetia.bean.HomeData;
import com.valbetia.bean.KBean;
import com.valbetia.bean.KukeUserInfo;
import com.valbetia.bean.ResponseHomeData;
import com.valbetia.bean.SimpleAlbum;
import com.valbetia.bean.SongSheet;
import com.valbetia.databinding.FragmentFindInsideBinding;
import com.valbetia.eventBus.StatusEvent;
import com.valbetia.widget.HomeLoadMoreView;
import com.valbetia.widget.PageLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.AutoSize;

import network.BaseObserver;
import network.LoadingObserver;
import network.ObservableSchedulers;
import network.RetrofitClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发现页面内容界面
 */
public class FindInsideFragment extends BaseFragment<FragmentFindInsideBinding> {


    /**
     * Home feed shown as horizontal pages, loaded in numbered groups. currentGroupNum starts at 1
     * and goes up for each later group, and back down when that group fails.
     */
    public static final String TAG = FindInsideFragment.class.getSimpleName();
    private int currentGroupNum = 1;
    private int currentPosition = 0;
    private final int  totalIndex = 4;



    private HomeAdapter homeAdapter;


    /**
     * Wraps the list with loading, empty and error states; its retry calls getHomeData with
     * whatever group number is current at that moment.
     */
    private PageLayout pageLayout;





    public FindInsideFragment() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initView(Bundle bundle) {

        // A horizontal layout with PagerSnapHelper makes the list act as a pager that comes to
        // rest on a whole card after each fling.
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(mBinding.recyclerView);
        homeAdapter = new HomeAdapter();
        homeAdapter.setLoadMoreView(new HomeLoadMoreView());
        homeAdapter.bindToRecyclerView(mBinding.recyclerView);
        // Load-more fires when two cards remain before the end.
        homeAdapter.setPreLoadNumber(2);

        pageLayout = new PageLayout.Builder(getContext())
                .initPage(mBinding.recyclerView)
                .setOnRetryListener(() -> getHomeData())
                .create();

        // The first group is requested here, since loadData is empty.
        getHomeData();

        // Registration comes after homeAdapter is built because a sticky event already posted is
        // delivered during registration, and the handler calls homeAdapter.
        EventBus.getDefault().register(this);


    }

    /**
     * Sticky delivery hands over the last sticky StatusEvent even if it was posted before this
     * fragment registered; MAIN runs the handler on the UI thread, where the adapter may be
     * touched.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void messageEvent(StatusEvent event) {

        // Only REFRESHLANGUAGE acts, by rebinding every card so their text is drawn again; other
        // codes are ignored.
        switch (event.what) {


            case StatusEvent.REFRESHLANGUAGE:

                homeAdapter.notifyDataSetChanged();


               break;

            default:
                break;
        }

    }

    @Override
    protected void initListener() {

        homeAdapter.setOnLoadMoreListener(() -> {


            // A 0 ms postDelayed moves the increment and the request into a later main-thread
            // message, after the adapter's load-more callback has returned.
            mBinding.recyclerView.postDelayed(() -> {
                // The counter goes up before getHomeData, which sends every group after 1 to
                // loadMore. It is rolled back when that group fails.
                currentGroupNum++;
                getHomeData();
                LogUtils.d(currentGroupNum, "getHomeData");

            }, 0);

        }, mBinding.recyclerView);


        homeAdapter.setOnItemClickListener((adapater, view, position) -> {


            HomeData homeData = (HomeData) adapater.getItem(position);

            // Type 8 is handled before the login check: it opens a web page built from the kBean
            // id, and does nothing when kBean is null. It returns either way, so it never reaches
            // the type branches below.
            if (homeData.type == 8){

                KBean kBean = KKApplication.kBean;
                if (kBean!=null){
                    String id = kBean.getId();
                    Bundle bundle = new Bundle();
                    bundle.putString("linkUrl","http://h5.musicapp.example/live/#/live/video/"+id);
                    ActivityUtils.startActivity(bundle,WebViewActivity.class);
                }


                return;
            }


            // Every other type needs a logged-in user. Types 1, 2 and 5 open the first entry of
            // their data list and skip an empty list; types 3 and 7 have no whole-card action.
            if (isLogin()){
                if (homeData.type == 1) {
                    if (!CollectionUtils.isEmpty(((List<SimpleAlbum>) homeData.data))) {
                        SimpleAlbum albumsBean = ((List<SimpleAlbum>) homeData.data).get(0);

                        if (albumsBean != null) {
                            AlbumDetailsActivity.startActivity(albumsBean.getCatalogueId());
                        }
                    }
                } else if (homeData.type == 2) {

                    if (!CollectionUtils.isEmpty(((List<SongSheet>) homeData.data))){
                        SongSheetDetailsActivity.startActivity(((List<SongSheet>) homeData.data).get(0));
                    }

                }else if (homeData.type == 5) {

                    if (!CollectionUtils.isEmpty(((List<Appreciate>) homeData.data))) {
                        Appreciate appreciate = ((List<Appreciate>) homeData.data).get(0);
                        if (appreciate != null) {
                            Bundle bundle = new Bundle();
                            bundle.putString("linkUrl", appreciate.getLink());
                            ActivityUtils.startActivity(bundle, WebViewActivity.class);
                        }
                    }

                }else if (homeData.type == 6){

                    // Opens the FM player with the slide_in_from_bottom enter animation.
                    ActivityUtils.startActivity(FmPlayerActivity.class,R.anim.slide_in_from_bottom,R.anim.normal);

                }else if (homeData.type == 4){

                    ActivityUtils.startActivity(MemberActivity.class);
                }

            }


        });


        // Child views inside a card, such as the more link, label tiles and album slots, are
        // handled here, apart from the whole-card tap.
        homeAdapter.setOnItemChildClickListener((adapter, view, position) -> {

            HomeData data = (HomeData) adapter.getItem(position);
            if (data==null){
                return;
            }

            // The more link on a type 8 card opens a fixed web page without a login check, again
            // only while kBean is not null.
            if(data.type == 8 && view.getId() == R.id.more_tv){

                if(KKApplication.kBean!=null){
                    Bundle bundle = new Bundle();
                    bundle.putString("linkUrl","http://h5.musicapp.example/live/#/");
                    ActivityUtils.startActivity(bundle,WebViewActivity.class);
                }


                return;
            }


            // Every other child tap requires login.
            if (!isLogin()){
                return;
            }

            // Type 7 data is read as a HiresHomeType list: the three tiles map to indexes 0, 1 and
            // 2 and pass that label id, while hires_more_tv opens the label screen with no
            // labelId. The tile cases index the list directly, so they rely on the card holding at
            // least that many labels.
            if (data.type == 7) {
                switch (view.getId()) {
                    case R.id.hires_more_tv: {
                        ActivityUtils.startActivity(HiresLabelActivity.class);
                    }
                    break;
                    case R.id.hires_one_rl: {
                        List<HiresHomeType> hiresHomeTypeList = (List<HiresHomeType>) data.data;
                        Bundle bundle = new Bundle();
                        bundle.putString("labelId", hiresHomeTypeList.get(0).getId());
                        ActivityUtils.startActivity(bundle, HiresLabelActivity.class);
                    }
                    break;
                    case R.id.hires_two_rl: {
                        List<HiresHomeType> hiresHomeTypeList = (List<HiresHomeType>) data.data;
                        Bundle bundle = new Bundle();
                        bundle.putString("labelId", hiresHomeTypeList.get(1).getId());
                        ActivityUtils.startActivity(bundle, HiresLabelActivity.class);
                    }
                    break;
                    case R.id.hires_three_rl: {
                        List<HiresHomeType> hiresHomeTypeList = (List<HiresHomeType>) data.data;
                        Bundle bundle = new Bundle();
                        bundle.putString("labelId", hiresHomeTypeList.get(2).getId());
                        ActivityUtils.startActivity(bundle, HiresLabelActivity.class);
                    }
                    break;
                    default:
                        break;
                }
            }else {
             // All other types are read as a SimpleAlbum list, where constraint_layout1 to 3 pick
             // index 0 to 2 only when the list is long enough. Example: with 2 albums, tapping
             // constraint_layout3 leaves catalogId empty and nothing opens.
             List<SimpleAlbum>    simpleAlbumList = (List<SimpleAlbum>) data.data;
                String catalogId = "";
                switch (view.getId()){
                    case R.id.constraint_layout1:
                        if (simpleAlbumList!=null && simpleAlbumList.size()>=1){
                            catalogId = simpleAlbumList.get(0).getCatalogueId();
                        }
                        break;
                    case R.id.constraint_layout2:
                        if (simpleAlbumList!=null && simpleAlbumList.size()>=2){
                            catalogId = simpleAlbumList.get(1).getCatalogueId();
                        }
                        break;

                    case R.id.constraint_layout3:
                        if (simpleAlbumList!=null && simpleAlbumList.size()>=3){
                            catalogId = simpleAlbumList.get(2).getCatalogueId();
                        }
                        break;
                    default:
                        break;
                }

                if (!TextUtils.isEmpty(catalogId)){
                    AlbumDetailsActivity.startActivity(catalogId);
                }


            }

        });

    }


    /**
     * Dispatches by group number: group 1 is fetched here with a LoadingObserver tied to
     * pageLayout, and any later group goes to loadMore. It is called at start, from the page retry
     * and from load-more.
     */
    private void getHomeData() {

        if (currentGroupNum == 1) {
            RetrofitClient.getInstance()
                    .getApiService()
                    .getHomeData(String.valueOf(currentGroupNum))
                    .compose(new ObservableSchedulers<>())
                    .as(bindLifecycle())
                    .subscribe(new LoadingObserver<ResponseBean<ResponseHomeData>>(pageLayout) {
                        @Override
                        public void onNext(ResponseBean<ResponseHomeData> responseHomeDataResponseBean) {
                            super.onNext(responseHomeDataResponseBean);
                            if (responseHomeDataResponseBean.isSuccess()) {


                                parser(responseHomeDataResponseBean);


                            } else {
                                // A failed first group shows the server message and releases the
                                // load-more state; the counter is left at 1.
                                ToastUtils.showShort(responseHomeDataResponseBean.msg);
                                homeAdapter.loadMoreComplete();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // This branch only runs for group 1, so there is no counter to step
                            // back.
                            homeAdapter.loadMoreFail();
                        }
                    });
        } else {
            loadMore();
        }


    }

    /**
     * Builds one group of cards in a fixed order: 7, 1, 2, 3 and 6 from the response, then 8 when
     * kBean exists, then 4 under the rules below. Null data adds nothing, and for a later group
     * only completes load-more.
     */
    private void parser(ResponseBean<ResponseHomeData> responseHomeDataResponseBean) {

        if (responseHomeDataResponseBean.data == null) {
            if (currentGroupNum != 1) {
                homeAdapter.loadMoreComplete();
            }
            return;
        }

        List<HomeData> homeDataList = new ArrayList<>();
        homeDataList.add(new HomeData(7, responseHomeDataResponseBean.data.getHIRES_FEATURED()));
        homeDataList.add(new HomeData(1, responseHomeDataResponseBean.data.getLB_A_001()));
        homeDataList.add(new HomeData(2, responseHomeDataResponseBean.data.getRM_P_001()));
        homeDataList.add(new HomeData(3, responseHomeDataResponseBean.data.getRM_A_002()));
        homeDataList.add(new HomeData(6, responseHomeDataResponseBean.data.getLB_AC_001()));


        // kBean is read at parse time, so each group built while it is set gets a type 8 card.
        if (KKApplication.kBean!=null){
            homeDataList.add(new HomeData(8, KKApplication.kBean));

        }


        // How often the type 4 card appears depends on the user. No user or a non-member gets it
        // in every group; a member with more than 30 days left only in groups 4, 8, 12 and so on;
        // above 7 up to 30 days, in even groups; 7 or fewer, in every group. Example: expireDay 45
        // adds none in group 3 and one in group 4.
        KukeUserInfo kukeUserInfo =  UserLiveData.getInstance().getValue();
        if (kukeUserInfo!=null && kukeUserInfo.isMember()){

            if(kukeUserInfo.getExpireDay()>30){
                if (currentGroupNum%4==0){
                    // 添加会员
                    homeDataList.add(new HomeData(4, null));
                }
            }else if(kukeUserInfo.getExpireDay()>7 && kukeUserInfo.getExpireDay() <= 30){

                if (currentGroupNum%2==0){
                    // 添加会员
                    homeDataList.add(new HomeData(4, null));
                }
            }else {

                homeDataList.add(new HomeData(4, null));
            }

        }else {

            homeDataList.add(new HomeData(4, null));
        }



        // Group 1 replaces the whole list and turns load-more off if the cards do not fill the
        // screen; later groups append and close the load-more round.
        if (currentGroupNum == 1) {


            homeAdapter.setNewData(homeDataList);

            homeAdapter.disableLoadMoreIfNotFullPage();
        } else {

            homeAdapter.addData(homeDataList);
            // A full rebind follows the append, so every card is redrawn, not only the new ones.
            homeAdapter.notifyDataSetChanged();

            homeAdapter.loadMoreComplete();
        }

    }

    /**
     * 加载更多
     */
    private void loadMore() {

        // Unlike group 1, no pageLayout is passed to this observer; results surface through the
        // adapter's load-more footer.
        RetrofitClient.getInstance()
                .getApiService()
                .getHomeData(String.valueOf(currentGroupNum))
                .compose(new ObservableSchedulers<>())
                .as(bindLifecycle())
                .subscribe(new BaseObserver<ResponseBean<ResponseHomeData>>() {
                    @Override
                    public void onNext(ResponseBean<ResponseHomeData> responseHomeDataResponseBean) {
                        super.onNext(responseHomeDataResponseBean);
                        if (responseHomeDataResponseBean.isSuccess()) {

                            parser(responseHomeDataResponseBean);

                        } else {

                            ToastUtils.showShort(responseHomeDataResponseBean.msg);
                            // A failed later group marks load-more failed, so the footer offers a
                            // retry. The group number is rolled back first, so the retry asks for
                            // the same group.
                            currentGroupNum--;
                            homeAdapter.loadMoreFail();

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A network error steps back the group number just as a failed response
                        // does, so the footer retry asks for the same group.
                        currentGroupNum--;
                        homeAdapter.loadMoreFail();
                    }
                });
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        // Density is converted again on each resume against a 640 design size, matching the
        // setting AppreciateFragment uses.
        AutoSize.autoConvertDensity(mContext, 640, false);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in initView; without it the bus would keep this destroyed
        // fragment as a subscriber.
        EventBus.getDefault().unregister(this);
    }


}

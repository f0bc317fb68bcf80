/*
 * Runs the member centre, which has two tabs, hi-res and regular. Each tab has a fixed grid of
 * benefits, a server-fetched list of membership plans to buy, and the user's expiry status. The
 * isShowHires flag is the shared state that every tab-dependent method reads. initView sets it
 * from the launch extra, and initData builds the benefit lists and then calls showMemberView,
 * which draws the chosen tab. Tapping a plan opens the pay dialog. The chosen pay type then goes
 * to creteOrder, which creates the order, then appPay, which fetches payment parameters, and
 * finally PayUtils.
 */
package com.valbetia.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.valbetia.R;
import com.valbetia.Utils.GlideUtils;
import com.valbetia.Utils.PayFollow;
import com.valbetia.Utils.UserLiveData;
import com.valbetia.adapter.FirstClassifyAdapter;
import com.valbetia.adapter.MemberAdapter;
import com.valbetia.base.BaseActivity;
import com.valbetia.base.ResponseBean;
import com.valbetia.bean.FirstClassifyBean;
import com.valbetia.bean.HelpResponseBean;
import com.valbetia.bean.KukeUserInfo;
import com.valbetia.bean.MemberType;
import com.valbetia.bean.Pay;
import com.valbetia.databinding.ActivityMemberBinding;
import com.valbetia.pay.PayUtils;
import com.valbetia.widget.dialog.PayDialog;

import java.util.ArrayList;
import java.util.List;

import network.BaseObserver;
import network.ObservableSchedulers;
import network.RetrofitClient;

public class MemberActivity extends BaseActivity<ActivityMemberBinding> {
    private FirstClassifyAdapter adapter;
    private MemberAdapter memberAdapter;
    /**
     * Benefit grid contents for each tab, built once in initData. They are null until then, so
     * showMemberView must not run earlier.
     */
    private List<FirstClassifyBean> hiresMemberList;
    private List<FirstClassifyBean> memberList;
    private PayUtils payUtils;
    /**
     * Selects the tab. It is false by default, so the regular tab shows unless the "hiresFirst"
     * extra says otherwise. showMemberView and showMemberDeadline both branch on it.
     */
    private boolean isShowHires =false;
    /**
     * Request code for the code-exchange screen, matched again in onActivityResult.
     */
    private final int REQUESTCODE = 100;

    /**
     * Does nothing when isLogin() is false. The extra "hiresFirst" is put only for a user whose
     * isHires() is true. Otherwise the bundle is empty and the screen opens on the regular tab.
     */
    public static void startActivity() {
        if (isLogin()) {
            Bundle bundle = new Bundle();
            KukeUserInfo userInfo = UserLiveData.getInstance().getValue();
            if(userInfo!=null&& userInfo.isHires()){
                bundle.putBoolean("hiresFirst",true);
            }
            ActivityUtils.startActivity(bundle,MemberActivity.class);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        hideBar();
        // The statusBar spacer gets the system status bar height, so the content below begins
        // under the status bar.
        int barHeight = BarUtils.getStatusBarHeight();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight);
        mBinding.statusBar.setLayoutParams(layoutParams);
        mBinding.memberRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mBinding.memberRv.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        memberAdapter = new MemberAdapter();
        mBinding.memberRv.setAdapter(memberAdapter);
        mBinding.memberRv.setNestedScrollingEnabled(false);
        mBinding.title.titleTv.setText(R.string.member_center);

        // Benefits are laid out three per row.
        mBinding.membershipInterestsRv.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new FirstClassifyAdapter();
        mBinding.membershipInterestsRv.setAdapter(adapter);
        payUtils = new PayUtils(this);
        // isShowHires must be set before showMemberView first runs from initData, so that the
        // first render uses the requested tab.
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            isShowHires = bundle.getBoolean("hiresFirst",false);
        }
        mBinding.separatorLine.setVisibility(View.VISIBLE);
        mBinding.hiresMemberTv.setVisibility(View.VISIBLE);
    }
    /**
     * Redraws everything that depends on the tab. The selected tab label is bold, and the grid and
     * background switch. Plans are fetched again with "7" for hi-res and "5" otherwise, and the
     * expiry text is refreshed. Every call, even for the tab already shown, starts a new plan
     * request.
     */
    private void showMemberView(){
        mBinding.hiresMemberTv.setTypeface(isShowHires?Typeface.defaultFromStyle(Typeface.BOLD):Typeface.defaultFromStyle(Typeface.NORMAL));
        mBinding.memberTv.setTypeface(!isShowHires?Typeface.defaultFromStyle(Typeface.BOLD):Typeface.defaultFromStyle(Typeface.NORMAL));
        adapter.setNewData(isShowHires?hiresMemberList:memberList);
        mBinding.constraintLayout.setBackgroundResource(isShowHires?R.mipmap.member_hires_orange_bg:R.mipmap.member_orange_bg);
        getMemberType(isShowHires?"7":"5");
        showMemberDeadline();
    }

    @Override
    protected void setListener() {
        // Only plans whose id is non-empty open the pay dialog. Taps on the others are ignored.
        memberAdapter.setOnItemClickListener((adapter, view, position) -> {
            MemberType type = (MemberType) adapter.getItem(position);
            String proPriceId = type.getId();
            if(!TextUtils.isEmpty( proPriceId)) {
                showPayDialog(proPriceId);
            }
        });
        mBinding.title.backIv.setOnClickListener(v -> finish());
        mBinding.membershipServiceAgreementLl.setOnClickListener(v->getHtmlLink());
        // The exchange screen is opened for a result so that onActivityResult can refresh the
        // expiry display when it returns.
        mBinding.codeExchangeTv.setOnClickListener(v-> ActivityUtils.startActivityForResult(this, CodeExchangeActivity.class,REQUESTCODE));
        mBinding.hiresMemberTv.setOnClickListener(
                view -> {
                    // The flag is set before the redraw because showMemberView reads it.
                    isShowHires=true;
                    showMemberView();
                }
        );
        mBinding.memberTv.setOnClickListener(
                view -> {
                    isShowHires=false;
                    showMemberView();
                }
        );

    }

    @Override
    protected void initData() {
        // Whenever the user info changes, this refreshes the avatar, nickname and expiry text.
        // Null values are skipped and the old display stays.
        UserLiveData.getInstance().observe(this, userInfo -> {
            if (null != userInfo) {
                GlideUtils.loadHeader(this, userInfo.getHeaderUrl(), mBinding.headerIv);
                mBinding.nickNameTv.setText(userInfo.getNickName());
                showMemberDeadline();
            }
        });
        // Ten hi-res benefits. The third constructor argument is 0 for every entry in both lists.
        hiresMemberList=new ArrayList<>();
        hiresMemberList.add(new FirstClassifyBean(R.mipmap.frequency_icon, R.string.frequency, 0));
        hiresMemberList.add(new FirstClassifyBean(R.mipmap.frequency_icon, R.string.frequency48, 0));
        hiresMemberList.add(new FirstClassifyBean(R.mipmap.exclusive_album_, R.string.exclusive_album, 0));
        hiresMemberList.add(new FirstClassifyBean(R.mipmap.exclusive_classify_, R.string.exclusive_classify, 0));
        hiresMemberList.add(new FirstClassifyBean(R.mipmap.world_nationalities_icon_, R.string.world_nationalities_music, 0));
        hiresMemberList.add(new FirstClassifyBean(R.mipmap.kuke_web_, R.string.kuke_web, 0));
        hiresMemberList.add(new FirstClassifyBean(R.mipmap.k_live_, R.string.k_live, 0));
        hiresMemberList.add(new FirstClassifyBean(R.mipmap.music_score_, R.string.music_score, 0));
        hiresMemberList.add(new FirstClassifyBean(R.mipmap.theatre_videos_, R.string.theatre_videos, 0));
        hiresMemberList.add(new FirstClassifyBean(R.mipmap.audio_books_, R.string.audio_books, 0));

        memberList=new ArrayList<>();
        memberList.add(new FirstClassifyBean(R.mipmap.hs_sound_, R.string.HD_sound_quality, 0));
        memberList.add(new FirstClassifyBean(R.mipmap.listen_music_, R.string.listen_music, 0));
        memberList.add(new FirstClassifyBean(R.mipmap.classical_music_icon_, R.string.classical_music, 0));
        memberList.add(new FirstClassifyBean(R.mipmap.k_live_, R.string.k_live, 0));
        memberList.add(new FirstClassifyBean(R.mipmap.audio_books_, R.string.audio_books, 0));
        memberList.add(new FirstClassifyBean(R.mipmap.theatre_videos_, R.string.theatre_videos, 0));
        // First render. It has to stay after both lists are built, or the grid would receive null.
        showMemberView();

    }

    /**
     * First purchase step. On success with a non-empty order id it goes on to appPay. On success
     * with empty data nothing happens. The code "ODR_IS_NOT_PAY" shows a fixed toast, and any
     * other failure shows the server message.
     */
    private void creteOrder(String proPriceId, String payTypes) {
        RetrofitClient.getInstance().getApiService().createOrder(proPriceId).compose(new ObservableSchedulers<>())
                .as(this.bindLifecycle()).subscribe(new BaseObserver<ResponseBean<String>>() {
            @Override
            public void onNext(ResponseBean<String> responseBean) {
                super.onNext(responseBean);
                if (responseBean.isSuccess()) {
                    if (!TextUtils.isEmpty(responseBean.data)) {
                        appPay(responseBean.data, payTypes);
                    }
                } else if ("ODR_IS_NOT_PAY".equals(responseBean.getCode())) {
                    ToastUtils.showShort("有同类型的待支付订单");
                } else {
                    ToastUtils.showShort(responseBean.msg);
                }
            }
        });
    }

    private void appPay(String orderId, String payTypes) {
        //A 支付宝 W微信
        RetrofitClient.getInstance().getApiService().appPay(orderId, payTypes).compose(new ObservableSchedulers<>())
                .as(this.bindLifecycle()).subscribe(new BaseObserver<ResponseBean<Pay>>() {
            @Override
            public void onNext(ResponseBean<Pay> payResponseBean) {
                super.onNext(payResponseBean);
                if (payResponseBean.isSuccess()) {
                    // The order id is recorded in PayFollow before the SDK call. It is recorded
                    // even when payTypes is neither "A" nor "W", in which case no payment starts.
                    PayFollow.getInstance().setPayOrderId(orderId);
                    if ("A".equals(payTypes)) {
                        payUtils.alipay(payResponseBean.data);
                    } else if ("W".equals(payTypes)) {
                        payUtils.weichatPay(payResponseBean.data);
                    }
                } else {
                    ToastUtils.showShort(payResponseBean.msg);
                }
            }
        });
    }

    /**
     * The dialog reports the pay type the user picked. The lambda keeps proPriceId from the tapped
     * plan and passes both to creteOrder.
     */
    private void showPayDialog(String proPriceId) {
        PayDialog.Builder payDialog = new PayDialog.Builder(this);
        payDialog.setPayListener(new PayDialog.Builder.PayDialogListener() {
                                     @Override
                                     public void pay(String PayType) {
                                         creteOrder(proPriceId, PayType);
                                     }
                                 }
        );
        payDialog.create().show();
    }
    /**
     * Reads the current user value directly and does nothing when it is null. A plan counts as not
     * opened when the active tab's expiry field is 0. For example, on the hi-res tab with
     * getUserHIFIExprDate() == 0, the label reads "尚未开通" and a left-aligned prompt is shown.
     * Otherwise the tab's deadline string is shown centred. The soon-to-expire badge likewise uses
     * the active tab's flag.
     */
    private void  showMemberDeadline(){
        KukeUserInfo userInfo = UserLiveData.getInstance().getValue();
        if(userInfo!=null){
            boolean isNotOpened = (isShowHires&&userInfo.getUserHIFIExprDate()==0) || (!isShowHires&&userInfo.getUserAudioExprDate()==0);
            mBinding.titleMemberDataTv.setText(isNotOpened ? "尚未开通" : "会员到期");
            String expireDate = isShowHires?userInfo.getPersonalHIresMemberDeadline():userInfo.getPersonalMemberDeadline();
            mBinding.memberDataTv.setText(isNotOpened ? "购买会员享受更多优惠" :expireDate);
            mBinding.memberDataTv.setGravity(isNotOpened ? Gravity.LEFT : Gravity.CENTER);
            boolean isExpire  = isShowHires ?userInfo.isSoonHiresExpire():userInfo.isSoonExpire();
            mBinding.aboutToExpireTv.setVisibility( isExpire?View.VISIBLE:View.GONE);
        }
    }

    /**
     * A successful reply with null or empty data clears the list, so plans from the other tab do
     * not stay on screen. On failure the old items stay and the server message is toasted.
     */
    private void getMemberType(String userType){
        RetrofitClient.getInstance().getApiService().getMemberType(userType).compose(new ObservableSchedulers<>())
                .as(this.bindLifecycle()).subscribe(new BaseObserver<ResponseBean<List<MemberType>>>() {
            @Override
            public void onNext(ResponseBean<List<MemberType>> memberTypeBean) {
                super.onNext(memberTypeBean);
                if (memberTypeBean.isSuccess()) {
                    if(!CollectionUtils.isEmpty(memberTypeBean.data)) {
                        memberAdapter.setNewData(memberTypeBean.data);
                    } else {
                        memberAdapter.setNewData(new ArrayList<>());
                    }
                } else {
                    ToastUtils.showShort(memberTypeBean.msg);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the callbacks PayUtils holds once this activity is destroyed.
        payUtils.removeCallbacks();
    }


    /**
     * 获取帮助列表并打开用户服务协议页面
     */
    public void getHtmlLink() {
        // Fetches help entry 1525 from the HELPURL service. It opens the contentLink of the first
        // entry whose title equals the localised user_service_agreement string in WebViewActivity.
        // When flag is false, data is missing or no title matches, nothing opens and nothing is
        // shown.
        RetrofitClient.getInstance().getApiService(RetrofitClient.HELPURL).getHelp(1525)
                .compose(new ObservableSchedulers<>())
                .as(this.bindLifecycle())
                .subscribe(new BaseObserver<HelpResponseBean>() {
                    @Override
                    public void onNext(HelpResponseBean bean) {
                        super.onNext(bean);
                        if (bean != null && bean.flag && bean.data != null && bean.data.pageData != null ) {
                            for(HelpResponseBean.DataBeanX.PageDataBean.DataBean data:bean.data.pageData.getData()){
                                if(TextUtils.equals(getString(R.string.user_service_agreement),data.getTitle())){
                                    Bundle bundle = new Bundle();
                                    bundle.putString("linkUrl",data.getContentLink());
                                    ActivityUtils.startActivity(bundle,WebViewActivity.class);
                                    break;
                                }
                            }
                        }
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The expiry text is refreshed only when the exchange screen comes back with
        // RESULT_CANCELED, which is also the result when that screen finishes without calling
        // setResult. Other result codes do not refresh it here.
        if(requestCode==REQUESTCODE&&resultCode== Activity.RESULT_CANCELED){
            showMemberDeadline();
        }
    }
}

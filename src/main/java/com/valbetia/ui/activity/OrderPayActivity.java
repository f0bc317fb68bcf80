/*
 * Shows an order's cover, type, number and amount, and lets the user pay it either from the
 * account balance or through the UnionPay plugin. initData reads the intent extras, which choose
 * one of three layouts and fill createdOrderInfo and orderInfo; every later step reads those two
 * objects. Ticking the balance button fetches the account, and if the balance covers the price,
 * usedBalance is set so that confirmOrder asks the server to pay from it. The server's reply state
 * decides whether a dialog closes the screen or startPayUP launches the plugin. The plugin's
 * outcome arrives in onActivityResult, which notifies the server and, for renewals, logs the user
 * in again and refreshes the stored play status.
 */
package com.valbetia.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetia.AsyncImageLoader;
import com.valbetia.BaseActivity;
import com.valbetia.ValbeTiaApplication;
import com.valbetia.R;
import com.valbetia.auth.model.User;
import com.valbetia.auth.util.AuthTools;
import com.valbetia.business.KukeLoaderManager;
import com.valbetia.business.KukeManager;
import com.valbetia.data.AccountInfo;
import com.valbetia.data.CouponInfo;
import com.valbetia.data.CreateOrder;
import com.valbetia.data.MyOrderInfo;
import com.valbetia.data.OrderInfo;
import com.valbetia.data.ResultInfo;
import com.valbetia.ui.widget.KukeBottomBar;
import com.valbetia.utils.DialogUtils;
import com.unionpay.UPPayAssistEx;

import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Expects a "type" extra. RECHARGE, RENEWAL, DOWNLOADRENEWAL and DOWNLOADMUSIC also carry
 * orderInfo, createdOrderInfo and couponInfo extras, while MYORDER carries a MyOrderInfo extra.
 */
public class OrderPayActivity extends BaseActivity {

    /**
     * These are return codes of UPPayAssistEx.startPay that mean the plugin is missing or too old;
     * startPayUP offers installation for either one.
     */
    private static final int PLUGIN_NOT_INSTALLED = -1;
    private static final int PLUGIN_NEED_UPGRADE = 2;

    /**
     * These are the values compared with the "type" extra to choose which data initData reads and
     * which layout init shows. DOWNLOADRENEWAL shares the renewal layout, and DOWNLOADMUSIC shares
     * the my-order layout.
     */
    public static String RECHARGE = "recharge";
    public static String RENEWAL = "renewal";
    public static String DOWNLOADRENEWAL = "downloadrenewal";
    public static String DOWNLOADMUSIC = "downloadMusic";
    public static String MYORDER = "myorder";
    /**
     * Taken from the extras. initData rewrites a MYORDER to RECHARGE when the bill type is 7, so
     * init and onActivityResult see the rewritten value.
     */
    private String type;

    private KukeBottomBar bottomBar;

    private ImageView coverImg;             // 封面图
    private TextView orderTypeName;         // 订单类型
    private TextView orderDetail;            // 订单详细信息
    private LinearLayout balanceLayout;      // 足币金额展示
    private Button useScoreBtn;              // 使用足币
    private TextView scoreInfoTextView;     // 积分信息
    private TextView payMoney;              // 支付金额
    private TextView orderId;               // 订单号
    private Button payButton;               // 支付按钮

    /**
     * The defaults keep the getters usable when no extras arrive, and initData replaces both.
     * createdOrderInfo supplies the order number and total money, and orderInfo supplies the
     * cover, the names and the price compared with the balance.
     */
    private CreateOrder createdOrderInfo = new CreateOrder();
    private OrderInfo orderInfo = new OrderInfo();
    private CouponInfo couponInfo;

    /**
     * Flipped on each press by setBtnClickEffect, and set back to false by getUserBalance when the
     * lookup fails.
     */
    private boolean scoreBtnSelected = false; // 足币支付按钮是否被选中(即是否使用了足币)

    /**
     * Passed unchanged as the mode argument of UPPayAssistEx.startPay.
     */
    private String mMode = "00"; // 银联支付模式

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_pay);
        init();
    }

    /**
     * initData must run before the show*View calls, because those calls read the type, orderInfo
     * and createdOrderInfo that initData fills. The views are also looked up before those calls.
     */
    private void init() {

        // 初始化数据
        initData();

        // 初始化底部Bar
        initBottomBar();

        coverImg = (ImageView) findViewById(R.id.order_pay_cover_img);
        orderTypeName = (TextView) findViewById(R.id.order_pay_type_name);
        orderDetail = (TextView) findViewById(R.id.order_pay_goods_detail);
        balanceLayout = (LinearLayout) findViewById(R.id.order_middle_use_score_layout);

        useScoreBtn = (Button) findViewById(R.id.order_use_score_btn);
        scoreInfoTextView = (TextView) findViewById(R.id.order_score_display_text);
        payMoney = (TextView) findViewById(R.id.order_pay_money);
        orderId = (TextView) findViewById(R.id.order_pay_num);
        payButton = (Button) findViewById(R.id.order_pay_middle_summit_btn);

        // One shared listener dispatches both buttons by view id.
        useScoreBtn.setOnClickListener(listener);
        payButton.setOnClickListener(listener);

        // Shows the default amount first. Each show*View call overwrites it with the order total,
        // so the default stays only when type matches none of the known values.
        setOrangeText(payMoney, getResources().getString(R.string.order_money_default));

        // 区分订单类型
        if (!TextUtils.isEmpty(type) && type.equals(RECHARGE)) {
            // 充值
            showRechargeView();
        } else if (!TextUtils.isEmpty(type) && (type.equals(RENEWAL) || type.equals(DOWNLOADRENEWAL))) {
            // 续费
            showRenwalView();
        } else if (!TextUtils.isEmpty(type) && (type.equals(MYORDER) || type.equals(DOWNLOADMUSIC))) {
            // 我的订单
            showMyOrderView();
        }
    }

    /**
     * 充值逻辑界面
     */
    private void showRechargeView() {

        // 封面图
        if (orderInfo.getItemImage() != null) {
            // Only the bitmap that loadDrawable returns directly is set. The callback body is
            // empty, so nothing updates the cover when an asynchronous load finishes later.
            Bitmap bitmap = imageLoader.loadDrawable(
                    orderInfo.getItemImage(), coverImg, coverImg.getWidth(), coverImg.getHeight(), new AsyncImageLoader.ImageCallback() {
                        @Override
                        public void imageLoaded(Drawable imageDrawable, ImageView imageView, String imageUrl) {

                        }
                    });
            coverImg.setImageBitmap(bitmap);
        }

        // 订单类型
        orderTypeName.setText(getResources().getString(R.string.account_recharge));
        // 隐藏使用足币footer
        balanceLayout.setVisibility(View.GONE);

        // 支付金额
        DecimalFormat df = new DecimalFormat("###.00");
        // A total above zero goes through DecimalFormat("###.00"), which always prints two
        // decimals and drops a zero integer part: 12.5 gives 12.50 and 0.5 gives .50. A total of
        // zero or less shows 0.00. Because the balance row is hidden here, usedBalance stays null
        // for recharges.
        if (createdOrderInfo.getTotalMoney() > 0) {
            double money = createdOrderInfo.getTotalMoney();
            setOrangeText(payMoney, df.format(money));
        } else {
            setOrangeText(payMoney, "0.00");
        }

        // 订单号
        orderId.setText(getResources().getString(R.string.order_num) + createdOrderInfo.getKeyword());
    }

    /**
     * 卡片续费逻辑界面
     */
    private void showRenwalView() {

        // 封面图
        if (orderInfo.getItemImage() != null) {
            // Same as the recharge view, except the balance row stays visible, so a renewal can be
            // paid from the account balance through useScoreBtn.
            Bitmap bitmap = imageLoader.loadDrawable(orderInfo.getItemImage(), coverImg, coverImg.getWidth(),
                    coverImg.getHeight(), new AsyncImageLoader.ImageCallback() {
                        @Override
                        public void imageLoaded(Drawable imageDrawable, ImageView imageView, String imageUrl) {

                        }
                    });
            coverImg.setImageBitmap(bitmap);
        }

        // 订单类型
        orderTypeName.setText(getResources().getString(R.string.account_renewal));

        // 支付金额
        DecimalFormat df = new DecimalFormat("###.00");
        if (createdOrderInfo.getTotalMoney() > 0) {
            double money = createdOrderInfo.getTotalMoney();
            setOrangeText(payMoney, df.format(money));
        } else {
            setOrangeText(payMoney, "0.00");
        }

        // 订单号
        orderId.setText(getResources().getString(R.string.order_num) + createdOrderInfo.getKeyword());
    }

    /**
     * 我的订单界面
     */
    private void showMyOrderView() {

        // 封面图
        if (orderInfo.getItemImage() != null) {
            // Used for MYORDER and DOWNLOADMUSIC. Unlike the other layouts, it titles the page
            // with the order's own name and shows the item name as the detail.
            Bitmap bitmap = imageLoader.loadDrawable(orderInfo.getItemImage(), coverImg, coverImg.getWidth(),
                    coverImg.getHeight(), new AsyncImageLoader.ImageCallback() {
                        @Override
                        public void imageLoaded(Drawable imageDrawable, ImageView imageView, String imageUrl) {

                        }
                    });
            coverImg.setImageBitmap(bitmap);
        }

        // 订单类型
        orderTypeName.setText(orderInfo.getName());

        // 支付金额
        DecimalFormat df = new DecimalFormat("###.00");
        if (createdOrderInfo.getTotalMoney() > 0) {
            double money = createdOrderInfo.getTotalMoney();
            setOrangeText(payMoney, df.format(money));
        } else {
            setOrangeText(payMoney, "0.00");
        }

        // 订单号
        orderId.setText(getResources().getString(R.string.order_num) + createdOrderInfo.getKeyword());

        // 订单详细信息
        orderDetail.setText(orderInfo.getItemName());
    }

    /**
     * 初始化数据
     */
    private void initData() {

        // With no extras, type stays null, so init skips all three layouts and only the default
        // amount is shown.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getString("type");
            // These types carry ready-made OrderInfo, CreateOrder and CouponInfo objects as
            // extras. A type outside the listed values leaves the defaults in place.
            if (type.equals(RECHARGE) || type.equals(RENEWAL) || type.equals(DOWNLOADRENEWAL) || type.equals(DOWNLOADMUSIC)) {
                // 充值、续费或下载音乐
                orderInfo = (OrderInfo) bundle.get("orderInfo");
                createdOrderInfo = (CreateOrder) bundle.get("createdOrderInfo");
                couponInfo = (CouponInfo) bundle.get("couponInfo");
            } else if (type.equals(MYORDER)) {
                // 我的订单
                MyOrderInfo createdMyOrderInfo = (MyOrderInfo) bundle.get("MyOrderInfo");
                // A saved order may list several items, and only the first supplies the cover and
                // names. An empty or null list leaves orderInfo at its empty default.
                List<OrderInfo> listA = createdMyOrderInfo.getInfos();
                if (listA != null && listA.size() > 0) {
                    orderInfo = listA.get(0);
                }

                // Rebuilds a CreateOrder from the saved order so that display and payment read the
                // keyword and total the same way for every type. payStatus becomes a string, and
                // costPrice is parsed with Double.valueOf, so "18.5" becomes 18.5.
                createdOrderInfo = new CreateOrder();
                createdOrderInfo.setKeyword(createdMyOrderInfo.getKeyWord());
                createdOrderInfo.setState(String.valueOf(createdMyOrderInfo.getPayStatus()));
                createdOrderInfo.setTotalMoney(Double.valueOf(createdMyOrderInfo.getCostPrice()));

                // billType 7表示充值
                if (createdMyOrderInfo.getBillType() == 7) {
                    // Rewriting type sends init to showRechargeView, which hides the balance row
                    // for saved recharge bills.
                    type = RECHARGE;
                }

            }
        }
    }

    /**
     * init bottomBar
     */
    private void initBottomBar() {

        // Only the left button acts: it closes the screen without setting a result.
        bottomBar = (KukeBottomBar) findViewById(R.id.kkbar_bottom);
        bottomBar.setOnKKBarClickListener(new KukeBottomBar.onKKBarClickListener() {

            @Override
            public void onRightButtonClick(View view) {

            }

            @Override
            public void onLeftButtonClick(View view) {
                finish();
            }
        });
    }

    View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // Ids other than the two buttons reach the default case and do nothing.
            switch (v.getId()) {

            case R.id.order_use_score_btn:      // 使用足币
                setBtnClickEffect(useScoreBtn);
                break;
            case R.id.order_pay_middle_summit_btn: // 去支付
                confirmOrder();
                break;
            default:
                break;
            }
        }
    };

    /**
     * Works as a toggle for the balance button. Turning it on starts an asynchronous balance
     * lookup whose callback decides whether usedBalance is set. Turning it off hides the balance
     * text, restores the order total and clears usedBalance, so confirmOrder pays without the
     * balance.
     */
    protected void setBtnClickEffect(Button btn) {

        switch (btn.getId()) {

            case R.id.order_use_score_btn:
                if (!scoreBtnSelected) {
                    btn.setBackgroundResource(R.drawable.check_off_icon);
                    scoreBtnSelected = true;
                    // scoreBtnSelected is set before the lookup returns; getUserBalance resets it
                    // to false if the request fails.
                    getUserBalance();
                } else {
                    btn.setBackgroundResource(R.drawable.check_on_icon);
                    scoreInfoTextView.setVisibility(View.GONE);
                    scoreBtnSelected = false;
                    if (createdOrderInfo.getTotalMoney() > 0) {
                        double money = createdOrderInfo.getTotalMoney();
                        setOrangeText(payMoney, df.format(money));
                    } else {
                        setOrangeText(payMoney, "0.00");
                    }
                    usedBalance = null;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Instance initializers run at construction, so this formatter is ready for setBtnClickEffect
     * and getUserBalance even though it is declared after them.
     */
    private DecimalFormat df = new DecimalFormat("###.00");
    /**
     * Holds the formatted total when the balance covers the order. Only whether it is empty is
     * checked: non-empty makes confirmOrder request a balance payment.
     */
    private String usedBalance;

    /**
     * Sends the order keyword and the payment method to the server. The second parameter is
     * "balance" when usedBalance is set, and null otherwise.
     */
    private void confirmOrder() {

        String[] params;
        if (TextUtils.isEmpty(usedBalance)) {

            params = new String[] { createdOrderInfo.getKeyword(), null };
        } else {

            params = new String[] { createdOrderInfo.getKeyword(), "balance" };
        }

        KukeManager.confirmOrder(this, params, new KukeLoaderManager.MyAsyncLoaderCallBack() {

            @Override
            public void refereshView(ResultInfo object) {

                // A failed request, or a reply that cannot be parsed as JSON, shows the sign error
                // dialog without closing the screen. A reply without "state", or with a state not
                // handled below, does nothing.
                if (object.isSuccess()) {
                    try {
                        String result = (String) object.getObject();
                        JSONObject jsonObject = new JSONObject(result);

                        DialogUtils.OneBtnDialogOnClickListener listener = new DialogUtils.OneBtnDialogOnClickListener() {

                            @Override
                            public void DialogBtnClick(View v) {
                                finish();
                            }
                        };
                        // "fail" and "banpay" show a dialog that closes the screen with no result
                        // set. "finish" closes the screen with RESULT_OK. "needpay" hands the
                        // serialNumber to the plugin and leaves the screen open for
                        // onActivityResult.
                        if (jsonObject.has("state")) {
                            String state = jsonObject.getString("state");
                            if (state.equals("fail")) { // 付款失败
                                DialogUtils.info(OrderPayActivity.this,
                                        getResources().getString(R.string.order_sign_error), false, listener);
                            } else if (state.equals("finish")) {// 已成功
                                DialogUtils.OneBtnDialogOnClickListener listener1 = new DialogUtils.OneBtnDialogOnClickListener() {

                                    @Override
                                    public void DialogBtnClick(View v) {
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                };
                                DialogUtils.info(OrderPayActivity.this,
                                        getResources().getString(R.string.pay_success), false, listener1);
                            } else if (state.equals("needpay")) { // 需要到银联付款
                                // A needpay reply without a serialNumber starts nothing and shows
                                // no message.
                                if (jsonObject.has("serialNumber")) {
                                    String tn = jsonObject.getString("serialNumber");
                                    startPayUP(tn);
                                }
                            } else if (state.equals("banpay")) {
                                DialogUtils.info(OrderPayActivity.this,
                                        getResources().getString(R.string.order_sign_banpay), false, listener);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        DialogUtils.info(OrderPayActivity.this, getResources().getString(R.string.order_sign_error),
                                false);
                    }
                } else {

                    DialogUtils.info(OrderPayActivity.this, getResources().getString(R.string.order_sign_error),
                            false);
                }
            }

        });
    }

    /**
     * 调用银联
     * 
     * @param tn
     *            交易流水号
     */
    private void startPayUP(String tn) {

        // Only the start code is checked here. Any value other than the two plugin codes is left
        // to the result that comes back through onActivityResult.
        int ret = UPPayAssistEx.startPay(this, null, null, tn, mMode);
        if (ret == PLUGIN_NEED_UPGRADE || ret == PLUGIN_NOT_INSTALLED) {

            // The left button installs the plugin; the right button has no action of its own, so
            // the order stays unpaid until pay is tapped again.
            DialogUtils.DialogOnClickListener listener = DialogUtils.setOnDialogClickListener(new DialogUtils.DialogOnClickListener() {

                @Override
                public void OnDialogRightButtonClick(View v) {
                }

                @Override
                public void OnDialogLeftButtonClick(View v) {

                    UPPayAssistEx.installUPPayPlugin(OrderPayActivity.this);
                }

            });

            DialogUtils.showDialog(this, getResources().getString(R.string.order_install_upp),
                    4, true, listener);
        }

    }

    /**
     * @param totalScore
     * @param costScore
     */
    private void setText(TextView textView, String totalScore, String costScore) {

        // Each score is wrapped in a #FDA100 font tag, String.format then fills the resource's two
        // slots in order, and Html.fromHtml turns the tags into colored spans.
        String scoreInfo = String.format(getResources().getString(R.string.order_current_score),
                "<font color=" + "\"" + "#FDA100" + "\"" + ">" + totalScore + "</font>", "<font color=" + "\""
                        + "#FDA100" + "\"" + ">" + costScore + "</font>");

        textView.setText(Html.fromHtml(scoreInfo));
    }

    /**
     * These BaseActivity hooks stay empty; the bottom bar listener set in initBottomBar handles
     * closing.
     */
    @Override
    public void onLeft() {
        // do nothing

    }

    @Override
    public void onRight() {
        // do nothing

    }

    /*
     * (non-Javadoc)
     * 
     * @see com.valbetia.BaseActivity#onActivityResult(int, int,
     * android.content.Intent)
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (data == null) {

            return;
        }

        String str = data.getExtras().getString("pay_result");
        // An empty or missing pay_result leaves the screen open with no dialog.
        if (TextUtils.isEmpty(str)) {

            return;
        }

        // msgId picks the dialog text and, once captured as id, the branch taken in the click
        // handler below. The comparisons ignore case.
        int msgId = 0;
        if (str.equalsIgnoreCase("success")) {

            msgId = R.string.pay_success;
        } else if (str.equalsIgnoreCase("fail")) {

            msgId = R.string.pay_fail;
        } else if (str.equalsIgnoreCase("cancel")) {

            msgId = R.string.pay_cancel;
        }

        // Copied into a final local so the anonymous listener can read it.
        final int id = msgId;

        DialogUtils.OneBtnDialogOnClickListener listener = DialogUtils
                .setOnDialogClickListener(new DialogUtils.OneBtnDialogOnClickListener() {

                    @Override
                    public void DialogBtnClick(View v) {

                        switch (id) {
                        case R.string.pay_success:

                            // 调用支付结果通知接口
                            String[] params = new String[] { orderId.getText().toString()
                                    .split(getResources().getString(R.string.order_num))[1].trim() };
                            // The order number is recovered from the displayed text. That text was
                            // set as the order_num string followed by the keyword, so splitting on
                            // the prefix gives an empty first part and the keyword second: prefix
                            // P with keyword K7 gives "PK7", then ["", "K7"], then "K7". The
                            // notify reply is ignored.
                            KukeManager.payNotify(OrderPayActivity.this, params,
                                    new KukeLoaderManager.MyAsyncLoaderCallBack() {

                                        @Override
                                        public void refereshView(ResultInfo object) {

                                        }

                                    });

                            // 续费成功后刷新用户播放权限
                            if(!TextUtils.isEmpty(type) && type.equals(RENEWAL)){
                                // Only RENEWAL refreshes login and play rights, not
                                // DOWNLOADRENEWAL. A token login with a non-empty ssoid saves the
                                // user with the stored username and password and checks play
                                // status at once. Any other outcome falls back to LoginClientLoad,
                                // which logs in with the stored credentials.
                                KukeManager.userLoginByToken(OrderPayActivity.this, null, new KukeLoaderManager.MyAsyncLoaderCallBack() {
                                    
                                    @Override
                                    public void refereshView(ResultInfo object) {
                                        SharedPreferences sharedPreference = getSharedPreferences("user_info", MODE_PRIVATE);
                                        
                                        if(object.isSuccess()){
                                            
                                            User user = (User) object.getObject();
                                            if(!TextUtils.isEmpty(user.getSsoid())){

                                                AuthTools.SaveUser(user, sharedPreference.getString("username", ""), sharedPreference.getString("password", ""));
                                                
                                                checkUserPlayStatus();
                                            } else{
                                                
                                                LoginClientLoad();
                                            }
                                        } else{
                                            
                                            LoginClientLoad();
                                        }
                                    }
                                });
                            }
                            // finish below does not wait for the notify or login requests started
                            // above; the result is set before they answer.
                            setResult(RESULT_OK);
                            break;
                        case R.string.pay_fail:
                            // Failure and cancellation both report RESULT_CANCELED, so the caller
                            // cannot tell them apart.
                            setResult(RESULT_CANCELED);
                            break;
                        case R.string.pay_cancel:
                            setResult(RESULT_CANCELED);
                            break;
                        default:
                            break;
                        }

                        finish();
                    }

                });
        DialogUtils.info(this, getResources().getString(msgId), false, listener);
    }

    /**
     * Needs the user id from ValbeTiaApplication. The balance's fraction is cut off as text rather
     * than rounded, so "30.80" becomes "30" and then 30. The price comes from orderInfo's proPrice
     * and must be an integer string.
     */
    public void getUserBalance() {
        // 用户ID
        String[] data = { ValbeTiaApplication.getUserID() };
        KukeManager.getAccountInfo(OrderPayActivity.this, data, new KukeLoaderManager.MyAsyncLoaderCallBack() {

            @Override
            public void refereshView(ResultInfo object) {

                if (object.isSuccess()) {

                    AccountInfo accountInfo = (AccountInfo) object.getObject();

                    // 只取整数部分
                    String userTotalMoney = accountInfo.getMoney();
                    if (userTotalMoney.contains(".")) {
                        userTotalMoney = userTotalMoney.split("\\.")[0];
                    }

                    int userMoney = Integer.valueOf(userTotalMoney); // 用户当前足币
                    int userPayMoney = Integer.valueOf(orderInfo.getProPrice()); // 套餐需要足币

                    // With enough balance, it shows the balance and total, stores the total in
                    // usedBalance and shows the default amount as left to pay. Otherwise it clears
                    // usedBalance and shows the shortage text. For example, a balance of 30
                    // against a price of 25 uses the balance, while 20 does not. scoreBtnSelected
                    // stays true in both cases.
                    if (userPayMoney <= userMoney) {

                        setText(scoreInfoTextView, accountInfo.getMoney(),
                                df.format(Double.valueOf(createdOrderInfo.getTotalMoney())));
                        usedBalance = df.format(Double.valueOf(createdOrderInfo.getTotalMoney()));
                        setOrangeText(payMoney, getResources().getString(R.string.order_money_default));
                    } else {

                        usedBalance = null;
                        scoreInfoTextView.setText(getResources().getString(R.string.user_balance_not_enough));
                    }
                    scoreInfoTextView.setVisibility(View.VISIBLE);
                } else {

                    // A failed lookup clears the selection flag and usedBalance, so the next tap
                    // starts a fresh lookup.
                    DialogUtils.info(OrderPayActivity.this, getResources().getString(R.string.get_user_balance_fail),
                            false);
                    scoreInfoTextView.setVisibility(View.GONE);
                    scoreBtnSelected = false;
                    usedBalance = null;
                }

            }
        });
    }

    /**
     * @param textView
     * @param price
     */
    private void setOrangeText(TextView textView, String price) {

        // Wraps the amount in a #FDA100 font tag inside the renminbi resource, so "12.50" appears
        // as an orange 12.50 within that text.
        String priceInfo = String.format(getResources().getString(R.string.renminbi), "<font color=" + "\""
                + "#FDA100" + "\"" + ">" + price + "</font>");

        textView.setText(Html.fromHtml(priceInfo));
    }

    /**
     * 充值成功后重新登录
     */
    private void LoginClientLoad() {

        // Logs in again with the username and password saved in the user_info preferences, using
        // empty strings when they are absent.
        final SharedPreferences sharedPreference = getSharedPreferences("user_info", MODE_PRIVATE);
        
        String[] params = {
                sharedPreference.getString("username", ""), sharedPreference.getString("password", "") };
        
        final DialogUtils.OneBtnDialogOnClickListener listener = new DialogUtils.OneBtnDialogOnClickListener() {

            @Override
            public void DialogBtnClick(View v) {
                OrderPayActivity.this.finish();
            }
        };
        
        KukeManager.valiateUserInfo(this, params, new KukeLoaderManager.MyAsyncLoaderCallBack() {

            @Override
            public void refereshView(ResultInfo object) {

                // The delayed play-status check is scheduled before the result is inspected, so it
                // runs whether the login succeeds or fails.
                checkUserPlayStatusDelay();

                if (object.isSuccess()) {

                    User user = (User) object.getObject();
                    // A user without an ssoid counts as a failed update, and tapping the dialog
                    // closes the screen.
                    if (!TextUtils.isEmpty(user.getSsoid())) {

                        AuthTools.SaveUser(user, sharedPreference.getString("username", ""), sharedPreference.getString("password", ""));
                    } else {

                        DialogUtils.info(OrderPayActivity.this, getResources().getString(R.string.update_userinfo_fail),
                                false, listener);
                    }
                } else {

                    DialogUtils.info(OrderPayActivity.this, getResources().getString(R.string.update_userinfo_fail),
                            false, listener);
                }
            }
        });
    }

    /**
     * 延迟2秒后检查播放权限
     */
    private void checkUserPlayStatusDelay(){

        // A Handler built with no arguments posts to the calling thread's Looper. The check runs
        // 2000 ms later.
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            
            @Override
            public void run() {

                checkUserPlayStatus();
            }
        };
        
        handler.postDelayed(runnable, 2000);
    }
    
    /**
     * 充值成功之后，检查播放权限变化
     */
    private void checkUserPlayStatus() {
        
        // Stores the server's play status string, or null when the call fails or returns no
        // result.
        KukeManager.checkUserPlayAudio(OrderPayActivity.this, new KukeLoaderManager.MyAsyncLoaderCallBack() {

            @Override
            public void refereshView(ResultInfo object) {

                if (object != null && object.isSuccess()) {

                    AuthTools.saveUserPlayStatus((String) object.getObject());
                } else {

                    AuthTools.saveUserPlayStatus(null);
                }
            }
        });
    }
}

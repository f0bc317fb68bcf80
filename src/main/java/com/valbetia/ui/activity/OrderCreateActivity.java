/*
 * Shows a confirmation screen for an order passed in through intent extras, lets the user apply a
 * coupon, then creates the order on the server and hands it to OrderPayActivity. onCreate calls
 * init, which reads the "type" and "order" extras in initData and uses type to choose one of three
 * layouts. The coupon button either opens CouponActivity or clears the current coupon, and
 * changePrice keeps the displayed amounts in step with couponInfo. Submitting reads the pay amount
 * back from the payMoney text, and each result from the pay screen is passed straight back to this
 * screen's caller.
 */
package com.valbetia.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valbetia.AsyncImageLoader;
import com.valbetia.BaseActivity;
import com.valbetia.ValbeTiaApplication;
import com.valbetia.R;
import com.valbetia.business.KukeLoaderManager;
import com.valbetia.business.KukeManager;
import com.valbetia.data.CouponInfo;
import com.valbetia.data.CreateOrder;
import com.valbetia.data.MyOrderInfo;
import com.valbetia.data.OrderInfo;
import com.valbetia.data.ResultInfo;
import com.valbetia.ui.widget.KukeBottomBar;
import com.valbetia.utils.DialogUtils;
import com.valbetia.utils.StringUtil;

import java.text.DecimalFormat;

/**
 * 创建订单的 订单详情页
 * 
 */
public class OrderCreateActivity extends BaseActivity {
    /**
     * Request codes for startActivityForResult: CHOOSE_COUPON is used for CouponActivity, and
     * startActivity picks one of the next four from type. CREATE_ORDER_CANCEL is used as a result
     * code in onBackPressed.
     */
    public static final int CHOOSE_COUPON = 0;
    public static final int RENEWAL_RESULT = 1;
    public static final int RECHARGE_RESULT = 2;
    public static final int DOWNLOAD_RESULT = 3;
    public static final int DOWNLOAD_RENEWAL = 4;
    public static final int CREATE_ORDER_CANCEL = 5;
    
    public static final int DOWNLOAD_ALBUM = 404;
    public static final int DOWNLOAD_MUSIC = 405;
    
    private KukeBottomBar bottomBar;
    
    private ImageView coverImg;
    private TextView orderTypeName;
    private TextView orderDetail;
    
    private TextView orderTime;
    
    private LinearLayout couponLayout;
    private TextView couponMoney;
    
    private TextView payMoney;
    
    private Button useCouponBtn;
    private Button uploadOrder;
    
    /**
     * True only while a coupon is applied. showCoupon sets it and the coupon button's second press
     * clears it. When it is true, submitting asks for confirmation first.
     */
    private boolean couponBtnSelected = false;
    
    private RelativeLayout couponInfoLayout;
    private ImageView couponInfoImageView;
    private TextView couponInfoTextView;
    
    /**
     * Taken from the "type" extra and compared with OrderPayActivity constants. It stays null
     * without extras, and then no layout branch matches.
     */
    private String type;
    
    /**
     * These defaults are kept only when the intent has no extras; otherwise initData replaces
     * both.
     */
    private MyOrderInfo myOrderInfo = new MyOrderInfo();
    private OrderInfo orderInfo = new OrderInfo();
    /**
     * A null value means no coupon is applied. It decides the coupon key sent with the order and
     * is also passed on to the pay screen.
     */
    private CouponInfo couponInfo;
    
    
    /**
     * Always gives two decimal digits; for example 25 becomes "25.00" and 19.9 becomes "19.90".
     */
    private DecimalFormat df = new DecimalFormat("###.00");
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_submit);
        init();
    }

    // 初始化条件
    private void init() {
        // This must run before the views are set up, because type and orderInfo choose the branch
        // below and fill the fields.
        initData();
        
        initBottomBar();
        
        coverImg= (ImageView) findViewById(R.id.cover_img);
        orderTypeName= (TextView) findViewById(R.id.order_type_name);
        orderDetail= (TextView) findViewById(R.id.order_goods_detail);
        orderTime= (TextView) findViewById(R.id.order_time);
        couponLayout= (LinearLayout) findViewById(R.id.order_middle_use_coupon_layout);
        couponMoney= (TextView) findViewById(R.id.order_use_coupon);
        payMoney= (TextView) findViewById(R.id.order_pay_money);
        useCouponBtn= (Button) findViewById(R.id.order_use_coupon_btn);
        uploadOrder= (Button) findViewById(R.id.order_middle_summit_btn);
        couponInfoLayout= (RelativeLayout) findViewById(R.id.order_coupon_info_layout);
        couponInfoImageView= (ImageView) findViewById(R.id.order_coupon_image);
        couponInfoTextView= (TextView) findViewById(R.id.order_coupon_info);
        
        useCouponBtn.setOnClickListener(listener);
        uploadOrder.setOnClickListener(listener);
        
        // Both amounts show the default string until a branch or changePrice overwrites them.
        setOrangeText(couponMoney, getResources().getString(R.string.order_money_default));
        setOrangeText(payMoney, getResources().getString(R.string.order_money_default));
        
        // Only recharge, the two renewal types and music download have a layout; any other type
        // keeps the default texts.
        if(!TextUtils.isEmpty(type)&&type.equals(OrderPayActivity.RECHARGE)){
            // 这是充值
            showRechargeView();
        } else if(!TextUtils.isEmpty(type)&&
                (type.equals(OrderPayActivity.RENEWAL)||type.equals(OrderPayActivity.DOWNLOADRENEWAL))){
            // 这是续订
            showRenewalView();
        } else if(!TextUtils.isEmpty(type)&&type.equals(OrderPayActivity.DOWNLOADMUSIC)){
            // 这是购买音乐
            showDownloadMusicView();
        }
    }
    
    // 账户充值
    private void showRechargeView() {
        // The bitmap returned by loadDrawable is set directly. The callback is empty, so nothing
        // in this code updates the image later.
        if(orderInfo.getItemImage()!=null){
            Bitmap bitmap= imageLoader.loadDrawable(orderInfo.getItemImage(), coverImg, coverImg.getWidth(),
                    coverImg.getHeight(), new AsyncImageLoader.ImageCallback() {
                        
                        @Override
                        public void imageLoaded(Drawable imageDrawable, ImageView imageView, String imageUrl) {
                            
                        }
                    });
            coverImg.setImageBitmap(bitmap);
        }
        
        orderTypeName.setText(getResources().getString(R.string.account_recharge));
        orderTime.setText(StringUtil.getCurrentDate());
        
        // The price string is parsed with Double.valueOf, so a null price or one that is not a
        // number throws here.
        setOrangeText(payMoney, df.format(Double.valueOf(orderInfo.getProPrice())));
        // Recharge hides the coupon section, so no coupon can be applied to it.
        couponLayout.setVisibility(View.GONE);
    }
    
    // 续订
    private void showRenewalView() {
        if(orderInfo.getItemImage()!=null){
            Bitmap bitmap= imageLoader.loadDrawable(orderInfo.getItemImage(), coverImg, coverImg.getWidth(),
                    coverImg.getHeight(), new AsyncImageLoader.ImageCallback() {
                        
                        @Override
                        public void imageLoaded(Drawable imageDrawable, ImageView imageView, String imageUrl) {
                            
                        }
                    });
            coverImg.setImageBitmap(bitmap);
        }
        
        orderTypeName.setText(getResources().getString(R.string.account_renewal));
        orderTime.setText(StringUtil.getCurrentDate());
        
        // Renewal leaves the coupon section visible, unlike recharge.
        setOrangeText(payMoney, df.format(Double.valueOf(orderInfo.getProPrice())));
    }
    
    // 购买单品
    private void showDownloadMusicView() {
        if(orderInfo.getItemImage()!=null){
            Bitmap bitmap= imageLoader.loadDrawable(orderInfo.getItemImage(), coverImg, coverImg.getWidth(),
                    coverImg.getHeight(), new AsyncImageLoader.ImageCallback() {
                        
                        @Override
                        public void imageLoaded(Drawable imageDrawable, ImageView imageView, String imageUrl) {
                            
                        }
                    });
            coverImg.setImageBitmap(bitmap);
        }
        
        // The music layout shows the product name and item name instead of a fixed title string.
        orderTypeName.setText(orderInfo.getName());
        orderDetail.setText(orderInfo.getItemName());
        
        orderTime.setText(StringUtil.getCurrentDate());
        
        setOrangeText(payMoney, df.format(Double.valueOf(orderInfo.getProPrice())));
    }

    
    // 初始化数据
    private void initData() {
        Bundle bundle=getIntent().getExtras();
        if(bundle!=null){
            type=bundle.getString("type");
            
            // The "order" extra must hold a MyOrderInfo with at least one item. Its first item
            // drives everything shown and every order parameter.
            myOrderInfo=(MyOrderInfo)bundle.getSerializable("order");
            
            orderInfo=myOrderInfo.getInfos().get(0);
        }
    }
    
    // 初始化bottombar
    private void initBottomBar(){
        // The left button goes through onBackPressed, so the music-cancel result below applies to
        // it as well.
        bottomBar=(KukeBottomBar)findViewById(R.id.kkbar_bottom);
        bottomBar.setOnKKBarClickListener(new KukeBottomBar.onKKBarClickListener() {
            @Override
            public void onRightButtonClick(View rightButton) {
            }
            
            @Override
            public void onLeftButtonClick(View leftButton) {
                onBackPressed();
            }
        });
    }
    
    
    @Override
    public void onBackPressed() {
        // For a music purchase the caller receives CREATE_ORDER_CANCEL. Every other type uses the
        // default back behaviour.
        if(!TextUtils.isEmpty(type)&&type.equals(OrderPayActivity.DOWNLOADMUSIC)){
            setResult(CREATE_ORDER_CANCEL);
            finish();
        }else{
            super.onBackPressed();
        }
    };
    
    View.OnClickListener listener=new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.order_middle_summit_btn:
                // 点击立即购买，生成订单，然后引出选择支付订单页面
                if(couponBtnSelected){
                    showDialog();
                }else{
                    uploadOrder();
                }
                break;
            case R.id.order_use_coupon_btn:
                setBtnClickEffect(useCouponBtn);
                break;
            default:
                break;
            }
        }
    };
    
    
    /**
     * Works as a toggle. With no coupon applied it opens CouponActivity, and the choice is
     * finished in onActivityResult and showCoupon. Otherwise it drops the coupon, hides its panel
     * and restores the full price through changePrice.
     */
    protected void setBtnClickEffect(Button btn) {
        switch (btn.getId()) {
        case R.id.order_use_coupon_btn:
            if(!couponBtnSelected){
                chooseCoupon();
            }else{
                btn.setBackgroundResource(R.drawable.check_on_icon);
                couponInfoLayout.setVisibility(View.GONE);
                couponBtnSelected=false;
                couponInfo=null;
                changePrice();
            }
            break;
        default:
            break;
        }
    }
    
    // 上传订单
    private void uploadOrder(){
        String billtype;
        // The bill type is "7" for recharge and "6" for every other type.
        if(!TextUtils.isEmpty(type)&&type.equals(OrderPayActivity.RECHARGE)){
            billtype="7";
        }else{
            billtype="6";
        }
        String money=payMoney.getText().toString().split("\\.00")[0];
        if(money.contains("\uffe5")){
            money=money.split("\uffe5")[1];
        }
        // The coupon key stays null when no coupon is applied or its key is empty, and it is
        // passed that way as the last parameter.
        String coupon=null;
        if(couponInfo!=null&&!TextUtils.isEmpty(couponInfo.getCouponKey())){
            coupon=couponInfo.getCouponKey();
        }
        // The parameters are positional: user id, "1", item name, image, id, channel id, item URL,
        // "0", bill type, amount and coupon key.
        String[] params={
                ValbeTiaApplication.getUserID(),1+"",orderInfo.getItemName(),orderInfo.getItemImage(),
                orderInfo.getId(),orderInfo.getChannelId()+"",orderInfo.getItemUrl(),0+"",billtype,money,coupon
        };
        KukeManager.createOrder(this, params, new KukeLoaderManager.MyAsyncLoaderCallBack() {
            @Override
            public void refereshView(ResultInfo object) {
                // On success the created order goes to the pay screen. On failure an info dialog
                // is shown and the user stays here.
                if(object.isSuccess()){
                    CreateOrder createdOrder=(CreateOrder)object.getObject();
                    startActivity(createdOrder);
                }else{
                    DialogUtils.info(OrderCreateActivity.this, getResources().getString(R.string.create_order_fail), false);
                }
            }
        });
    }
    
    // 跳转到选择支付方式页面
    private void startActivity(CreateOrder createdOrder){
        // The pay screen gets the type, the created order, the coupon (which may be null) and the
        // first order item.
        Intent intent=new Intent(this, OrderPayActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("createdOrderInfo", createdOrder);
        intent.putExtra("couponInfo", couponInfo);
        intent.putExtra("orderInfo", orderInfo);
        
        // Stays 0 when type matches none of the four constants.
        int requestcode=0;
        if(!TextUtils.isEmpty(type)&&type.equals(OrderPayActivity.RECHARGE)){
            requestcode=RECHARGE_RESULT;
        }else if(!TextUtils.isEmpty(type)&&type.equals(OrderPayActivity.RENEWAL)){
            requestcode=RENEWAL_RESULT;
        }else if(!TextUtils.isEmpty(type)&&type.equals(OrderPayActivity.DOWNLOADMUSIC)){
            requestcode=DOWNLOAD_RESULT;
        }else if(!TextUtils.isEmpty(type)&&type.equals(OrderPayActivity.DOWNLOADRENEWAL)){
            requestcode=DOWNLOAD_RENEWAL;
        }
        // The pay screen's result comes back through the final branch of onActivityResult.
        startActivityForResult(intent, requestcode);
    }
    
    
    
    // 设置可用积分
    private void setText(TextView textView, String totalScore, String costScore){
        // Fills the score format string with the total and the cost, each wrapped in an orange
        // font tag, and renders the result as HTML.
        String data=String.format(getResources().getString(R.string.order_current_score), 
                "<font color=\"#FDA100\">"+totalScore+"</font>", "<font color=\"#FDA100\">"+costScore+"</font>");
        textView.setText(Html.fromHtml(data));
    }
    
    // 设置价钱，以橙色显示
    private void setOrangeText(TextView textView, String data){
        // Wraps the amount in an orange font tag inside the renminbi format string. uploadOrder
        // later parses this same text from payMoney.
        String money1=String.format(getResources().getString(R.string.renminbi), "<font color=\"#FDA100\">"+data+"</font>");
        textView.setText(Html.fromHtml(money1));
    }
    
    // 设置优惠券
    private void setCouponText(TextView textView, String name, double price){
        // For a name "A" and a price of 5 this shows "A(5.0元)" with 5.0 in orange; the price is
        // concatenated as a double and not run through df.
        String data=name+"("+"<font color=\"#FDA100\">"+price+"</font>"+"元)";
        textView.setText(Html.fromHtml(data));
    }
    
    // 选择优惠券
    private void chooseCoupon(){
        // Passes the type and the whole order, and the chosen coupon returns under CHOOSE_COUPON.
        Intent intent=new Intent(this, CouponActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("order", myOrderInfo);
        startActivityForResult(intent, CHOOSE_COUPON);
    }
    
    // 选择了优惠券后显示在界面上
    private void showCoupon(){
        // A null coupon leaves the screen unchanged.
        if(couponInfo!=null){
            useCouponBtn.setBackgroundResource(R.drawable.check_off_icon);
            couponInfoLayout.setVisibility(View.VISIBLE);
            couponBtnSelected=true;
            if(couponInfo.getImage()!=null){
                // The coupon image is loaded at a fixed 100 by 100 size, and defaultBitmap is used
                // when the loader returns null.
                Bitmap bitmap= imageLoader.loadDrawable(couponInfo.getImage(), couponInfoImageView, 100, 100, new AsyncImageLoader.ImageCallback() {
                    
                    @Override
                    public void imageLoaded(Drawable imageDrawable, ImageView imageView, String imageUrl) {
                    }
                });
                if(bitmap!=null){
                    couponInfoImageView.setImageBitmap(bitmap);
                }else{
                    couponInfoImageView.setImageBitmap(defaultBitmap);
                }
            }
            if(!TextUtils.isEmpty(couponInfo.getName())){
                setCouponText(couponInfoTextView, couponInfo.getName(), couponInfo.getPrice());
            }
            
            // Recalculates the amounts now that couponInfo is set.
            changePrice();
        }
    }
    
    // 当选择了优惠券后，显示实际要付的价钱
    private void changePrice(){
        // For example, a price of 30 with a 10 coupon shows 20.00 to pay and 10.00 off. Equal
        // values show 0.00 to pay.
        if(couponInfo!=null){
            double couponPrice=couponInfo.getPrice();
            double totalPrice=Double.valueOf(orderInfo.getProPrice());
            if(totalPrice>couponPrice){
                double realPrice=totalPrice-couponPrice;
                setOrangeText(payMoney, df.format(realPrice));
            }else if(totalPrice==couponPrice){
                double realPrice=totalPrice-couponPrice;
                setOrangeText(payMoney, "0.00");
            }else {
                // When the coupon is worth more than the price, the pay amount shows the default
                // string.
                setOrangeText(payMoney, getResources().getString(R.string.order_money_default));
            }
            setOrangeText(couponMoney, df.format(couponPrice));
        }else{
            setOrangeText(couponMoney, getResources().getString(R.string.order_money_default));
            setOrangeText(payMoney, df.format(Double.valueOf(orderInfo.getProPrice())));
        }
    }
    
    // 弹出优惠券提示对话框，确认后上传订单
    private void showDialog(){
        // Only the left button goes on to create the order; the right button's handler is empty.
        DialogUtils.showDialog(this, getResources().getString(R.string.coupon_toast), 
                4, false, new DialogUtils.DialogOnClickListener() {
            
            @Override
            public void OnDialogRightButtonClick(View v) {
                
            }
            
            @Override
            public void OnDialogLeftButtonClick(View v) {
                uploadOrder();
            }
        });
    }
    
    @Override
    public void onLeft() {
       
    }
    
    @Override
    public void onRight() {
       
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK with extras applies the chosen coupon. Any other result code only sets
        // couponInfo to null.
        if(requestCode==CHOOSE_COUPON){
            if(resultCode==RESULT_OK){
                if(data!=null){
                    Bundle bundle=data.getExtras();
                    if(bundle!=null){
                        couponInfo=(CouponInfo)bundle.get("couponInfo");
                        showCoupon();
                    }
                }
            }else{
                couponInfo=null;
            }
        }else{
            // Any other request code comes from the pay screen: this screen closes and passes the
            // same result code up, without the data.
            setResult(resultCode);
            finish();
        }
    }
    
}

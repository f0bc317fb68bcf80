/*
 * Shows the member's nickname, account balance and expiry date, and starts recharge and renewal
 * orders. onCreate binds the views, then each onResume calls loadData, whose callback stores the
 * fetched AccountInfo in account and fills the text views through info(). Both buttons share one
 * click listener that opens a dialog; the dialog's choice builds a MyOrderInfo holding a single
 * OrderInfo and starts OrderCreateActivity for a result. When that activity returns RESULT_OK for
 * request 1 or 2, onActivityResult loads the account again.
 */
package com.valbetia.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valbetia.BaseActivity;
import com.valbetia.ValbeTiaApplication;
import com.valbetia.R;
import com.valbetia.URLConstant;
import com.valbetia.business.KukeLoaderManager;
import com.valbetia.business.KukeManager;
import com.valbetia.data.AccountInfo;
import com.valbetia.data.MyOrderInfo;
import com.valbetia.data.OrderInfo;
import com.valbetia.data.ResultInfo;
import com.valbetia.ui.widget.KukeBottomBar;
import com.valbetia.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：会员帐户信息活动界面
 */
public class AccountDetailInfoActivity extends BaseActivity {
	
	private Button rechargeBtn,renewalBtn;
	private KukeBottomBar bottomBar;
	private TextView balanceTV;
	private TextView user_name,account_time;
	/**
	 * Null until the first successful load; only the loadData callback assigns it and info() reads
	 * it, so info() must not run before that callback.
	 */
	private  AccountInfo account;	//帐户信息
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_detail_info);
		// Views are bound here, before onResume, because loadData's callback writes into them.
		init();
	}
	 
	
	@Override
	protected void onResume() {
		super.onResume();
		// Loading on every resume refreshes balance and expiry each time the screen comes back to
		// the front, not only on first creation.
		loadData();
	}

	/**
	 * 初始化界面
	 */
	private void init() {
		initBottomBar();
		rechargeBtn=(Button) findViewById(R.id.account_recharge_btn);
		renewalBtn=(Button) findViewById(R.id.account_renewal_btn);
		balanceTV=(TextView) findViewById(R.id.account_balance);
		user_name = (TextView) findViewById(R.id.user_name);
		account_time =(TextView) findViewById(R.id.account_time);
		rechargeBtn.setOnClickListener(listener);
		renewalBtn.setOnClickListener(listener);
	}
	
	/**
	 * 显示会员帐户的信息
	 */
	private void  info(){
		// The nickname comes from the private "user_info" preferences, not from the account
		// response; a missing key shows an empty name.
		SharedPreferences sp = this.getSharedPreferences("user_info",MODE_PRIVATE);
		user_name.setText(sp.getString("unickname", ""));
		balanceTV.setText(account.getMoney());/*显示余额*/
		account_time.setText(account.getAudioDate());/*显示到期时间*/
	}
	
	/***
	 * 初始化底部栏   并且设置事件
	 */
	private void initBottomBar(){
		bottomBar = (KukeBottomBar) findViewById(R.id.kkbar_bottom);
		bottomBar.setOnKKBarClickListener(new KukeBottomBar.onKKBarClickListener() {
			
			@Override
			public void onRightButtonClick(View rightButton) {
			}
			
			@Override
			public void onLeftButtonClick(View leftButton) {
				AccountDetailInfoActivity.this.finish();
			}
		});
	}
	
	/**
	 * 加载数据
	 */
	private void loadData(){
		String[] params = {ValbeTiaApplication.getUserID()};
		KukeManager.getAccountInfo(this, params, new KukeLoaderManager.MyAsyncLoaderCallBack() {
			
			@Override
			public void refereshView(ResultInfo object) {
				// A null or failed result shows the network error dialog and leaves account and
				// the shown texts unchanged.
				if(object!=null&&object.isSuccess()){
					account = (AccountInfo) object.getObject();
					info();
				}else{
					DialogUtils.info(AccountDetailInfoActivity.this, getResources().getString(R.string.internet_error), false);
				}
				
			}
		});
	}
	
	
	/**
	 * Shared by both buttons and dispatched on the clicked view's id; any other id does nothing.
	 */
	View.OnClickListener listener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch(v.getId()){
				case R.id.account_recharge_btn://充值
					// This local listener, not the field of the same name, is what showDialog
					// receives below.
					DialogUtils.DialogOnClickListener listener = 
						DialogUtils.setOnDialogClickListener(new DialogUtils.DialogOnClickListener() {
							
							@Override
							public void OnDialogRightButtonClick(View v) {
							}
							
							@Override
							public void OnDialogLeftButtonClick(View v) {
								String userInput = DialogUtils.getRechargeAmount();
								
								if(!TextUtils.isEmpty(userInput)){
									
									// Text of up to ten characters is parsed as an int and must be
									// above zero, so "50" passes and "0" is refused; text longer
									// than ten characters is accepted without parsing.
									if(((userInput.length()<=10) && Integer.parseInt(userInput)>0) || (userInput.length()>10)){

										// Every recharge uses the same fixed image, and the user's
										// text becomes the price exactly as typed.
										String url = URLConstant.PAYMENTIMAGEPATH + "full.jpg";
										MyOrderInfo myOrderInfo = new MyOrderInfo();
				    					OrderInfo info = new OrderInfo();
				    					info.setChannelId(7);
				    					info.setItemUrl(url);
				    					info.setItemName(getResources().getString(R.string.account_recharge));/*充值*/
				    					info.setProPrice(userInput);
				    					info.setProImage(url);
				    					info.setItemImage(url);
				    					info.setId("");
				    					List<OrderInfo> infos = new ArrayList<OrderInfo>();
				    					infos.add(info);
				    					// Recharge orders carry channel 7, bill type 7 and an
				    					// empty item id, unlike the renewal orders built below.
				    					myOrderInfo.setBillType(7);//账单类型
				    					myOrderInfo.setInfos(infos);
				    					
										Intent intent = new Intent(AccountDetailInfoActivity.this, OrderCreateActivity.class).
												putExtra("type", OrderPayActivity.RECHARGE).putExtra("order", myOrderInfo);
										// Request code 2 marks a recharge in onActivityResult.
										startActivityForResult(intent, 2);
									}else{
										DialogUtils.info(AccountDetailInfoActivity.this, getResources().getString(R.string.please_input_right_num), false);
									}
								}else{
									DialogUtils.info(AccountDetailInfoActivity.this, getResources().getString(R.string.please_input_right_num), false);
								}
							}
						});
					DialogUtils.showDialog(AccountDetailInfoActivity.this, null, 0, false, listener);
					break;
				case R.id.account_renewal_btn://购买
					 // Receives the option clicked in the renewal dialog; each of the four price
					 // ids picks its amount string, item name and channel 1 to 4.
					 View.OnClickListener renewalListener = new View.OnClickListener(){

						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							String num = "";
							// If the clicked id matches no case, num stays empty, so the image URL
							// is just the base path, the price is empty and the channel stays 1.
							int channelId = 1;
							String itemName = "";
							switch(v.getId()){
								case R.id.twele_month_price://一年
									num=getResources().getString(R.string.twele_month_price_num);/*一年的充值金额*/
									itemName = getResources().getString(R.string.channel_one);
									channelId = 1;/*一年的渠道*/
									break;
								case R.id.six_month_price://半年 
									num=getResources().getString(R.string.six_month_price_num);/*半年的充值金额*/	
									itemName = getResources().getString(R.string.channel_two);
									channelId = 2;/*半年的渠道*/
									break;
								case R.id.three_month_price://3个月
									num=getResources().getString(R.string.three_month_price_num);/*3个月充值的金额*/
									itemName = getResources().getString(R.string.channel_three);
									channelId = 3;/*3个月的渠道*/
									break;
								case R.id.monthly_price:/*1个月*/
									num=getResources().getString(R.string.monthly_price_num);/*1个月充值的金额*/
									itemName = getResources().getString(R.string.channel_four);
									channelId = 4;/*1个月的渠道*/
									break;
							}
							// The amount resource sets both image and price: a value such as
							// "300.00" gives image "300.jpg" and price "300".
							String url = URLConstant.PAYMENTIMAGEPATH + num.replace(".00", ".jpg");
							MyOrderInfo myOrderInfo = new MyOrderInfo();
	    					OrderInfo info = new OrderInfo();
	    					info.setChannelId(channelId);
	    					info.setItemImage(url);
	    					info.setItemUrl(url);
	    					info.setItemName(itemName);
	    					info.setProImage(url);
	    					info.setProPrice(num.replace(".00", ""));//产品价格
	    					info.setId("6");
	    					List<OrderInfo> infos = new ArrayList<OrderInfo>();
	    					infos.add(info);
	    					// Renewal orders use bill type 6 and item id "6".
	    					myOrderInfo.setBillType(6);//账单类型
	    					myOrderInfo.setInfos(infos);
	    					
							intent.setClass(AccountDetailInfoActivity.this,OrderCreateActivity.class);
							intent.putExtra("type", OrderPayActivity.RENEWAL);
							//传递必要的数据
							intent.putExtra("order", myOrderInfo);
							
							// Request code 1 marks a renewal in onActivityResult.
							startActivityForResult(intent, 1);
							
						}
						
					};
					DialogUtils.showDialog(AccountDetailInfoActivity.this, null, 1, false, renewalListener);
					break;
			}
		}
	};
	
	@Override
	public void onLeft() {
	}

	@Override
	public void onRight() {
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Either request code reloads the account only on RESULT_OK; a cancelled order leaves the
		// shown values as they are.
		switch(requestCode){
		case 1://缴费界面
			if(resultCode==RESULT_OK){
				loadData();
			}
			break;
		case 2://充值
			if(resultCode==RESULT_OK){
				loadData();
			}
			break;
		}
	}
}

/*
 * Shares a webpage through the WeChat SDK: wechatShare registers the app, builds a message with a
 * title, description and bundled thumbnail, and sends it either to a chat or to the timeline.
 */
package com.valbetia.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.valbetia.R;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class ShareUtil {
	private IWXAPI wxApi;
	private Context context;

	public ShareUtil(Context context) {
		this.context = context;
	}

	// 微信分享相关
	  public void wechatShare(int flag){
		  // A new API object is created and registered on every call instead of being reused.
		  wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
			wxApi.registerApp("YOUR_WECHAT_APP_ID");

			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = "这里填写链接url";
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = "这里填写标题";
			msg.description = "这里填写内容";
			Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.mipmap.album_add);
			msg.setThumbImage(thumb);
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// The current time in milliseconds serves as the transaction id for this request.
			req.transaction =String.valueOf(System.currentTimeMillis());
			req.message = msg;
			// A flag of 0 sends to a chat session; any other value sends to the timeline.
			req.scene = flag==0?SendMessageToWX.Req.WXSceneSession:SendMessageToWX.Req.WXSceneTimeline;
			wxApi.sendReq(req);
	  }
}

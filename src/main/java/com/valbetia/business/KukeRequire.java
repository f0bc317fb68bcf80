/*
 * Base for requests run by KukeLoaderManager: subclasses build a ResultInfo in getResponse, and
 * afterRequest passes it to the callback given at construction.
 */
package com.valbetia.business;

import android.content.Context;

import com.valbetia.data.ResultInfo;

public abstract class  KukeRequire {
	private KukeLoaderManager.MyAsyncLoaderCallBack	callBack;
	
	public KukeRequire(KukeLoaderManager.MyAsyncLoaderCallBack callBack){
		this.callBack=callBack;
	}
	public void afterRequest(ResultInfo resultInfo){
		callBack.refereshView(resultInfo);
	}
	public abstract ResultInfo getResponse(Context mContext, String[] request);
}

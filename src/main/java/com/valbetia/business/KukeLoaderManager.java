/*
 * Runs a request through a KukeRequire on an AsyncLoader. The loader checks network state, calls
 * getResponse with the request strings, and hands the ResultInfo to afterRequest, which forwards
 * it to the view callback. No network, or a thrown exception, yields a failed result carrying the
 * error_network string id.
 */
package com.valbetia.business;

import android.content.Context;

import com.valbetia.AsyncLoader;
import com.valbetia.R;
import com.valbetia.data.ResultInfo;
import com.kuke.util.NetworkStateUtils;

public class KukeLoaderManager {
	private Context mContext;
	private MyAsyncLoader loader = null;

	public KukeLoaderManager(Context context) {
		mContext = context;
	}

	/**
	 * Replaces both the context and the loader, so cancel reaches only the most recently started
	 * loader.
	 */
	public KukeLoaderManager executeLoader(Context context, String[] request, KukeRequire callBack) {
		mContext = context;

		loader = new MyAsyncLoader(mContext, callBack);
		loader.execute(request);
		return this;
	}

	public void cancel() {
		if (loader != null && !loader.isCancelled()) {
			loader.cancel(true);
		}
	}

	public interface MyAsyncLoaderCallBack {
		void refereshView(ResultInfo resultInfo);

	}

	private class MyAsyncLoader extends AsyncLoader<String, KukeRequire, ResultInfo> {
		private KukeRequire requ;

		public MyAsyncLoader(Context context, KukeRequire require) {
			super(context);

			this.requ = require;
		}

		@Override
		protected ResultInfo doInBackground(String... request) {
			ResultInfo info = new ResultInfo();
			// Reads the outer mContext when it runs, so a later executeLoader call may already
			// have replaced it.
			if (NetworkStateUtils.checkNetworkInfo(mContext)) {
				try {
					info = requ.getResponse(mContext, request);
				} catch (Exception e) {
					e.printStackTrace();
					// info is still the object created above, because the throwing call never
					// completed its assignment, so the failure flags land on it.
					info.setSuccess(false);
					info.setErrorMessage(R.string.error_network);
				}
			} else {
				info = new ResultInfo();
				info.setSuccess(false);
				info.setErrorMessage(R.string.error_network);
			}

			return info;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();

		}

		@Override
		protected void onPostExecute(ResultInfo result) {
			requ.afterRequest(result);
		}

	}
}

/*
 * Wraps one AsyncTask at a time behind overridable hooks, optionally showing a cancelable progress
 * dialog while it runs. execute builds and starts a task only when none is pending. The task runs
 * the subclass's doInBackground only if a network is available, then dismisses the dialog, calls
 * the subclass hook and clears the task so that execute can run again.
 */
package com.valbetia;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.valbetia.ui.widget.MyProgressDialog;
import com.valbetia.utils.DialogUtils;
import com.kuke.util.Log;
import com.kuke.util.NetworkStateUtils;

import java.util.concurrent.ExecutionException;

public abstract class AsyncLoader<Params, Progress, Result> {  

	private static final String tag = Log.getTag(AsyncLoader.class);
	/**
	 * Non-null from execute until the task finishes or is cancelled; while it is set, execute does
	 * nothing.
	 */
	private AsyncTask<Params, Progress, Result> mLoadTask;  
	private String mMessage;
	private Context mContext;
	public MyProgressDialog dialog;
	private boolean showDialog = true;
	private DialogInterface.OnClickListener onclickListener;
	

	public AsyncLoader(Context context){
		mContext = context;
	}
	
	/**
	 * message is a string resource id and is resolved right away.
	 */
	public AsyncLoader(Context context,int message){
		mContext = context;
		this.mMessage = mContext.getString(message);
	}
	
	public AsyncLoader(Context context,String message) {
		mContext = context;
		this.mMessage = message;
	}
	
	public void setShowDialog(boolean showDialog){
		this.showDialog = showDialog;
	}
	
	public void setDialogOnClick(DialogInterface.OnClickListener onclickListener){
		this.onclickListener = onclickListener;
	}
	
	/**
	 * 取消异步任务
	 * @param mayInterruptIfRunning
	 */
	public final void cancel(boolean mayInterruptIfRunning) { 
		// Does nothing before execute or after the task has finished.
		if(mLoadTask!=null){
			mLoadTask.cancel(mayInterruptIfRunning); 
		}
	} 

	protected void onPreExecute() { 

	} 

	protected void onPostExecute(Result result) { 

	} 

	protected void onCancelled() { 

	} 

	protected abstract Result doInBackground(Params... params); 
	
	
	/**
	 * Blocks until the pending task finishes; returns null when no task is held, such as after it
	 * completed.
	 */
	public final Result get() throws InterruptedException, ExecutionException { 
		return mLoadTask!=null ? mLoadTask.get() : null; 
	} 

	/**
	 * Returns true when no task is held, both before execute and after a normal finish, since
	 * completion clears mLoadTask.
	 */
	public final boolean isCancelled() { 
		return mLoadTask!=null ? mLoadTask.isCancelled() : true; 
	} 

	public final void execute(Params... params) { 
		if(mLoadTask==null){
			mLoadTask = new AsyncTask<Params, Progress, Result>() {  
				@Override
				protected void onPreExecute() { 
					AsyncLoader.this.onPreExecute();
					if(showDialog){
						getProgressDialog();
					}
				} 
				@Override
				protected Result doInBackground(Params... params) { 
					// Offline, the subclass is skipped and null is passed to onPostExecute, which
					// must accept null.
					if (NetworkStateUtils.checkNetworkInfo(mContext)) {
						return AsyncLoader.this.doInBackground(params); 
					} else {
						return null;
					}
				} 
				@Override
				protected void onPostExecute(Result result) { 
					Log.i("", "onpost执行");
					try{
						dismissDialog(); 
						AsyncLoader.this.onPostExecute(result); 
						// Cleared here, and also in the catch below, which allows a later execute.
						mLoadTask = null;
					}catch(Exception e){
						// An exception from the subclass hook is turned into an internet-error
						// info dialog instead of propagating.
						e.printStackTrace();
						if(e!=null){
							DialogUtils.info(mContext, mContext.getString(R.string.internet_error), false);
						}
						dismissDialog();
						mLoadTask = null;
						Log.w(tag, e.getMessage(), e);
					}
				} 
				@Override
				protected void onCancelled() { 
					Log.i("", "onCancelled 执行");
					try{
						AsyncLoader.this.onCancelled(); 
						dismissDialog();
						mLoadTask = null;
					}catch(Exception e){
						Log.w(tag, e.getMessage(), e);
					}
				}
			};  
			try{
				mLoadTask.execute(params); 
			}catch(Exception e){
				Log.e(tag, e.getMessage(), e);
			}
		}
	} 

	/**
	 * Creates the dialog once per run. The back key cancels the dialog and the task with
	 * interruption; touching outside the dialog does not. dismissDialog clears the field, so the
	 * next run builds a new dialog.
	 */
	protected void getProgressDialog() { 
		try{
			if(dialog==null){
				DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener(){
					@Override
					public void onCancel(DialogInterface dialog) {
						mLoadTask.cancel(true);
						AsyncLoader.this.cancel(true);
					}
				};
					dialog = new MyProgressDialog(mContext);
					dialog.setMessage(mMessage);
					dialog.setIndeterminate(true);
					dialog.setCancelable(true);
					dialog.setCanceledOnTouchOutside(false);
					dialog.setOnCancelListener(cancelListener);
					dialog.show();
			}
			dialog.show();
		}catch(Exception e){
			Log.w(tag, e.getMessage(), e);
		} 
	}

	/**
	 * Dismisses only a dialog that is showing, and always clears the field.
	 */
	public void dismissDialog(){
		if(dialog!=null&&dialog.isShowing()){
			Log.i("", "窗口关闭");
			dialog.dismiss();
		}
		dialog = null;
	}
}

/*
 * Runs the media player engine inside an Android service and relays the engine's events to a
 * listener fetched from the application object. Start intents carry an action that stops playback,
 * refetches that listener, or syncs the application's playlist before play, next or previous. The
 * local engine listener forwards each event when a remote listener exists, and its onStart decides
 * from the network preferences whether playback may begin. It holds a Wi-Fi lock from an allowed
 * start until onStop. A phone-state listener pauses the engine during calls and resumes it
 * afterwards if a call interrupted playback.
 */
package com.valbetia.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.valbetia.ValbeTiaApplication;
import com.valbetia.mediaplayer.KKTrack;
import com.valbetia.mediaplayer.PlayerEng;
import com.valbetia.mediaplayer.PlayerEngImp;
import com.valbetia.mediaplayer.PlayerEngListener;
import com.kuke.util.Log;

public class MediaPlayerService extends Service {

	public static final String ACTION_BIND_LISTENER="bind_listener";
	public static final String ACTION_PLAY="play";
	public static final String ACTION_STOP="stop";
	public static final String ACTION_NEXT="next";
	public static final String ACTION_PREV="prev";
	
	private static final String SIMPLEFM_INTENT = "com.adam.aslfms.notify.playstatechanged";
	private static final String LASTFM_INTENT = "fm.last.android.metachanged";
	
	private static final int PLAYING_NOTIFY_ID =80248024;
	private NotificationManager mNotificationManager = null;
	
	private PlayerEng mPlayerEngine;
	private PlayerEngListener mRemoteEngineListener;
	
	private WifiManager.WifiLock mWifiLock;
	private WifiManager mWifiManager;

	private PhoneStateListener mPhoneStateListener;
	/**
	 * Set when a call interrupts active playback, so the idle call state knows to resume; cleared
	 * again on resume.
	 */
	private boolean playFlag;
	
	private TelephonyManager mTelephonyManager;
	
	private PlayerEngListener mLocalEngineListener = new PlayerEngListener()
	{
		public void onBuffering(int percent) {
			
			if(mRemoteEngineListener!=null )
			{
				mRemoteEngineListener.onBuffering(percent);
			}
			
		}
		
		
		public void onChanged(KKTrack playlistEntry)
		{
			if(mRemoteEngineListener != null)
			{
				mRemoteEngineListener.onChanged(playlistEntry);
			}
			
		}
		
		public void onProgress(int seconds, int totalSeconds)
		{
			if(mRemoteEngineListener != null)
			{
				mRemoteEngineListener.onProgress(seconds,totalSeconds);
			}
		}
		
		public void onStop()
		{
			// The lock is not reference counted, so this single release drops it however many
			// times onStart acquired it.
			mWifiLock.release();
			mNotificationManager.cancel(PLAYING_NOTIFY_ID);
			
			if(mRemoteEngineListener!=null)
			{
				mRemoteEngineListener.onStop();
			}
		}

		@Override
		public boolean onStart()
		{
			// Acquired after the checks, only when this returns true.
			boolean playable=false;
			// A remote listener can veto the start by returning false; with no listener bound, the
			// start is allowed.
			if( mRemoteEngineListener==null || 
					mRemoteEngineListener.onStart() )
			{
				playable=true;
			}
			
			if( playable )
			{
					// wifi_only defaults to false, so unless the user enabled it any connection
					// passes this step.
					boolean wifiSet=PreferenceManager.getDefaultSharedPreferences(MediaPlayerService.this)
					.getBoolean("wifi_only",false);
					if(wifiSet==false || mWifiManager.isWifiEnabled())
					{
						boolean roamingSet=PreferenceManager.getDefaultSharedPreferences(MediaPlayerService.this)
						 .getBoolean("roaming_protection", true);
						// Roaming protection defaults to true; with Wi-Fi off it blocks playback
						// only while the phone is roaming. Example: Wi-Fi off, protection on and
						// roaming gives false; Wi-Fi off with protection off gives true.
						playable= mWifiManager.isWifiEnabled()||!roamingSet||!mTelephonyManager.isNetworkRoaming();
					}else{
						playable=false;
					}
			}
		
			if( playable )
			{
				mWifiLock.acquire();
			}
			return playable;
		}
		

		@Override
		public void onPause() {
			if( mRemoteEngineListener!=null )
			{
				mRemoteEngineListener.onPause();
			}
		}

		@Override
		public void onError(String errorMessage) {
			if(mRemoteEngineListener!=null)
			{
				mRemoteEngineListener.onError(errorMessage);
			}
		}
	};
	
	
	
	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not offered; clients drive the service through start intents and the engine
		// held by the application.
		return null;
	}

	@Override
	public void onCreate()
	{
		Log.i("MediaPlayerService", "Player Service onCreate");
		mPlayerEngine = new PlayerEngImp();
		mPlayerEngine.setListener(mLocalEngineListener);
		
		mTelephonyManager= (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        mPhoneStateListener=new PhoneStateListener(){
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                switch(state)
                {
                    // Idle means no call is active; playback resumes only if a call paused it
                    // while it was playing.
                    case TelephonyManager.CALL_STATE_IDLE:
                        if(playFlag)
                        {
                            playFlag=false;
                            mPlayerEngine.play();
                        }
                        break;
                    // Ringing or off-hook: the engine is paused either way, but only a playing
                    // engine sets playFlag, so an engine that was already paused stays paused
                    // after the call.
                    default:
                        if(mPlayerEngine!=null && mPlayerEngine.isPlaying())
                        {
                            playFlag=true;
                            mPlayerEngine.pause();
                        }else{
                            if(mPlayerEngine!=null)
                            {
                                mPlayerEngine.pause();
                            }
                        }
                        break;
                }
                
            }
            
        };
        
        mTelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		
		mNotificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
		
		mWifiManager=(WifiManager) getSystemService(WIFI_SERVICE);
		mWifiLock= mWifiManager.createWifiLock(ValbeTiaApplication.TAG);
		mWifiLock.setReferenceCounted(false);
		
		// Publishes the engine to the application and picks up whatever listener is registered
		// there now; ACTION_BIND_LISTENER repeats the fetch later.
		ValbeTiaApplication.getInstance().setConcretePlayerEngine(mPlayerEngine);
		mRemoteEngineListener = ValbeTiaApplication.getInstance().fetchPlayerEngineListener();
	}
	
	
	@Override
	public void onStart(Intent intent, int startId)
	{
		super.onStart(intent, startId);
		
		if( intent != null )
		{
			String action =intent.getAction();
			if( action.equals(ACTION_STOP) )
			{
				stopSelfResult(startId);
				mPlayerEngine.stop();
			} else if( action.equals(ACTION_BIND_LISTENER))
			{
				mRemoteEngineListener = ValbeTiaApplication.getInstance().fetchPlayerEngineListener();
			} else {
				
				// Any other action, even an unrecognised one, first syncs the playlist, so play,
				// next and prev act on the application's current list.
				updatePlaylist();
				
				if( action.equals(ACTION_PLAY))
				{
					mPlayerEngine.play();
				}else if( action.equals(ACTION_NEXT))
				{
					mPlayerEngine.next();
				}else if( action.equals(ACTION_PREV))
				{
					mPlayerEngine.prev();
				}
			}
			
		}
	}
	
	
	private void updatePlaylist()
	{
		// Reopen the application's playlist when the engine holds a different one
		if (mPlayerEngine.getPlaylist() != ValbeTiaApplication.getInstance().fetchPlaylist()) {
			// The comparison is by reference, so a distinct list object is reopened even if its
			// contents match.
			mPlayerEngine.openPlaylist(ValbeTiaApplication.getInstance().fetchPlaylist());
		}
	}
	
	
	@Override
	public void onDestroy()
	{
		mPlayerEngine.stop();
		mPlayerEngine=null;
		// Unregisters the call-state listener so call changes no longer reach the engine once the
		// service is gone.
		mTelephonyManager.listen(mPhoneStateListener,PhoneStateListener.LISTEN_NONE);
		super.onDestroy();
	}
	
	
}

/*
 * Listens to a renderer's AVTransport GENA subscription and turns its LastChange events into
 * Handler messages. Cling calls established, eventReceived, eventsMissed, failed and ended, and
 * all but eventReceived only log. eventReceived parses the LastChange XML, reads the transport
 * state of instance 0, and sends one empty message for each recognized state to the Handler given
 * at construction.
 */
package com.valbetia.dlna.device;

import android.os.Handler;
import android.util.Log;

import com.valbetia.dlna.util.IConstants;

import java.util.Map;

import org.teleal.cling.controlpoint.SubscriptionCallback;
import org.teleal.cling.model.gena.CancelReason;
import org.teleal.cling.model.gena.GENASubscription;
import org.teleal.cling.model.message.UpnpResponse;
import org.teleal.cling.model.meta.Service;
import org.teleal.cling.model.state.StateVariableValue;
import org.teleal.cling.support.avtransport.lastchange.AVTransportLastChangeParser;
import org.teleal.cling.support.avtransport.lastchange.AVTransportVariable;
import org.teleal.cling.support.lastchange.LastChange;
import org.teleal.cling.support.model.TransportState;

/**
 * 
 * 描述：状态变量监听的回调函数
 * 
 */
public class AVTransportSubcriptCallBack extends SubscriptionCallback
		implements IConstants {
	private static final String TAG = "Dlna";
	private Handler mHandler;

	public AVTransportSubcriptCallBack(Service service, Handler handler) {
		// 600 is passed to Cling as the requested subscription duration in seconds.
		super(service, 600); 
		mHandler = handler;
		Log.i(TAG, "AVTransportSubscriptionCallback Construrtor...");
	}

	@Override
	protected void failed(GENASubscription subscription,
			UpnpResponse responseStatus, Exception exception,
			String defaultMsg) {
		// The defaultMsg argument is ignored, and the message is rebuilt from the response status
		// and the exception.
		Log.e(TAG,
				"AVTransportSubscriptionCallback failed. Message = "
						+ createDefaultFailureMessage(responseStatus, exception));
	}

	@Override
	protected void established(GENASubscription subscription) {
		Log.i(TAG,
				"AVTransportSubscriptionCallback established subscription.getSubscriptionId() = "
						+ subscription.getSubscriptionId());
	}

	@Override
	protected void ended(GENASubscription subscription, CancelReason reason,
			UpnpResponse responseStatus) {
		Log.i(TAG, "AVTransportSubscriptionCallback ended.");
	}

	@Override
	protected void eventReceived(GENASubscription subscription) {
		Log.i(TAG,
				"AVTransportSubscriptionCallback eventReceived values = "
						+ subscription.getCurrentSequence().getValue());

		Map<String, StateVariableValue> values = subscription
				.getCurrentValues();
		printMap(values);
		// Without a Handler or a LastChange entry, the event is only logged.
		if (mHandler != null && values != null
				&& values.containsKey("LastChange")) {
			String lastChangeValue = values.get("LastChange").toString();
			LastChange lastChange = null;
			try {
				lastChange = new LastChange(new AVTransportLastChangeParser(),
						lastChangeValue);
			} catch (Exception e) {
				Log.w(TAG, "", e);
				// A LastChange value that fails to parse drops only this event, and later events
				// are still handled.
				return;
			}
			// Only instance ID 0 is read, and a null result means this event carried no
			// TransportState change, so no message is sent.
			AVTransportVariable.TransportState transportState = lastChange.getEventedValue(0,
					AVTransportVariable.TransportState.class);
			Log.w(TAG, "eventReceived transportState = "
					+ (transportState == null ? "null" : transportState
							.toString()));
			if (transportState != null) {
				TransportState ts = transportState.getValue();
				// PLAYING, PAUSED_PLAYBACK, STOPPED, TRANSITIONING and NO_MEDIA_PRESENT map to
				// codes 33 to 37 in that order, and any other state sends no message.
				if (ts == TransportState.PLAYING) {
					mHandler.sendEmptyMessage(33);
				} else if (ts == TransportState.PAUSED_PLAYBACK) {
					mHandler.sendEmptyMessage(34);
				} else if (ts == TransportState.STOPPED) {
					mHandler.sendEmptyMessage(35);
				} else if (ts == TransportState.TRANSITIONING) {
					mHandler.sendEmptyMessage(36);
				} else if (ts == TransportState.NO_MEDIA_PRESENT) {
					mHandler.sendEmptyMessage(37);
				}
			}
		}
	}

	/**
	 * Logs every entry as "key = value;" on its own line, after the entry count.
	 */
	private void printMap(Map<String, StateVariableValue> values) {
		StringBuilder sb = new StringBuilder();
		for (String key : values.keySet()) {
			sb.append(key).append(" = ").append(values.get(key).getValue())
					.append("; \r\n");
		}
		Log.i(TAG, "AVTP size = " + values.keySet().size()
				+ "         values = " + sb.toString());
	}

	@Override
	protected void eventsMissed(GENASubscription subscription,
			int numberOfMissedEvents) {
		Log.i(TAG,
				"AVTransportSubscriptionCallback eventsMissed numberOfMissedEvents = "
						+ numberOfMissedEvents);
	}
}

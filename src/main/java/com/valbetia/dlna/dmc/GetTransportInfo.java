/*
 * Cling action callback that sends GetTransportInfo for instance 0, builds a TransportInfo from
 * the three output strings and passes it to the abstract received. Subclasses supply received and
 * may override failure and success, as ActionController does.
 */
package com.valbetia.dlna.dmc;

import android.util.Log;

import java.util.Map;

import org.teleal.cling.controlpoint.ActionCallback;
import org.teleal.cling.model.action.ActionArgumentValue;
import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.message.UpnpResponse;
import org.teleal.cling.model.meta.Service;
import org.teleal.cling.model.types.UnsignedIntegerFourBytes;
import org.teleal.cling.support.model.TransportInfo;
import org.teleal.cling.support.model.TransportState;
import org.teleal.cling.support.model.TransportStatus;

public abstract class GetTransportInfo extends ActionCallback {
   
    public GetTransportInfo(Service service) {
        this(new UnsignedIntegerFourBytes(0), service);
    }
    
    private GetTransportInfo(UnsignedIntegerFourBytes instanceId, Service service) {
        // The action is looked up by name on the service given, so the service must be an
        // AVTransport one.
        super(new ActionInvocation(service.getAction("GetTransportInfo")));
        getActionInvocation().setInput("InstanceID", instanceId);
    }
    
    @Override
    public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
        // failure only logs; a subclass that needs the error must override it.
        Log.w("dlna", "GetTransportInfo failure errorMsg = " + defaultMsg);
    }

    @Override
    public void success(ActionInvocation invocation) {
        Log.v("dlna", "GetTransportInfo success");
        Map<String, ActionArgumentValue> lhm = invocation.getOutputMap();
        // valueOrCustomOf maps an unrecognised state or status string to a custom value instead of
        // throwing. If the reply lacks one of these arguments, get returns null and getValue
        // throws.
        TransportState transportState = TransportState.valueOrCustomOf((String) lhm.get("CurrentTransportState").getValue());
        TransportStatus transportStatus = TransportStatus.valueOrCustomOf((String) lhm.get("CurrentTransportStatus").getValue());
        String strSpeed = (String) lhm.get("CurrentSpeed").getValue();
        TransportInfo ts = new TransportInfo(transportState, transportStatus, strSpeed);
        // received is only reached when all three arguments were read.
        received(invocation, ts);
    }
    
    public abstract void received(ActionInvocation invocation, TransportInfo transportInfo);

}

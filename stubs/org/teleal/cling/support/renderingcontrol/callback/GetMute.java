// Stand-in for Cling 1.x (org.teleal.cling.support.renderingcontrol.callback): GetMute.
// The RenderingControl GetMute action on the master channel; the answer goes to received.
package org.teleal.cling.support.renderingcontrol.callback;

import org.teleal.cling.controlpoint.ActionCallback;
import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.meta.Service;

public abstract class GetMute extends ActionCallback {

    public GetMute(Service service) {
        super(new ActionInvocation(service, "GetMute"));
        getActionInvocation().setInput("InstanceID", 0L);
        getActionInvocation().setInput("Channel", "Master");
    }

    @Override
    public void success(ActionInvocation invocation) {
        String mute = String.valueOf(invocation.getOutput("CurrentMute"));
        received(invocation, "1".equals(mute) || "true".equalsIgnoreCase(mute));
    }

    public abstract void received(ActionInvocation actionInvocation, boolean currentMute);
}

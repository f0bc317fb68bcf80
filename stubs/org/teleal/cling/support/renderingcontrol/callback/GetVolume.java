// Stand-in for Cling 1.x (org.teleal.cling.support.renderingcontrol.callback): GetVolume.
// The RenderingControl GetVolume action on the master channel; the answer goes to received.
package org.teleal.cling.support.renderingcontrol.callback;

import org.teleal.cling.controlpoint.ActionCallback;
import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.meta.Service;

public abstract class GetVolume extends ActionCallback {

    public GetVolume(Service service) {
        super(new ActionInvocation(service, "GetVolume"));
        getActionInvocation().setInput("InstanceID", 0L);
        getActionInvocation().setInput("Channel", "Master");
    }

    @Override
    public void success(ActionInvocation invocation) {
        received(invocation, Integer.parseInt(String.valueOf(invocation.getOutput("CurrentVolume"))));
    }

    public abstract void received(ActionInvocation actionInvocation, int currentVolume);
}

// Stand-in for Cling 1.x (org.teleal.cling.support.avtransport.callback): Pause.
// The AVTransport Pause action.
package org.teleal.cling.support.avtransport.callback;

import org.teleal.cling.controlpoint.ActionCallback;
import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.meta.Service;

public abstract class Pause extends ActionCallback {

    public Pause(Service service) {
        super(new ActionInvocation(service, "Pause"));
        getActionInvocation().setInput("InstanceID", 0L);
    }

    /**
     * Success does nothing here, where Cling's Pause logs it.
     */
    @Override
    public void success(ActionInvocation invocation) {
    }
}

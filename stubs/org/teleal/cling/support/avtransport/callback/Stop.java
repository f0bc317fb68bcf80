// Stand-in for Cling 1.x (org.teleal.cling.support.avtransport.callback): Stop.
// The AVTransport Stop action.
package org.teleal.cling.support.avtransport.callback;

import org.teleal.cling.controlpoint.ActionCallback;
import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.meta.Service;

public abstract class Stop extends ActionCallback {

    public Stop(Service service) {
        super(new ActionInvocation(service, "Stop"));
        getActionInvocation().setInput("InstanceID", 0L);
    }

    /**
     * Success does nothing here, where Cling's Stop logs it.
     */
    @Override
    public void success(ActionInvocation invocation) {
    }
}

// Stand-in for Cling 1.x (org.teleal.cling.controlpoint): ActionCallback.
// One action sent to a device's service, answered through success or failure. There is no UPnP
// network stack here to send it, so running it always ends in failure.
package org.teleal.cling.controlpoint;

import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.message.UpnpResponse;

public abstract class ActionCallback implements Runnable {

    protected final ActionInvocation actionInvocation;

    protected ActionCallback(ActionInvocation actionInvocation) {
        this.actionInvocation = actionInvocation;
    }

    public ActionInvocation getActionInvocation() {
        return actionInvocation;
    }

    @Override
    public void run() {
        failure(actionInvocation, null,
                "Action '" + actionInvocation.getActionName() + "' not sent: no UPnP network stack");
    }

    public abstract void success(ActionInvocation invocation);

    public abstract void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg);
}

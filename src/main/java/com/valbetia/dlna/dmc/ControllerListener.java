/*
 * Base listener for ActionController results. Every method is an empty default, so subclasses
 * override only the outcomes they need; onReceived gets the results boxed as Object.
 */
package com.valbetia.dlna.dmc;

import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.message.UpnpResponse;

public abstract class ControllerListener {
    public void onSuccess(ActionInvocation actionInvocation){}
    public void onFailare(ActionInvocation paramActionInvocation, UpnpResponse paramUpnpResponse, String paramString){}
    public void onReceived(ActionInvocation actionInvocation, Object obj){}
    public void onExecuted(){}
}

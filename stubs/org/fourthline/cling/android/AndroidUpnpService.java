// Stand-in for Cling 2 (org.fourthline.cling.android): AndroidUpnpService.
// What the bound UPnP service offers: the registry of known devices and the control point that
// searches for devices and sends actions to them.
package org.fourthline.cling.android;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.registry.Registry;

public interface AndroidUpnpService {

    Registry getRegistry();

    ControlPoint getControlPoint();
}

// Stand-in for Cling 1.x (org.teleal.cling.android): AndroidUpnpService.
// What the bound UPnP service offers: the registry of known devices and the control point that
// searches for devices and sends actions to them.
package org.teleal.cling.android;

import org.teleal.cling.controlpoint.ControlPoint;
import org.teleal.cling.registry.Registry;

public interface AndroidUpnpService {

    Registry getRegistry();

    ControlPoint getControlPoint();
}

// Stand-in for Cling 1.x (org.teleal.cling.model.meta): LocalDevice.
// A device this app itself would offer on the network.
package org.teleal.cling.model.meta;

public abstract class LocalDevice extends Device<DeviceIdentity, LocalDevice, Service> {
}

// Stand-in for Cling 2 (org.fourthline.cling.model.meta): LocalDevice.
// A device this app itself would offer on the network.
package org.fourthline.cling.model.meta;

public abstract class LocalDevice extends Device<DeviceIdentity, LocalDevice, Service> {
}

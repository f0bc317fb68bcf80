package com.example.dlna;

import org.fourthline.cling.android.AndroidUpnpServiceImpl;

/**
 * The Android service (declared in the manifest) that UpnpServiceBiz binds to: Cling's UPnP
 * service, whose binder is the AndroidUpnpService holding the device registry and the control
 * point.
 */
public class UpnpService extends AndroidUpnpServiceImpl {
}

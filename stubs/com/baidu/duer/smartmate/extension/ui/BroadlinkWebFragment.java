// Stand-in for the DuerOS smart-speaker SDK (com.baidu.duer.smartmate.extension.ui): BroadlinkWebFragment. The web page of Broadlink smart-home devices (a plain SDK web page).
package com.baidu.duer.smartmate.extension.ui;

import com.baidu.duer.smartmate.web.ui.WebViewFragment;

public class BroadlinkWebFragment extends WebViewFragment {
}

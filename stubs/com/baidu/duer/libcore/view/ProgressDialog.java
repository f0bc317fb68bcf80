// Stand-in for the DuerOS SDK's libcore (com.baidu.duer.libcore.view): ProgressDialog. A modal "working" dialog.
package com.baidu.duer.libcore.view;

import android.content.Context;

public class ProgressDialog extends android.app.ProgressDialog {

    public ProgressDialog(Context context) {
        super(context);
    }
}

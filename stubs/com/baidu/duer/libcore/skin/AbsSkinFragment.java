// Stand-in for the DuerOS SDK's libcore (com.baidu.duer.libcore.skin): AbsSkinFragment. The SDK's base fragment (skinning left out: one look).
package com.baidu.duer.libcore.skin;

import android.support.v4.app.Fragment;

public abstract class AbsSkinFragment extends Fragment {
}

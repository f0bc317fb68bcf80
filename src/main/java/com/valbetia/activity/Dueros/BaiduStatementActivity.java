/*
 * An activity that declares no members of its own, so all of its behaviour comes from
 * BaseActivity.
 */
package com.valbetia.activity.Dueros;

import com.valbetia.activity.BaseActivity;

public class BaiduStatementActivity extends BaseActivity {

}

package com.valbetia.activity;

import android.app.Activity;

/**
 * Base of the middle version's activities (account, editors, DuerOS screens). They host no
 * fragments and use only the framework's Activity members, so it adds nothing of its own.
 */
public class BaseActivity extends Activity {
}

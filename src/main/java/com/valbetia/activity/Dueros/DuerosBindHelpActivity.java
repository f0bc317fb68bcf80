/*
 * Shows a guide screen for binding a speaker: the title bar gets the speaker-section title and its
 * right-hand item is hidden. Back returns to the previous screen, and the next button opens the
 * device search screen.
 */
package com.valbetia.activity.Dueros;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.valbetia.R;
import com.valbetia.activity.BaseActivity;
import com.valbetia.widget.KukeChineseTextView;

public class DuerosBindHelpActivity extends BaseActivity implements View.OnClickListener {

    private Button backBtn, nextBtn;
    private KukeChineseTextView titleNameTV, titleRightTV;

    /**
     * Views must be looked up in setupView after setContentView, or findViewById returns null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dueros_bind_guide);
        setupView();
    }

    private void setupView() {
        backBtn = (Button) findViewById(R.id.include_back);
        titleNameTV = (KukeChineseTextView) findViewById(R.id.include_titlename);
        titleRightTV = (KukeChineseTextView) findViewById(R.id.include_editor);
        nextBtn = (Button) findViewById(R.id.btn_bind_dueros_guide_next);

        titleNameTV.setText(getString(R.string.personalpage_dueros_title));
        titleRightTV.setVisibility(View.GONE);
        backBtn.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_bind_dueros_guide_next:
                startActivity();
                break;

            case R.id.include_back:
                onBackPressed();
                break;
        }
    }

    /**
     * Overloads startActivity with no arguments. finish() after the launch drops this guide from
     * the back stack, so pressing back on the search screen skips it.
     */
    private void startActivity() {
        startActivity(new Intent(this, DuerosFindDeviceActivity.class));
        finish();
    }
}

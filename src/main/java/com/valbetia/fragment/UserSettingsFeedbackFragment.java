/*
 * Collects a feedback text of at most 100 characters and a contact value. It checks that both are
 * present and that the contact is an email or phone number, adds device and app details to the
 * text, and posts both through KukeNetworkManager. The isUploadClick flag links onClick,
 * checkInput and the network callback: it is set when submit is accepted, cleared on each
 * validation failure and in both callbacks, so one submission at a time is in progress. On a
 * successful response the screen closes through the host's back handling; on any failure it stays
 * open. Page time is reported to TCAgent and MobclickAgent like the other settings screens.
 */
package com.valbetia.fragment;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.valbetia.ValbeTiaApplication;
import com.valbetia.R;
import com.valbetia.bean.ReturnCreateFolderInfo;
import com.valbetia.net.KukeNetworkManager;
import com.valbetia.utils.StringUtil;
import com.valbetia.utils.ToastUtil;
import com.valbetia.widget.KukeChineseTextView;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserSettingsFeedbackFragment extends BaseFragment implements View.OnClickListener {
    private View view;
    /**
     * Guards against double submission, true from an accepted tap until validation fails or the
     * request answers. It is a boxed Boolean, but it is only ever assigned true or false, so the
     * unboxing in onClick never meets null.
     */
    private Boolean isUploadClick = false;
    private Button mBack;
    private KukeChineseTextView mTitlename;
    private KukeChineseTextView mEditor;

    private EditText infoET;
    private EditText contentET;
    private KukeChineseTextView confirmTV;
    /**
     * Shows how many of the 100 allowed characters remain, updated on every change to infoET.
     */
    private TextView inputAvailableCountTV;

    public static UserSettingsFeedbackFragment newInstance(Bundle bundle) {
        UserSettingsFeedbackFragment fragment = new UserSettingsFeedbackFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_usersettingsfeedback;
    }

    @Override
    protected void DetoryViewAndThing() {
    }


    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void initViewsAndEvents(View view) {
        this.view = view;
        setupView();
        initData();
        setListeners();
        TCAgent.onPageStart(getContext(), getClass().getName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TCAgent.onPageEnd(getContext(), getClass().getName());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
    }

    private void setupView() {
        mBack = (Button) view.findViewById(R.id.include_back);
        mTitlename = (KukeChineseTextView) view.findViewById(R.id.include_titlename);
        mEditor = (KukeChineseTextView) view.findViewById(R.id.include_editor);

        infoET = (EditText) view.findViewById(R.id.userfeedback_edttext);
        // contentET is read as the contact value, which checkInput requires to be an email or
        // phone number; infoET holds the feedback text.
        contentET = (EditText) view.findViewById(R.id.userfeedback_edtphonenum);
        confirmTV = (KukeChineseTextView) view.findViewById(R.id.userfeedback_submit);
        inputAvailableCountTV = (TextView) view.findViewById(R.id.userfeedback_input_available_count);
    }

    private void initData() {
        mTitlename.setText(getResources().getString(R.string.usersettings_newsfeedback));
        mEditor.setVisibility(View.GONE);

    }

    private void setListeners() {
        mBack.setOnClickListener(this);
        confirmTV.setOnClickListener(this);

        infoET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cut the feedback text down to 100 characters
                if (s.length() > 100) {
                    // Setting the text fires this watcher again with exactly 100 characters, so
                    // the nested call skips the cut and only updates the counter. Example: pasting
                    // up to 105 characters keeps the first 100 and shows 0 remaining.
                    infoET.setText(s.subSequence(0, 100));
                }
                // Reads the field rather than s, so after a cut the count reflects the 100
                // characters kept.
                int countInt = 100 - infoET.getText().toString().length();
                inputAvailableCountTV.setText(String.valueOf(countInt));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.userfeedback_submit:
                // Taps while a submission is being validated or sent are ignored.
                if (!isUploadClick) {
                    isUploadClick = true;
                    checkInput();
                }
                break;
            case R.id.include_back:
                getActivity().onBackPressed();
                break;
            default:
                break;
        }
    }

    private void checkInput() {
        String info = infoET.getText().toString();
        String contect = contentET.getText().toString();

        // If either field is empty, the method stops here with a toast and submit is enabled
        // again; no request is sent.
        if (StringUtil.isEmpty(info) || StringUtil.isEmpty(contect)) {
            ToastUtil.showShortToast(getActivity(), getResources().getString(R.string.input_not_null));
            isUploadClick = false;
        } else {
            // The contact must pass at least one of the two StringUtil format checks.
            if (!(StringUtil.isEmail(contect) || StringUtil.isPhone(contect))) {
                ToastUtil.showShortToast(getActivity(), getResources().getString(R.string.feedback_input_phone_or_email));
                isUploadClick = false;
            } else {
                try {
                    // All four values are read before anything is appended. If getVersionName
                    // throws, none of the details are added and the bare text is still sent.
                    String androidVersionName = getAndroidVersionName();
                    String appVersion = getVersionName();
                    String mobileType = getSystemModel();
                    String mobileBrand = getDeviceBrand();

                    if (!StringUtil.isEmpty(androidVersionName)) {
                        // Each present value adds a segment of the form " ; " + label + value, so
                        // text "crash" with release "10" becomes "crash ; " followed by the
                        // android_version label and "10".
                        info = info + " ; " + getResources().getString(R.string.android_version) + androidVersionName;
                    }
                    if (!StringUtil.isEmpty(appVersion)) {
                        info = info + " ; " + getResources().getString(R.string.app_version) + appVersion;
                    }
                    if (!StringUtil.isEmpty(mobileType)) {
                        info = info + " ; " + getResources().getString(R.string.mobile_type) + mobileType;
                    }
                    if (!StringUtil.isEmpty(mobileBrand)) {
                        info = info + " ; " + getResources().getString(R.string.mobile_brand) + mobileBrand;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                uploadFeedback(info, contect);
            }
        }
    }

    /**
     * Reads versionName for this app's own package. getPackageInfo throws when the package name is
     * not found, and checkInput catches that.
     */
    private String getVersionName() throws Exception {
        // 获取packagemanager的实例
        ValbeTiaApplication application = ValbeTiaApplication.getApplication();
        PackageManager packageManager = application.getPackageManager();
        PackageInfo packInfo = packageManager.getPackageInfo(application.getPackageName(), 0);
        String version = packInfo.versionName;
        return version;
    }

    private String getAndroidVersionName() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Model and brand come straight from Build; being static, they need no fragment instance.
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    private void uploadFeedback(String info, String contect) {
        // The contact goes first and the text with the appended details second.
        KukeNetworkManager.uploadFeedback(contect, info, new Callback() {

            @Override
            public void onResponse(Call call, Response response) {
                // Cleared before anything else, so submit works again whatever the outcome.
                isUploadClick = false;
                if (!response.isSuccessful()) {
                    // An unsuccessful HTTP status only shows an error toast and keeps the screen
                    // open.
                    ToastUtil.showRequestErrorToast(UserSettingsFeedbackFragment.this);
                    return;
                }
                try {
                    // An exception while reading the body or showing the toast is printed and does
                    // not stop the screen from closing below.
                    ReturnCreateFolderInfo feedbackResult = (ReturnCreateFolderInfo) response.body();
                    ToastUtil.showShortToast(getActivity(), getResources().getString(R.string.feedback_success));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Leaves the screen through the host's back handling once the server has accepted
                // the request.
                getActivity().onBackPressed();
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // The guard is cleared here too, and the screen stays open so the user can retry.
                isUploadClick = false;
                ToastUtil.showRequestErrorToast(UserSettingsFeedbackFragment.this);
            }
        });
    }
}

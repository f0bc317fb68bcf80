/*
 * Shows and edits the signed-in account. After inflation it binds the views, fills them from the
 * cached application.userInfo, then asks the server for fresh data and redraws; every later return
 * to visibility fetches again. Server replies write the photo, nickname and end date back into
 * userInfo and the preferences before redrawing, while the balance exists only in the reply and is
 * set directly. A photo tap goes through the camera permission and a capture intent, whose result
 * in onActivityResult triggers an upload and a refetch. The nickname dialog sends the change and
 * applies it locally once the server accepts it.
 */
package com.valbetia.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valbetia.ValbeTiaApplication;
import com.valbetia.R;
import com.valbetia.activity.HomepageActivity;
import com.valbetia.bean.KukeAccountWithMoneyInfo;
import com.valbetia.bean.ReturnCreateFolderInfo;
import com.valbetia.bean.ReturnUserAccountWithMoneyInfo;
import com.valbetia.net.KukeNetworkManager;
import com.valbetia.utils.CommonUtil;
import com.valbetia.utils.KukeFileProvider;
import com.valbetia.utils.SharePreferenceUtil;
import com.valbetia.utils.StringUtil;
import com.valbetia.utils.ToastUtil;
import com.valbetia.widget.KukeChineseTextView;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 个人---我的账号: the signed-in user's photo, nickname, phone, email, institution, service end
 * date and balance, read from the server. The photo is retaken with the camera and uploaded, the
 * nickname changed through a dialog; top-up and renew open their pages.
 */
public class UserMyAccountFragment extends BaseFragment implements View.OnClickListener {

    /** Request code of the camera started by getPhotoFromCamera. */
    private static final int REQUEST_TAKE_PHOTO_CODE = 3;

    /**
     * application holds userInfo, the shared account record read and written throughout. activity
     * is the hosting HomepageActivity, cast in initViewsAndEvents, so this fragment only works
     * inside that activity.
     */
    private ValbeTiaApplication application;
    private HomepageActivity activity;
    private View view;

    private Button mBack;
    private KukeChineseTextView mTitlename;
    private KukeChineseTextView mEditor;
    private SimpleDraweeView mPicture;
    /**
     * Each label shows a string-resource prefix followed by the value, so the prefix is reapplied
     * whenever the text is redrawn.
     */
    private TextView nickNameTV, phoneTV, emailTV, institutionTV, indateTV, balanceTV;
    private KukeChineseTextView mTopup, mContinuepay;

    /** Where the camera writes the new photo; uploaded when the camera returns RESULT_OK. */
    private File photoFile;

    public static UserMyAccountFragment newInstance(Bundle args) {
        UserMyAccountFragment fragment = new UserMyAccountFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_usermyaccount;
    }

    @Override
    protected void DetoryViewAndThing() {
    }

    /**
     * Nothing extra happens on first display, since initViewsAndEvents already loads the account.
     */
    @Override
    protected void onFirstUserVisible() {
    }

    /**
     * Shown again after top-up or renew: balance and end date are read again.
     */
    @Override
    protected void onUserVisible() {
        getUserInfo();
    }

    @Override
    protected void onUserInvisible() {
    }

    @Override
    protected void initViewsAndEvents(View view) {
        this.view = view;
        application = ValbeTiaApplication.getApplication();
        activity = (HomepageActivity) getActivity();
        // The activity hands the camera permission result back through this field.
        activity.userAccountFragment = this;
        // setupView must bind the views before showUserInfo and setListeners use them. The cached
        // userInfo is drawn first so the page is filled before getUserInfo's reply arrives.
        setupView();
        showUserInfo();
        setListeners();
        getUserInfo();
        // Paired with TCAgent.onPageEnd in onDestroy, while MobclickAgent brackets onResume and
        // onPause, so the two count different spans.
        TCAgent.onPageStart(getContext(), getClass().getName());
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only clears the activity's field while it still points at this instance, so a newer
        // account page registered meanwhile keeps its hook.
        if (activity != null && activity.userAccountFragment == this) {
            activity.userAccountFragment = null;
        }
        TCAgent.onPageEnd(getContext(), getClass().getName());
    }

    private void setupView() {
        mBack = (Button) view.findViewById(R.id.include_back);
        mTitlename = (KukeChineseTextView) view.findViewById(R.id.include_titlename);
        mEditor = (KukeChineseTextView) view.findViewById(R.id.include_editor);
        mPicture = (SimpleDraweeView) view.findViewById(R.id.myaccount_picture);
        nickNameTV = (TextView) view.findViewById(R.id.myaccount_nickname);
        phoneTV = (TextView) view.findViewById(R.id.myaccount_phone);
        emailTV = (TextView) view.findViewById(R.id.myaccount_email);
        institutionTV = (TextView) view.findViewById(R.id.myaccount_institution);
        indateTV = (TextView) view.findViewById(R.id.myaccount_indate);
        balanceTV = (TextView) view.findViewById(R.id.myaccount_balance);
        mTopup = (KukeChineseTextView) view.findViewById(R.id.myaccount_topup);
        mContinuepay = (KukeChineseTextView) view.findViewById(R.id.myaccount_continuepay);

        // getResources needs the fragment attached; when it isn't, the title keeps the layout
        // text, but the editor is still hidden.
        if (isAdded()) {
            mTitlename.setText(getResources().getString(R.string.myaccount_title));
        }
        mEditor.setVisibility(View.GONE);
    }

    private void setListeners() {
        mBack.setOnClickListener(this);
        mPicture.setOnClickListener(this);
        nickNameTV.setOnClickListener(this);
        mTopup.setOnClickListener(this);
        mContinuepay.setOnClickListener(this);
    }

    /**
     * Shows what application.userInfo holds; the server's answer refreshes it.
     */
    private void showUserInfo() {
        // When detached, the string resources aren't reachable; with no signed-in user there is
        // nothing to show. Either way the labels keep their previous text.
        if (!isAdded() || application.userInfo == null) {
            return;
        }
        // An empty result from CommonUtil.getUserImg leaves whatever image the view already shows
        // instead of clearing it.
        String uphoto = CommonUtil.getUserImg(application.userInfo.getUphoto());
        if (!StringUtil.isEmpty(uphoto)) {
            mPicture.setImageURI(uphoto);
        }
        nickNameTV.setText(CommonUtil.getNickName(application.userInfo.getUnickname(),
                application.userInfo.getUphone(), application.userInfo.getUemail()));
        // emptyIfNull stops a missing phone or email from being printed as the word null after the
        // label.
        phoneTV.setText(getResources().getString(R.string.myaccount_phone) + emptyIfNull(application.userInfo.getUphone()));
        emailTV.setText(getResources().getString(R.string.myaccount_email) + emptyIfNull(application.userInfo.getUemail()));
        String orgName = application.userInfo.getOrg_name();
        // With no institution name, the label is followed by the R.string.personal text instead.
        if (!StringUtil.isEmpty(orgName)) {
            institutionTV.setText(getResources().getString(R.string.personalpage_institution) + orgName);
        } else {
            institutionTV.setText(getResources().getString(R.string.personalpage_institution) + getResources().getString(R.string.personal));
        }
        indateTV.setText(getResources().getString(R.string.personalpage_indate) + emptyIfNull(application.userInfo.getAudio_date()));
    }

    private String emptyIfNull(String s) {
        return s == null ? "" : s;
    }

    private void getUserInfo() {
        // No request is made without a signed-in user id; the balance label then stays unfilled,
        // since only the server reply sets it.
        if (application.userInfo == null || StringUtil.isEmpty(application.userInfo.getUid())) {
            return;
        }
        KukeNetworkManager.getUserInfo(application.userInfo.getUid(), application.userInfo.getSsoid(),
                new Callback<ReturnUserAccountWithMoneyInfo>() {
                    @Override
                    public void onResponse(Call<ReturnUserAccountWithMoneyInfo> call,
                                           Response<ReturnUserAccountWithMoneyInfo> response) {
                        ReturnUserAccountWithMoneyInfo returnInfo = response.body();
                        // body() is null for a non-2xx status or an empty body, which shows the
                        // generic request error. A reply with flag false shows the server's
                        // message, and a successful reply without data changes nothing.
                        if (returnInfo == null) {
                            ToastUtil.showRequestErrorToast(UserMyAccountFragment.this);
                        } else if (!returnInfo.isFlag()) {
                            ToastUtil.showShortToast(activity, returnInfo.getMsg());
                        } else if (returnInfo.getData() != null) {
                            KukeAccountWithMoneyInfo info = returnInfo.getData();
                            // The photo, nickname and end date are kept in the application and the
                            // preferences too, so the user centre shows the same.
                            application.userInfo.setUphoto(info.getUphoto());
                            application.userInfo.setUnickname(info.getUnickname());
                            application.userInfo.setAudio_date(info.getAudio_date());
                            SharePreferenceUtil.setUPhoto(activity, info.getUphoto());
                            SharePreferenceUtil.setUserNickname(activity, info.getUnickname());
                            SharePreferenceUtil.setAudioData(activity, info.getAudio_date());
                            // Raised only after the application copy and the preferences hold the
                            // new values.
                            application.changeUserStatus = true;
                            showUserInfo();
                            // The reply may arrive after the fragment was detached. userInfo and
                            // the preferences are still updated and showUserInfo returns early on
                            // its own check, so only the balance needs this guard.
                            if (isAdded()) {
                                balanceTV.setText(getResources().getString(R.string.myaccount_balance)
                                        + emptyIfNull(info.getRemain_money()) + getResources().getString(R.string.yuan));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ReturnUserAccountWithMoneyInfo> call, Throwable t) {
                        ToastUtil.showRequestErrorToast(UserMyAccountFragment.this);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.include_back:
                // Back goes through the activity's own back handling rather than a fragment
                // transaction here.
                getActivity().onBackPressed();
                break;
            case R.id.myaccount_picture:
                // Without the camera permission the activity asks for it and calls
                // getPhotoFromCamera once it is granted.
                if (CommonUtil.checkCameraPermission()) {
                    getPhotoFromCamera();
                } else {
                    // Requested on the activity, so the grant reaches HomepageActivity under
                    // REQUEST_FRAGMENT_PERMISSION_CAMERA_CODE, not this fragment's callbacks.
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA},
                            HomepageActivity.REQUEST_FRAGMENT_PERMISSION_CAMERA_CODE);
                }
                break;
            case R.id.myaccount_nickname:
                showChangeNicknameDialog();
                break;
            case R.id.myaccount_topup:
                activity.replaceFragment(this, UserMyAccountTopupFragment.newInstance(null));
                break;
            case R.id.myaccount_continuepay:
                activity.replaceFragment(this, UserMyAccountContinuePayFragment.newInstance(null));
                break;
            default:
                break;
        }
    }

    /**
     * Opens the camera to take a new photo into the app's cache folder; the result comes back in
     * onActivityResult. Also called by HomepageActivity once the camera permission is granted.
     */
    public void getPhotoFromCamera() {
        // getExternalCacheDir returns null when external storage is unavailable, so the internal
        // cache is used then. The fixed name means each capture overwrites the last one.
        File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        photoFile = new File(dir, "user_head_img.jpg");
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = KukeFileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", photoFile);
        } else {
            uri = Uri.fromFile(photoFile);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The flags let the camera app write the picture through the content URI it receives.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // With no app able to handle the capture intent, only a toast appears; photoFile is set,
        // but no result will arrive for it.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            // Launched from the fragment, so the result comes back to this fragment's
            // onActivityResult under REQUEST_TAKE_PHOTO_CODE.
            startActivityForResult(intent, REQUEST_TAKE_PHOTO_CODE);
        } else if (isAdded()) {
            ToastUtil.showShortToast(activity, getResources().getString(R.string.take_photo_camera_permission_error));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture returns another result code, and a missing or zero-length file means
        // nothing was written, so only a finished photo is uploaded.
        if (requestCode == REQUEST_TAKE_PHOTO_CODE && resultCode == Activity.RESULT_OK
                && photoFile != null && photoFile.exists() && photoFile.length() > 0) {
            uploadPhoto(photoFile);
        }
    }

    /**
     * Uploads the new photo; on success the account is read again, which brings the new photo's
     * address.
     */
    private void uploadPhoto(File file) {
        // The raw Callback leaves the reply unread: an HTTP success with a non-null body counts as
        // success, and anything else shows the upload-failed toast when attached.
        KukeNetworkManager.uploadUserImage(application.userInfo.getUid(), application.userInfo.getSsoid(), file,
                new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        if (response.isSuccessful() && response.body() != null) {
                            getUserInfo();
                        } else if (isAdded()) {
                            ToastUtil.showShortToast(activity, getResources().getString(R.string.myaccount_upload_photo_fail));
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        ToastUtil.showRequestErrorToast(UserMyAccountFragment.this);
                    }
                });
    }

    private void showChangeNicknameDialog() {
        // Built in code and set to single-line, so Enter doesn't start a new line in the nickname.
        final EditText nicknameET = new EditText(activity);
        nicknameET.setSingleLine(true);
        nicknameET.setHint(getResources().getString(R.string.please_input_new_nickname));
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(getResources().getString(R.string.modify_nick));
        builder.setView(nicknameET);
        builder.setPositiveButton(getResources().getString(R.string.myaccount_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Trimmed before the check, so a name of spaces only counts as empty and just
                // triggers the hint toast. The dialog closes either way, so the user has to reopen
                // it to try again.
                String nickname = nicknameET.getText().toString().trim();
                if (StringUtil.isEmpty(nickname)) {
                    ToastUtil.showShortToast(activity, getResources().getString(R.string.please_input_new_nickname));
                } else {
                    changeNickname(nickname);
                }
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.myaccount_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // The dialog and its field are built anew on each tap, so earlier input isn't kept.
        builder.create().show();
    }

    /**
     * Declared final so the callback can store exactly the text that was sent.
     */
    private void changeNickname(final String nickname) {
        KukeNetworkManager.changeNickname(application.userInfo.getUid(), application.userInfo.getSsoid(), nickname,
                new Callback<ReturnCreateFolderInfo>() {
                    @Override
                    public void onResponse(Call<ReturnCreateFolderInfo> call, Response<ReturnCreateFolderInfo> response) {
                        ReturnCreateFolderInfo resultInfo = response.body();
                        if (resultInfo == null) {
                            ToastUtil.showRequestErrorToast(UserMyAccountFragment.this);
                        } else if (!resultInfo.isFlag()) {
                            ToastUtil.showShortToast(activity, resultInfo.getMsg());
                        } else {
                            // The local copy takes the sent nickname, since nothing beyond flag
                            // and message is read from the reply.
                            application.userInfo.setUnickname(nickname);
                            SharePreferenceUtil.setUserNickname(activity, nickname);
                            application.changeUserStatus = true;
                            showUserInfo();
                            if (isAdded()) {
                                ToastUtil.showShortToast(activity, getResources().getString(R.string.myaccount_modify_nick_success));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ReturnCreateFolderInfo> call, Throwable t) {
                        ToastUtil.showRequestErrorToast(UserMyAccountFragment.this);
                    }
                });
    }
}

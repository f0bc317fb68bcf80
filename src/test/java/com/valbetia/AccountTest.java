/*
 * Drives the account screens under Robolectric against the server AppHost.server() gives. Each
 * test signs a user in or clears the kept user, opens a screen, fills its bound fields and clicks,
 * then checks the toast, the screen on top and the user UserLiveData holds. Toasts checked right
 * after a click, with no host.settle, come from checks the screen makes before any request; the
 * others follow the server's answer. Where a change must be stored on the server, the test logs in
 * again through the API and reads what comes back. Each test uses its own phone numbers.
 */
package com.valbetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.valbetia.AppHost.toast;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.valbetia.Utils.MD5;
import com.valbetia.Utils.SharedUtils;
import com.valbetia.Utils.UserLiveData;
import com.valbetia.activity.AccountActivity;
import com.valbetia.activity.BindInfoActivity;
import com.valbetia.activity.BindMailActivity;
import com.valbetia.activity.BindPhoneActivity;
import com.valbetia.activity.ForgetPasswordActivity;
import com.valbetia.activity.HomeActivity;
import com.valbetia.activity.LoginActivity;
import com.valbetia.activity.ModifyNickNameActivity;
import com.valbetia.activity.ModifyPasswordActivity;
import com.valbetia.activity.ModifyPhoneActivity;
import com.valbetia.activity.MyAccountActivity;
import com.valbetia.activity.RegisterActivity;
import com.valbetia.activity.SettingActivity;
import com.valbetia.base.ResponseBean;
import com.valbetia.bean.BindInfo;
import com.valbetia.bean.KukeUserInfo;
import com.valbetia.databinding.ActivityBindMailBinding;
import com.valbetia.databinding.ActivityBindPhoneBinding;
import com.valbetia.databinding.ActivityForgetPasswordBinding;
import com.valbetia.databinding.ActivityLoginBinding;
import com.valbetia.databinding.ActivityModifyPasswordBinding;
import com.valbetia.databinding.ActivityModifyPhoneBinding;
import com.valbetia.databinding.ActivityMyAccountBinding;
import com.valbetia.databinding.ActivityRegisterBinding;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

import network.RetrofitClient;
import network.api.ApiService;

/** Log in, register, reset, bind phone, profile, linked accounts and closing the account. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private final AppHost host = new AppHost();

    /**
     * Runs before each test; the same server is read later through AppHost.server().lastCode.
     */
    @Before
    public void server() {
        AppHost.server();
    }

    /**
     * Calls the API directly, outside any screen, to check what the server has stored.
     */
    private static ApiService api() {
        return RetrofitClient.getInstance().getApiService();
    }

    /**
     * Logs in the way the app does, sending the password as its MD5 hex digest, and blocks for the
     * first answer.
     */
    private static ResponseBean<KukeUserInfo> login(String phone, String password) {
        return api().kukeLogin(phone, MD5.hexdigest(password)).blockingFirst();
    }

    private Activity start(String name) {
        return host.start(AppHost.intentFor("com.valbetia.activity." + name));
    }

    /**
     * Enters a wrong code, which the server refuses with refusal, then the code the server sent to
     * address; each is confirmed and answered.
     */
    private void wrongThenRightCode(TextView codeInput, View confirm, String address, String refusal) {
        // The wrong code can never equal the sent one: if the server sent 000000 the test types
        // 111111, otherwise it types 000000.
        String code = AppHost.server().lastCode(address);
        codeInput.setText(code.equals("000000") ? "111111" : "000000");
        confirm.performClick();
        host.settle(2);
        assertEquals(refusal, toast());
        // The same confirm button is clicked again, so the screen must allow a retry after a
        // refused code.
        codeInput.setText(code);
        confirm.performClick();
        host.settle(2);
    }

    /** Hands a finished screen's result back to the screen that started it for a result, as Android does. */
    private void returnResult(Activity caller, Activity finished) {
        // receiveResult hands the caller its own start intent together with the finished screen's
        // result code and data, so the caller's onActivityResult runs as it would on a device.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        host.settle(2);
    }

    @Test
    public void logInByPassword() {
        // saveUserInfo(null) right after signIn leaves no user kept on the device, which the
        // assertNull after the wrong password relies on.
        AppHost.signIn("13900002001", "pass2001");
        UserLiveData.getInstance().saveUserInfo(null);
        ActivityLoginBinding v = ((LoginActivity) start("LoginActivity")).mBinding;
        // without WeChat installed the sign-in buttons still answer afterwards
        v.loginWechatIv.performClick();
        assertEquals("您还未安装微信客户端", toast());
        // QQ's failure toast appears only after settle, whereas WeChat's comes at once.
        v.loginQqIv.performClick();
        host.settle(1);
        assertEquals("QQ授权失败", toast());
        // An empty account is caught before the password, and both are caught before any request.
        v.loginTv.performClick();
        assertEquals("请输入账号", toast());
        v.inputPhoneEt.setText("13900002001");
        v.loginTv.performClick();
        assertEquals("请输入密码", toast());
        v.inputPasswordEt.setText("wrong-pass");
        v.loginTv.performClick();
        host.settle(2);
        assertEquals("账号或密码错误", toast());
        // A refused password must leave no user kept.
        assertNull(UserLiveData.getInstance().getValue());
        v.inputPasswordEt.setText("pass2001");
        v.loginTv.performClick();
        host.settle(2);
        // A successful login goes straight to HomeActivity and keeps the user with the typed
        // phone.
        assertTrue(host.top() instanceof HomeActivity);
        assertEquals("13900002001", UserLiveData.getInstance().getValue().getPhoneNum());
    }

    @Test
    public void logInBySmsCode() {
        AppHost.signIn("13900002002", "pass2002");
        UserLiveData.getInstance().saveUserInfo(null);
        ActivityLoginBinding v = ((LoginActivity) start("LoginActivity")).mBinding;
        // Switches to SMS-code login, whose phone field is separate from the password form's.
        v.codeLoginTv.performClick();
        // An unregistered number is refused as soon as the code is requested.
        v.codeLoginPhoneEt.setText("13900002999");
        v.getVerificationCodeTv.performClick();
        host.settle(2);
        assertEquals("手机号尚未注册", toast());
        v.codeLoginPhoneEt.setText("13900002002");
        v.getVerificationCodeTv.performClick();
        host.settle(2);
        assertEquals("验证码已发送", toast());
        // Confirming with an empty code is caught on the screen.
        v.loginTv.performClick();
        assertEquals("请输入短信验证码", toast());
        wrongThenRightCode(v.inputPhoneVerificationCodeEt, v.loginTv, "13900002002", "手机验证码错误");
        assertTrue(host.top() instanceof HomeActivity);
        assertEquals("13900002002", UserLiveData.getInstance().getValue().getPhoneNum());
    }

    @Test
    public void registerThenLogIn() {
        RegisterActivity screen = (RegisterActivity) start("RegisterActivity");
        ActivityRegisterBinding v = screen.mBinding;
        v.completeTv.performClick();
        assertEquals("请输入手机号", toast());
        v.inputPhoneEt.setText("13900002003");
        v.getVerificationCodeTv.performClick();
        host.settle(2);
        assertEquals("验证码已发送", toast());
        v.inputPasswordEt.setText("pass2003");
        // The code is chosen to differ from the sent one, as in wrongThenRightCode. It is typed
        // before the agreement box is ticked, so the first refusal comes from the screen and the
        // second from the server.
        v.inputPhoneVerificationCodeEt.setText("000000".equals(AppHost.server().lastCode("13900002003")) ? "111111" : "000000");
        v.completeTv.performClick();
        assertTrue(toast().startsWith("请阅读并勾选同意"));
        // Registration needs the agreement box ticked; until then the screen refuses without
        // calling the server.
        v.checkbox.setChecked(true);
        v.completeTv.performClick();
        host.settle(2);
        assertEquals("验证码错误", toast());
        v.inputPhoneVerificationCodeEt.setText(AppHost.server().lastCode("13900002003"));
        v.completeTv.performClick();
        host.settle(2);
        assertEquals("注册成功", toast());
        // A successful registration closes the screen, and the new password then works through the
        // API.
        assertTrue(screen.isFinishing());
        assertTrue(login("13900002003", "pass2003").isSuccess());
    }

    @Test
    public void resetPasswordThenLogIn() {
        AppHost.signIn("13900002004", "pass2004");
        UserLiveData.getInstance().saveUserInfo(null);
        ForgetPasswordActivity screen = (ForgetPasswordActivity) start("ForgetPasswordActivity");
        ActivityForgetPasswordBinding v = screen.mBinding;
        // An unknown phone with a made-up code is refused as a nonexistent user, before any code
        // has been requested.
        v.inputPhoneEt.setText("13900002998");
        v.inputPasswordEt.setText("newpass2004");
        v.inputPhoneVerificationCodeEt.setText("123456");
        v.completeTv.performClick();
        host.settle(2);
        assertEquals("用户不存在", toast());
        v.inputPhoneEt.setText("13900002004");
        v.getVerificationCodeTv.performClick();
        host.settle(2);
        wrongThenRightCode(v.inputPhoneVerificationCodeEt, v.completeTv, "13900002004", "验证码错误");
        assertEquals("重置密码成功，请重新登录", toast());
        assertTrue(screen.isFinishing());
        assertFalse(login("13900002004", "pass2004").isSuccess());
        assertTrue(login("13900002004", "newpass2004").isSuccess());
    }

    /** BindPhoneActivity as a third-party login starts it: with the signed-in user not yet kept. */
    private BindPhoneActivity bindPhoneAfterThirdParty(String phone, String password) {
        KukeUserInfo user = AppHost.signIn(phone, password);
        UserLiveData.getInstance().saveUserInfo(null);
        // The token is saved while UserLiveData stays empty, so AddCookiesInterceptor can still
        // send it. The user reaches the screen as the bean extra.
        SharedUtils.saveKukeToken(user._kuke_token);
        Intent intent = AppHost.intentFor("com.valbetia.activity.BindPhoneActivity").putExtra("bean", user);
        return (BindPhoneActivity) host.start(intent);
    }

    @Test
    public void bindPhoneAfterThirdPartyLoginOrSkip() {
        // Takes 13900002005 first, so that number is already in use when the second user tries to
        // bind it below.
        AppHost.signIn("13900002005", "pass2005");
        ActivityBindPhoneBinding v = bindPhoneAfterThirdParty("13900002006", "pass2006").mBinding;
        v.completeTv.performClick();
        assertEquals("请输入手机号", toast());
        v.inputPhoneEt.setText("13900002016");
        v.getVerificationCodeTv.performClick();
        host.settle(2);
        wrongThenRightCode(v.inputPhoneVerificationCodeEt, v.completeTv, "13900002016", "验证码错误");
        assertEquals("绑定成功", toast());
        assertTrue(host.top() instanceof HomeActivity);
        assertEquals("13900002016", UserLiveData.getInstance().getValue().getPhoneNum());
        // Binding keeps the account's password: the new phone logs in with pass2006.
        assertTrue(login("13900002016", "pass2006").isSuccess());

        // a phone already in use: the dialog offers to skip, which keeps the user without it
        v = bindPhoneAfterThirdParty("13900002007", "pass2007").mBinding;
        v.inputPhoneEt.setText("13900002005");
        v.getVerificationCodeTv.performClick();
        host.settle(2);
        v.inputPhoneVerificationCodeEt.setText(AppHost.server().lastCode("13900002005"));
        v.completeTv.performClick();
        host.settle(2);
        Dialog d = AppHost.dialog();
        assertNotNull("phone-in-use dialog", d);
        d.findViewById(R.id.skip_tv).performClick();
        host.settle(2);
        assertTrue(host.top() instanceof HomeActivity);
        // The skip is remembered in SharedUtils, and the user keeps the phone it signed in with.
        assertTrue(SharedUtils.isSkipBindPhone());
        assertEquals("13900002007", UserLiveData.getInstance().getValue().getPhoneNum());
    }

    private MyAccountActivity myAccount(String phone, String password) {
        AppHost.signIn(phone, password);
        return (MyAccountActivity) start("MyAccountActivity");
    }

    @Test
    public void profileShowsChangesNicknameAndLogsOut() {
        MyAccountActivity account = myAccount("13900002008", "pass2008");
        ActivityMyAccountBinding v = account.mBinding;
        assertEquals("13900002008", v.phoneNumTv.getText().toString());
        v.nickRl.performClick();
        host.settle(1);
        // The nickname row puts ModifyNickNameActivity on top, and an empty nickname is refused on
        // that screen.
        ModifyNickNameActivity nick = (ModifyNickNameActivity) host.top();
        nick.mBinding.completeTv.performClick();
        assertEquals("请输入新昵称", toast());
        nick.mBinding.inputNickEt.setText("Cellist");
        nick.mBinding.completeTv.performClick();
        host.settle(2);
        assertEquals("修改成功", toast());
        assertTrue(host.top() instanceof MyAccountActivity);
        // On success the edit screen closes and MyAccountActivity shows the new name at once. The
        // API login confirms that the server stored it.
        assertEquals("Cellist", v.nickNameTv.getText().toString());
        assertEquals("Cellist", login("13900002008", "pass2008").data.userNickName);

        // Logging out clears the kept user and leaves the account screen.
        v.loginOutTv.performClick();
        host.settle(1);
        assertEquals("您已退出登录", toast());
        assertNull(UserLiveData.getInstance().getValue());
        assertFalse(host.top() instanceof MyAccountActivity);
    }

    @Test
    public void changePasswordThenLogInAgain() {
        MyAccountActivity account = myAccount("13900002009", "pass2009");
        account.mBinding.modifyPasswordRl.performClick();
        host.settle(1);
        ActivityModifyPasswordBinding v = ((ModifyPasswordActivity) host.top()).mBinding;
        v.confirmTv.performClick();
        assertEquals("请输入新密码", toast());
        // The new and confirm fields already match, so the only error is the wrong current
        // password, which is refused after settle.
        v.inputCurrentPasswordEt.setText("not-mine");
        v.inputNewPasswordEt.setText("newpass2009");
        v.inputConfirmPasswordEt.setText("newpass2009");
        v.confirmTv.performClick();
        host.settle(2);
        assertEquals("原密码错误", toast());
        v.inputCurrentPasswordEt.setText("pass2009");
        v.confirmTv.performClick();
        host.settle(2);
        // A password change signs the user out and opens LoginActivity, where the new password
        // must work.
        assertEquals("修改成功，请重新登陆", toast());
        assertNull(UserLiveData.getInstance().getValue());
        assertTrue(host.top() instanceof LoginActivity);
        ActivityLoginBinding l = ((LoginActivity) host.top()).mBinding;
        l.inputPhoneEt.setText("13900002009");
        l.inputPasswordEt.setText("newpass2009");
        l.loginTv.performClick();
        host.settle(2);
        assertTrue(host.top() instanceof HomeActivity);
    }

    @Test
    public void changePhone() {
        MyAccountActivity account = myAccount("13900002010", "pass2010");
        account.mBinding.modifyPhoneRl.performClick();
        host.settle(1);
        ActivityModifyPhoneBinding v = ((ModifyPhoneActivity) host.top()).mBinding;
        assertEquals("13900002010", v.currentPhoneTv.getText().toString());
        v.confirmTv.performClick();
        // Confirming before any code is entered is refused on the screen.
        assertEquals("请输入短信验证码", toast());
        v.inputNewPhoneEt.setText("13900002020");
        v.getVerificationCodeTv.performClick();
        host.settle(2);
        wrongThenRightCode(v.inputPhoneVerificationCodeEt, v.confirmTv, "13900002020", "验证码错误");
        assertEquals("修改成功", toast());
        assertEquals("13900002020", UserLiveData.getInstance().getValue().getPhoneNum());
        // The account keeps its password under the new phone.
        assertTrue(login("13900002020", "pass2010").isSuccess());
    }

    @Test
    public void uploadAvatar() throws Exception {
        // Storage permissions are granted first, so clicking the avatar leads to the chooser
        // dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MyAccountActivity account = myAccount("13900002011", "pass2011");
        account.mBinding.headerIv.performClick();
        AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 of the chooser starts an ACTION_PICK for a result.
        shadowOf(choose).clickOnItem(1);
        Intent pick = shadowOf(account).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // the gallery hands back a picture
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.png");
        // A 40 by 30 red PNG written to the app cache is handed back as the picked photo.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result carries the file Uri as its data, the way a gallery pick returns a picture.
        shadowOf(account).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        host.settle(3);
        assertEquals("上传成功", toast());
        String url = UserLiveData.getInstance().getValue().userHeadImg;
        // The server answers with an address containing /upload/, and the same address comes back
        // on the next login, so it was stored.
        assertTrue(url, url.contains("/upload/"));
        assertEquals(url, login("13900002011", "pass2011").data.userHeadImg);
    }

    @Test
    public void linkedAccountsAndEmail() {
        MyAccountActivity account = myAccount("13900002012", "pass2012");
        account.mBinding.bindInfoRl.performClick();
        host.settle(1);
        BindInfoActivity links = (BindInfoActivity) host.top();
        // the sign-in services never complete
        links.mBinding.bindQqRl.performClick();
        host.settle(1);
        assertEquals("QQ授权失败", toast());
        links.mBinding.bindSinaRl.performClick();
        host.settle(1);
        assertEquals("微博授权失败", toast());
        links.mBinding.bindWeichatRl.performClick();
        host.settle(1);
        assertEquals("您还未安装微信客户端", toast());
        links.mBinding.bindQqRl.performClick();
        host.settle(1);
        assertEquals("QQ授权失败", toast());

        // The links page is still on top after the failed sign-ins, so the email row opens
        // BindMailActivity.
        links.mBinding.bindEmailRl.performClick();
        host.settle(1);
        BindMailActivity mail = (BindMailActivity) host.top();
        ActivityBindMailBinding v = mail.mBinding;
        // A malformed address is refused on the screen before a code is requested.
        v.inputMailEt.setText("not-an-address");
        v.getVerificationCodeTv.performClick();
        assertEquals("邮箱格式不正确", toast());
        v.inputMailEt.setText("cello@example.org");
        v.getVerificationCodeTv.performClick();
        host.settle(2);
        wrongThenRightCode(v.inputMailVerificationCodeEt, v.completeTv, "cello@example.org", "验证码错误");
        assertEquals("绑定成功", toast());
        // BindMailActivity was started for a result; passing that result back lets the links page
        // update before the bound address is checked through the API.
        returnResult(links, mail);
        BindInfo info = api().getBindInfo("").blockingFirst().data;
        assertEquals("cello@example.org", info.getUserEmail());

        // With an email already bound, the same row unbinds it, as getBindInfo then reports.
        links.mBinding.bindEmailRl.performClick();
        host.settle(2);
        assertFalse(api().getBindInfo("").blockingFirst().data.isBindMail());
    }

    @Test
    public void closeAccount() {
        AppHost.signIn("13900002013", "pass2013");
        // The account page is reached from settings through accountRl.
        start("SettingActivity");
        ((SettingActivity) host.top()).mBinding.accountRl.performClick();
        host.settle(1);
        AccountActivity screen = (AccountActivity) host.top();
        screen.mBinding.cancelRl.performClick();
        // Closing the account first asks in a dialog, and the request goes out from its confirm
        // button.
        Dialog d = AppHost.dialog();
        assertNotNull(d);
        d.findViewById(R.id.confirm_tv).performClick();
        host.settle(2);
        assertEquals("您已注销账号", toast());
        assertNull(UserLiveData.getInstance().getValue());
        // Afterwards the server no longer knows the phone, and a login answers that the account
        // does not exist.
        assertEquals("账号不存在", login("13900002013", "pass2013").msg);
    }
}

/*
 * Builds and shows the app's modal dialogs: three payment sheets, a share sheet, an image-source
 * chooser, a device-rename box and a DLNA device picker. Each static method inflates a layout into
 * a new Dialog, finds its views by id, and wires click handlers that call a caller-supplied
 * listener interface declared here. Apart from the rename dialog's early return, each method shows
 * its dialog before returning. The sheet-style dialogs use the fullscreen style and pin a
 * full-width, content-high window to the bottom of the screen. Nothing is kept between calls: each
 * dialog's state lives only in its own handlers, and every handler skips a null listener.
 */
package com.valbetia.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.valbetia.ValbeTiaApplication;
import com.valbetia.R;
import com.valbetia.activity.PlayerActivity;
import com.valbetia.adapter.DLNADeviceListAdapter;
import com.valbetia.bean.DlnaDeviceAndPhoneInfo;
import com.valbetia.widget.KukeChineseTextView;

import java.util.List;

public class DialogUtil {
    /**
     * 第三方支付
     */
    public static void showThirdPayDialog(Context context, final String title, final String price,
                                          final AlipayListener alipayListener) {
        // Offers only the third-party (Alipay) button. Tapping it hands the unparsed title and
        // price strings to the listener and closes the sheet; cancel just closes it.
        final Dialog dialog = new Dialog(context, R.style.Dialog_Fullscreen);
        dialog.setContentView(R.layout.dialog_pay_third);
        Window window = dialog.getWindow();
        // Clearing the decor view's padding lets the MATCH_PARENT width set below reach the window
        // edges. With bottom gravity and WRAP_CONTENT height, the dialog sits as a sheet along the
        // bottom, sized to its content.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        KukeChineseTextView paymoney = (KukeChineseTextView) dialog.findViewById(R.id.dialog_pay_third_title);
        Button alipay = (Button) dialog.findViewById(R.id.dialog_pay_third_alipay);
        Button mCancel = (Button) dialog.findViewById(R.id.dialog_pay_third_cancel);

        // An empty title keeps the text declared in the layout rather than blanking it.
        if (!StringUtil.isEmpty(title)) {
            paymoney.setText(title);
        }

        alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alipayListener != null) {
                    alipayListener.pay(title, price);
                }
                // The sheet is dismissed after the callback runs, whether or not a listener was
                // given.
                dialog.dismiss();
            }
        });

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * 使用用户余额 或 第三方支付
     */
    public static void showPersonAndThirdPayDialog(Context context, final String title, final String userMoney, final String price,
                                                   final UseUserMoneyPayListener useUserMoneyPayListener, final AlipayListener alipayListener) {
        // Offers paying from the user's balance next to Alipay. The balance row only gets a click
        // handler when the balance is known and covers the price.
        final Dialog dialog = new Dialog(context, R.style.Dialog_Fullscreen);
        dialog.setContentView(R.layout.dialog_pay_personandthird);
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        KukeChineseTextView paymoney = (KukeChineseTextView) dialog.findViewById(R.id.dialogpay_paymoney);

        LinearLayout userMoneyLayout = (LinearLayout) dialog.findViewById(R.id.user_money_layout);
        KukeChineseTextView userMoneyTV = (KukeChineseTextView) dialog.findViewById(R.id.user_money_tv);
        Button alipay = (Button) dialog.findViewById(R.id.dialogpay_alipay);
        Button mCancel = (Button) dialog.findViewById(R.id.dialogpay_cancel);

        if (!StringUtil.isEmpty(title)) {
            paymoney.setText(title);
        }

        // 用于判断用户的余额是否足够
        int payPriceInt = 0;
        // Amounts become integers by deleting the decimal point, so "12.50" gives 1250 and "3.00"
        // gives 300. The comparison below therefore assumes both strings use the same number of
        // decimals. A string that is still not a plain integer after this, such as "1,200", makes
        // Integer.valueOf throw NumberFormatException, and the dialog is never shown.
        if (!StringUtil.isEmpty(price)) {
            String tmpPrice;
            if (price.contains(".")) {
                tmpPrice = price.replace(".", "");
            } else {
                tmpPrice = price;
            }
            payPriceInt = Integer.valueOf(tmpPrice);
        }
        int userMoneyInt = 0;
        if (!StringUtil.isEmpty(userMoney)) {
            String tmpUserMoney;
            if (userMoney.contains(".")) {
                tmpUserMoney = userMoney.replace(".", "");
            } else {
                tmpUserMoney = userMoney;
            }
            userMoneyInt = Integer.valueOf(tmpUserMoney);
        }


        // A null balance is kept apart from a zero one: it shows the fetch-failure text, while the
        // next branch shows the insufficient-balance text. Both branches grey the row and drop its
        // click handler, so only the third case can pay from the balance.
        if (userMoney == null) {
            userMoneyLayout.setOnClickListener(null);
            userMoneyTV.setText(context.getResources().getString(R.string.get_user_money_fail_text));
            userMoneyLayout.setBackgroundColor(context.getResources().getColor(R.color.color_gray));
        } else if (StringUtil.isEmpty(userMoney) || userMoney.equals("0") || userMoney.equals("0.00") || userMoneyInt < payPriceInt) {
            userMoneyLayout.setOnClickListener(null);
            userMoneyTV.setText(context.getResources().getString(R.string.dialogpay_residualamountinsufficient));
            userMoneyLayout.setBackgroundColor(context.getResources().getColor(R.color.color_gray));
        } else {
            // Only this branch sets the row visible; the other two leave whatever visibility the
            // layout declares.
            userMoneyLayout.setVisibility(View.VISIBLE);
            String s = context.getResources().getString(R.string.dialog_use_money_pay);
            // The resource string is a format pattern that receives the raw balance string as its
            // argument.
            userMoneyTV.setText(String.format(s, userMoney));
            userMoneyLayout.setBackgroundColor(context.getResources().getColor(R.color.color_red));
            userMoneyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (useUserMoneyPayListener != null) {
                        useUserMoneyPayListener.pay(title, price);
                    }
                    dialog.dismiss();
                }
            });
        }

        alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alipayListener != null) {
                    alipayListener.pay(title, price);
                }
                dialog.dismiss();
            }
        });

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * 使用机构帐号
     */
    public static void showOrgPayDialog(Context context, final String title, final String price,
                                        final UseOrgMoneyPayListener orgMoneyPayListener) {
        // Offers a single pay option. The whole org-money row acts as the button, passing title
        // and price to the listener before dismissing.
        final Dialog dialog = new Dialog(context, R.style.Dialog_Fullscreen);
        dialog.setContentView(R.layout.dialog_pay_org);
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        KukeChineseTextView paymoney = (KukeChineseTextView) dialog.findViewById(R.id.dialogpay_org_paymoney);
        LinearLayout orgMoneyLayout = (LinearLayout) dialog.findViewById(R.id.org_money_layout);
        Button mCancel = (Button) dialog.findViewById(R.id.dialogpay_org_cancel);

        if (!StringUtil.isEmpty(title)) {
            paymoney.setText(title);
        }

        orgMoneyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orgMoneyPayListener != null) {
                    orgMoneyPayListener.pay(title, price);
                }
                dialog.dismiss();
            }
        });

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    // ------------------------------------ PAY CLICK START ---------------------------------------------
    public interface UseOrgMoneyPayListener {
        /**
         * Each pay callback receives the dialog's title and price strings exactly as they were
         * passed in, with no parsing.
         */
        void pay(String title, String price);
    }

    public interface UseUserMoneyPayListener {
        void pay(String title, String price);
    }

    public interface AlipayListener {
        void pay(String title, String price);
    }

    public interface WechatPayListener {
        void pay(String title, String price);
    }
    // ------------------------------------ PAY CLICK END ---------------------------------------------


    // ------------------------------------ SHARE CLICK START ---------------------------------------------
    public interface ShareQQListener {
        /**
         * Share callbacks take no arguments; the dialog only reports which channel was picked.
         */
        void choose();
    }

    public interface ShareWeChatListener {
        void choose();
    }

    public interface ShareWeChatCircleListener {
        void choose();
    }

    public interface ShareSinaListener {
        void choose();
    }
    // ------------------------------------ SHARE CLICK END ---------------------------------------------

    public static void showShareDialog(Context context, final ShareQQListener shareQQListener, final ShareWeChatListener shareWeChatListener,
                                       final ShareWeChatCircleListener shareWeChatCircleListener, final ShareSinaListener shareSinaListener) {
        // Each channel has both a row layout and a button, and both get the same handler. A tap on
        // either one calls that channel's listener once and then closes the sheet.
        final Dialog dialog = new Dialog(context, R.style.Dialog_Fullscreen);
        dialog.setContentView(R.layout.dialog_playershare);
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        Button cancelBtn = (Button) dialog.findViewById(R.id.share_cancel);

        RelativeLayout qqLayout = (RelativeLayout) dialog.findViewById(R.id.share_qq_layout);
        RelativeLayout wechatLayout = (RelativeLayout) dialog.findViewById(R.id.share_weixin_layout);
        RelativeLayout wechatCircleLayout = (RelativeLayout) dialog.findViewById(R.id.share_weixinfriendscircle_layout);
        RelativeLayout sinaLayout = (RelativeLayout) dialog.findViewById(R.id.share_weibo_layout);

        Button qqBtn = (Button) dialog.findViewById(R.id.share_qq);
        Button wechatBtn = (Button) dialog.findViewById(R.id.share_weixinfriend);
        Button wechatCircleBtn = (Button) dialog.findViewById(R.id.share_weixinfriendscircle);
        Button sinaBtn = (Button) dialog.findViewById(R.id.share_weibo);

        qqLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shareQQListener != null) shareQQListener.choose();
                dialog.dismiss();
            }
        });

        qqBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shareQQListener != null) shareQQListener.choose();
                dialog.dismiss();
            }
        });

        wechatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shareWeChatListener != null) shareWeChatListener.choose();
                dialog.dismiss();
            }
        });

        wechatBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shareWeChatListener != null) shareWeChatListener.choose();
                dialog.dismiss();
            }
        });

        wechatCircleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shareWeChatCircleListener != null) shareWeChatCircleListener.choose();
                dialog.dismiss();
            }
        });

        wechatCircleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shareWeChatCircleListener != null) shareWeChatCircleListener.choose();
                dialog.dismiss();
            }
        });

        sinaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shareSinaListener != null) shareSinaListener.choose();
                dialog.dismiss();
            }
        });

        sinaBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shareSinaListener != null) shareSinaListener.choose();
                dialog.dismiss();
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    // ------------------------------------ SHOWChooseImageDialog START ---------------------------------------------
    public interface DialogChooseImageOnClickListener {
        void OnDialogButtonClick(int type);
    }

    public static Dialog showChooseImageDialog(Context context, final DialogChooseImageOnClickListener listener) {
        // Uses the default dialog style, unlike the sheets above. Returns the shown dialog so the
        // caller can keep it and dismiss it later.
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_choose_image);

        Button takeFromGallery = (Button) dialog.findViewById(R.id.take_from_gallery_btn);
        Button takeFromCamera = (Button) dialog.findViewById(R.id.take_from_camera_btn);
        Button cancel = (Button) dialog.findViewById(R.id.cancel_btn);

        takeFromGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    dialog.dismiss();
                } else {
                    // Dismissal comes before the callback here, the reverse of the payment sheets,
                    // so the listener runs with the dialog already closed.
                    dialog.dismiss();
                    // 0: gallery
                    listener.OnDialogButtonClick(0);
                }
            }
        });

        takeFromCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                    // 1: camera
                    listener.OnDialogButtonClick(1);
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Stretches the window over the whole screen and sets the color_transparent_white
        // background behind the layout.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawableResource(R.color.color_transparent_white);
        dialog.show();

        return dialog;
    }
    // ------------------------------------ SHOWChooseImageDialog END ---------------------------------------------


    // ------------------------------------ ChangeDeviceName START ---------------------------------------------
    public interface DialogChangeDeviceNameOnClickListener {
        void changeDeviceName(Dialog dialog, String newName);
    }

    public static Dialog showChangeDeviceNameDialog(Context context, String deviceName, final DialogChangeDeviceNameOnClickListener listener) {
        // Showing a Dialog from the application context fails on Android, because that context has
        // no window token. In that case, or when the application object is an instance of the
        // context's class, the method returns an empty dialog that is never shown.
        final Dialog dialog = new Dialog(context);

        if (context.equals(ValbeTiaApplication.getApplication()) || context.getClass().isInstance(ValbeTiaApplication.getApplication())) {
            return dialog;
        }

        dialog.setContentView(R.layout.dialog_change_device_name);

        final EditText deviceNameEditText = (EditText) dialog.findViewById(R.id.et_change_device_name);

        // An empty name gives an empty field. The selection call below then puts the cursor after
        // the last character, which is position 0 for an empty field.
        if (StringUtil.isEmpty(deviceName)) {
            deviceNameEditText.setText("");
        } else {
            deviceNameEditText.setText(deviceName);
        }

        deviceNameEditText.setSelection(deviceNameEditText.getText().toString().length());

        Button cancelBtn = (Button) dialog.findViewById(R.id.btn_change_device_name_cancel);
        Button confirmBtn = (Button) dialog.findViewById(R.id.btn_change_device_name_confirm);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Confirm does not dismiss. The listener receives the dialog and the typed text, which may
        // be an empty string, and decides whether to close it, so a rejected name can keep the
        // dialog open. Without a listener, confirm does nothing.
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.changeDeviceName(dialog, deviceNameEditText.getText().toString());
                }
            }
        });

        // Full-screen window with the color_transparent background.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawableResource(R.color.color_transparent);
        dialog.show();

        return dialog;
    }
    // ------------------------------------ ChangeDeviceName END ---------------------------------------------

    // ----------------------------------------- DLNA START -------------------------------------------------
    public interface DeviceOnClickListener {
        /**
         * Receives the dialog and the picked device; the dialog is dismissed right after this
         * returns.
         */
        void onDeviceClick(Dialog dialog, DlnaDeviceAndPhoneInfo device);
    }

    /**
     * 显示DLNA 设备列表
     */
    public static Dialog showDlnaDeviceListDialog(final PlayerActivity activity, final List<DlnaDeviceAndPhoneInfo> deviceList,
                                                  DLNADeviceListAdapter adapter, final DeviceOnClickListener dlnaDeviceListener) {
        // The caller passes an adapter built over deviceList. A null adapter leaves the list
        // without rows, but its height is still computed from deviceList.
        final Dialog dialog = new Dialog(activity, R.style.Dialog_Fullscreen);
        dialog.setContentView(R.layout.dialog_dlna_device_list);
        // Touching outside closes the dialog, which also runs the dismiss listener below.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.ll_dlna_device_list);
        ListView listView = (ListView) dialog.findViewById(R.id.dialog_lv_dlna_device);

        if (adapter != null) {
            listView.setAdapter(adapter);
        }

        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        // Raw display height in pixels, used to cap the list height.
        int height = wm.getDefaultDisplay().getHeight();

        int itemHeight = (int) ValbeTiaApplication.getApplication().getResources().getDimension(R.dimen.dp46);
        // The list is one item height per device, capped at half the screen minus one item.
        // Example: a 1920 px screen, 138 px items and 10 devices give 1380, which exceeds 960 -
        // 138 = 822, so the list is 822 px and scrolls. With 3 devices it is 414 px, and an empty
        // list gets height 0.
        int listHeight = itemHeight * deviceList.size();

        if (listHeight > (height / 2 - itemHeight)) {
            listHeight = height / 2 - itemHeight;
        }

        Log.e(DialogUtil.class.getName(), "device size : " + deviceList.size() + " ; listHeight : " + listHeight);

        // Setting the height on the ListView itself makes the list follow the device count
        // computed above.
        listView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, listHeight));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (dlnaDeviceListener != null) {
                    // position indexes deviceList directly, so the adapter must show the devices
                    // in the same order as that list.
                    dlnaDeviceListener.onDeviceClick(dialog, deviceList.get(position));
                }

                dialog.dismiss();
            }
        });

        // Runs on every dismissal, whether by item click, outside touch or otherwise. It clears
        // the activity's showDlnaDialog flag once the picker closes.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                activity.showDlnaDialog = false;
            }
        });

        dialog.show();

        return dialog;
    }
    // ----------------------------------------- DLNA END -------------------------------------------------
}

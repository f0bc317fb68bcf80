/*
 * Checks membership screens and payments against the server that server() sets up before each
 * test: product lists and buying with Alipay, paying a pending order from my orders through
 * WeChat's answer, redeeming codes, and the messages entry. Payment SDKs cannot finish a payment
 * here, so the tests either wait for the app to give up and ask the server, or mark the order paid
 * on the server and send WeChat's reply by hand. Orders and membership are read back through the
 * API to confirm what the server holds.
 */
package com.valbetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.valbetia.AppHost.lastToast;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;


import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.valbetia.Utils.UserLiveData;
import com.valbetia.activity.CodeExchangeActivity;
import com.valbetia.activity.LoginActivity;
import com.valbetia.activity.MemberActivity;
import com.valbetia.activity.MyNewsActivity;
import com.valbetia.activity.MyOrderActivity;
import com.valbetia.activity.WebViewActivity;
import com.valbetia.base.ResponseBean;
import com.valbetia.bean.Order;
import com.valbetia.bean.Page;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import network.RetrofitClient;

/** Membership and purchase: buy (Alipay), my orders and paying a pending one (WeChat), redeem a code, messages. */
@RunWith(RobolectricTestRunner.class)
public class MembershipTest {

    private final AppHost host = new AppHost();

    @Before
    public void server() {
        AppHost.server();
    }

    @Test
    public void buyMembershipWithAlipayLeavesTheOrderPending() {
        AppHost.signIn("13800001101", "secret01");
        Activity member = host.start(AppHost.intentFor("com.valbetia.activity.MemberActivity"));
        List<String> texts = AppHost.texts(member.getWindow().getDecorView());
        // The normal membership list offers 15 for one month and 148 for twelve, and must not show
        // the Hi-Res price 30.
        assertTrue(texts.toString(), texts.contains("尚未开通") && texts.contains("15") && texts.contains("1个月")
                && texts.contains("148") && texts.contains("12个月") && !texts.contains("30"));
        member.findViewById(R.id.membership_service_agreement_ll).performClick();
        host.settle(1);
        assertTrue("service agreement opens", host.top() instanceof WebViewActivity);
        host.top().finish();
        host.settle(1);
        // Switching to the Hi-Res tab swaps the products: 30 shows and 148 goes; member_tv
        // switches back before buying.
        member.findViewById(R.id.hires_member_tv).performClick();
        host.settle(1);
        texts = AppHost.texts(member.getWindow().getDecorView());
        assertTrue("Hi-Res products: " + texts, texts.contains("30") && !texts.contains("148"));
        member.findViewById(R.id.member_tv).performClick();
        host.settle(1);

        clickRow(member, R.id.member_rv, 0);
        Dialog pay = AppHost.dialog();
        assertNotNull("pay dialog shows", pay);
        pay.findViewById(R.id.alipay_tv).performClick();
        // The served Alipay SDK runs payV2 under Robolectric and answers unpaid; the app then asks the server,
        // three times 2 s apart, and shows what the server says.
        for (int i = 0; i < 60 && !"待支付".equals(lastToast()); i++) {
            // Real time must pass for the app's delayed server checks; 60 rounds of 250 ms give up
            // to 15 s, well over three tries 2 s apart (about 6 s).
            sleep(250);
            host.settle(1);
        }
        assertEquals("待支付", lastToast());
        List<Order> orders = orders();
        assertEquals(1, orders.size());
        // The server holds exactly one order, still in the PAYING state, and the user is still no
        // member.
        assertEquals(Integer.valueOf(Order.PAYING), orders.get(0).payStatus);
        assertEquals("Monthly membership", orders.get(0).itemName);
        assertFalse(UserLiveData.getInstance().getValue().isMember());
        assertTrue(AppHost.texts(member.getWindow().getDecorView()).contains("尚未开通"));

        clickRow(member, R.id.member_rv, 0);
        // A second attempt at the same product, now by WeChat, is refused while the first order is
        // pending, so the order count stays 1.
        AppHost.dialog().findViewById(R.id.weichat_pay_iv).performClick();
        host.settle(1);
        assertEquals("a second pending order of the same product is refused", "有同类型的待支付订单", lastToast());
        assertEquals(1, orders().size());
    }

    @Test
    public void payPendingOrderFromMyOrdersWithWeChat() {
        String phone = "13800001102";
        AppHost.signIn(phone, "secret02");
        // The order is created straight through the API; its id is then looked for on the order
        // row.
        String orderId = RetrofitClient.getInstance().getApiService().createOrder("21").blockingFirst().data;
        Activity screen = host.start(AppHost.intentFor("com.valbetia.activity.MyOrderActivity"));
        List<String> texts = AppHost.texts(screen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("待支付") && texts.contains("￥30.00") && texts.contains("订单编号：" + orderId));

        clickRow(screen, R.id.recycler_view, 0);
        AppHost.dialog().findViewById(R.id.weichat_pay_tv).performClick();
        host.settle(2);
        // No WeChat app here: the served opensdk's sendReq reaches nobody and nothing comes back.
        assertTrue(host.top() instanceof MyOrderActivity);
        assertFalse(UserLiveData.getInstance().getValue().isHires());

        // The payment provider tells the server the order is paid (test-only), and WeChat hands its answer to
        // the app's WXPayEntryActivity through the opensdk's channel, as WeChat does.
        AppHost.server().setOrderPaid(phone, orderId);
        PayResp resp = new PayResp();
        resp.errCode = 0;
        // The prepay id is built from the order id so the answer names this order.
        resp.prepayId = "prepay-" + orderId;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = "com.valbetia.wxapi.WXPayEntryActivity";
        args.content = "weixin://sendresp?appid=stub-app";
        args.bundle = bundle;
        // send returns true once the message is handed on to WXPayEntryActivity.
        assertTrue(MMessageActV2.send(RuntimeEnvironment.getApplication(), args));
        host.settle(3);
        assertEquals("支付成功", lastToast());
        // After the payment the app refreshes the user by token, which now reports Hi-Res.
        assertTrue("user refreshed by token after payment", UserLiveData.getInstance().getValue().isHires());
        assertTrue(host.top() instanceof MyOrderActivity);
        texts = AppHost.texts(screen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("交易成功"));

        clickRow(screen, R.id.recycler_view, 0);
        // Clicking a paid order must open no pay dialog.
        assertNull("a paid order is not offered for payment", AppHost.dialog());
    }

    @Test
    public void redeemCodeIsCheckedByTheServer() {
        String phone = "13800001103";
        AppHost.signIn(phone, "secret03");
        Activity member = host.start(AppHost.intentFor("com.valbetia.activity.MemberActivity"));
        member.findViewById(R.id.code_exchange_tv).performClick();
        host.settle(1);
        Activity exchange = host.top();
        assertTrue(exchange instanceof CodeExchangeActivity);

        exchange.findViewById(R.id.confirm_tv).performClick();
        // An empty code is refused at once with a toast, before any settle.
        assertEquals("请输入兑换码", lastToast());
        ((EditText) exchange.findViewById(R.id.code_et)).setText("NOT-A-CODE");
        exchange.findViewById(R.id.confirm_tv).performClick();
        host.settle(1);
        assertEquals("兑换码无效或已使用", lastToast());
        // An unknown code keeps the exchange screen open.
        assertTrue(host.top() == exchange);

        // The code is registered on the server only now, so the same screen accepts it on the next
        // try.
        AppHost.server().addRedeemCode("GIFT-31", false, 31);
        ((EditText) exchange.findViewById(R.id.code_et)).setText("GIFT-31");
        exchange.findViewById(R.id.confirm_tv).performClick();
        host.settle(2);
        assertEquals("兑换成功", lastToast());
        // A successful redeem closes the exchange screen back to MemberActivity, which then shows
        // an expiry label.
        assertTrue(host.top() instanceof MemberActivity);
        assertTrue(UserLiveData.getInstance().getValue().isMember());
        List<String> texts = AppHost.texts(member.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("会员到期"));
        // Logging in again with the stored token confirms the server, not only the app, keeps the
        // membership.
        assertTrue("the server keeps the membership", RetrofitClient.getInstance().getApiService()
                .autoLogin(UserLiveData.getInstance().getValue()._kuke_token).blockingFirst().data.isMember());
    }

    @Test
    public void messagesFromMineNeedLogin() {
        // No signIn here, so the messages entry should lead to login first.
        Activity home = host.start(AppHost.intentFor("com.valbetia.activity.HomeActivity"));
        home.findViewById(R.id.mine_rb).performClick();
        host.settle(1);
        home.findViewById(R.id.my_news_rl).performClick();
        host.settle(1);
        assertTrue("signed out: login first", host.top() instanceof LoginActivity);
        host.top().finish();
        host.settle(1);

        // Signing in while home is showing, the same button now opens MyNewsActivity, which lists
        // no messages.
        AppHost.signIn("13800001104", "secret04");
        home.findViewById(R.id.my_news_rl).performClick();
        host.settle(1);
        assertTrue(host.top() instanceof MyNewsActivity);
        assertTrue(AppHost.texts(host.top().getWindow().getDecorView()).contains("暂无内容"));
    }

    private static List<Order> orders() {
        // Blocks until the first response, so the check sees the server's list as it is at the
        // call.
        ResponseBean<Page<Order>> list = RetrofitClient.getInstance().getApiService().getOrderList().blockingFirst();
        return list.data.getData();
    }

    /** Clicks a row of a list. */
    private static void clickRow(Activity a, int listId, int position) {
        // Passing 0 clicks the row as a whole rather than a view inside it.
        AppHost.clickRow(a.getWindow().getDecorView(), listId, position, 0);
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // The interrupt flag is set again so the interruption is not lost to the caller.
            Thread.currentThread().interrupt();
        }
    }
}

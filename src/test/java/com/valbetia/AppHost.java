package com.valbetia;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import com.valbetia.Utils.MD5;
import com.valbetia.Utils.UserLiveData;
import com.valbetia.base.ResponseBean;
import com.valbetia.bean.KukeUserInfo;
import com.valbetia.bean.ReturnUserInfo;
import com.valbetia.net.KukeNetworkManager;
import com.valbetia.utils.SharePreferenceUtil;

import network.RetrofitClient;
import network.api.ApiService;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import stubserver.StubServer;

/**
 * The app's host under Robolectric, for the start command and the tests: it starts the stand-in
 * server once and points the app at it (the setting valbetia.server), starts activities by intent
 * as Android's activity manager does, follows the activities they start, lets timers and network
 * calls finish, and reads or draws what shows.
 */
public class AppHost {

    private static StubServer server;

    private static android.app.Application application;

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    /** Starts the stand-in server (once per JVM) and sets the setting that points the app at it. */
    public static synchronized StubServer server() {
        if (application != RuntimeEnvironment.getApplication()) {
            // Each test has a new application, but the JVM keeps the singletons: point utilcode at
            // the new one and start signed out.
            application = RuntimeEnvironment.getApplication();
            com.blankj.utilcode.util.Utils.init(application);
            UserLiveData.getInstance().saveUserInfo(null);
        }
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("valbetia.server", server.getBaseUrl());
        }
        return server;
    }

    /**
     * A signed-in user for jobs behind login: registers the phone with the stand-in server's SMS
     * code (unless known), logs in by password and keeps the user as LoginActivity does.
     */
    public static KukeUserInfo signIn(String phone, String password) {
        ApiService api = RetrofitClient.getInstance().getApiService();
        String md5 = MD5.hexdigest(password);
        ResponseBean<KukeUserInfo> login = api.kukeLogin(phone, md5).blockingFirst();
        if (!login.isSuccess()) {
            api.sendPhoneMessage(phone).blockingFirst();
            String secret = Base64.encodeToString(phone.getBytes(), Base64.NO_WRAP);
            api.register(secret, md5, server().lastCode(phone), "android").blockingFirst();
            login = api.kukeLogin(phone, md5).blockingFirst();
        }
        UserLiveData.getInstance().saveUserInfo(login.data);
        return login.data;
    }

    /**
     * A user signed in through N's own calls (registered by SMS code if register, else logged in once
     * signIn has made the account) and kept as N's login keeps one: SharePreferenceUtil and the application's userInfo.
     */
    public KukeUserInfo nSignIn(String phone, String password, boolean register) {
        ReturnUserInfo r;
        if (register) {
            answer(cb -> KukeNetworkManager.sendPhoneMessage(phone, cb));
            r = answer(cb -> KukeNetworkManager.regist(phone, password, server().lastCode(phone), cb));
        } else {
            signIn(phone, password);
            r = answer(cb -> KukeNetworkManager.kukeLogin(phone, password, 1, cb));
        }
        assertTrue("N sign-in", r != null && r.isFlag());
        SharePreferenceUtil.saveUserInfo(RuntimeEnvironment.getApplication(), r.getData(), 1);
        ValbeTiaApplication.getApplication().userInfo = SharePreferenceUtil.getUserInfo(RuntimeEnvironment.getApplication());
        return ValbeTiaApplication.getApplication().userInfo;
    }

    /** Runs one of N's calls (KukeNetworkManager), settling until it answers: its answer, or null if it failed. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public <T> T answer(Consumer<Callback> call) {
        Object[] got = new Object[1];
        boolean[] done = {false};
        call.accept(new Callback() {
            @Override
            public void onResponse(Call c, Response r) {
                got[0] = r.body();
                done[0] = true;
            }

            @Override
            public void onFailure(Call c, Throwable t) {
                done[0] = true;
            }
        });
        for (int i = 0; i < 20 && !done[0]; i++) {
            settle(1);
        }
        assertTrue("answered", done[0]);
        return (T) got[0];
    }

    public static Intent intentFor(String className) {
        return new Intent().setComponent(new ComponentName(RuntimeEnvironment.getApplication(), className));
    }

    /** Starts the manifest's launcher activity, as the home screen does. */
    public Activity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name;
        return start(intentFor(launcher).setAction(Intent.ACTION_MAIN));
    }

    /** Starts one activity by intent, then lets it settle. */
    @SuppressWarnings("unchecked")
    public Activity start(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            stack.add(Robolectric.buildActivity(cls, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
        settle(3);
        return top();
    }

    /** Lets the main looper, timers and background calls run for about the given seconds of app time. */
    public void settle(int seconds) {
        for (int i = 0; i < seconds * 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idle();
            follow();
        }
    }

    /** Waits until AsyncTask's one background thread has run all that is queued on it now (U's pages queue behind its covers). */
    public static void drainAsyncTasks() {
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        try {
            assertTrue("AsyncTask queue drained", done.await(30, TimeUnit.SECONDS));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** A tap on an N NoDoubleClick view, which acts once 400 ms of wall-clock time pass without another tap; then settles. */
    public void tapOnce(View v, int seconds) {
        v.performClick();
        try {
            Thread.sleep(450);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        settle(seconds);
    }

    /** Creates the activities that were started, and destroys the finished ones. */
    @SuppressWarnings("unchecked")
    private void follow() {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) {
                continue;
            }
            try {
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                if (!stack.isEmpty() && !stack.get(stack.size() - 1).get().isFinishing()) {
                    stack.get(stack.size() - 1).pause().stop();
                }
                stack.add(Robolectric.buildActivity(cls, next).setup());
            } catch (ClassNotFoundException e) {
                System.out.println("host: not an activity of this app: " + next);
            }
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (c.get().isFinishing()) {
                stack.remove(i);
                c.pause().stop().destroy();
                if (i == stack.size() && i > 0) {
                    stack.get(i - 1).restart().resume();
                }
            }
        }
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** The showing dialog, if any. */
    public static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** The text of the latest toast: its own text, or the first text of its view (ToastUtils shows its own view). */
    public static String toast() {
        String t = ShadowToast.getTextOfLatestToast();
        Toast toast = ShadowToast.getLatestToast();
        if (t != null || toast == null || toast.getView() == null) {
            return t;
        }
        List<String> l = texts(toast.getView());
        return l.isEmpty() ? null : l.get(0);
    }

    /** The text of the latest toast, once the main looper has run what is due. */
    public static String lastToast() {
        shadowOf(Looper.getMainLooper()).idle();
        return toast();
    }

    /** The rows a list holds (without a load-more footer or header). */
    public static int rows(RecyclerView rv) {
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    /** Lays a list out and clicks the row at the position. */
    public static void clickItem(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        RecyclerView.ViewHolder vh = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, vh);
        vh.itemView.performClick();
    }

    /**
     * Clicks a row (or, unless childId is 0, a view inside it) of the list listId under listParent;
     * listId is the list or a view holding it.
     */
    public static void clickRow(View listParent, int listId, int position, int childId) {
        View v = listParent.findViewById(listId);
        RecyclerView rv = firstRecyclerView(v);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, rv.getMeasuredWidth(), Math.max(rv.getMeasuredHeight(), 1920));
        View row = rv.findViewHolderForAdapterPosition(position).itemView;
        (childId == 0 ? row : row.findViewById(childId)).performClick();
    }

    private static RecyclerView firstRecyclerView(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                RecyclerView r = firstRecyclerView(g.getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    /** The texts a person sees in the view tree. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) {
                out.add(t.toString().trim());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** Draws a window's views into a PNG. */
    public static File screenshot(View root, File out) throws Exception {
        int w = Math.max(root.getWidth(), 1);
        int h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return out;
    }
}

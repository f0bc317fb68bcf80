package com.valbetia;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The start command (see README): runs the app in its host. Not a test: surefire runs it only when
 * named with -Dtest=StartApp.
 * -Dstart.activity=CLASS  start this activity of the manifest by intent instead of the launcher
 * -Dstart.extras=k=v;k=v  string extras for it; -Dstart.data=URI  its data (with ACTION_VIEW)
 * -Dstart.agreed=true     the agreement was accepted on an earlier run: go through the first run
 *                         and accept it, then start the launcher again
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        AppHost.server();
        // a device's status bar (24dp), which Robolectric leaves out unless asked (its SystemUi is not public)
        Class<?> systemUi = Class.forName("org.robolectric.shadows.SystemUi");
        Field standard = systemUi.getField("STANDARD_STATUS_BAR");
        Method display = systemUi.getMethod("systemUiForDefaultDisplay");
        Method behave = systemUi.getMethod("setStatusBarBehavior", standard.getType());
        standard.setAccessible(true);
        display.setAccessible(true);
        behave.setAccessible(true);
        behave.invoke(display.invoke(null), standard.get(null));
        AppHost host = new AppHost();
        if (Boolean.getBoolean("start.agreed")) {
            host.launch();
            host.settle(5);
            Dialog agreement = AppHost.dialog();
            if (agreement != null) {
                agreement.findViewById(R.id.confirm_tv).performClick();
            }
            host.settle(1);
        }
        String name = System.getProperty("start.activity", "");
        Activity shown;
        if (name.isEmpty()) {
            shown = host.launch();
        } else {
            Intent intent = AppHost.intentFor(name.startsWith(".") ? "com.valbetia" + name : name);
            String extras = System.getProperty("start.extras", "");
            for (String pair : extras.split(";")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
            String data = System.getProperty("start.data", "");
            if (!data.isEmpty()) {
                intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(data));
            }
            shown = host.start(intent);
        }
        host.settle(6);
        shown = host.top() != null ? host.top() : shown;
        View root = shown.getWindow().getDecorView();
        System.out.println("start: showing " + shown.getClass().getName());
        System.out.println("start: texts " + AppHost.texts(root));
        File png = AppHost.screenshot(root, new File("target/start/" + shown.getClass().getSimpleName() + ".png"));
        System.out.println("start: screen " + png.getAbsolutePath());
        Dialog dialog = AppHost.dialog();
        if (dialog != null) {
            View d = dialog.getWindow().getDecorView();
            System.out.println("start: dialog " + dialog.getClass().getName() + " texts " + AppHost.texts(d));
            System.out.println("start: dialog screen " + AppHost.screenshot(d,
                    new File("target/start/" + shown.getClass().getSimpleName() + "-dialog.png")).getAbsolutePath());
        }
    }
}

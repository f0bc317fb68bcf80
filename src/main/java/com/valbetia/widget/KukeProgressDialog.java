/*
 * A ProgressDialog whose content is replaced by a custom layout with an image whose background
 * frame animation starts when the dialog is created. Callers use the static show(), which keeps
 * one current dialog in a static field, and the paired static dismissDialog(), which closes that
 * dialog and clears the field.
 */
package com.valbetia.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.valbetia.R;

public class KukeProgressDialog extends ProgressDialog {

    private Context context;
    /**
     * Holds only the dialog from the latest show() call. A second show() dismisses the earlier
     * dialog and replaces it.
     */
    private static KukeProgressDialog myProgressDialog = null;

    public KukeProgressDialog(Context context) {
        super(context);
        this.context = context;
    }

    public KukeProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate so the custom layout replaces the standard progress content
        // before the image lookup below.
        setContentView(R.layout.kuke_progress_dialog);
        ImageView progressImage = (ImageView) findViewById(R.id.kuke_progress_dialog_image);
        // The image's background in the layout must be an AnimationDrawable; any other drawable
        // makes this cast throw when the dialog is created.
        AnimationDrawable animationDrawable = (AnimationDrawable) progressImage.getBackground();
        animationDrawable.start();
    }

    public static KukeProgressDialog show(Context context) {
        // Only a stored dialog still on screen is dismissed; one already closed some other way is
        // simply replaced.
        if (myProgressDialog != null && myProgressDialog.isShowing()) {
            myProgressDialog.dismiss();
        }
        myProgressDialog = new KukeProgressDialog(context);
        myProgressDialog.show();
        return myProgressDialog;
    }

    /**
     * Call only after show(): it dismisses the stored dialog, then clears the field so the next
     * show() starts from none.
     */
    public static void dismissDialog(){
        myProgressDialog.dismiss();
        myProgressDialog = null;
    }
}

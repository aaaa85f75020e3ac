/*
 * Builds a centred, themed progress dialog whose layout holds an image with a frame animation,
 * which starts once the window gains focus. createDialog sets the style, layout and gravity, and
 * records the new dialog in a static field. Both onWindowFocusChanged and setTitile read that
 * field.
 */
package com.example.SetDialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;

import com.example.songxianke.R;

public class TuanGouProgressDialog extends Dialog {
    /**
     * Shared by all instances and overwritten by each createDialog call. As a result, a focus
     * change on any instance animates the dialog created most recently.
     */
    private static TuanGouProgressDialog customProgressDialog = null;
    private Context context = null;

    public TuanGouProgressDialog(Context context) {
        super(context);
        this.context = context;
    }

    public TuanGouProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    public static TuanGouProgressDialog createDialog(Context context) {
        customProgressDialog = new TuanGouProgressDialog(context,
                R.style.CustomProgressDialog);
        customProgressDialog.setContentView(R.layout.tuangou_progress_dialog);
        customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        return customProgressDialog;
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Dialogs built only through the constructors, before any createDialog call, skip the
        // animation here.
        if (customProgressDialog == null){
            return;
        }
        ImageView imageView = (ImageView) customProgressDialog.findViewById(R.id.img_tuangou_progress_quan);
        // The image's background must be an AnimationDrawable, otherwise this cast throws
        // ClassCastException.
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
        animationDrawable.start();
    }
    /**
     * Returns the dialog last built by createDialog, so further calls can be chained on it.
     */
    public TuanGouProgressDialog setTitile(String strTitle){
        return customProgressDialog;
    }
}

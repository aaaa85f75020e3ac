/*
 * Wires the two buttons of a dialog the caller has already built. One places a direct call to a
 * fixed hotline and dismisses the dialog; the other only dismisses it. The constructor does this
 * wiring at once, so no separate setup call is needed.
 */
package com.example.SetDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

public class setServieceDialog {
    private Dialog dialog;
    private View KeFuView;
    private Button callbutton;
    private Button dismissbutton;
    private Context context;
    public setServieceDialog(Dialog dialog, View KeFuView, Button callbutton, Button dismissbutton,Context context){
        this.dialog=dialog;
        this.KeFuView=KeFuView;
        this.callbutton=callbutton;
        this.dismissbutton=dismissbutton;
        this.context=context;
        setkefudialog();
    }
    /**
     * Calling this again replaces both click listeners, because each button keeps a single
     * listener.
     */
    public void setkefudialog(){
        callbutton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent Call_intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:400-123-4567"));
                // The context must be an Activity, otherwise this cast throws ClassCastException
                // before the dialog is dismissed.
                Activity mainactivity = (Activity) context;
                mainactivity.startActivity(Call_intent);
                // Dismissal comes after startActivity, so the dialog closes once the call screen
                // has been requested.
                dialog.dismiss();
            }
        });
        dismissbutton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}

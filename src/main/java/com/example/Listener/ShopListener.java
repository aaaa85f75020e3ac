/*
 * On a click, shows an alert dialog themed with MyTheme that offers to phone the merchant number
 * given at construction. Confirming starts a direct call through the stored context.
 */
package com.example.Listener;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.example.songxianke.R;

public class ShopListener implements View.OnClickListener {
    private Context context;
    private String telPhone;
    public ShopListener(Context context,String telPhone){
        this.context=context;
        this.telPhone=telPhone;
    }
    @Override
    public void onClick(View v) {
        final ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(context,
                R.style.MyTheme);
        AlertDialog.Builder builder = new AlertDialog.Builder(contextThemeWrapper);
        builder.setTitle("拨打电话给商家");
        // The number is concatenated as is, so a null telPhone shows the text "null" here and in
        // the tel: URI below.
        builder.setMessage("电话："+telPhone);
        // The cancel label sits on the positive button with no listener, so it only closes the
        // dialog. The negative button places the call.
        builder.setPositiveButton("取消", null);
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent Call_intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+telPhone));
                // This cast throws ClassCastException unless the context passed in is an Activity.
                Activity mainactivity = (Activity) context;
                mainactivity.startActivity(Call_intent);
            }
        });
        builder.show();
    }
}

/*
 * A click handler that shows a short toast saying the cache has been cleared, then dismisses the
 * dialog it was given. It deletes no files itself.
 */
package com.example.Listener;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

public class HuanCunListener implements View.OnClickListener {
    private Context mContext;
    private Dialog mDialog;
    public HuanCunListener(Context mContext,Dialog mDialog){
        this.mContext=mContext;
        this.mDialog=mDialog;
    }
    @Override
    public void onClick(View v) {
        Toast.makeText(mContext,"缓存清理完成",Toast.LENGTH_SHORT).show();
        mDialog.dismiss();
    }
}

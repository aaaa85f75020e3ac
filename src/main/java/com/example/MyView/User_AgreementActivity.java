/*
 * Shows an agreement page bundled in the app assets inside a WebView. A back icon opens the
 * Register_user screen and closes this one.
 */
package com.example.MyView;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.example.songxianke.R;
import com.example.songxianke.Register_user;

public class User_AgreementActivity extends Activity implements View.OnClickListener{
    private ImageView user_back;
    private WebView userAgreement;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user__agreement);
        user_back=(ImageView) findViewById(R.id.user_back);
        user_back.setOnClickListener(this);
        userAgreement=(WebView) findViewById(R.id.user_agreement);
        userAgreement.loadUrl("file:///android_asset/index.html");
    }
    /**
     * Only the back icon registers this listener, so every click here means going back. Calling
     * finish() removes this screen, so the system Back key does not return to it.
     */
    @Override
    public void onClick(View v) {
        Intent intent=new Intent(this,Register_user.class);
        startActivity(intent);
        finish();
    }
}

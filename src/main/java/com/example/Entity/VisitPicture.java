/*
 * Fetches a product list from a server and logs each entry, in two steps run on one background
 * thread. initData builds the JSON body {"isCommend":"1"}, posts it with OkHttp, stores the
 * response text in complete and then calls json. json decodes that text into a LinkedList of Xiala
 * and logs name, jiage and oldjiage for each entry. complete is the only state passed between the
 * two steps, so json must run after complete has been set.
 */
package com.example.Entity;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

public class VisitPicture {
    private String complete;
    private Gson gson;

    private void initData() {
        // Android does not allow network calls on the main thread, so the blocking execute below
        // runs on a new Thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();
                String url = "http://192.168.1.107/product/productList.do";
                gson = new Gson();

                Map<String, String> map = new HashMap<String, String>();
                map.put("isCommend", "1");
                String strgson = gson.toJson(map);
                Request request = new Request.Builder()
                        .url(url)
                        .post(RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), strgson))
                        .build();
                Log.e("result111111111111", request.toString());

                try {
                    // execute blocks until the response arrives; a non-success status closes the
                    // body and throws, the catch below prints the stack trace, and json is not
                    // called.
                    Response response = client.newCall(request).execute();
                    if (!response.isSuccessful()) {
                        response.body().close();
                        throw new IOException("Unexcepted code" + response);
                    }

                    // string reads the whole body and closes it, so it can be called only once per
                    // response.
                    complete = response.body().string();
                    Log.e("cccccccc111111111111" , "onComplete"+complete);

                    json();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void json() {
        Type type = new TypeToken<LinkedList<Xiala>>() {
        }.getType();

        Gson gson = new Gson();
        // Gson matches JSON keys to the Xiala field names fruitImg, name, jiage, oldjiage and
        // bitmap2. If complete is empty or holds JSON null, data is null and the iterator call
        // throws NullPointerException, which the IOException catch does not handle.
        LinkedList<Xiala> data= gson.fromJson(complete, type);
        Iterator<Xiala> iterator = data.iterator();
        while (iterator.hasNext()) {
            Xiala xiala= iterator.next();
            Log.e("aaa","11111111111111111="+xiala.getName());
            Log.e("aaa","22222222222222222="+xiala.getJiage());
            Log.e("aaa","33333333333333333="+xiala.getOldjiage());
        }
    }
}

/*
 * Posts a request body asynchronously with OkHttp, adding an Authorization header from
 * Config.stuBase's token; getInstance returns one shared instance held by a nested class.
 */
package Cyvanix;

import android.content.Context;

import database.Config;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class HttpFile {
    public static HttpFile getInstance(){return HttpFileEntity.httpfile;}
    public static class HttpFileEntity{public static final HttpFile httpfile=new HttpFile();}
    public void  openHttp(Context context, String url, RequestBody body, Callback callback){

        OkHttpClient httpClient=new OkHttpClient();
        Config.stuBase.getAvatar();
        Request request=new Request.Builder()
                .url(url)
                .post(body)
                .header("Authorization",Config.stuBase.getToken())
                .build();
        okhttp3.Call call= httpClient.newCall(request);
        // enqueue returns at once, and OkHttp calls the callback later on its own thread.
        call.enqueue(callback);

    }
}

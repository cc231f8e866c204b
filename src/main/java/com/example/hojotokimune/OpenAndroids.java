/*
 * Acts as a plugin for a DCloud host app. onStart initialises the Rong chat, Qiniu RTC and
 * streaming SDKs against the DCloud application, and openPage, called from the web layer, turns
 * its second JSON argument into a StuBase, stores it in Config.stuBase and launches MainActivity.
 * openPage stores the data before starting the activity because MainActivity reads Config.stuBase
 * from onCreate onward.
 */
package com.example.hojotokimune;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.qiniu.droid.rtc.QNRTCEnv;
import com.qiniu.pili.droid.streaming.StreamingEnv;

import database.Config;
import database.StuBase;

import io.dcloud.application.DCloudApplication;
import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.DHInterface.StandardFeature;
import io.rong.imlib.RongIMClient;

import org.json.JSONArray;
import org.json.JSONObject;

public class OpenAndroids extends StandardFeature {
   private Context context;


    @Override
    public void onStart(Context pContext, Bundle pSavedInstanceState, String[] pRuntimeArgs) {
        super.onStart(pContext, pSavedInstanceState, pRuntimeArgs);
        context=pContext;
        //融云初始化
        RongIMClient.init(DCloudApplication.getInstance(),"YOUR_RONG_APP_KEY");


        //连麦插件初始化
        QNRTCEnv.init(DCloudApplication.getInstance());

        //直播初始化
        StreamingEnv.init(DCloudApplication.getInstance());


    }

    /**
     * 打开界面
     * @param pWebview
     * @param pArgs 参数就是HBuilder云端标准基座包过来的jsonobjec
     */
    public void  openPage(IWebview pWebview, JSONArray pArgs){
        // Only index 1 of pArgs is read. Its JSON text is re-parsed by Gson, so its keys must
        // match StuBase's field names for the lesson, room and student values to arrive.
        JSONObject jsonObject= pArgs.optJSONObject(1);

        String str =jsonObject.toString();

        StuBase stuBase  = new Gson().fromJson(str,StuBase.class);
        //保存到内存：传递参数
        Config.stuBase = stuBase;
          Intent intent = new Intent();
        //从非Activity的Context启动界面，需要新建Task
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Uses the application context rather than an Activity, which is why the new-task flag
        // above is needed.
        intent.setClass(DCloudApplication.getInstance(),MainActivity.class);
        //开启界面
        DCloudApplication.getInstance().startActivity(intent);
    }
}

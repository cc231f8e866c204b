/*
 * Runs the landscape student classroom screen. On creation it starts four HTTP requests
 * (attendance state, student roster, chat token, RTC token), and it also starts a live-stream
 * player and a whiteboard session. Each request callback parses its JSON with Gson and posts a
 * numbered Message to the shared handler, which does the view and SDK work on the thread that
 * built the activity: 1 connects chat, 2 builds the roster adapter, 3 starts the video call, 4
 * shows the check-in box, 5 marks check-in done. Other code reaches the instance through getMine
 * to push chat lines and hand-raise changes, and both are posted to the UI thread. Config.stuBase
 * must already be filled, since nearly every step reads it.
 */
package com.example.hojotokimune;

import Cyvanix.ChatToken;
import Cyvanix.HttpFile;
import Cyvanix.RtcStuToken;
import Cyvanix.Studatabean;
import Cyvanix.StulistBean;

import QN.QNTv;
import QN.QnBase;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.herewhite.sdk.WhiteBroadView;
import com.pili.pldroid.player.widget.PLVideoView;
import com.qiniu.droid.rtc.QNSurfaceView;

import database.Config;
import database.MProgress;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

import rong.MessageAdapter;
import rong.MessageBase;
import rong.RongBase;

import white.WhiteBase;

public class MainActivity extends Activity implements View.OnClickListener {
    private AppCompatImageView img_msgkeyboard;
    private WhiteBroadView whiteBroadView;
    private RecyclerView recyclerView;
    private QNSurfaceView qnSurfaceView2;
    private PLVideoView plVideoView;
    private TextView tv_title, tv_handup;
    private AppCompatImageView edit_btn, img_hidenbox;
    private ConstraintLayout constraintLayout;
    private RecyclerView rec_message;

    private ConstraintLayout cl_qnbox;
    private TextView tvBtn1;
    private AppCompatImageView strbg;
    private TextView tvHisir;
    private AppCompatImageView img_back;


    private QNTv qnTv;
    private WhiteBase whiteBase;
    private QnBase qnBase;
    private RongBase rongBase;
    private StuListAdapter stuListAdapter;
    private MProgress mProgress;
    /**
     * Holds the most recently created instance; set in onCreate before any request starts, so
     * callbacks that use getMine find this screen.
     */
    private static MainActivity mainActivity;
    /**
     * Created empty in initview and handed to rongBase.rongLink in handler case 1, so initview
     * must run before the chat token arrives.
     */
    public MessageAdapter messageAdapter;

    /**
     * Filled only by handler case 2 from the roster response.
     */
    StulistBean stulistBean;
    /**
     * Buffer of typed characters built up in dispatchKeyEvent and sent as one chat message when
     * Enter is pressed.
     */
    String sendTxt = "";
    /**
     * True while the student has not checked in, so tv_btn1 starts sign-in; handler case 5 sets it
     * false, after which the same button only hides the check-in box.
     */
    private boolean ischeck = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d("包名Log", "--》》》" + getPackageName());
        setContentView(R.layout.activity_main);
        //设置横屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setStatusBarColor(this, 1);
        //动态申请权限
        initPermission();
        // Set before the requests below so any callback reaching this screen through getMine sees
        // this instance.
        mainActivity = this;

        // Must run before the requests, because their handler cases use recyclerView, cl_qnbox,
        // tvBtn1, strbg and messageAdapter.
        initview();
        // These four requests run concurrently, and each one shows the shared progress dialog;
        // their handler cases run in the order the responses arrive, not the order of these calls.
        getQdState();
        getStuList();
        getToken();
        getRtcToken();
        // The player and the whiteboard use Config.stuBase values directly and do not wait for any
        // request.
        qnPlayer();
        openWhite();


    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // rongBase is set only by handler case 1 and qnBase only by startQN (case 3), so either
        // stays null if its token request failed or never answered; hence the guards.
        if (rongBase != null) {
            rongBase.disconnectRONG();
        }

        if (qnBase != null) {
            // Leaves the RTC room before calling disQN on the same instance.
            qnBase.leaveRoom();
            qnBase.disQN();
        }

        if (qnTv != null) {

            qnTv.stopQn();
        }


    }


    //初始化控件
    private void initview() {
        img_msgkeyboard = findViewById(R.id.img_msgkeyboard);
        whiteBroadView = findViewById(R.id.white);
        recyclerView = findViewById(R.id.rec_stu_list);
        qnSurfaceView2 = findViewById(R.id.surface_view2);
        plVideoView = findViewById(R.id.pl_video);//播放器控件
        tv_title = findViewById(R.id.tv_title);
        tv_handup = findViewById(R.id.tv_handup);
        edit_btn = findViewById(R.id.edit_btn);//显示信息编辑框布局的
        constraintLayout = findViewById(R.id.msgbox);//布局控件
        img_hidenbox = findViewById(R.id.img_hidenbox);//隐藏
        rec_message = findViewById(R.id.rec_message);//消息列表
        cl_qnbox = findViewById(R.id.cl_qnbox);//签到盒子
        tvBtn1 = findViewById(R.id.tv_btn1);//签到或者去上课
        strbg = findViewById(R.id.strbg);//背景
        tvHisir = findViewById(R.id.tv_hisir);///是否签到
        img_back = findViewById(R.id.img_back);//返回

        //课程名称
        tv_title.setText(Config.stuBase.getLessonName());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        rec_message.setLayoutManager(linearLayoutManager1);


        //可以预先赋值，可以不赋值
        List<MessageBase> messageBases = new ArrayList<>();
        messageAdapter = new MessageAdapter(this, messageBases);

        rec_message.setAdapter(messageAdapter);

        //注册点击事件
        img_msgkeyboard.setOnClickListener(this);
        tv_handup.setOnClickListener(this);
        edit_btn.setOnClickListener(this);
        img_hidenbox.setOnClickListener(this);
        tvBtn1.setOnClickListener(this);
        tvHisir.setOnClickListener(this);
        img_back.setOnClickListener(this);


    }


    //改变通知栏背景
    public static void setStatusBarColor(android.app.Activity activity, int statusColor) {
        // Window.setStatusBarColor exists only from API 21, so older devices keep their default
        // bar. Clearing FLAG_TRANSLUCENT_STATUS and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is
        // what lets the window paint the bar with R.color.black.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(activity.getResources().getColor(R.color.black, null));
        }
    }


    //显示键盘
    private void showInputMethod(Context context) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Looked up lazily by disInput on its first call and then reused.
     */
    InputMethodManager imm;

    //隐藏键盘
    private void disInput() {
        if (imm == null) {
            imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        }
        // toggleSoftInput flips the keyboard's current state rather than forcing it hidden; it is
        // called right after an Enter send, when the keyboard is expected to be showing.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

    }

    //通过按键事件发送消息
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Every key event passes through here. Text is collected only once chat is connected
        // (rongBase set by handler case 1), and the event is always handed on to super, so views
        // still receive it.
        if (rongBase != null) {
            //拼接输入的字符
            if (!"".equals(event.getCharacters()) && event.getCharacters() != null) {

                // Events carrying a string (getCharacters, e.g. committed IME text) append it
                // whole. Otherwise only ACTION_DOWN events with a printable code point (>= 32)
                // append, so each key adds its character once rather than once on down and once on
                // up. Example: typing 'a' appends 97 ('a') on down and nothing on up; Enter has
                // code 10, so it is never appended.
                sendTxt += event.getCharacters();
            } else if (KeyEvent.ACTION_DOWN == event.getAction() && event.getUnicodeChar() >= ' ') {
                //普通按键只带字符码，回车等控制键不拼接
                sendTxt += (char) event.getUnicodeChar();
            }

            //如果按键是回车，则发送消息
            if (KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction()) {
                // Enter on key down sends the buffer with type "msg" and clears it; an empty
                // buffer sends nothing. Example: keys h, i, Enter send "hi" and reset sendTxt to
                // "".
                if (!"".equals(sendTxt) && sendTxt != null) {
                    rongBase.sendTextMessage(sendTxt,"msg");
                    sendTxt = "";
                    disInput();
                }

            }
        }
        return super.dispatchKeyEvent(event);
    }

    //刷新消息列表
    public void reloadMessage(final String name, final String conte) {
        // May be called from chat callbacks on other threads, so the adapter change and scroll are
        // posted to the UI thread, where RecyclerView must be touched.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                messageAdapter.addItem(name, conte);
                rec_message.smoothScrollToPosition(messageAdapter.getItemCount());
            }
        });
    }


    //刷新学生列表的举手，参数，谁？举手或者放下手
    public void reloadHand(final String stuid, final boolean ishandUp) {

        // Posted to the UI thread like reloadMessage. stuListAdapter exists only after handler
        // case 2, and stuid is matched against each student's phone when rows bind.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                stuListAdapter.setData(stuid, ishandUp);

            }
        });
    }

    public static MainActivity getMine() {

        return mainActivity;
    }

    //注册点击事件
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.img_msgkeyboard:

                showInputMethod(this);

                break;

            case R.id.tv_handup:

                // The button's label holds the hand state. The label "举手" (raise hand) sends an
                // empty message of type "0" and switches the label to "取消举手"; that label sends
                // type "1" and switches it back. Any other label does nothing.
                String txt = tv_handup.getText().toString();
                if ("举手".equals(txt)) {

                    tv_handup.setText("取消举手");

                    if (rongBase != null) {
                        rongBase.sendTextMessage("","0");

                    }


                } else if ("取消举手".equals(txt)) {
                    tv_handup.setText("举手");

                    if (rongBase != null) {
                        rongBase.sendTextMessage("","1");

                    }


                }


                break;

            //第二个布局
            case R.id.edit_btn:

                // Showing the message box hides edit_btn, and img_hidenbox reverses both, so only
                // one of the two is visible at a time.
                constraintLayout.setVisibility(View.VISIBLE);
                edit_btn.setVisibility(View.GONE);

                break;

            case R.id.img_hidenbox:

                constraintLayout.setVisibility(View.GONE);
                edit_btn.setVisibility(View.VISIBLE);


                break;

            case R.id.tv_btn1:

                // ischeck decides whether this button signs the student in or, after a successful
                // sign-in, just closes the check-in box.
                if (ischeck) {//签到

                    gotoState();
                } else {//去上课

                    cl_qnbox.setVisibility(View.GONE);
                }
                break;

            case R.id.tv_hisir:

                break;

            case R.id.img_back:
                exit();
                break;
        }
    }

    //设置连麦
    private void startQN() {
        // Reached only from handler case 3, after getRtcToken has stored Config.rtcStuToken, so
        // the student RTC token is ready here.
        qnBase = QnBase.getInstance();
        qnBase.initQN(this, qnSurfaceView2, Config.rtcStuToken.getData().getStudentRtcToken());
        qnBase.openQN();

    }

    //打开白板
    private void openWhite() {
        whiteBase = WhiteBase.getWhiteBase();
        whiteBase.initWhite(whiteBroadView, this);
        // Joins the whiteboard room with the room id and token stored in Config.stuBase by the
        // launcher.
        whiteBase.joinRoom(Config.stuBase.getRoomId(), Config.stuBase.getRoomToken());
    }

    //设置七牛播放
    private void qnPlayer() {
        qnTv = QNTv.getInstance();
        qnTv.initPlayVideo(this, plVideoView);
        qnTv.setPlayPath(Config.stuBase.getRtmpPlay());
    }



    /**
     * Requests a chat token with the student's phone and name and an empty avatar. On success it
     * posts what=1 with the token string, so handler case 1 connects chat on the handler's thread.
     */
    private void getToken() {
        if (mProgress == null) {
            mProgress = new MProgress(this);
        }
        // mProgress is created by whichever request runs first and then shared. Every callback
        // path dismisses it, including network failures and non-2xx responses.
        mProgress.showProgress("请稍后。。。");
        FormBody body = new FormBody.Builder().add("phone", Config.stuBase.getPhone())
                .add("name", Config.stuBase.getName())
                .add("avatar", "").build();

        Callback callback = new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                Log.d("请求Log", "onFailure");
                mProgress.disProgress();
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                mProgress.disProgress();
                // The body is read before the status check, so it is consumed on every path;
                // string() also closes it.
                String data = response.body().string();
                if (!response.isSuccessful()) {
                    return;
                }
                ChatToken chatToken = new Gson().fromJson(data, ChatToken.class);
                // Only a msg exactly equal to "成功!" counts as success. Any other msg, or empty
                // JSON (Gson returns null), posts nothing, and chat never connects.
                if (chatToken != null && "成功!".equals(chatToken.getMsg())) {
                    Message message = Message.obtain();
                    message.obj = chatToken.getData().getToken();
                    message.what = 1;
                    handler.sendMessage(message);
                }

                Log.d("请求Log", "onResponse");
            }
        };

        HttpFile.getInstance().openHttp(this, "http://live.example:9999/live/mobile/getChatroomToken", body, callback);


    }

    /**
     * Created as a field, so it binds to the Looper of the thread constructing the activity (the
     * main thread). Codes: 1 carries the chat token String in obj, 2 the parsed StulistBean, 3
     * means Config.rtcStuToken is ready, 4 means not checked in, 5 means check-in succeeded.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {

                case 1:
                    //融云操作
                    rongBase = RongBase.getInstance();
                    String token = msg.obj.toString();
                    rongBase.rongLink(token,messageAdapter);


                    break;

                case 2:
                    //获取学生列表
                    stulistBean = (StulistBean) msg.obj;
                    // Each roster response builds a fresh adapter, so hand-raise marks held by any
                    // earlier adapter are dropped.
                    stuListAdapter = new StuListAdapter(MainActivity.this, stulistBean);
                    stuListAdapter.setOnItemClickListener(new StuListAdapter.StuClickListener() {
                        @Override
                        public void onclick(int position) {

                        }
                    });
                    recyclerView.setAdapter(stuListAdapter);

                    break;

                case 3:
                    //连麦配置，七牛
                    startQN();


                    break;

                case 4:
                    //未签到，显示签到框
                    ischeck = true;
                    // Only a not-checked-in result shows the box; ischeck is reset to true so the
                    // button signs in.
                    cl_qnbox.setVisibility(View.VISIBLE);


                    break;

                case 5:
                    //已经签到 去上课
                    ischeck = false;

                    // Switches the box to its checked-in look; the box stays visible until tv_btn1
                    // is pressed again.
                    strbg.setVisibility(View.VISIBLE);
                    tvBtn1.setText("去上课");
                    tvHisir.setText("签到成功!");


                    break;

                case R.id.img_back:
                    exit();

                    break;


            }


            // Returning false lets Handler also call its own handleMessage, which does nothing by
            // default.
            return false;
        }
    });


    //获取学生列表
    private void getStuList() {

        // Unlike getToken, there is no check of a success message: any 2xx JSON body becomes the
        // roster via handler case 2.
        if (mProgress == null) {
            mProgress = new MProgress(this);
        }
        mProgress.showProgress("请稍后。。。");

        String lessonId = String.valueOf(Config.stuBase.getLessonId());

        FormBody body = new FormBody.Builder()
                .add("lessonId", lessonId).build();

        Callback callback = new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                Log.d("学生列表Log", "失败");
                mProgress.disProgress();
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                mProgress.disProgress();
                String data = response.body().string();
                if (!response.isSuccessful()) {
                    return;
                }
                StulistBean stulistBean = new Gson().fromJson(data, StulistBean.class);
                Message message = Message.obtain();
                message.obj = stulistBean;
                message.what = 2;
                handler.sendMessage(message);
                Log.d("学生列表Log", data);

            }
        };

        HttpFile.getInstance().openHttp(this, "http://live.example:9999/live/mobile/courseStudentList", body, callback);


    }

    //获取签到状态
    private void getQdState() {
        // Checks attendance for this lesson and student. Only an isData false result posts what=4
        // to show the check-in box; a true result posts nothing, leaving cl_qnbox as the layout
        // gives it.
        if (mProgress == null) {
            mProgress = new MProgress(this);
        }
        mProgress.showProgress("请稍后。。。");

        String lessonId = String.valueOf(Config.stuBase.getLessonId());

        String studentId = String.valueOf(Config.stuBase.getUserid());

        FormBody body = new FormBody.Builder()
                .add("lessonId", lessonId)
                .add("studentId", studentId).build();

        Callback callback = new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                Log.d("学生列表Log", "失败");
                mProgress.disProgress();
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                mProgress.disProgress();
                String data = response.body().string();
                if (!response.isSuccessful()) {
                    return;
                }


                Studatabean studatabean = new Gson().fromJson(data, Studatabean.class);

                if (!studatabean.isData()) {//没有签到
                    Message message = Message.obtain();
                    message.what = 4;
                    handler.sendMessage(message);
                }
            }
        };

        HttpFile.getInstance().openHttp(this, "http://live.example:9999/teaching/mobile/checkAttendance", body, callback);

    }

    //发起签到
    private void gotoState() {
        // Sends the same lessonId and studentId form as getQdState. Only isData true posts what=5;
        // a false result leaves ischeck true, so pressing tv_btn1 tries again.
        if (mProgress == null) {
            mProgress = new MProgress(this);
        }
        mProgress.showProgress("请稍后。。。");

        String lessonId = String.valueOf(Config.stuBase.getLessonId());

        String studentId = String.valueOf(Config.stuBase.getUserid());

        FormBody body = new FormBody.Builder()
                .add("lessonId", lessonId)
                .add("studentId", studentId).build();

        Callback callback = new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                Log.d("学生列表Log", "失败");
                mProgress.disProgress();
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                mProgress.disProgress();
                String data = response.body().string();
                if (!response.isSuccessful()) {
                    return;
                }


                Studatabean studatabean = new Gson().fromJson(data, Studatabean.class);

                if (studatabean.isData()) {//签到成功

                    Message message = Message.obtain();

                    message.what = 5;
                    handler.sendMessage(message);


                }
            }
        };

        HttpFile.getInstance().openHttp(this, "http://live.example:9999/teaching/mobile/signIn", body, callback);

    }

    private void getRtcToken() {
        if (mProgress == null) {
            mProgress = new MProgress(this);
        }
        mProgress.showProgress("请稍后。。。");

        String lessonId = String.valueOf(Config.stuBase.getLessonId());

        FormBody body = new FormBody.Builder()
                .add("lessonId", lessonId).build();

        Callback callback = new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                Log.d("连麦Log", "失败");
                mProgress.disProgress();
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                mProgress.disProgress();
                String data = response.body().string();
                if (!response.isSuccessful()) {
                    return;
                }
                // The token is written to Config before what=3 is posted, so startQN, running from
                // the handler, reads the value stored here.
                Config.rtcStuToken = new Gson().fromJson(data, RtcStuToken.class);
                Message message = Message.obtain();
                message.what = 3;
                handler.sendMessage(message);

            }
        };

        HttpFile.getInstance().openHttp(this, "http://live.example:9999/live/mobile/getRtcToken", body, callback);


    }

    private void exit() {
        // Finishing leads to onDestroy, which releases the chat, RTC and player resources.
        MainActivity.this.finish();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    }

    private void initPermission() {
        // Normal-level permissions such as INTERNET and ACCESS_NETWORK_STATE already pass the
        // check below, so only ungranted runtime ones end up requested.
        String[] permissions = {
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.INTERNET,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
        };


        List<String> mPermissionList = new ArrayList<>();

        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);
            }
        }

        // The array is sized to the list so toArray fills it in place. When everything is already
        // granted, no request is made; otherwise all missing permissions go in one request with
        // code 123.
        String[] data = new String[mPermissionList.size()];
        if (!mPermissionList.isEmpty())
            ActivityCompat.requestPermissions(this, mPermissionList.toArray(data), 123);
    }


}

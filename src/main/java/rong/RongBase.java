/*
 * Wraps the RongIM client as a lazily created singleton. rongLink connects with a token, and only
 * on success joins the chat room from Config.stuBase and registers this object as the receive
 * listener. Text messages carry a JSON extra whose msgType routes them: "0" and "1" update a
 * hand-raise icon, and "msg" adds a chat line through MainActivity. Messages this client sends
 * successfully take the same route, using the local student's phone and name. Config.stuBase and
 * MainActivity.getMine() must both be available before connecting or sending.
 */
package rong;

import android.util.Log;
import android.widget.Toast;

import com.example.hojotokimune.MainActivity;
import com.google.gson.Gson;

import database.Config;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 融云操作类实现单例
 */
public class RongBase implements RongIMClient.OnReceiveMessageListener {
    private MessageAdapter messageAdapter;
    /**
     * Set when a send starts and reset to 0 if that send fails.
     */
    private long time; //发消息时间

    private RongBase() {
    }
    //获取单例
    public static RongBase getInstance() {
        return RongGet.rongBase;
    }
    /**
     * Nested holder class: the JVM creates the single instance once, on the first getInstance
     * call.
     */
    private static class RongGet {
        private static final RongBase rongBase = new RongBase();
    }

    /**
     * ronglink 连接融云服务器
     * @param rongToken 融云token
     * @param adapter  聊天界面
     *
     */
    public void rongLink(String rongToken, MessageAdapter adapter) {
        this.messageAdapter = adapter;
        RongIMClient.connect(rongToken, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                Log.d("msg","xxxx");
            }

            @Override
            public void onSuccess(String s) {
                Log.d("msg", "chengg");
                // The room is joined only inside the success callback, because joining needs an
                // established connection.
                joinRoom();//加入融云聊天室
                // Registered after connecting, so onReceived sees nothing until the connection
                // succeeds.
                RongIMClient.setOnReceiveMessageListener(RongBase.this);

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.d("msg","shibai");
            }
        });
    }

    /**
     * 加入融云聊天室
     */
    private void joinRoom() {
        // The room id comes from Config.stuBase, so stuBase must be set before rongLink is called.
        RongIMClient.getInstance().joinExistChatRoom(Config.stuBase.getChatroomId(),20, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                Log.d("RongMsg","加入聊天室成功");

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.d("RongMsg","加入聊天室失败");
            }
        });
    }

    /**
     * 覆写融云监听类 监听消息
     */
    @Override
    public boolean onReceived(Message message, int i) {
        Log.d("RongMsg", "收到消息");
        // Expects every incoming message's content to be a TextMessage.
        TextMessage textMessage = (TextMessage) message.getContent();
        String senderUserId = message.getSenderUserId();
        // Messages without an extra are ignored and never reach the UI.
        if (textMessage.getExtra() != null) {
            try {
                JSONObject jsonObject = new JSONObject(textMessage.getExtra());
                String msgType = jsonObject.getString("msgType");
                // "0" marks the sender's hand raised, "1" lowered, and "msg" adds a chat line. Any
                // other msgType falls through and does nothing.
                switch (msgType) {
                    case "0":
                        sendhand(senderUserId,true);
                        break;
                    case "1":
                        sendhand(senderUserId,false);
                        break;
                    case "msg":
                        // The display name comes from the JSON extra, not from the sender id.
                        String username  =jsonObject.getString("username");
                        String msg = textMessage.getContent();
                        //执行更新聊天
                        MainActivity.getMine().reloadMessage(username,msg);
                        break;
                }

            } catch (Throwable tr) {
                // A malformed extra, or one missing msgType or username, is logged and the message
                // is skipped.
                Log.e("MessageFragment", "JsonParseError", tr);
            }


        }
        return false;
    }

    /**
     * 发送消息
     * @param token 教室rtcToken
     * @param sendContent 消息类型  0/1 为举手状态  msg 为普通聊天消息
     */
    public void sendTextMessage(String token,String sendContent) {
         time = System.currentTimeMillis();
        // Builds the extra from token, msgType, the student's name and the phone used as sender
        // id. Gson then serializes it and receivers parse it in onReceived.
        SendBase sendBase = new SendBase();
        sendBase.setTeacherRtcToken(token);
        sendBase.setMsgType(sendContent);
        sendBase.setUsername(Config.stuBase.getName());
        sendBase.setSenderUserId(Config.stuBase.getPhone());
        Gson gson = new Gson();
        String jsonString = gson.toJson(sendBase);
        // The visible text of the message is the token argument, so for a "msg" send that string
        // is what the chat line shows.
        TextMessage myTextMessage = TextMessage.obtain(token);
        myTextMessage.setExtra(jsonString);
        // Sent to the chat room conversation whose id comes from Config.stuBase.
        Message myMessage = Message.obtain(Config.stuBase.getChatroomId(), Conversation.ConversationType.CHATROOM, myTextMessage);
        RongIMClient.getInstance().sendMessage(myMessage, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {
                // Updates the local UI from the sent copy, mirroring onReceived but using the
                // local phone and name instead of values from the extra.
                TextMessage tm = (TextMessage) message.getContent();
                try {
                    JSONObject jsonObject = new JSONObject(tm.getExtra());

                    String msgType = jsonObject.getString("msgType");
                    switch (msgType) {
                        case "0":
                            sendhand(Config.stuBase.getPhone(),true);
                            break;

                        case "1":
                            sendhand(Config.stuBase.getPhone(),false);
                            break;
                        case "msg":
                            MainActivity.getMine().reloadMessage(Config.stuBase.getName(),tm.getContent());
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                //发送消息失败提醒
                time = 0;
                // A failed send only shows a short toast, with MainActivity as the context. There
                // is no retry.
                Toast.makeText(MainActivity.getMine(),"发送失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
    //执行更新举手图
    private void sendhand(String name,boolean state){
        // The name argument is the sender user id (a phone number), which MainActivity uses to
        // find whose hand icon to change.
        MainActivity.getMine().reloadHand(name,state);
    }

    /**
     * 断开融云服务器
     */
    public void disconnectRONG() {
        RongIMClient.getInstance().disconnect();

    }
}

/*
 * Drives the classroom chat through the Classroom rule. Each test opens MainActivity for a student
 * JSON, often waits for the chatroom-joined log, then types keys or feeds messages straight into
 * the receive listener and inspects the message and student lists. Blanking one student field, the
 * name or the chatroomId, reaches the refused-token and failed-join cases. The receive listener is
 * read back by reflection from RongIMClient's static field. Row checks go through
 * findViewHolderForAdapterPosition, which returns only rows that are bound and laid out.
 */
package com.example.hojotokimune;

import static com.example.hojotokimune.Classroom.logged;
import static com.example.hojotokimune.Classroom.student;
import static com.example.hojotokimune.Classroom.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import rong.RongBase;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h768dp-land")
public class ChatTest {
    /**
     * The rule starts the server before each test; afterwards it destroys any opened activity and
     * stops the server.
     */
    @Rule
    public final Classroom classroom = new Classroom();

    /**
     * Opens the page, then blocks until the RongMsg tag logs a successful chatroom join, so later
     * sends and receives run against a joined room; waitFor fails after about ten seconds.
     */
    private MainActivity joined(JSONObject student) throws Exception {
        MainActivity activity = classroom.open(student);
        waitFor(() -> logged("RongMsg", "加入聊天室成功"));
        return activity;
    }

    @Test
    public void chatTokenConnectsJoinsRoomAndListens() throws Exception {
        joined(student());
        // The registered receive listener must be the RongBase singleton itself.
        assertSame(RongBase.getInstance(), listener());
    }

    @Test
    public void refusedChatTokenConnectsNothing() throws Exception {
        // With an empty name the chat token is refused, so after typing and Enter there must be no
        // connect log entry and no chat row.
        MainActivity activity = classroom.open(student().put("name", ""));
        type(activity, "hi");

        assertFalse(logged("msg", "chengg"));
        assertEquals(0, activity.messageAdapter.getItemCount());
    }

    @Test
    public void typedTextIsSentOnEnterAndShown() throws Exception {
        MainActivity activity = joined(student());
        type(activity, "hi");
        // Empty text presses only Enter; because two rows are expected rather than three, an empty
        // box must send nothing.
        type(activity, "");
        // Key codes without shift type lowercase letters, so this sends ok as the second message.
        press(activity, KeyEvent.KEYCODE_O, KeyEvent.KEYCODE_K, KeyEvent.KEYCODE_ENTER);

        assertEquals(2, activity.messageAdapter.getItemCount());
        // Rows read as name, then " : ", then text; own messages carry the student's own name from
        // the student JSON.
        assertEquals("李明 : hi", line(activity, 0));
        assertEquals("李明 : ok", line(activity, 1));
    }

    @Test
    public void failedSendShowsToast() throws Exception {
        // An empty chatroomId makes the join fail, so sending must produce only the failure toast
        // and no row.
        MainActivity activity = classroom.open(student().put("chatroomId", ""));
        waitFor(() -> logged("RongMsg", "加入聊天室失败"));
        type(activity, "hi");

        assertEquals("发送失败", ShadowToast.getTextOfLatestToast());
        assertEquals(0, activity.messageAdapter.getItemCount());
    }

    @Test
    public void receivedMessagesActByType() throws Exception {
        MainActivity activity = joined(student());
        RongIMClient.OnReceiveMessageListener listener = listener();

        // A msg-type extra adds a chat row under the username from the extra, not under the sender
        // id.
        listener.onReceived(message("{\"msgType\":\"msg\",\"username\":\"王芳\"}", "hello"), 0);
        waitFor(() -> activity.messageAdapter.getItemCount() == 1);
        assertEquals("王芳 : hello", line(activity, 0));

        // Type 0 raises the hand of sender 13800000002, who sits at list position 1; positions 0
        // and 2 must stay hidden.
        listener.onReceived(message("{\"msgType\":\"0\"}", ""), 0);
        waitFor(() -> hand(activity, 1) == View.VISIBLE);
        assertEquals(View.GONE, hand(activity, 0));
        assertEquals(View.GONE, hand(activity, 2));

        // Type 1 lowers that same hand again.
        listener.onReceived(message("{\"msgType\":\"1\"}", ""), 0);
        waitFor(() -> hand(activity, 1) == View.GONE);

        // A message with no extra must be ignored: after settling, the list still holds only the
        // earlier row.
        listener.onReceived(message(null, "no extra"), 0);
        Classroom.settle();
        assertEquals(1, activity.messageAdapter.getItemCount());
    }

    @Test
    public void ownHandRaisesAndLowers() throws Exception {
        MainActivity activity = joined(student());
        TextView handUp = activity.findViewById(R.id.tv_handup);

        // The button text flips at once on click, but the own hand at position 0 changes only
        // after the looper runs, hence waitFor.
        handUp.performClick();
        assertEquals("取消举手", handUp.getText().toString());
        waitFor(() -> hand(activity, 0) == View.VISIBLE);

        handUp.performClick();
        assertEquals("举手", handUp.getText().toString());
        waitFor(() -> hand(activity, 0) == View.GONE);
    }

    @Test
    public void handStaysWithItsStudentWhenRowsAreReused() throws Exception {
        RecyclerView list = classroom.open(student()).findViewById(R.id.rec_stu_list);
        StuListAdapter adapter = (StuListAdapter) list.getAdapter();
        // Marks phone 13800000002 as raising a hand directly on the adapter, without any message.
        adapter.setData("13800000002", true);

        // One holder is bound to position 1 and then to 2 to check that rebinding resets the icon.
        // A fresh holder at position 1 then checks that the raised state follows the phone, not
        // the view.
        StuListAdapter.MyTVHolder row = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(row, 1);
        assertEquals(View.VISIBLE, row.imageView.getVisibility());
        adapter.bindViewHolder(row, 2);
        assertEquals(View.GONE, row.imageView.getVisibility());
        StuListAdapter.MyTVHolder other = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(other, 1);
        assertEquals(View.VISIBLE, other.imageView.getVisibility());
    }

    /**
     * Sends a down and an up event for each key code, so each key is a full press.
     */
    private static void press(MainActivity activity, int... keyCodes) {
        for (int keyCode : keyCodes) {
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        }
    }

    /**
     * Delivers the whole text as one multi-character key event, then only an Enter down; the send
     * must fire on that down event alone.
     */
    private static void type(MainActivity activity, String text) {
        if (!text.isEmpty()) {
            activity.dispatchKeyEvent(new KeyEvent(SystemClock.uptimeMillis(), text, 0, 0));
        }
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    /**
     * Builds an incoming chatroom text message from the fixed sender phone 13800000002; a null
     * extra gives a message with no attachment.
     */
    private static Message message(String extra, String text) {
        TextMessage content = TextMessage.obtain(text);
        content.setExtra(extra);
        Message message = Message.obtain("chatroom-101", Conversation.ConversationType.CHATROOM, content);
        message.setSenderUserId("13800000002");
        return message;
    }

    /**
     * Reads RongIMClient's private static listener field by reflection, getting whatever listener
     * was registered last.
     */
    private static RongIMClient.OnReceiveMessageListener listener() throws Exception {
        Field field = RongIMClient.class.getDeclaredField("receiveMessageListener");
        field.setAccessible(true);
        return (RongIMClient.OnReceiveMessageListener) field.get(null);
    }

    /**
     * Opens the message box first so its list is laid out and runs the looper once, then joins the
     * name and content views; a row that is not laid out would make the holder lookup return null.
     */
    private static String line(MainActivity activity, int position) throws Exception {
        activity.findViewById(R.id.edit_btn).performClick();
        waitFor(() -> true);
        View row = ((RecyclerView) activity.findViewById(R.id.rec_message)).findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(R.id.tv_msgname)).getText() + "" + ((TextView) row.findViewById(R.id.msgconte)).getText();
    }

    /**
     * Returns the hand icon's visibility at a list position, or -1 when no holder is bound there,
     * so waits keep polling instead of throwing.
     */
    static int hand(MainActivity activity, int position) {
        RecyclerView.ViewHolder row = ((RecyclerView) activity.findViewById(R.id.rec_stu_list)).findViewHolderForAdapterPosition(position);
        return row == null ? -1 : row.itemView.findViewById(R.id.img_hand).getVisibility();
    }
}

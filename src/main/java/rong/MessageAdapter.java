/*
 * Shows chat lines in a RecyclerView, each row rendered as "name : content" from a list of
 * MessageBase. RongBase drives new rows: each received or sent chat message is appended through
 * addItem, which adds to the backing list and redraws the view.
 */
package rong;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import plus.H5D90E7A1.R;

/**
 * 融云聊天内容
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MyHolder> {
    private LayoutInflater layoutInflater;
    private Context context;
    /**
     * Holds the caller's list by reference, not a copy, so addItem also grows the list the caller
     * passed in.
     */
    private List<MessageBase> list;


    public MessageAdapter(Context context, List<MessageBase> list) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.list = list;

    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passes false for attachToRoot because RecyclerView attaches the row view itself.
        return new MyHolder(layoutInflater.inflate(R.layout.message_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        // A sender named "Li" shows as "Li : ", so the text reads as one line with the content
        // beside it.
        holder.tvName.setText(list.get(position).getName() + " : "); // 设置发送者名称
        holder.tvConte.setText(list.get(position).getTextconte());// 设置内容
    }

    @Override
    public int getItemCount() {
        return list.size();

    }

    class MyHolder extends RecyclerView.ViewHolder {
        public TextView tvName;
        public TextView tvConte;

        public MyHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tv_msgname);
            tvConte = view.findViewById(R.id.msgconte);

        }
    }

    public void addItem(String senderName, String sendContent) { // 更新列表内容
        MessageBase messageBase = new MessageBase();
        messageBase.setName(senderName);
        messageBase.setTextconte(sendContent);
        list.add(messageBase);
        // Refreshes every row rather than only the new one. Like any adapter notification, this
        // has to run on the main thread.
        notifyDataSetChanged();
    }


}

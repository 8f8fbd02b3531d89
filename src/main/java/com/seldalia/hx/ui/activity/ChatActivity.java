/*
 * Runs a one-to-one text chat with one peer through the Hyphenate chat client. onCreate reads the
 * peer's id from the intent, looks up the peer's name and picture in the local database, and sets
 * up a list that stacks from the bottom. While the screen is in front, a message listener is
 * registered, and every arrival reloads the whole conversation; sending a message reloads it too.
 * The adapter draws each message on the left or right by its direction, using the user's own
 * picture from UserValues and the peer's from the database row.
 */
package com.seldalia.hx.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.model.UserEntity;
import com.hyphenate.easeui.model.UserValues;
import com.seldalia.R;
import com.seldalia.hx.db.DBManager;
import com.seldalia.hx.domain.HxEntity;
import com.seldalia.ui.BaseActivity;
import com.utils.PicassoUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * @Description:单聊页面，extra "userId" 为对方的环信id
 */
public class ChatActivity extends BaseActivity {
    private Context context;
    /**
     * The peer's chat id; it keys the conversation, the send target and the database lookup.
     */
    private String toChatUsername;
    private DBManager dbManager;
    /**
     * May be null when the peer has no row in the local table. The title then falls back to the
     * raw id, and the peer's head to the default picture.
     */
    private HxEntity peer;

    LinearLayout topView;
    TextView tvBack;
    TextView tvCenter;
    RecyclerView rvMessage;
    EditText etContent;
    Button btnSend;

    /**
     * refreshMessages clears and refills this one list, and the adapter reads from it by position.
     */
    private List<EMMessage> messages = new ArrayList<>();
    private MessageAdapter adapter;
    private LinearLayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        context = this;
        toChatUsername = getIntent().getStringExtra("userId");
        dbManager = new DBManager(this);
        // 对方的昵称和头像来自本地 t_person 表（打开聊天前已写入）
        peer = dbManager.query(toChatUsername);

        topView = findViewById(R.id.top_view);
        tvBack = findViewById(R.id.tv_chat_back);
        tvCenter = findViewById(R.id.tv_chat_title);
        rvMessage = findViewById(R.id.rv_chat_message);
        etContent = findViewById(R.id.et_chat_content);
        btnSend = findViewById(R.id.btn_chat_send);
        setImmerseStatue(topView);

        if (peer != null && !TextUtils.isEmpty(peer.getHx_name())) {
            tvCenter.setText(peer.getHx_name());
        } else {
            tvCenter.setText(toChatUsername);
        }

        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        // Stacking from the end keeps a short conversation at the bottom of the screen, next to
        // the input.
        layoutManager.setStackFromEnd(true);
        rvMessage.setLayoutManager(layoutManager);
        adapter = new MessageAdapter();
        rvMessage.setAdapter(adapter);

        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendTextMessage(etContent.getText().toString());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Added here and removed in onPause, so arrivals refresh the list only while the screen is
        // visible. The refreshMessages call then picks up anything received in between.
        EMClient.getInstance().chatManager().addMessageListener(msgListener);
        refreshMessages();
    }

    @Override
    protected void onPause() {
        super.onPause();
        EMClient.getInstance().chatManager().removeMessageListener(msgListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the DBManager created in onCreate.
        dbManager.closeDB();
    }

    /**
     * 发送文本消息，附带自己的 ids / name / pic，对方 MainActivity 的监听据此写入 t_person
     */
    private void sendTextMessage(String content) {
        // Whitespace-only input counts as empty; for example, "  " trims to length 0 and is not
        // sent.
        if (content.trim().length() <= 0) {
            showToastMsgShort("请输入内容!");
            return;
        }
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        UserEntity user = UserValues.getInstance().getUser();
        // The id is stored as text through String.valueOf, so 17 becomes "17".
        message.setAttribute("ids", String.valueOf(user.getUserId()));
        message.setAttribute("name", user.getName());
        message.setAttribute("pic", user.getPic());
        EMClient.getInstance().chatManager().sendMessage(message);
        // The input is cleared and the list reloaded right after the send call, so the new message
        // shows at once.
        etContent.setText("");
        refreshMessages();
    }

    /**
     * 重新读取与对方的会话，并标记为已读
     */
    private void refreshMessages() {
        messages.clear();
        // The whole conversation is reloaded each time rather than appended to, so the list
        // mirrors what the chat client holds.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername);
        messages.addAll(conversation.getAllMessages());
        // Showing the list marks everything as read, including messages that arrive while the
        // screen is open.
        conversation.markAllMessagesAsRead();
        adapter.notifyDataSetChanged();
        // An empty conversation skips the scroll, since position -1 does not exist.
        if (messages.size() > 0) {
            rvMessage.scrollToPosition(messages.size() - 1);
        }
    }

    /**
     * 收到消息时在主线程刷新列表
     */
    EMMessageListener msgListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> list) {
            // The update goes through runOnUiThread because views may only be touched on the main
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshMessages();
                }
            });
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> list) {
        }

        @Override
        public void onMessageReadAckReceived(List<EMMessage> list) {
        }

        @Override
        public void onMessageDeliveryAckReceived(List<EMMessage> list) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };

    /**
     * A null or empty pic shows the bundled default head; otherwise the URL is loaded as a round
     * image.
     */
    private static void setHead(Context context, String pic, ImageView iv) {
        if (TextUtils.isEmpty(pic)) {
            iv.setImageResource(R.drawable.ic_head);
        } else {
            PicassoUtils.setCirclImage(context, pic, iv);
        }
    }

    class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {
        /**
         * Shows month-day and 24-hour time, with no year.
         */
        private SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_chat_message, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            EMMessage message = messages.get(position);
            // The body is read as text, the kind of message that sendTextMessage creates.
            String text = ((EMTextMessageBody) message.getBody()).getMessage();
            holder.tvTime.setText(format.format(new Date(message.getMsgTime())));
            // Sent messages use the right side with the user's own picture, received ones the left
            // side with the peer's. Both sides are set on every bind because holders are reused.
            if (message.direct() == EMMessage.Direct.SEND) {
                holder.llLeft.setVisibility(View.GONE);
                holder.llRight.setVisibility(View.VISIBLE);
                holder.tvRight.setText(text);
                setHead(context, UserValues.getInstance().getUser().getPic(), holder.ivRight);
            } else {
                holder.llRight.setVisibility(View.GONE);
                holder.llLeft.setVisibility(View.VISIBLE);
                holder.tvLeft.setText(text);
                // With no peer row, null is passed, so setHead shows the default head.
                setHead(context, peer == null ? null : peer.getHx_picUrl(), holder.ivLeft);
            }
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvTime;
            View llLeft;
            ImageView ivLeft;
            TextView tvLeft;
            View llRight;
            ImageView ivRight;
            TextView tvRight;

            public ViewHolder(View itemView) {
                super(itemView);
                tvTime = itemView.findViewById(R.id.tv_chat_time);
                llLeft = itemView.findViewById(R.id.ll_chat_left);
                ivLeft = itemView.findViewById(R.id.iv_chat_left_head);
                tvLeft = itemView.findViewById(R.id.tv_chat_left_content);
                llRight = itemView.findViewById(R.id.ll_chat_right);
                ivRight = itemView.findViewById(R.id.iv_chat_right_head);
                tvRight = itemView.findViewById(R.id.tv_chat_right_content);
            }
        }
    }
}

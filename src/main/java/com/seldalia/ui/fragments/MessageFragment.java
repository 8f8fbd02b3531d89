/*
 * Lists the local chat conversations held by the EMClient chat manager, newest last message first,
 * and opens ChatActivity for a tapped row. Every onResume rebuilds the list through refresh, which
 * other screens may also call. refresh does nothing while adapter is null, that is, before
 * onCreateView and after onDestroyView. Each row's name and avatar are looked up in the local
 * database through DBManager. That database is opened with the view and closed in onDestroyView.
 */
package com.seldalia.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.seldalia.R;
import com.seldalia.hx.db.DBManager;
import com.seldalia.hx.domain.HxEntity;
import com.seldalia.hx.ui.activity.ChatActivity;
import com.utils.PicassoUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Fragment 聊天列表：本地会话，最新的在前
 */
public class MessageFragment extends Fragment {
    private Context context;
    private ListView lvConversation;
    private TextView tvEmpty;
    private DBManager dbManager;
    private ConversationAdapter adapter;
    /**
     * Shared by refresh, the adapter and the click listener; a list view position indexes straight
     * into it.
     */
    private List<EMConversation> conversations = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        context = getActivity();
        dbManager = new DBManager(context);
        lvConversation = view.findViewById(R.id.lv_conversation);
        tvEmpty = view.findViewById(R.id.tv_conversation_empty);
        // tvEmpty is shown whenever conversations is empty.
        lvConversation.setEmptyView(tvEmpty);
        adapter = new ConversationAdapter();
        lvConversation.setAdapter(adapter);
        lvConversation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The conversation id is passed as userId, so ChatActivity opens the chat with
                // that peer.
                startActivity(new Intent(context, ChatActivity.class).putExtra("userId", conversations.get(position).conversationId()));
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    /**
     * 刷新会话列表。FriendFragment 与 MainActivity 可能在视图创建前调用，此时不做任何事
     */
    public void refresh() {
        if (adapter == null) {
            return;
        }
        // The list is cleared and refilled on each call rather than merged, so conversations that
        // are gone drop out.
        conversations.clear();
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            // Conversations without a last message are skipped; both the comparator and getView
            // read getLastMessage and depend on this.
            if (conversation.getLastMessage() != null) {
                conversations.add(conversation);
            }
        }
        Collections.sort(conversations, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation lhs, EMConversation rhs) {
                long l = lhs.getLastMessage().getMsgTime();
                long r = rhs.getLastMessage().getMsgTime();
                // Sorts by descending time, since a newer (larger) time returns -1 and comes
                // first; times 100 and 200 end up ordered 200, 100.
                return l == r ? 0 : (l > r ? -1 : 1);
            }
        });
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A null adapter marks the view as gone, so later refresh calls return early instead of
        // touching a destroyed list. The database is closed here because the next onCreateView
        // opens a new one.
        adapter = null;
        dbManager.closeDB();
    }

    class ConversationAdapter extends BaseAdapter {
        /**
         * Formats the last message time as month-day hour:minute, without the year.
         */
        private SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);

        @Override
        public int getCount() {
            return conversations.size();
        }

        @Override
        public Object getItem(int position) {
            return conversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are plain positions, so they shift after each re-sort.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: a row is inflated and its views cached in a ViewHolder tag only
            // when convertView is null.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_conversation, parent, false);
                holder = new ViewHolder();
                holder.ivHead = convertView.findViewById(R.id.iv_conversation_head);
                holder.tvName = convertView.findViewById(R.id.tv_conversation_name);
                holder.tvMessage = convertView.findViewById(R.id.tv_conversation_message);
                holder.tvTime = convertView.findViewById(R.id.tv_conversation_time);
                holder.tvUnread = convertView.findViewById(R.id.tv_conversation_unread);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            EMConversation conversation = conversations.get(position);
            EMMessage lastMessage = conversation.getLastMessage();
            // 对方的昵称和头像来自本地 t_person 表
            HxEntity entity = dbManager.query(conversation.conversationId());
            // Falls back to the raw conversation id when there is no record or no name.
            if (entity != null && !TextUtils.isEmpty(entity.getHx_name())) {
                holder.tvName.setText(entity.getHx_name());
            } else {
                holder.tvName.setText(conversation.conversationId());
            }
            if (entity != null && !TextUtils.isEmpty(entity.getHx_picUrl())) {
                PicassoUtils.setCirclImage(context, entity.getHx_picUrl(), holder.ivHead);
            } else {
                // Set explicitly so a recycled row does not keep the previous peer's avatar.
                holder.ivHead.setImageResource(R.drawable.ic_head);
            }
            // The last message's text is the preview line.
            holder.tvMessage.setText(((EMTextMessageBody) lastMessage.getBody()).getMessage());
            holder.tvTime.setText(format.format(new Date(lastMessage.getMsgTime())));
            int unread = conversation.getUnreadMsgCount();
            if (unread > 0) {
                // Counts above 99 are capped: 120 unread shows "99+", while 7 shows "7".
                holder.tvUnread.setText(unread > 99 ? "99+" : String.valueOf(unread));
                holder.tvUnread.setVisibility(View.VISIBLE);
            } else {
                // Hidden explicitly so a recycled row does not keep an old badge.
                holder.tvUnread.setVisibility(View.GONE);
            }
            return convertView;
        }

        class ViewHolder {
            ImageView ivHead;
            TextView tvName;
            TextView tvMessage;
            TextView tvTime;
            TextView tvUnread;
        }
    }
}

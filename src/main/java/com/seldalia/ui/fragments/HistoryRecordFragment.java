/*
 * Shows past searches stored by DBManager in a plain list and lets the host act on a tapped entry.
 * onAttach casts the host to NewsSearchActivity, so no other activity can host this fragment.
 * onCreate loads the history into mHistoryData, which the ArrayAdapter displays. mAllData keeps
 * the matching rows so a tap can pass both the content and its numeric type to
 * ControlActivity.updateView. The host writes entries with insertSearch, reloads them with
 * updateAdapter and closes the database with closeDB.
 */
package com.seldalia.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.seldalia.R;
import com.seldalia.hx.db.DBManager;
import com.seldalia.ui.activities.NewsSearchActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 搜索历史记录
 */
public class HistoryRecordFragment extends Fragment
        implements View.OnClickListener, AdapterView.OnItemClickListener {
    private static final String TAG = "HistoryRecordFragment";
    private Context mContext;
    private ArrayAdapter<String> mAdapter;
    private DBManager mManager;
    /**
     * The adapter holds this exact list, so it is only changed in place and never reassigned.
     */
    private List<String> mHistoryData;
    /**
     * Same order as mHistoryData, so index i in both lists refers to the same row. It stays null
     * until a query returns at least one row.
     */
    private List<Map<String, String>> mAllData;
    private ControlActivity mControlActivity;

    public interface ControlActivity{
        void updateView(String s, int type);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mManager = new DBManager(context);
        // A host other than NewsSearchActivity makes this cast throw ClassCastException.
        mControlActivity = (NewsSearchActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHistoryData = new ArrayList<>();
        // The list is filled before the adapter wraps it, so the first display already shows
        // stored history.
        updateList();
        mAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, mHistoryData);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_history_record, container, false);
        Button clearButton = inflate.findViewById(R.id.clear_history_button);
        ListView listView = inflate.findViewById(R.id.search_history);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
        clearButton.setOnClickListener(this);
        return inflate;
    }

    @Override
    public void onClick(View v) {
        // Only the clear button registers this listener, so there is no id check.
        mManager.clearHistory(mContext);
        mHistoryData.clear();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tapped position indexes both lists; the stored type string is parsed, for example "2"
        // becomes 2.
        String content = mHistoryData.get(position);
        if (mAllData != null) {
            String type = mAllData.get(position).get("type");
            mControlActivity.updateView(content, Integer.parseInt(type));
        }
    }

    private void updateList() {
        List<Map<String, String>> historyData = mManager.queryHistory(mContext);
        // A null or empty query leaves the previously loaded lists untouched.
        if (historyData != null && historyData.size() > 0) {
            mAllData = historyData;
            mHistoryData.clear();
            for (Map<String, String> data : historyData) {
                mHistoryData.add(data.get("content"));
            }
        }
    }

    public void updateAdapter() {
        updateList();
        mAdapter.notifyDataSetChanged();
    }

    public void insertSearch(String content, int type) {
        // The insert result is only logged; the visible list changes only on a later updateAdapter
        // call.
        boolean result = mManager.insertHistory(mContext, content, type);
        Log.d(TAG, "onClick: 记录插入" + result);
    }

    public void closeDB() {
        mManager.closeDB();
    }
}

/*
 * Search screen for news items of one type and city. It opens with the search-history fragment. It
 * swaps to a results fragment when the search button is pressed or a history entry is chosen. It
 * swaps back to history whenever the input becomes empty. mCurrentFragment records which fragment
 * is in the container, and onClick uses it to decide whether to set up the results fragment or
 * just run a new search on it.
 */
package com.seldalia.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.seldalia.R;
import com.seldalia.ui.BaseActivity;
import com.seldalia.ui.fragments.HistoryRecordFragment;
import com.seldalia.ui.fragments.NewsTypeFragment;

public class NewsSearchActivity extends BaseActivity implements View.OnClickListener, TextWatcher, HistoryRecordFragment.ControlActivity {

    private static final String TAG = "NewsSearchActivity";

    //资讯的类型
    private int mType;

    //城市名
    private String mCity;

    //输入内容框
    private EditText mSearchContentView;

    //搜索结果Fragment
    private NewsTypeFragment mSearchFragment;

    //正在显示的Fragment
    private Fragment mCurrentFragment;

    //搜索历史记录Fragment
    private HistoryRecordFragment mHistoryRecordFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_search);


        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        Intent intent = getIntent();

        // A missing "type" extra defaults to 1; the city may be null and is passed to the results
        // fragment as is.
        mType = intent.getIntExtra("type", 1);
        mCity = intent.getStringExtra("city");
        Button searchButton;

        ImageView backView;
        searchButton = findViewById(R.id.search_button);
        backView = findViewById(R.id.search_back_view);
        backView.setOnClickListener(this);
        searchButton.setOnClickListener(this);

        mSearchContentView = findViewById(R.id.search_content);
        mSearchContentView.addTextChangedListener(this);
        // Built once up front but only added to the container on the first search, so its settings
        // must be made through setSearch before showFragment.
        mSearchFragment = NewsTypeFragment.newInstance(mType, true, mCity);
        mHistoryRecordFragment = new HistoryRecordFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        fragmentTransaction.add(R.id.search_result_fragment, mHistoryRecordFragment);
        mCurrentFragment = mHistoryRecordFragment;


        fragmentTransaction.commit();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.search_button:
                String content = mSearchContentView.getText().toString();
                // Empty input is ignored; otherwise the query is first saved to history under the
                // current type.
                if (content.length() > 0) {
                    mHistoryRecordFragment.insertSearch(content, mType);
                    // The first search from the history view sets the query and swaps fragments;
                    // later searches while results are already shown reuse the fragment through
                    // search(content).
                    if (mCurrentFragment == mHistoryRecordFragment) {
                        mSearchFragment.setSearch(content, true, mType);
                        mSearchFragment.isHistory(false);
                        showFragment(mSearchFragment);
                    }  else {
                        mSearchFragment.search(content);
                    }
                }
                break;
            case R.id.search_back_view:
                finish();
                // The database is closed only on this back button, after finish has been
                // requested.
                mHistoryRecordFragment.closeDB();
                break;
        }
    }

    /**
     * Any argument other than mSearchFragment shows the history fragment; replace is used even
     * when that fragment is already shown.
     */
    private void showFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (fragment == mSearchFragment) {
            fragmentTransaction.replace(R.id.search_result_fragment, mSearchFragment);
            mCurrentFragment = mSearchFragment;
        } else {
            fragmentTransaction.replace(R.id.search_result_fragment, mHistoryRecordFragment);
            mCurrentFragment = mHistoryRecordFragment;
        }
        fragmentTransaction.commit();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String content = s.toString();
        // Clearing the box refreshes the history list, so newly inserted searches appear, and
        // swaps back to it.
        if (content.length() <= 0) {
            mHistoryRecordFragment.updateAdapter();
            showFragment(mHistoryRecordFragment);
        }
    }

    /**
     * Called by the history fragment when an entry is chosen; the type comes from that entry
     * rather than mType, and setText with non-empty text does not trigger the swap back to
     * history.
     */
    @Override
    public void updateView(String content, int type) {
        mSearchContentView.setText(content);
        mSearchFragment.setSearch(content, true, type);
        mSearchFragment.isHistory(true);
        showFragment(mSearchFragment);
    }


}

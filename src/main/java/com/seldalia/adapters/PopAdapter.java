/*
 * Supplies language names to a list-style view, with one pop_item row per entry showing its name.
 * getView reuses a recycled row and the holder stored in its tag, so findViewById runs only when a
 * row is first inflated.
 */
package com.seldalia.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldalia.R;
import com.seldalia.entities.AddLanguageEntity;

import java.util.List;

public class PopAdapter extends BaseAdapter {
    private List<AddLanguageEntity.LanguageEntity> mLanguageEntities;
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public PopAdapter(List<AddLanguageEntity.LanguageEntity> languageEntities, Context context) {
        mLanguageEntities = languageEntities;
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mLanguageEntities.size();
    }

    @Override
    public AddLanguageEntity.LanguageEntity getItem(int position) {
        // Returns the typed entity rather than Object, which lets getView read the name without a
        // cast.
        return mLanguageEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    class ViewHolder {
        TextView tvLanauge;

    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
      ViewHolder vh;
        if (v == null) {
            vh = new ViewHolder();

            v = mLayoutInflater.inflate(R.layout.pop_item, parent, false);
            vh.tvLanauge = v.findViewById(R.id.tv_language);
            v.setTag(vh);
        }else {
            vh = (ViewHolder) v.getTag();

        }
        // Written on every call, so a recycled row always shows the name for its current position.
        vh.tvLanauge.setText(getItem(position).getName());

        return v;
    }
}

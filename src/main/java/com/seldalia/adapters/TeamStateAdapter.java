/*
 * Fills a ListView with tour groups, each showing a name and begin time, and forwards taps to a
 * listener with the group's tour id and the adapter's teamState and type. A notice with an icon,
 * saying the group has been taken, appears only when type and teamState are both 1 and the row's
 * isReceive flag is 1. More rows are appended through addData, which grows the list given to the
 * constructor and refreshes the view.
 */
package com.seldalia.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldalia.R;
import com.seldalia.entities.DepartGroupEntity;

import java.util.List;

public class TeamStateAdapter extends BaseAdapter {


    private Context context;
    private List<DepartGroupEntity.RowsEntity> rows;
    private LayoutInflater layoutInflater;
    /**
     * Passed through to the click listener and, together with teamState, decides whether the taken
     * notice can appear.
     */
    private int type;
    private Integer teamState;

    OnItemClickLisnter onItemClickLisnter;

    public TeamStateAdapter(Context context, List<DepartGroupEntity.RowsEntity> rows, int type, int teamState,
                            OnItemClickLisnter onItemClickLisnter) {
        this.context = context;
        this.rows = rows;
        this.layoutInflater = LayoutInflater.from(context);
        this.type = type;
        this.teamState = teamState;
        this.onItemClickLisnter = onItemClickLisnter;


    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public DepartGroupEntity.RowsEntity getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int i, View v, ViewGroup viewGroup) {
        ViewHolder vh;

        if (v == null) {
            vh = new ViewHolder();
            v = layoutInflater.inflate(R.layout.item_team_state, viewGroup, false);
            vh.tvTitle = v.findViewById(R.id.tv_title);
            vh.tvDate = v.findViewById(R.id.tv_date);
            vh.ivIcTa = v.findViewById(R.id.iv_ic_ta);
            vh.tvTravelAgency = v.findViewById(R.id.tv_travel_agency);
            v.setTag(vh);

        } else {
            vh = (ViewHolder) v.getTag();

        }
        // This gate on the adapter flags runs first; the row check below can only hide the notice.
        // Examples: type 1, teamState 1, isReceive 1 shows it; the same flags with isReceive 0
        // hide it; type 2 hides it whatever isReceive is, though the text is still set. Visibility
        // is set on every bind so a recycled view never keeps the previous row's notice.
        if (type == 1 && teamState == 1) {
            vh.ivIcTa.setVisibility(View.VISIBLE);
            vh.tvTravelAgency.setVisibility(View.VISIBLE);
        } else {
            vh.ivIcTa.setVisibility(View.GONE);
            vh.tvTravelAgency.setVisibility(View.GONE);
        }
        final DepartGroupEntity.RowsEntity rowsEntity = getItem(i);
        if (rowsEntity.getIsReceive() == 1) {
            vh.tvTravelAgency.setText("已经有人接团");
        } else {
            vh.ivIcTa.setVisibility(View.GONE);
            vh.tvTravelAgency.setVisibility(View.GONE);
        }

        vh.tvTitle.setText(rowsEntity.getName());
        vh.tvDate.setText(rowsEntity.getBegin_time());

        // A new listener per bind captures this row's tour id, so a recycled view reports the
        // group it currently shows.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickLisnter != null) {
                    onItemClickLisnter.onItemClick(view, rowsEntity.getTour_id(), teamState, type);
                }
            }
        });

        return v;
    }

    public void addData(List<DepartGroupEntity.RowsEntity> rows) {
        // Appends in place to the list passed to the constructor, so that same list object grows,
        // then notifies so getCount picks up the new size.
        this.rows.addAll(rows);
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView tvTitle, tvDate, tvTravelAgency;
        ImageView ivIcTa;
    }

    public interface OnItemClickLisnter {
        void onItemClick(View v, int tour_id, int state, int type);
    }
}

/*
 * Backs a ListView that mixes three kinds of rows in one list of plain objects: remark entries,
 * tour guide names and group schemes. getView checks each row's runtime class, inflates the
 * matching layout and caches its views in a holder stored as the view tag. getItemViewType gives
 * each class its own recycling pool, so a holder is never cast to the wrong type. The constructor
 * flags rbState and state choose how many rows are counted and how remark rows are laid out. Phone
 * numbers are clickable: remark rows start a call at once, while scheme rows first show a
 * confirmation dialog that then opens the dialer.
 */
package com.seldalia.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldalia.R;
import com.seldalia.entities.BindTourGroupEntity;
import com.seldalia.entities.DetaillingEntity;
import com.seldalia.entities.RemarkEntity;
import com.seldalia.views.SimpleAlert;

import java.util.List;

public class RemarkAdapter extends BaseAdapter {

    /**
     * Held by reference to the caller's list, so rows added or removed outside show up only when
     * the list view next asks for its count.
     */
    private List<Object> rows;
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Cap on counted rows when rbState is 3 and isShowAll is false.
     */
    private int showNum = 5;
    private boolean isShowAll = false;
    /**
     * Selects the counting rule in getCount; only the values 1, 2 and 3 are handled there.
     */
    private int rbState = 1;
    /**
     * When 4, remark rows show only the bare remark, sender and time; any other value also shows
     * the driver details and puts a prefix on the remark.
     */
    private int state = 0;

    public RemarkAdapter(List<Object> rows, Context context,
                         int rbState, int state) {
        this.rows = rows;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.rbState = rbState;
        this.state = state;
    }

    @Override
    public int getCount() {
        // Starts at 0, so an rbState outside 1 to 3 yields an empty list. Example for rbState 3
        // with isShowAll false: 8 rows give 5 because 8 >= 5, and 3 rows give 3; with isShowAll
        // true all 8 are counted.
        int num = 0;
        if (rbState == 1) {
            num = rows.size();
        } else if (rbState == 2) {
            num = rows.size();
        } else if (rbState == 3) {
            if (isShowAll) {
                num = rows.size();
            } else {
                if (rows.size() >= showNum) {
                    num = showNum;
                } else {
                    num = rows.size();
                }
            }
        }
        return num;
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Must be greater than every value getItemViewType returns, which here are 0, 1 and 2.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Remark, guide and scheme rows each recycle only views of their own kind.
        if (getItem(position) instanceof BindTourGroupEntity.TourGuideEntity) {
            return 1;
        }
        // Remark rows, and any other class, fall into type 0.
        return getItem(position) instanceof DetaillingEntity.TourGroupSchemeEntity ? 2 : 0;
    }


    @Override
    public View getView(int position, View v, ViewGroup parent) {


        ViewHoder vh;
        DetailViewHolder dvh;
        // Holder fields are looked up only when a view is inflated; a recycled view reuses its
        // tag, which works because the view type keeps remark views apart from guide and scheme
        // views.
        if (getItem(position) instanceof RemarkEntity.RowsEntity) {

            if (v == null) {
                vh = new ViewHoder();
                v = layoutInflater.inflate(R.layout.item_remark, parent, false);
                vh.tvRemark = v.findViewById(R.id.tv_remark);
                vh.llName = v.findViewById(R.id.ll_name);
                vh.llPhoto = v.findViewById(R.id.ll_photo);
                vh.tvName = v.findViewById(R.id.tv_t_name);
                vh.tvPhoto = v.findViewById(R.id.tv_t_photo);
                vh.tvPerson = v.findViewById(R.id.tv_send_p);
                vh.tvTime = v.findViewById(R.id.tv_time);
                vh.name = v.findViewById(R.id.dirver_name);
                vh.photo = v.findViewById(R.id.call_photo);
                vh.person = v.findViewById(R.id.textView2);
                vh.time = v.findViewById(R.id.time);
                v.setTag(vh);
            } else {
                vh = (ViewHoder) v.getTag();
            }
            // Each branch sets the visibility of every label and value it uses on every bind,
            // because a recycled view may still carry the visibility left by the row it showed
            // before.
            if (state == 4) {
                RemarkEntity.RowsEntity rowsEntity = (RemarkEntity.RowsEntity) getItem(position);
                vh.tvRemark.setText(rowsEntity.getRemark());
                //发送人
                if (rowsEntity.getUser_name() != null
                        && !rowsEntity.getUser_name().equals("未知")) {
                    vh.tvPerson.setVisibility(View.VISIBLE);
                    vh.person.setVisibility(View.VISIBLE);
                    vh.tvPerson.setText(rowsEntity.getUser_name());
                } else {
                    vh.tvPerson.setVisibility(View.GONE);
                    vh.person.setVisibility(View.GONE);
                }
                //创建时间
                if (rowsEntity.getCreate_time() != null
                        && !rowsEntity.getCreate_time().equals("")) {
                    vh.tvTime.setVisibility(View.VISIBLE);
                    vh.time.setVisibility(View.VISIBLE);
                    vh.tvTime.setText(rowsEntity.getCreate_time());
                } else {
                    vh.tvTime.setVisibility(View.GONE);
                    vh.time.setVisibility(View.GONE);
                }
                // Hidden here because this branch never fills the driver fields, so a recycled
                // view could otherwise still show them.
                vh.llName.setVisibility(View.GONE);
                vh.llPhoto.setVisibility(View.GONE);
            } else {
                RemarkEntity.RowsEntity rowsEntity = (RemarkEntity.RowsEntity) getItem(position);
                // The remark prefix depends on whether driver name, driver phone and sender are all
                // given and differ from the "未知" marker.
                if (rowsEntity.getDriver_name() != null && !rowsEntity.getDriver_name().equals("未知")
                        && rowsEntity.getDriver_phone() != null && !rowsEntity.getDriver_phone().equals("未知")
                        && rowsEntity.getUser_name() != null && !rowsEntity.getUser_name().equals("未知")) {
                    // Example: a row whose driver name, driver phone and sender are all real gets
                    // the first prefix; a row whose driver phone is "未知" gets the second prefix
                    // even when the name is known.
                    vh.tvRemark.setText("备注内容:" + rowsEntity.getRemark());
                } else {
                    vh.tvRemark.setText("系统备注内容:" + rowsEntity.getRemark());
                }
                //司机名字
                if (rowsEntity.getDriver_name() != null
                        && !rowsEntity.getDriver_name().equals("未知")) {
                    vh.tvName.setVisibility(View.VISIBLE);
                    vh.name.setVisibility(View.VISIBLE);
                    vh.tvName.setText(rowsEntity.getDriver_name());
                } else {
                    vh.tvName.setVisibility(View.GONE);
                    vh.name.setVisibility(View.GONE);
                }
                //司机电话
                if (rowsEntity.getDriver_phone() != null
                        && !rowsEntity.getDriver_phone().equals("未知")) {
                    vh.tvPhoto.setVisibility(View.VISIBLE);
                    vh.photo.setVisibility(View.VISIBLE);
                    vh.tvPhoto.setText(rowsEntity.getDriver_phone());
                } else {
                    vh.tvPhoto.setVisibility(View.GONE);
                    vh.photo.setVisibility(View.GONE);
                }
                //发送人
                if (rowsEntity.getUser_name() != null
                        && !rowsEntity.getUser_name().equals("未知")) {
                    vh.tvPerson.setVisibility(View.VISIBLE);
                    vh.person.setVisibility(View.VISIBLE);
                    vh.tvPerson.setText(rowsEntity.getUser_name());
                } else {
                    vh.tvPerson.setVisibility(View.GONE);
                    vh.person.setVisibility(View.GONE);
                }
                //创建时间
                if (rowsEntity.getCreate_time() != null
                        && !rowsEntity.getCreate_time().equals("")) {
                    vh.tvTime.setVisibility(View.VISIBLE);
                    vh.time.setVisibility(View.VISIBLE);
                    vh.tvTime.setText(rowsEntity.getCreate_time());
                } else {
                    vh.tvTime.setVisibility(View.GONE);
                    vh.time.setVisibility(View.GONE);
                }

                //点击拨打司机电话
                vh.tvPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + rowsEntity.getDriver_phone()));
                        context.startActivity(intent);

                    }
                });
            }
        } else if (getItem(position) instanceof BindTourGroupEntity.TourGuideEntity) {

            if (v == null) {
                vh = new ViewHoder();
                // Guide rows reuse the remark layout but fill only its remark text; the holder's
                // other fields stay null and are never touched for this type.
                v = layoutInflater.inflate(R.layout.item_remark, parent, false);
                vh.tvRemark = v.findViewById(R.id.tv_remark);
                v.setTag(vh);
            } else {
                vh = (ViewHoder) v.getTag();
            }
            BindTourGroupEntity.TourGuideEntity rowsEntity = (BindTourGroupEntity.TourGuideEntity) getItem(position);
            // The int addition runs before the string concatenation, so position 0 with user name
            // "A" becomes "1,A" rather than "01,A".
            vh.tvRemark.setText(position + 1 + "," + rowsEntity.getUserName());
        } else if (getItem(position) instanceof DetaillingEntity.TourGroupSchemeEntity) {

            if (v == null) {
                dvh = new DetailViewHolder();
                v = layoutInflater.inflate(R.layout.item_detailling, parent, false);
                dvh.tvTName = v.findViewById(R.id.tv_t_name);
                dvh.tvTPhoto = v.findViewById(R.id.tv_t_photo);
                dvh.tvSName = v.findViewById(R.id.tv_s_name);
                dvh.tvSPhoto = v.findViewById(R.id.tv_s_photo);
                dvh.tvDetail = v.findViewById(R.id.tv_detail);
                v.setTag(dvh);
            } else {
                dvh = (DetailViewHolder) v.getTag();
            }
            final DetaillingEntity.TourGroupSchemeEntity tourGroupSchemeEntity =
                    (DetaillingEntity.TourGroupSchemeEntity) getItem(position);
            dvh.tvTName.setText(tourGroupSchemeEntity.getGuide_name());
            dvh.tvTPhoto.setText(tourGroupSchemeEntity.getGuide_phone());
            dvh.tvSName.setText(tourGroupSchemeEntity.getDriver_name());
            dvh.tvSPhoto.setText(tourGroupSchemeEntity.getDriver_phone());
            dvh.tvDetail.setText(tourGroupSchemeEntity.getContent());

            // Both phone listeners read the number back from the tapped TextView, trimmed, so they
            // dial exactly what is displayed for the current row.
            dvh.tvTPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String phone = ((TextView) view).getText().toString().trim();
                    confirmCall(phone);
                }
            });
            dvh.tvSPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String phone = ((TextView) view).getText().toString().trim();
                    confirmCall(phone);
                }
            });
        } else {
            v = null;
        }
        return v;
    }

    /**
     * Only stores the flag; getCount reads it the next time the list asks, so the caller must
     * trigger a refresh such as notifyDataSetChanged to show or hide the rows beyond showNum.
     */
    public void isShowAll(boolean isShowAll) {
        this.isShowAll = isShowAll;
    }

    class ViewHoder {
        /**
         * Each value view (tvName, tvPhoto, tvPerson, tvTime) is shown or hidden together with its
         * label view (name, photo, person, time); llName and llPhoto are only hidden, in the state
         * 4 branch.
         */
        TextView tvRemark, tvName, tvPhoto, tvPerson, tvTime, name, photo, person, time;
        LinearLayout llName, llPhoto;
    }

    /**
     * Holder for scheme rows: guide name and phone, driver name and phone, and the content text.
     */
    class DetailViewHolder {
        TextView tvTName, tvTPhoto, tvSName, tvSPhoto, tvDetail;
    }

    /**
     * Shows a two-button dialog. Confirming dismisses it and starts ACTION_DIAL, which opens the
     * dialer with the number filled in rather than placing the call; cancelling only dismisses.
     */
    private void confirmCall(final String phone) {
        SimpleAlert.Builder builder = new SimpleAlert.Builder(context);
        builder.setMessage("你是否要拨打电话！");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + phone);
                intent.setData(data);
                context.startActivity(intent);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.create().show();
    }
}

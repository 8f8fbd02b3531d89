/*
 * Loads one tour group's details from the server and writes them into a detail screen's value
 * labels. onCreate reads tour_id and state from the arguments, onCreateView binds the views
 * through ButterKnife and starts the request, and the answer fills six value views and keeps the
 * entity for compareDate. route and visitors are public, start null, and are set by that answer.
 * onDestroyView unbinds, nulling the bound views, and the answer's callback checks for that before
 * writing.
 */
package com.seldalia.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.seldalia.R;
import com.seldalia.api.ServiceFactory;
import com.seldalia.entities.GroupDetailEntity;
import com.seldalia.utils.DialogUtil;
import com.seldalia.utils.RetrofitBaseCallback;
import com.seldalia.utils.SettingValues;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;

public class DetailTravelFragment extends Fragment {

    @Bind(R.id.tv_tavel_name_value)
    TextView tvTavelNameValue;
    @Bind(R.id.tv_tavel_group_num_value)
    TextView tvTavelGroupNumValue;
    @Bind(R.id.tv_tavel_tourist_value)
    TextView tvTavelTouristValue;
    @Bind(R.id.tv_tavel_tourist_nationality_value)
    TextView tvTavelTouristNationalityValue;
    @Bind(R.id.tv_tavel_date)
    TextView tvDate;
    @Bind(R.id.tv_tavel_browse_value)
    TextView tvTavelBrowseValue;
    @Bind(R.id.tv_travel_name)
    TextView tvTravelName;
    @Bind(R.id.tv_travel_group_num)
    TextView tvTravelGroupNum;
    @Bind(R.id.tv_travel_tourist_num)
    TextView tvTravelTouristNum;
    @Bind(R.id.tv_travel_tourist_nationality)
    TextView tvTravelTouristNationality;
    @Bind(R.id.tv_travel_date)
    TextView tvTravelDate;
    @Bind(R.id.tv_travel_browse_city)
    TextView tvTravelBrowseCity;
    private View rootView;
    private Context context;
    public String route;
    private Integer tour_id;
    private GroupDetailEntity.TourGroupEntity tourGroupEntity;
    private int state;
    public String visitors;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=getContext();
        // getArguments must be non-null here; Bundle.getInt returns 0 for a missing key, so an
        // absent tour_id requests group 0.
        tour_id = getArguments().getInt("tour_id");
        state = getArguments().getInt("state");

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_travel_detail_item, container,false);
        // Binding comes before the request so the callback's null check sees bound views.
        ButterKnife.bind(this, rootView);
        DialogUtil.getInstance().showProgressD(context);
        requestNetwork();
        return rootView;
    }

    /**
     * 请求团队详情信息
     */
    private void requestNetwork() {
       //网络请求团队信息
        Call<GroupDetailEntity> call = ServiceFactory.getLoginApiService(context).requestGroupDetail(
                SettingValues.getInstance().getSessionId(),tour_id,null);
        call.enqueue(new RetrofitBaseCallback<GroupDetailEntity>() {
            @Override
            protected void onSuccess(GroupDetailEntity groupDetailEntity) {
                // The answer may come after onDestroyView's unbind nulled the views.
                if (tvTavelNameValue == null) return;
                // Kept for compareDate, which depends on this answer having arrived.
                tourGroupEntity = groupDetailEntity.getTourGroup();
                tvTavelNameValue.setText(tourGroupEntity.getHair_group());
                tvTavelGroupNumValue.setText(tourGroupEntity.getName());
                tvTavelTouristValue.setText(String.valueOf(tourGroupEntity.getTourNum()));
                tvTavelTouristNationalityValue.setText(tourGroupEntity.getNationalities());
                tvDate.setText(tourGroupEntity.getTour_time());
                tvTavelBrowseValue.setText(tourGroupEntity.getCitys());
                visitors=tourGroupEntity.getVisitors();
                route=tourGroupEntity.getRoute();
            }
        });

    }



    /**
     * 判断结束时间
     */
    public boolean compareDate(){
        // Parses end_time as yyyy-MM-dd, which yields midnight at the start of that day in the
        // default time zone, so the result is true only while now is before the end day begins and
        // is already false on the end day itself. Call it only after a successful requestNetwork
        // answer has set tourGroupEntity.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());
        Date date = null;
        try {
            date = formatter.parse(tourGroupEntity.getEnd_time());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        tourGroupEntity.getEnd_time();
        return curDate.before(date);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views through the binder so they are not held after the view tree is
        // destroyed; the request callback's null check relies on this.
        ButterKnife.unbind(this);
    }
}

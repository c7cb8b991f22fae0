/*
 * Shows a screen for picking an area filter. onCreate and onReload ask the presenter to load data,
 * and the result arrives through showAreaFilter, which fills the current-city row, the hometown
 * row and a grid of area names. Tapping any city, province or area button posts an AreaFilterEvent
 * through EventUtils and closes the screen. City choices go in the event's first argument and
 * province choices in the second, with the other left empty.
 */
package com.belnenix.yiban.modules.discovery.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnenix.yiban.R;
import com.belnenix.yiban.modules.discovery.model.AreaFilterEvent;
import com.belnenix.yiban.modules.discovery.model.AreaFilterResult.AreaFilterInfo;
import com.belnenix.yiban.modules.discovery.presenter.AreaFilterPresenter;
import com.belnenix.yiban.modules.discovery.view.AreaFilterView;
import com.belnenix.yiban.utils.CommonUtils;
import com.belnenix.yiban.utils.EventUtils;
import com.belnenix.yiban.widget.NoScrollGridView;

import java.util.List;

import yiban.yiban1314.com.lib.base.BaseMvpActivity;

public class AreaFilterActivity extends BaseMvpActivity<AreaFilterView, AreaFilterPresenter> implements AreaFilterView {
    @BindView(R.id.ll_now_city)
    LinearLayout llNowCity;
    @BindView(R.id.ll_hometown)
    LinearLayout llHometown;
    @BindView(R.id.gv_area)
    NoScrollGridView gvArea;
    @BindView(R.id.exp_content_scroll)
    ScrollView expContentScroll;
    @BindView(R.id.ll_filtrate_now_city)
    LinearLayout llFiltrateNowCity;
    @BindView(R.id.btn_now_city)
    Button btnNowCity;
    @BindView(R.id.btn_now_province)
    Button btnNowProvince;
    @BindView(R.id.tv_no_now_city)
    TextView tvNoNowCity;
    @BindView(R.id.ll_area_filtrate_hometown)
    LinearLayout llAreaFiltrateHometown;
    @BindView(R.id.btn_hometown_city)
    Button btnHometownCity;
    @BindView(R.id.btn_hometown_province)
    Button btnHometownProvince;
    @BindView(R.id.tv_no_hometown)
    TextView tvNoHometown;
    @BindView(R.id.activity_area_filtrate)
    LinearLayout activityAreaFiltrate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.activity_area_filter, R.string.address_filtrate);
        getPresenter().loadData();

    }

    @Override
    protected void onReload() {
        super.onReload();
        // Repeats the request from onCreate. Each result resets both rows and sets a new grid
        // adapter, so repeated loads replace the old content instead of adding to it.
        getPresenter().loadData();
    }

    @Override
    public AreaFilterPresenter createPresenter() {
        return new AreaFilterPresenter();
    }

    @Override
    public AreaFilterView asView() {
        return this;
    }

    /**
     * body and body.getAreas() must be non-null, because the grid adapter calls size() on the
     * list.
     */
    @Override
    public void showAreaFilter(AreaFilterInfo body) {
        //数据回显

        //现居住地
        bindAreaRow(body.getNowCity(), body.getNowProvince(), tvNoNowCity, btnNowCity, btnNowProvince, llNowCity);
        //家乡
        bindAreaRow(body.getHometownCity(), body.getHometownProvince(), tvNoHometown, btnHometownCity, btnHometownProvince, llHometown);
        gvArea.setAdapter(new AreaNameAdapter(body.getAreas()));

    }

    /**
     * An empty or null city hides the whole row and shows the empty hint, even when a province is
     * present. Otherwise each button gets the value as both text and tag. onViewClicked reads the
     * tag, so the posted value always matches what the button shows.
     */
    private void bindAreaRow(String city, String province, TextView emptyView, Button cityButton, Button provinceButton, LinearLayout layout) {
        if (TextUtils.isEmpty(city)) {
            emptyView.setVisibility(View.VISIBLE);
            layout.setVisibility(View.GONE);
        } else {
            cityButton.setText(city);
            cityButton.setTag(city);
            provinceButton.setText(province);
            provinceButton.setTag(province);
            emptyView.setVisibility(View.GONE);
            layout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * A city button posts (city, ""), and a province button posts ("", province). finish() runs
     * after any of the four buttons, so the screen closes once the choice has been sent.
     */
    @OnClick({R.id.btn_now_city, R.id.btn_now_province, R.id.btn_hometown_city, R.id.btn_hometown_province})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_now_city:
                EventUtils.post(new AreaFilterEvent((String) btnNowCity.getTag(), ""));
                break;
            case R.id.btn_now_province:
                EventUtils.post(new AreaFilterEvent("", (String) btnNowProvince.getTag()));
                break;
            case R.id.btn_hometown_city:
                EventUtils.post(new AreaFilterEvent((String) btnHometownCity.getTag(), ""));
                break;
            case R.id.btn_hometown_province:
                EventUtils.post(new AreaFilterEvent("", (String) btnHometownProvince.getTag()));
                break;
        }
        finish();
    }

    /**
     * Grid adapter over the area names from the response. getItemId gives 0 for every position.
     */
    private class AreaNameAdapter extends BaseAdapter {
        private List<String> items;

        public AreaNameAdapter(List<String> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            AreaItemHolder holder;
            View view;
            // The inflated button is itself the cell view and carries its holder as a tag. A
            // recycled convertView therefore gives its button back without another lookup.
            if (convertView == null) {
                holder = new AreaItemHolder();
                holder.button = (Button) CommonUtils.inflate(parent.getContext(), R.layout.item_discovery_area, parent);
                view = holder.button;
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (AreaItemHolder) view.getTag();
            }

            holder.button.setText(items.get(position));
            // The listener is replaced on every bind and captures the current position, so a
            // recycled button posts the name it shows now. An area name is posted as a city, with
            // an empty province.
            holder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventUtils.post(new AreaFilterEvent(items.get(position), ""));
                    finish();
                }
            });
            return view;
        }

        class AreaItemHolder {
            Button button;
        }

    }
}

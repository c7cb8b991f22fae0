/*
 * Loads one area's users through AreaPresenter and shows them in the adapter; the area id and
 * title come from the launching intent. The city and province fields hold the current filter and
 * are sent with every load, so a reload after an error repeats the last filtered query. The
 * activity registers for events on create and unregisters on destroy, and that registration is how
 * the filter screen's choice reaches onAreaFilter.
 */
package com.belnenix.yiban.modules.discovery.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.belnenix.yiban.R;
import com.belnenix.yiban.modules.discovery.adapter.AreaAdapter;
import com.belnenix.yiban.modules.discovery.model.AreaFilterEvent;
import com.belnenix.yiban.modules.discovery.model.AreaResult.AreaInfo;
import com.belnenix.yiban.modules.discovery.presenter.AreaPresenter;
import com.belnenix.yiban.modules.discovery.view.AreaView;
import com.belnenix.yiban.utils.ActivityNavigator;
import com.belnenix.yiban.utils.EventUtils;

import org.greenrobot.eventbus.Subscribe;

import java.util.List;

import yiban.yiban1314.com.lib.base.BaseMvpActivity;

/**
 * The users of one area. The title bar opens the area filter, whose choice comes back as an
 * AreaFilterEvent and reloads the area with it.
 */
public class AreaActivity extends BaseMvpActivity<AreaView, AreaPresenter> implements AreaView {
    @BindView(R.id.rv_area)
    RecyclerView rvArea;

    private AreaAdapter adapter;
    /**
     * From the "areaId" extra; 0 when the extra is missing.
     */
    private int areaId;
    /**
     * Both start empty, so the first load asks for the whole area.
     */
    private String city = "";
    private String province = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_area, R.string.area_title);
        setTitleRight(R.string.area_filter, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.toAreaFilter(AreaActivity.this);
            }
        });
        setTitle(getIntent().getStringExtra("areaName"));
        areaId = getIntent().getIntExtra("areaId", 0);
        // Built before the first load, so showUsers always has an adapter to fill.
        adapter = new AreaAdapter(this, getPresenter(), R.layout.item_area_user, false);
        rvArea.setLayoutManager(new LinearLayoutManager(this));
        rvArea.setAdapter(adapter);
        // Pairs with the unregister in onDestroy; without it no AreaFilterEvent would arrive.
        EventUtils.register(this);
        getPresenter().loadUsers(areaId, city, province);
    }

    @Override
    protected void onReload() {
        super.onReload();
        getPresenter().loadUsers(areaId, city, province);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super, so no event reaches the activity while it is torn down.
        EventUtils.unregister(this);
        super.onDestroy();
    }

    /**
     * A city or a province limits the area to that place (localOnly); an empty choice does not.
     */
    @Subscribe
    public void onAreaFilter(AreaFilterEvent event) {
        // City wins when both are set, e.g. city "" and province "P" gives "P". Both empty or null
        // gives an empty value, which turns the adapter's filter off.
        String filterArea = TextUtils.isEmpty(event.getCity()) ? event.getProvince() : event.getCity();
        adapter.setFilter(!TextUtils.isEmpty(filterArea), filterArea);
        // Kept as sent, so later reloads repeat this filter.
        city = event.getCity();
        province = event.getProvince();
        getPresenter().loadUsers(areaId, city, province);
    }

    @Override
    public AreaPresenter createPresenter() {
        return new AreaPresenter();
    }

    @Override
    public AreaView asView() {
        return this;
    }

    @Override
    public void showUsers(List<AreaInfo.AreaUser> users) {
        adapter.setNewData(users);
    }

    @Override
    public void onLikeSuccess(int userId) {
        // The adapter is given only the new state, not which user was liked.
        adapter.setLikeState(true);
    }

    @Override
    public void onNewestMoodHidden() {
    }
}

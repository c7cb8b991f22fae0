/*
 * Fetches the discovery sections on create and again on reload, and each answer replaces the
 * adapter's rows. The row layout is chosen from the config once, when the adapter is built. A
 * config change therefore shows only in a newly created activity.
 */
package com.belnenix.yiban.modules.discovery.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.belnenix.yiban.R;
import com.belnenix.yiban.modules.discovery.adapter.DiscoveryAdapter;
import com.belnenix.yiban.modules.discovery.model.DiscoveryResult.DiscoveryInfo;
import com.belnenix.yiban.modules.discovery.presenter.DiscoveryPresenter;
import com.belnenix.yiban.modules.discovery.view.DiscoveryView;
import com.belnenix.yiban.utils.ConfigUtils;

import java.util.List;

import yiban.yiban1314.com.lib.base.BaseMvpActivity;

/**
 * The discovery sections from the server, in the list or the card style that the config picks.
 */
public class DiscoveryActivity extends BaseMvpActivity<DiscoveryView, DiscoveryPresenter> implements DiscoveryView {
    @BindView(R.id.rv_discovery)
    RecyclerView rvDiscovery;

    private DiscoveryAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_discovery, R.string.discovery_title);
        // The card or section layout is fixed for this adapter's lifetime.
        adapter = new DiscoveryAdapter(this, ConfigUtils.isCardStyle() ? R.layout.item_discovery_card : R.layout.item_discovery_section);
        rvDiscovery.setLayoutManager(new LinearLayoutManager(this));
        rvDiscovery.setAdapter(adapter);
        getPresenter().loadSections();
    }

    @Override
    protected void onReload() {
        super.onReload();
        // Repeats the same request with no body, so the result does not depend on anything shown
        // before.
        getPresenter().loadSections();
    }

    @Override
    public DiscoveryPresenter createPresenter() {
        return new DiscoveryPresenter();
    }

    @Override
    public DiscoveryView asView() {
        return this;
    }

    @Override
    public void showSections(List<DiscoveryInfo> sections) {
        // Replaces all rows with the new sections rather than appending them.
        adapter.setNewData(sections);
    }
}

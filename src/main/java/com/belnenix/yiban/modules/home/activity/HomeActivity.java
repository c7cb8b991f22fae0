/*
 * Asks HomePresenter for the home list on create, on reload and each time the new-people view is
 * tapped, and shows each answer by replacing the adapter's rows. The layout manager is picked once
 * from the config. The activity is also the adapter's chat action listener. It updates rows in
 * place after a like or after the newest moods are hidden, and dismisses the adapter's dialog
 * before it is destroyed.
 */
package com.belnenix.yiban.modules.home.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.belnenix.yiban.R;
import com.belnenix.yiban.base.mvp.ChatActionListener;
import com.belnenix.yiban.modules.home.adapter.HomeAdapter;
import com.belnenix.yiban.modules.home.bean.BaseListBean;
import com.belnenix.yiban.modules.home.bean.HomeListResult;
import com.belnenix.yiban.modules.home.presenter.HomePresenter;
import com.belnenix.yiban.modules.home.view.HomeView;
import com.belnenix.yiban.utils.ActivityNavigator;
import com.belnenix.yiban.utils.ConfigUtils;

import java.util.ArrayList;

import butterknife.BindView;
import yiban.yiban1314.com.lib.base.BaseMvpActivity;

/**
 * The launcher: the home list from the server in the style of the cached config; its title bar
 * opens discovery.
 */
public class HomeActivity extends BaseMvpActivity<HomeView, HomePresenter> implements HomeView, ChatActionListener {
    @BindView(R.id.rv_home)
    RecyclerView rvHome;
    private HomeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_home, R.string.home_title);
        setTitleRight(R.string.home_to_discovery, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.toDiscovery(HomeActivity.this);
            }
        });
        // Style three shows the users in two columns; its other rows span both.
        rvHome.setLayoutManager(ConfigUtils.isStyleThree() ? new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
                : new LinearLayoutManager(this));
        // The adapter gets this activity's presenter, so actions it starts come back to this
        // activity as view callbacks.
        adapter = new HomeAdapter(getPresenter(), this);
        rvHome.setAdapter(adapter);
        getPresenter().loadHomeList();
    }

    @Override
    public HomePresenter createPresenter() {
        return new HomePresenter();
    }

    @Override
    public HomeView asView() {
        return this;
    }

    @Override
    public void showHomeList(HomeListResult.DataBean data) {
        // Set again on every answer with that answer's new people; a tap toggles the view and
        // reloads the list, which sets the listener once more.
        adapter.setNewPersonListener(data.getNewPerson(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.toggleNewPersonView();
                getPresenter().loadHomeList();
            }
        });
        // Copied into a new list typed as the row base class, so removals in onNewestMoodHidden
        // change the adapter's list and not the answer's list.
        adapter.setNewData(new ArrayList<BaseListBean>(data.getList()));
    }

    @Override
    protected void onReload() {
        super.onReload();
        getPresenter().loadHomeList();
    }

    @Override
    public void onAction(int action) {
        // The adapter completes the chat action itself.
        adapter.sendChatMessage();
    }

    @Override
    public void onLikeSuccess(int userId) {
        // Marks that user's row as liked without reloading the list.
        adapter.updateLikeState(userId, true);
    }

    @Override
    public void onNewestMoodHidden() {
        // Removes only the first row of type 4 and stops, e.g. rows of types 0, 4, 0 lose index 1,
        // and the adapter is told about that index alone. If no row matches, the list stays as it
        // is.
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i).getItemType() == 4) {
                adapter.getData().remove(i);
                adapter.notifyItemRemoved(i);
                return;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super, so the dialog does not outlive the activity's window.
        adapter.dismissMoreDialog();
        super.onDestroy();
    }
}

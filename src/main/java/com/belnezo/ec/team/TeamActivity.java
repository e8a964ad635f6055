/*
 * Lists the user's invitees in a RecyclerView. initViews builds the list and a MultiTypeAdapter
 * that binds each TeamInfoBean through TeamAdapter, and initListeners starts the invite-list
 * request whose success callback fills that adapter and toggles the empty text. The callback uses
 * adapter and emptyView, so both must be set before an answer arrives.
 */
package com.belnezo.ec.team;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belnezo.base.activity.BaseActivity;
import com.belnezo.base.presenter.BasePresenter;
import com.belnezo.ec.R;
import com.belnezo.model.data.team.TeamRepository;
import com.belnezo.model.data.team.bean.TeamInfoBean;
import com.belnezo.model.net.entity.ApiObserver;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * The signed-in user's invitees: the first page of user.invitelist, or an empty text when there
 * are none. A failed request shows the ApiObserver toast.
 */
@Route(path = "/team/TeamActivity")
public class TeamActivity extends BaseActivity {
    private MultiTypeAdapter adapter;
    private View emptyView;

    @Override
    protected int getLayoutId() {
        return R.layout.team_activity;
    }

    @Nullable
    @Override
    protected BasePresenter createPresenter() {
        // There is no presenter; the page talks to TeamRepository directly.
        return null;
    }

    @Override
    protected void initData(Bundle params) {

    }

    @Override
    protected void initViews() {
        RecyclerView recyclerView = findViewById(R.id.team_list);
        emptyView = findViewById(R.id.team_empty_tv);
        adapter = new MultiTypeAdapter();
        adapter.register(TeamInfoBean.class, new TeamAdapter());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        // page_size 20, page 1
        TeamRepository.getInstance().fetchInviteList(20, 1).subscribe(new ApiObserver<List<TeamInfoBean>>() {
            @Override
            public void onSuccess(List<TeamInfoBean> team) {
                // Replaces the whole list with this page, then redraws every row.
                adapter.setItems(new Items(team));
                adapter.notifyDataSetChanged();
                // The empty text shows only for an empty list; otherwise it is hidden so it never
                // covers rows.
                emptyView.setVisibility(team.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }
}

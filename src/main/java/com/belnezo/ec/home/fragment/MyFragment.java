/*
 * Shows the user's page as a 20-span grid: a full-width header, cards five per row, a full-width
 * "我的服务" title, then services four per row. The presenter's refresh calls back into showUserInfo,
 * which rebuilds the items in that order. CardSpacingDecoration counts positions using the same
 * layout, so the item order and the span sizes must change together. Refresh runs when views are
 * set up, and again on becoming visible at most every five minutes.
 */
package com.belnezo.ec.home.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import com.belnezo.base.fragment.BaseFragment;
import com.belnezo.base.presenter.BasePresenter;
import com.belnezo.ec.home.R;
import com.belnezo.ec.home.adapter.MyCategoryAdapter;
import com.belnezo.ec.home.adapter.ServiceAdapter;
import com.belnezo.ec.home.adapter.TaskAdapter;
import com.belnezo.ec.home.adapter.UserInfoAdapter;
import com.belnezo.ec.home.contract.UserInfoContract;
import com.belnezo.ec.home.customview.CardSpacingDecoration;
import com.belnezo.ec.home.presenter.MyPresenter;
import com.belnezo.model.data.user.bean.Category;
import com.belnezo.model.data.user.bean.MyFragmentHeadBean;
import com.belnezo.model.data.user.bean.UserInfoMergedBean;
import com.belnezo.model.data.user.bean.UserTaskItem;
import com.belnezo.model.data.user.session.UserSession;

public class MyFragment extends BaseFragment implements UserInfoContract.UserInfoView {

  private Items dataList;

  // 用来存放业务模块数据
  private MultiTypeAdapter adapter;

  // 上次刷新的时间
  private long lastRefreshTime = 0L;

  @Override
  public View createContentView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.home_fragment_my, container, false);
  }

  @Override
  public void initData(Bundle savedInstanceState) {
  }

  @Override
  public void initViews(View contentView) {
    RecyclerView recyclerView = contentView.findViewById(R.id.home_my_rv);


    // The decoration reads the cached card and service counts once, here. Later data with
    // different counts keeps the spacing set up at this point.
    recyclerView.addItemDecoration(new CardSpacingDecoration());

    // 4和5的公倍数
    GridLayoutManager manager = new GridLayoutManager(getContext(), 20);

    // Reads dataList by position, which matches the adapter because showUserInfo hands the same
    // list to it. Example: a card takes 4 of 20 spans, so 5 share a row, and a service takes 5, so
    // 4 share a row.
    manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override
      public int getSpanSize(int position) {

        // 如果是section 或者category 则独占一行
        Object data = dataList.get(position);
        if (data instanceof MyFragmentHeadBean || data instanceof Category) {
          return 20;
        }
        if (data instanceof UserTaskItem.MyCardBean) {
          return 4;
        }
        if (data instanceof UserTaskItem.MyServiceBean) {
          return 5;
        }
        // Any item type not listed above throws, so a newly registered type needs a span size here
        // too.
        throw new IllegalStateException("设计类型与实际类型不匹配");
      }
    });

    recyclerView.setLayoutManager(manager);

    adapter = new MultiTypeAdapter();

    adapter.register(MyFragmentHeadBean.class, new UserInfoAdapter());


    adapter.register(Category.class, new MyCategoryAdapter());

    adapter.register(UserTaskItem.MyCardBean.class,
        new TaskAdapter());


    adapter.register(UserTaskItem.MyServiceBean.class,
        new ServiceAdapter());









    // Once the adapter is set, a presenter refresh is requested; that call does not update
    // lastRefreshTime.
    recyclerView.setAdapter(adapter);

    ((UserInfoContract.Presenter) getPresenter()).refresh();
  }

  @Override
  public void showUserInfo(UserInfoMergedBean data) {

    // Each call replaces dataList with a fresh list, so old items never linger.
    dataList = new Items();

    // 头部数据添加
    MyFragmentHeadBean headBean =
        new MyFragmentHeadBean(UserSession.getInstance().getUserInfo(), data.getAmountItem());
    dataList.add(headBean);

    // 添加我的卡包
    dataList.addAll(data.getTaskItem().getMyCards());

    Category category = new Category("我的服务");

    dataList.add(category);

    // 添加我的服务
    dataList.addAll(data.getTaskItem().getMyServices());

    // 添加刷新动作
    adapter.setItems(dataList);
    adapter.notifyDataSetChanged();
  }

  @Override
  public void bindEvents(View contentView) {

  }

  @Override
  protected BasePresenter createPresenter() {
    return createPresenterImpl();
  }

  @Override
  public void lazyLoad() {
  }

  protected UserInfoContract.Presenter createPresenterImpl() {
    return new MyPresenter();
  }

  /**
   * 五分钟才刷新一次
   */
  @Override public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    long currentTime = System.currentTimeMillis();
    // lastRefreshTime starts at 0, so the first visible hint that has a presenter refreshes. After
    // that, 300000 ms must pass; a hint 4 minutes later is skipped.
    if (isVisibleToUser && currentTime - lastRefreshTime > 1000 * 60 * 5
        && getPresenter() != null) {
      lastRefreshTime = currentTime;
      ((UserInfoContract.Presenter) getPresenter()).refresh();
    }
  }
}

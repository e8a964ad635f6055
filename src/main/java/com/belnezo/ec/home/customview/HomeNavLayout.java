/*
 * Two-tab navigation bar, with home at index 0 and mine at index 1, wired up once inflation
 * finishes. A click or selectTabIfValid goes through setSelectTab. If mine is picked with no
 * stored user id, it opens registration instead; otherwise it notifies the listener and marks only
 * the chosen tab selected.
 */
package com.belnezo.ec.home.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.belnezo.ec.home.R;
import com.belnezo.model.data.user.session.UserSession;
import com.belnezo.router.login.LoginRouter;
import com.belnezo.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeNavLayout extends LinearLayout  {

  /**
   * Built in onFinishInflate, where list order fixes each tab's index. It is null before that, so
   * selectTabIfValid must not run earlier.
   */
  private List<LinearLayout> tabs;

  private OnHomeTabClickListener tabListener;

  public void setOnHomeTabClickListener(OnHomeTabClickListener tabListener) {
    this.tabListener = tabListener;
  }

  public HomeNavLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public HomeNavLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // 一定要attachToRoot 不然LinearLayout下拿不到findViewById
    LayoutInflater.from(context).inflate(R.layout.home_layout_nav, this, true);
  }

  private void setSelectTab(int index) {

    // 当选中我的时候，如果没有登录则跳登录页面
    if (1 == index) {
      String identification = UserSession.getInstance().getUserId();
      // Returning here leaves the listener uncalled and the current selection unchanged.
      if (StringUtils.isEmpty(identification)) {
        LoginRouter.openRegister();
        return;
      }
    }

    if (tabListener != null) {
      tabListener.onTabSelected(index);
    }

    for (int i = 0; i < tabs.size(); ++i) {
      if (index == i) {
        tabs.get(i).setSelected(true);
      } else {
        tabs.get(i).setSelected(false);
      }
    }
  }

  /**
   * Out-of-range indices such as -1 or 2 are ignored with two tabs.
   */
  public void selectTabIfValid(int index) {
    if (index >= 0 && index < tabs.size()) {
      setSelectTab(index);
    }
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    LinearLayout llHome = this.findViewById(R.id.home_tab_nav_home);
    LinearLayout llMine = this.findViewById(R.id.home_tab_nav_my);

    llHome.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        setSelectTab(0);
      }
    });

    llMine.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        setSelectTab(1);
      }
    });

    tabs = new ArrayList<LinearLayout>();
    tabs.add(llHome);
    tabs.add(llMine);
  }

  public interface OnHomeTabClickListener {
    void onTabSelected(int index);
  }
}

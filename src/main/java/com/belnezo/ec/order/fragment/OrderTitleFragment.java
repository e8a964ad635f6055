/*
 * Drives a title bar that switches between a normal layout and a search layout. It reports each
 * switch, and the entered order number, to other screens as string-keyed KeyValue events. findView
 * memoizes view lookups by id in viewCache, and onDestroyView empties that cache so a recreated
 * hierarchy is looked up afresh. initViews and hideSearch put the bar in normal mode, and the
 * search icon switches it to search mode. The clear icon is visible only while the input holds
 * text.
 */
package com.belnezo.ec.order.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import kotlin.jvm.internal.Intrinsics;

import com.belnezo.business.ui.AbstractFragmentPage;
import com.belnezo.ec.order.R;
import com.belnezo.util.InputUtils;
import com.belnezo.util.eventbus.EventBusHelper;
import com.belnezo.util.eventbus.KeyValue;
import com.belnezo.widget.radius.RadiusTextView;

import java.util.HashMap;

public final class OrderTitleFragment extends AbstractFragmentPage{
  /**
   * Created lazily by findView; it maps an Integer id to a View and is valid only for the current
   * view hierarchy.
   */
  private HashMap viewCache;

  // Looks a view up in the fragment's root view once and caches it by id.
  public View findView(int id) {
    if(this.viewCache == null)
      this.viewCache = new HashMap();

    HashMap cache = this.viewCache;
    View cached = (View)cache.get(Integer.valueOf(id));
    if(cached == null) {
      View root = this.getView();
      // Before the view exists, or after it is destroyed, there is nothing to search, so callers
      // get null and nothing is cached.
      if(root == null)
        return null;
      cached = root.findViewById(id);
      // A missing id stores null, so the next call for that id searches the tree again instead of
      // using the cache.
      cache.put(id, cached);
    }

    return cached;
  }

  @Override
  public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Intrinsics.checkParameterIsNotNull(inflater, "inflater");
    // attachToRoot is false so that the page base class, not the inflater, places the returned
    // view.
    View view = inflater.inflate(R.layout.order_title_fragment, container, false);
    Intrinsics.checkExpressionValueIsNotNull(view, "inflater.inflate(R.layou\u2026agment, container, false)");
    return view;
  }

  @Override
  public void initViews(View view) {
    Intrinsics.checkParameterIsNotNull(view, "view");
    // Starts in normal mode. Each lookup checked below throws if the id is absent from the
    // layout.
    LinearLayout searchLayout = (LinearLayout)this.findView(R.id.searchLayout);
    Intrinsics.checkExpressionValueIsNotNull(searchLayout, "searchLayout");
    searchLayout.setVisibility(View.GONE);
    LinearLayout normalLayout = (LinearLayout)this.findView(R.id.normalLayout);
    Intrinsics.checkExpressionValueIsNotNull(normalLayout, "normalLayout");
    normalLayout.setVisibility(View.VISIBLE);
  }

  @Override
  public void bindEvents(View view) {
    ((AppCompatImageView)this.findView(R.id.backImg)).setOnClickListener(new View.OnClickListener() {
      public final void onClick(View it) {
        // getActivity returns null once the fragment is detached, in which case the click does
        // nothing.
        FragmentActivity activity = getActivity();
        if(activity != null) {
          activity.onBackPressed();
          return;
        }

      }
    });
    ((AppCompatImageView)this.findView(R.id.searchImg)).setOnClickListener(new View.OnClickListener() {
      public final void onClick(View it) {
        // Swaps to search mode, then posts an event keyed to the main fragment asking it to show
        // its search page.
        LinearLayout normalLayout = (LinearLayout)findView(R.id.normalLayout);
        Intrinsics.checkExpressionValueIsNotNull(normalLayout, "normalLayout");
        normalLayout.setVisibility(View.GONE);
        LinearLayout searchLayout = (LinearLayout)findView(R.id.searchLayout);
        Intrinsics.checkExpressionValueIsNotNull(searchLayout, "searchLayout");
        searchLayout.setVisibility(View.VISIBLE);
        EventBusHelper.getInstance().post(new KeyValue("order/OrderMainFragment/showSearchFragment"));
      }
    });
    ((AppCompatTextView)this.findView(R.id.cancelTv)).setOnClickListener(new View.OnClickListener() {
      public final void onClick(View it) {
        hideSearch();
      }
    });
    ((AppCompatEditText)this.findView(R.id.inputEt)).addTextChangedListener(new TextWatcher() {
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      public void afterTextChanged(Editable s) {
        // Runs after every edit, including the programmatic clear from clearImg, which is what
        // hides the clear icon again.
        if(TextUtils.isEmpty(String.valueOf(s))) {
          AppCompatImageView clearImg = (AppCompatImageView)findView(R.id.clearImg);
          Intrinsics.checkExpressionValueIsNotNull(clearImg, "clearImg");
          clearImg.setVisibility(View.GONE);
        } else {
          AppCompatImageView clearImg = (AppCompatImageView)findView(R.id.clearImg);
          Intrinsics.checkExpressionValueIsNotNull(clearImg, "clearImg");
          clearImg.setVisibility(View.VISIBLE);
        }

      }
    });
    ((RadiusTextView)this.findView(R.id.searchTv)).setOnClickListener(new View.OnClickListener() {
      public final void onClick(View it) {
        AppCompatEditText inputEt = (AppCompatEditText)findView(R.id.inputEt);
        Intrinsics.checkExpressionValueIsNotNull(inputEt, "inputEt");
        // Only non-empty text is sent; with an empty box the click does nothing and the keyboard
        // stays open.
        if(inputEt.getText() != null) {
          inputEt = (AppCompatEditText)findView(R.id.inputEt);
          Intrinsics.checkExpressionValueIsNotNull(inputEt, "inputEt");
          boolean hasInput = String.valueOf(inputEt.getText()).length() > 0;
          if(hasInput) {
            inputEt = (AppCompatEditText)findView(R.id.inputEt);
            Intrinsics.checkExpressionValueIsNotNull(inputEt, "inputEt");
            String num = String.valueOf(inputEt.getText());
            // The raw, untrimmed input goes out as the event payload to listeners of the
            // getOrderNum key.
            EventBusHelper.getInstance().post(new KeyValue("order/OrderSearchFragment/getOrderNum", num));
            InputUtils.hideKeyboard(it);
          }
        }
      }
    });
    ((AppCompatImageView)this.findView(R.id.clearImg)).setOnClickListener(it -> {
      ((AppCompatEditText)findView(R.id.inputEt)).setText("");
    });
  }

  /**
   * Restores the same layout state as initViews, then posts an event telling the main fragment to
   * hide its search page. The cancel button uses this method.
   */
  public final void hideSearch() {
    LinearLayout searchLayout = (LinearLayout)findView(R.id.searchLayout);
    Intrinsics.checkExpressionValueIsNotNull(searchLayout, "searchLayout");
    searchLayout.setVisibility(View.GONE);
    LinearLayout normalLayout = (LinearLayout)findView(R.id.normalLayout);
    Intrinsics.checkExpressionValueIsNotNull(normalLayout, "normalLayout");
    normalLayout.setVisibility(View.VISIBLE);
    EventBusHelper.getInstance().post(new KeyValue("order/OrderMainFragment/hideSearchFragment"));
  }

  /**
   * Does nothing when no lookup has created the cache yet.
   */
  public void clearViewCache() {
    HashMap cache = this.viewCache;
    if(cache != null) {
      cache.clear();
      return;
    }

  }

  @Override
  public void onDestroyView() {
    // Clearing after the base teardown stops findView from handing back views of the destroyed
    // hierarchy once the view is recreated.
    super.onDestroyView();
    this.clearViewCache();
  }

  public OrderTitleFragment() {
  }
}

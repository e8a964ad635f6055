/*
 * Binds order rows in a MultiType list, showing each OrderTypeItem as a status badge plus two
 * formatted amount lines. onCreateViewHolder inflates the row and OrderItemViewHolder caches its
 * three child views. onBindViewHolder casts its arguments and hands them to bindItem. bindItem
 * turns the numeric status into an index into two parallel resource lists, one of badge colors and
 * one of badge labels, and passes both amount strings through formatMoney.
 */
package com.belnezo.ec.order.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import me.drakeet.multitype.ItemViewBinder;

import com.belnezo.ec.order.R;
import com.belnezo.model.data.order.bean.OrderTypeItem;
import com.belnezo.util.SpanUtils;
import com.belnezo.util.ViewUtils;
import com.belnezo.widget.radius.RadiusTextView;
import com.belnezo.widget.radius.delegate.RadiusTextDelegate;

import java.util.ArrayList;
import java.util.List;

public final class OrderListAdapter extends ItemViewBinder{
  /**
   * Holds color resource ids, kept index-aligned with statusTexts so that one status picks a
   * matching color and label.
   */
  private final ArrayList statusColors;
  private final ArrayList statusTexts;

  // Title, then "\uffe5" with the integer part in a larger font, then the decimal part ("00" for a
  // whole amount such as "12").
  private final SpannableStringBuilder formatMoney(String title, String money) {
    // The string delimiter is matched literally, not as a regex. For "14.2" the parts are "14" and
    // "2", so the row shows "14" in the large font and ".2" in the small one; the decimal part is
    // not padded. With more than one dot, only the first two pieces are read.
    List parts = StringsKt.split(money, new String[]{"."}, false, 0);
    String decimals = parts.size() > 1 ? (String)parts.get(1) : "00";
    SpannableStringBuilder spannable = (new SpanUtils()).append(title).setFontSize(12, true).setForegroundColor(ViewUtils.getColor(R.color.textcolor_second)).append("\uffe5" + parts.get(0)).setFontSize(18, true).setForegroundColor(ViewUtils.getColor(R.color.textcolor_first)).append("." + decimals).setFontSize(12, true).setForegroundColor(ViewUtils.getColor(R.color.textcolor_first)).create();
    Intrinsics.checkExpressionValueIsNotNull(spannable, "SpanUtils().append(title\u2026                .create()");
    return spannable;
  }

  protected OrderListAdapter.OrderItemViewHolder createItemView(LayoutInflater inflater, ViewGroup parent) {
    Intrinsics.checkParameterIsNotNull(inflater, "inflater");
    Intrinsics.checkParameterIsNotNull(parent, "parent");
    // attachToRoot is false because RecyclerView adds the row itself; the parent is still used for
    // the layout params.
    View view = inflater.inflate(R.layout.order_item_view, parent, false);
    Intrinsics.checkExpressionValueIsNotNull(view, "view");
    return new OrderListAdapter.OrderItemViewHolder(view);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
    // Both casts assume this binder is registered for OrderTypeItem and only receives holders made
    // by onCreateViewHolder; anything else throws ClassCastException.
    this.bindItem((OrderListAdapter.OrderItemViewHolder)holder, (OrderTypeItem)item);
  }

  protected void bindItem(OrderListAdapter.OrderItemViewHolder holder, OrderTypeItem item) {
    Intrinsics.checkParameterIsNotNull(holder, "holder");
    Intrinsics.checkParameterIsNotNull(item, "item");
    String value = item.getOrderStatus();
    Intrinsics.checkExpressionValueIsNotNull(value, "item.orderStatus");
    // The status must be a decimal integer string, or parseInt throws NumberFormatException. The
    // modulo wraps it into the four entries: status "5" gives index 1, the received color and
    // label. A negative status yields a negative index, and the list lookup then throws.
    int index = Integer.parseInt(value) % this.statusTexts.size();
    RadiusTextDelegate delegate = holder.getStatusView().getDelegate();
    Object resId = this.statusColors.get(index);
    Intrinsics.checkExpressionValueIsNotNull(resId, "colorList[diff]");
    // The lists store resource ids; they are resolved to actual colors and strings only here, at
    // bind time.
    delegate.setBackgroundColor(ViewUtils.getColor(((Number)resId).intValue()));
    RadiusTextView statusView = holder.getStatusView();
    resId = this.statusTexts.get(index);
    Intrinsics.checkExpressionValueIsNotNull(resId, "textList[diff]");
    statusView.setText(ViewUtils.getString(((Number)resId).intValue()));
    TextView textView = holder.getMoneyView();
    value = item.getOrderMoney();
    Intrinsics.checkExpressionValueIsNotNull(value, "item.orderMoney");
    textView.setText(this.formatMoney("\u8ba2\u5355\u91d1\u989d", value));
    textView = holder.getCommissionView();
    value = item.getCommissionMoney();
    Intrinsics.checkExpressionValueIsNotNull(value, "item.commissionMoney");
    textView.setText(this.formatMoney("\u4f63\u91d1", value));
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
    return this.createItemView(inflater, parent);
  }

  public OrderListAdapter() {
    // Both lists have four entries in the same order (payed, received, settle, disable), so a
    // status index means the same state in each.
    this.statusColors = CollectionsKt.arrayListOf(new Integer[]{R.color.order_status_payed, R.color.order_status_received, R.color.order_status_settle, R.color.order_status_disable});
    this.statusTexts = CollectionsKt.arrayListOf(new Integer[]{R.string.order_category_payed, R.string.order_category_received, R.string.order_category_settle, R.string.order_category_disable});
  }

  /**
   * Looks up the row's child views once, so rebinding a reused row does not search the view tree
   * again.
   */
  public static final class OrderItemViewHolder extends RecyclerView.ViewHolder{
    private final TextView moneyView;
    private final TextView commissionView;
    private final RadiusTextView statusView;

    public final TextView getMoneyView() {
      return this.moneyView;
    }

    public final TextView getCommissionView() {
      return this.commissionView;
    }

    public final RadiusTextView getStatusView() {
      return this.statusView;
    }

    public OrderItemViewHolder(View view) {
      super(view);
      Intrinsics.checkParameterIsNotNull(view, "view");
      // Each id must exist in order_item_view; a missing one fails the not-null check and throws.
      View child = view.findViewById(R.id.order_item_money);
      Intrinsics.checkExpressionValueIsNotNull(child, "view.order_item_money");
      this.moneyView = (TextView)child;
      child = view.findViewById(R.id.order_item_commission);
      Intrinsics.checkExpressionValueIsNotNull(child, "view.order_item_commission");
      this.commissionView = (TextView)child;
      child = view.findViewById(R.id.order_status);
      Intrinsics.checkExpressionValueIsNotNull(child, "view.order_status");
      this.statusView = (RadiusTextView)child;
    }
  }
}

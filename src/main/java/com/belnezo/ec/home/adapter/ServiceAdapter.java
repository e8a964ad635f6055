/*
 * Shows each MyServiceBean as an icon-and-label cell and routes taps on it. onCreateViewHolder
 * inflates the cell through inflateViewHolder, then onBindViewHolder casts the item and
 * bindService loads the image, sets the title and installs a click listener. The listener records
 * an analytics event, then picks a destination by comparing the title text, so the label an item
 * carries decides where a tap goes.
 */
package com.belnezo.ec.home.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnezo.business.DeepLinkHandler;
import com.belnezo.business.ui.CommonWebViewActivity;
import com.belnezo.business.ui.SdkWebViewActivity;
import com.belnezo.ec.home.R;
import com.belnezo.model.config.AppConfig;
import com.belnezo.model.data.user.bean.UserTaskItem;
import com.belnezo.util.AppContextHolder;
import com.belnezo.util.image.ImageLoader;
import com.belnezo.util.log.Logger;
import com.belnezo.widget.toast.ToastUtils;
import com.tencent.stat.StatService;

import java.util.Properties;

import me.drakeet.multitype.ItemViewBinder;

public class ServiceAdapter extends ItemViewBinder {
    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateViewHolder(inflater, parent);
    }

    @NonNull
    protected ServiceViewHolder inflateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.home_layout_my_service, parent, false);
        return new ServiceViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object item) {
        // Items must be UserTaskItem.MyServiceBean; the raw binder does no other check.
        bindService((ServiceViewHolder) viewHolder, (UserTaskItem.MyServiceBean) item);
    }

    protected void bindService(@NonNull ServiceViewHolder holder, @NonNull
            final UserTaskItem.MyServiceBean item) {
        String imgUrl = item.getImg();
        ImageLoader.getInstance().load(
                ImageLoader
                        .createRequest(holder.iconView, imgUrl)
                        .build()
        );
        holder.titleView.setText(item.getTitle());
        // Holders are recycled, so the listener is replaced on every bind; it captures this bind's
        // item, so a tap acts on the item now shown.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Properties properties = new Properties();
                properties.setProperty("icon" ,item.getTitle());
                // Each tap is reported to StatService with one property, key "icon" set to the
                // title, before any navigation.
                StatService.trackCustomKVEvent(holder.itemView.getContext(), "点击",properties);
                if (item.getTitle().equals("订单")){
                    // The "订单" title opens the SDK web view on the item's own URL, started from
                    // the application context rather than the view's.
                    SdkWebViewActivity.start(AppContextHolder.getContext(),item.getUrl());
                }
                else if (item.getTitle().equals("邀请")){
                    // For "邀请" the item's URL is ignored; the page URL comes from AppConfig's
                    // invite URL.
                    CommonWebViewActivity.start(AppContextHolder.getContext(),AppConfig.getInstance().getInviteUrl());
                }
                else {
                    // Any other title with an empty URL only logs and shows the "敬请期待" toast; a
                    // non-empty URL is handed to DeepLinkHandler.
                    if (item.getUrl().equals("")){
                        Logger.debug("ykp","title:"+item.getTitle());
                        ToastUtils.showMessage("敬请期待");
                    }
                    else {
                        DeepLinkHandler.handleUrl(item.getUrl());
                    }
                }
            }
        });
    }

    /**
     * Resolves the icon and label views once when the holder is created, so each bind only sets
     * content.
     */
    class ServiceViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView titleView;

        ServiceViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.icontext_icon);
            titleView = itemView.findViewById(R.id.icontext_text);
        }
    }
}

/*
 * Renders UpdateContentBean items as single blocks of text: each row is inflated from the
 * update-content dialog layout, and binding copies getContent() into its one text view.
 */
package com.belnezo.ec.home.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnezo.ec.home.R;
import com.belnezo.model.data.user.bean.UpdateContentBean;

import me.drakeet.multitype.ItemViewBinder;

public class UpdateContentAdapter extends ItemViewBinder {
    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateViewHolder(inflater, parent);
    }

    @NonNull
    protected UpdateContentViewHolder inflateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.home_dialog_updatecontent, parent, false);
        return new UpdateContentViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object item) {
        // Only UpdateContentBean items may be registered to this binder; the raw cast throws on
        // any other type.
        bindContent((UpdateContentViewHolder) viewHolder, (UpdateContentBean) item);
    }

    protected void bindContent(@NonNull UpdateContentViewHolder holder, @NonNull UpdateContentBean item) {
        holder.contentView.setText(item.getContent());
    }

    /**
     * Looks up the text view once at creation, so each rebind is a single setText.
     */
    class UpdateContentViewHolder extends RecyclerView.ViewHolder {
        private TextView contentView;

        UpdateContentViewHolder(@NonNull View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.dialog_content_tv);
        }
    }

}

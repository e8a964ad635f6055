/*
 * Binds Category items for a MultiType list: onCreateViewHolder inflates the row layout into a
 * CategoryViewHolder, and onBindViewHolder casts the raw item and writes its title into the
 * holder's single text view.
 */
package com.belnezo.ec.home.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnezo.ec.home.R;
import com.belnezo.model.data.user.bean.Category;

import me.drakeet.multitype.ItemViewBinder;

public class MyCategoryAdapter extends ItemViewBinder {
    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object item) {
        // The binder is raw, so this cast is the only type check; an item of any other class
        // registered to it throws ClassCastException here.
        bindCategory((CategoryViewHolder) viewHolder, (Category) item);
    }

    protected void bindCategory(@NonNull CategoryViewHolder viewHolder, @NonNull Category item) {
        viewHolder.titleView.setText(item.title);
    }

    @NonNull
    protected CategoryViewHolder inflateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches rows itself; the parent is passed so
        // the layout's params resolve.
        View view = inflater.inflate(R.layout.home_layout_my_catagory, parent, false);
        return new CategoryViewHolder(view);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateViewHolder(inflater, parent);
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;

        public CategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.my_catagory_tv);
        }
    }
}

/*
 * Binds TeamInfoBean rows for the MultiType adapter. onCreateViewHolder inflates one row layout,
 * TeamViewHolder looks up its three views once, and onBindViewHolder fills them on every reuse.
 * TeamInfoBean's getters return an empty string for a missing field, so binding never sets a null
 * text or URL.
 */
package com.belnezo.ec.team;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnezo.ec.R;
import com.belnezo.model.data.team.bean.TeamInfoBean;
import com.belnezo.util.image.ImageLoader;

import me.drakeet.multitype.ItemViewBinder;

/**
 * One invitee per row: head image, nickname and uid.
 */
public class TeamAdapter extends ItemViewBinder<TeamInfoBean, TeamAdapter.TeamViewHolder> {
    @NonNull
    @Override
    protected TeamViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        return new TeamViewHolder(inflater.inflate(R.layout.team_item_view, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull TeamViewHolder holder, @NonNull TeamInfoBean item) {
        ImageLoader.getInstance().load(ImageLoader.createRequest(holder.headView, item.getHeadImgUrl()).build());
        holder.nickNameView.setText(item.getNickName());
        // The uid goes into the team_uid string resource, read through the row's own context.
        holder.uidView.setText(holder.itemView.getContext().getString(R.string.team_uid, item.getUid()));
    }

    static class TeamViewHolder extends RecyclerView.ViewHolder {
        private ImageView headView;
        private TextView nickNameView;
        private TextView uidView;

        TeamViewHolder(@NonNull View itemView) {
            super(itemView);
            headView = itemView.findViewById(R.id.team_head_img);
            nickNameView = itemView.findViewById(R.id.team_nickname_tv);
            uidView = itemView.findViewById(R.id.team_uid_tv);
        }
    }
}

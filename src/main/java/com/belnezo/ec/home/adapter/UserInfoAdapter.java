/*
 * Builds the profile header from a MyFragmentHeadBean: avatar, nickname, invite code, styled
 * earnings figures, coin count and three tap targets. onCreateViewHolder inflates the header into
 * a UserInfoViewHolder, whose constructor resolves all ten views once. bindUserInfo then fills
 * them from the bean's user info and amount parts and sets the settings, copy and withdraw
 * listeners.
 */
package com.belnezo.ec.home.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnezo.ec.home.R;
import com.belnezo.model.data.user.bean.MyFragmentHeadBean;
import com.belnezo.router.home.HomeRouter;
import com.belnezo.util.AmountFormatter;
import com.belnezo.util.ClipboardUtil;
import com.belnezo.util.SpanUtils;
import com.belnezo.util.image.ImageLoader;
import com.belnezo.widget.radius.RadiusTextView;
import com.belnezo.widget.toast.ToastUtils;

import me.drakeet.multitype.ItemViewBinder;
import de.hdodenhof.circleimageview.CircleImageView;

public class UserInfoAdapter extends ItemViewBinder {
    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateViewHolder(inflater, parent);
    }

    @NonNull
    protected UserInfoViewHolder inflateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.home_layout_my_userinfo, parent, false);
        return new UserInfoViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object item) {
        bindUserInfo((UserInfoViewHolder) viewHolder, (MyFragmentHeadBean) item);
    }

    /**
     * Expects getUserInfoBean() and getAmountItem() on the bean to be non-null, since every use
     * dereferences them directly.
     */
    protected void bindUserInfo(@NonNull final UserInfoViewHolder holder, @NonNull MyFragmentHeadBean item) {
        ImageLoader.getInstance().load(
                ImageLoader
                    .createRequest(holder.avatarView, item.getUserInfoBean().getHeadImgUrl())
                    .build()
        );
        holder.nameView.setText(item.getUserInfoBean().getNickName());
        // uid is final because the copy listener below captures it; it serves both as the shown
        // invite code and as the clipboard text.
        final String uid = item.getUserInfoBean().getUid();
        // For a uid of 1001 the label reads "邀请码：1001".
        String inviteCode="邀请码："+uid;
        holder.inviteCodeView.setText(inviteCode);

        // The currency sign is sized 12 and the figure 20.
        SpanUtils builder = new SpanUtils()
                .append("￥").setFontSize(12, true)
                .append(AmountFormatter.format(item.getAmountItem().getEstimateAmountByThisDay(),2))
                .setFontSize(20, true);
        holder.todayMoneyView.setText(builder.create());

        // Same sign-then-figure styling as today's amount, applied to getSumUnpaidAmount().
        SpanUtils sumStyledTextBuilder = new SpanUtils()
                .append("￥").setFontSize(12, true)
                .append(AmountFormatter.format(item.getAmountItem().getSumUnpaidAmount(),2)).setFontSize(20, true);
        holder.sumMoneyView.setText(sumStyledTextBuilder.create());

        // The balance line gives the label size 16 and the sign size 12, but the amount itself
        // gets no setFontSize call, unlike the two figures above.
        SpanUtils balanceBuilder = new SpanUtils()
                .append("可提现佣金: ").setFontSize(16, true)
                .append("￥").setFontSize(12, true)
                .append(AmountFormatter.format(item.getAmountItem().getAmount(),2));
        holder.balanceView.setText(balanceBuilder.create());

        // The coin count goes through the same formatter with 2 as the money figures, but as plain
        // text with no spans.
        holder.goldView.setText(AmountFormatter.format(item.getAmountItem().getCoinNum(),2));
        holder.settingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeRouter.openSettings();
            }
        });

        holder.copyInviteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The success toast is shown before copyText runs, and the clipboard receives the
                // bare uid without the "邀请码：" prefix.
                ToastUtils.showSuccess("复制成功");
                ClipboardUtil.copyText(uid);
            }
        });
        holder.withdrawView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap here shows only the "敬请期待" toast.
                ToastUtils.showMessage("敬请期待");
            }
        });

    }

    /**
     * Holds the header's views; ids are resolved once per holder, so rebinding only updates text,
     * images and listeners.
     */
    class UserInfoViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView avatarView;
        private TextView nameView;
        //显示邀请码
        private TextView inviteCodeView;
        //复制邀请码
        private TextView copyInviteView;
        private TextView todayMoneyView;
        private TextView sumMoneyView;
        private TextView goldView;
        private ImageView settingView;
        private TextView balanceView;
        private RadiusTextView withdrawView;

        UserInfoViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.my_profile_img);
            nameView = itemView.findViewById(R.id.my_username_tv);
            inviteCodeView=itemView.findViewById(R.id.my_invitecode_tv);
            copyInviteView=itemView.findViewById(R.id.copy_invitee_code_txt);
            todayMoneyView = itemView.findViewById(R.id.my_todaymoney_tv);
            sumMoneyView = itemView.findViewById(R.id.my_summoney_tv);
            goldView = itemView.findViewById(R.id.my_gold_tv);
            settingView = itemView.findViewById(R.id.my_setting_img);
            balanceView = itemView.findViewById(R.id.my_balance_tv);
            withdrawView = itemView.findViewById(R.id.my_withdraw_tv);
        }
    }
}

/*
 * Carries a user's amount figures as whole numbers, filled by Gson from JSON and passed between
 * Android components as a Parcelable. Gson maps the snake_case keys onto the annotated fields,
 * while amount and uid are matched by their field names under the Gson instance's naming rules.
 * writeToParcel writes the six ints in a fixed order that the Parcel constructor reads back in the
 * same order, and CREATOR is how Android rebuilds an instance from that stream.
 */
package com.belnezo.model.data.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UserAmountItem implements Parcelable {
    public final static Creator<UserAmountItem> CREATOR = new Creator<UserAmountItem>() {
        @Override
        public UserAmountItem createFromParcel(Parcel source) {
            return new UserAmountItem(source);
        }

        @Override
        public UserAmountItem[] newArray(int size) {
            return new UserAmountItem[size];
        }
    };

    /**
     * Declared first but parcelled last; its place in the Parcel stream is fixed by writeToParcel,
     * not by declaration order.
     */
    @SerializedName("unpaid_amount")
    private int sumUnpaidAmount;

    private int amount;
    @SerializedName("coin_num")
    private int coinNum;

    @SerializedName("estimate_amount_by_this_day")
    private int estimateAmountByThisDay;

    @SerializedName("estimate_amount_by_this_month")
    private int estimateAmountByThisMonth;

    private int uid;

    /**
     * Every field starts at 0 until Gson or a setter assigns it.
     */
    public UserAmountItem() {
    }

    /**
     * Reads must match writeToParcel one for one: since every field is an int and nothing checks
     * the stream, swapping two reads would quietly put, say, coinNum into amount.
     */
    protected UserAmountItem(Parcel in) {
        this.amount = in.readInt();
        this.coinNum = in.readInt();
        this.estimateAmountByThisDay = in.readInt();
        this.estimateAmountByThisMonth = in.readInt();
        this.uid = in.readInt();
        this.sumUnpaidAmount = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getAmount() {
        return amount;
    }

    public int getCoinNum() {
        return coinNum;
    }

    public int getEstimateAmountByThisDay() {
        return estimateAmountByThisDay;
    }

    public int getEstimateAmountByThisMonth() {
        return estimateAmountByThisMonth;
    }

    public int getSumUnpaidAmount() {
        return sumUnpaidAmount;
    }

    public int getUid() {
        return uid;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
    }

    public void setEstimateAmountByThisDay(int estimateAmountByThisDay) {
        this.estimateAmountByThisDay = estimateAmountByThisDay;
    }

    public void setEstimateAmountByThisMonth(int estimateAmountByThisMonth) {
        this.estimateAmountByThisMonth = estimateAmountByThisMonth;
    }

    public void setSumUnpaidAmount(int sumUnpaidAmount) {
        this.sumUnpaidAmount = sumUnpaidAmount;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.amount);
        dest.writeInt(this.coinNum);
        dest.writeInt(this.estimateAmountByThisDay);
        dest.writeInt(this.estimateAmountByThisMonth);
        dest.writeInt(this.uid);
        dest.writeInt(this.sumUnpaidAmount);
    }
}

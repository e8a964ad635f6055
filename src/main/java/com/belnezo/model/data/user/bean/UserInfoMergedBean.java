/*
 * Combines a user's task data and amount data from two server responses into one Parcelable. The
 * public constructor unwraps each DataResult, while the Parcel constructor restores both nested
 * objects in the task-then-amount order that writeToParcel uses.
 */
package com.belnezo.model.data.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.belnezo.model.net.entity.DataResult;

public class UserInfoMergedBean implements Parcelable {
    public static final Creator<UserInfoMergedBean> CREATOR = new Creator<UserInfoMergedBean>() {
        @Override
        public UserInfoMergedBean createFromParcel(Parcel in) {
            return new UserInfoMergedBean(in);
        }

        @Override
        public UserInfoMergedBean[] newArray(int size) {
            return new UserInfoMergedBean[size];
        }
    };
    private UserTaskItem taskItem;
    private UserAmountItem amountItem;

    protected UserInfoMergedBean(Parcel in) {
        // Each nested read passes its own class's loader so Android can find the nested
        // Parcelable's class when unparcelling.
        this.taskItem = in.readParcelable(UserTaskItem.class.getClassLoader());
        this.amountItem = in.readParcelable(UserAmountItem.class.getClassLoader());
    }

    /**
     * The parameter order is amount before task; a null DataResult throws NullPointerException.
     */
    public UserInfoMergedBean(DataResult<UserAmountItem> amountItem, DataResult<UserTaskItem> taskItem) {
        this.amountItem = amountItem.getData();
        this.taskItem = taskItem.getData();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public UserAmountItem getAmountItem() {
        return amountItem;
    }

    public UserTaskItem getTaskItem() {
        return taskItem;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.taskItem, flags);
        dest.writeParcelable(this.amountItem, flags);
    }
}

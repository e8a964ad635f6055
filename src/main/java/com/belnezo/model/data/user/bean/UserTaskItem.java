/*
 * Holds the card and service lists, filled from JSON by their serialized names, and lets them
 * travel in a Parcel. writeToParcel and the Parcel constructor must handle the two lists in the
 * same order, cards then services, and each Entry writes and reads its three strings in one fixed
 * order. MyCardBean and MyServiceBean add only their own CREATOR, so each list is rebuilt with the
 * right type.
 */
package com.belnezo.model.data.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The "My" tab's configuration (ucenter.config): the card row and the service grid, each entry an
 * icon, a title and a link.
 */
public class UserTaskItem implements Parcelable {
    /**
     * Rebuilds an item through the Parcel constructor below.
     */
    public final static Creator<UserTaskItem> CREATOR = new Creator<UserTaskItem>() {
        @Override
        public UserTaskItem createFromParcel(Parcel source) {
            return new UserTaskItem(source);
        }

        @Override
        public UserTaskItem[] newArray(int size) {
            return new UserTaskItem[size];
        }
    };

    @SerializedName("my_cards")
    private List<MyCardBean> myCards;

    @SerializedName("my_services")
    private List<MyServiceBean> myServices;

    public UserTaskItem() {
    }

    /**
     * The read order must mirror writeToParcel; swapping these two lines would read the cards as
     * services.
     */
    protected UserTaskItem(Parcel in) {
        this.myCards = in.createTypedArrayList(MyCardBean.CREATOR);
        this.myServices = in.createTypedArrayList(MyServiceBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Never null: a missing list yields a new empty list on each call, so items added to it are
     * not kept.
     */
    public List<MyCardBean> getMyCards() {
        return null != myCards ? myCards : new ArrayList<MyCardBean>();
    }

    public List<MyServiceBean> getMyServices() {
        return null != myServices ? myServices : new ArrayList<MyServiceBean>();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as absent and read back as null, which the getters then turn into
        // empty lists.
        dest.writeTypedList(this.myCards);
        dest.writeTypedList(this.myServices);
    }

    /**
     * What a card and a service entry both hold: an icon, a title and a link.
     */
    abstract static class Entry implements Parcelable {
        private String img;
        private String title;
        private String url;

        /**
         * Reads img, title and url in the same order that writeToParcel uses below.
         */
        protected Entry(Parcel in) {
            this.img = in.readString();
            this.title = in.readString();
            this.url = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Each Entry getter returns an empty string for a missing field.
         */
        public String getImg() {
            return null != img ? img : "";
        }

        public String getTitle() {
            return null != title ? title : "";
        }

        public String getUrl() {
            return null != url ? url : "";
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.img);
            dest.writeString(this.title);
            dest.writeString(this.url);
        }
    }

    public static class MyCardBean extends Entry {
        public final static Creator<MyCardBean> CREATOR = new Creator<MyCardBean>() {
            @Override
            public MyCardBean createFromParcel(Parcel source) {
                return new MyCardBean(source);
            }

            @Override
            public MyCardBean[] newArray(int size) {
                return new MyCardBean[size];
            }
        };

        /**
         * Only the Parcel constructor exists; the whole entry comes from what Entry wrote.
         */
        protected MyCardBean(Parcel in) {
            super(in);
        }
    }

    public static class MyServiceBean extends Entry {
        public final static Creator<MyServiceBean> CREATOR = new Creator<MyServiceBean>() {
            @Override
            public MyServiceBean createFromParcel(Parcel source) {
                return new MyServiceBean(source);
            }

            @Override
            public MyServiceBean[] newArray(int size) {
                return new MyServiceBean[size];
            }
        };

        protected MyServiceBean(Parcel in) {
            super(in);
        }
    }
}

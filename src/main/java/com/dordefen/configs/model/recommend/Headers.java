/*
 * Carries the User-Agent and Referer values, which Gson reads under those exact header-style keys.
 * It parcels them as two strings so ExtContent can nest it.
 */
package com.dordefen.configs.model.recommend;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Headers implements Parcelable {

    @SerializedName ("User-Agent")
    private String mUserAgent;
    @SerializedName ("Referer")
    private String mReferer;

    public String getReferer(){
        return mReferer;
    }
    public String getUserAgent(){
        return mUserAgent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Referer is written first, then User-Agent, and createFromParcel reads in the same order.
        // Swapping one side would silently exchange the two values.
        dest.writeString(this.mReferer);
        dest.writeString(this.mUserAgent);
    }

    public static final Creator<Headers> CREATOR = new Creator<Headers>() {
        @Override
        public Headers createFromParcel(Parcel source) {
            Headers headers = new Headers();
            headers.mReferer = source.readString();
            headers.mUserAgent = source.readString();
            return headers;
        }

        @Override
        public Headers[] newArray(int size) {
            return new Headers[size];
        }
    };
}

/*
 * Describes one media attachment of a content item: image links, pixel size, a ticket string and
 * request Headers. Gson reads it from JSON, and it is passed between components as a Parcel.
 * writeToParcel and createFromParcel share one field order, which differs from the declaration
 * order, and they nest a Headers Parcelable inside the stream.
 */
package com.dordefen.configs.model.recommend;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ExtContent implements Parcelable {

    @SerializedName ("contents_ext_id")
    private int id;
    @SerializedName ("pic_link")
    private String pic;
    /**
     * This field has no annotation, so the JSON key must be headers, and its object maps into the
     * Headers type.
     */
    private Headers headers;
    @SerializedName("video_ticket")
    private String ticket;
    private int width;
    private int height;
    private String bigpic_link;
    private int user_dynamic_ext_id;

    public String getBigpic_link() {
        return bigpic_link;
    }

    public void setBigpic_link(String bigpic_link) {
        this.bigpic_link = bigpic_link;
    }

    /**
     * Returns the field read from the contents_ext_id key.
     */
    public int getExtId() {
        return id;
    }
    public String getPic() {
        return pic;
    }

    public Headers getHeaders() {
        return headers;
    }

    public String getTicket() {
        return ticket;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getUser_dynamic_ext_id() {
        return user_dynamic_ext_id;
    }

    public void setUser_dynamic_ext_id(int user_dynamic_ext_id) {
        this.user_dynamic_ext_id = user_dynamic_ext_id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.pic);
        // Writes the class name ahead of the Headers data, or a null marker when headers is null,
        // so readParcelable can rebuild the object or return null.
        dest.writeParcelable(this.headers, flags);
        dest.writeString(this.ticket);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        // user_dynamic_ext_id goes before bigpic_link here, the reverse of their declaration
        // order, and the reader repeats this order.
        dest.writeInt(this.user_dynamic_ext_id);
        dest.writeString(this.bigpic_link);
    }

    public static final Creator<ExtContent> CREATOR = new Creator<ExtContent>() {
        @Override
        public ExtContent createFromParcel(Parcel source) {
            ExtContent extContent = new ExtContent();
            extContent.id = source.readInt();
            extContent.pic = source.readString();
            extContent.headers = source.readParcelable(Headers.class.getClassLoader());
            extContent.ticket = source.readString();
            extContent.width = source.readInt();
            extContent.height = source.readInt();
            extContent.user_dynamic_ext_id = source.readInt();
            extContent.bigpic_link = source.readString();
            return extContent;
        }

        @Override
        public ExtContent[] newArray(int size) {
            return new ExtContent[size];
        }
    };
}

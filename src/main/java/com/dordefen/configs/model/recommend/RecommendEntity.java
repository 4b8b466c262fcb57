/*
 * Models one recommended content item for a feed: author, titles, counters, theme, media fields,
 * the viewer's attention, praise and collect flags, status, times and a list of ExtContent
 * attachments. Every field has a getter and setter, and contents_refter_type is exposed as
 * RefterType. It is parceled by writing twenty-six scalar fields and then the ext list, and the
 * Parcel constructor reads them back in the same sequence, so both must change together.
 */
package com.dordefen.configs.model.recommend;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class RecommendEntity implements Parcelable {
    /**
     * There are no serialization annotations here, so a reflective mapper would look for keys
     * spelled exactly as these fields.
     */
    private int user_dynamic_id;
    private int user_id;
    private int forwarded_dynamic_id;
    private String pic_link_title;
    private String user_name;
    private String user_portrait_url;
    private int contents_id;
    private String title;
    private String desp;
    private int likes_count;
    private int comment_count;
    private int theme_id;
    /**
     * An int code whose values are not interpreted anywhere in this class.
     */
    private int media_type;
    private String pic_link;
    private int contents_refter_type;
    private String created_at;
    /**
     * The is_ flags are plain ints. Nothing here limits them to 0 or 1, so callers decide what
     * each value means.
     */
    private int is_attention;
    private int is_praise;
    private int is_collect;
    private String platform;
    private String platform_icon;
    private String theme_image;
    private String name;
    private int status;
    private String updated_at;
    /**
     * An int, so any timestamp kept here must fit in 32 bits.
     */
    private int timestamp_at;

    public int getTimestamp_at() {
        return timestamp_at;
    }

    public void setTimestamp_at(int timestamp_at) {
        this.timestamp_at = timestamp_at;
    }

    public int getContents_id() {
        return contents_id;
    }

    public void setContents_id(int contents_id) {
        this.contents_id = contents_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesp() {
        return desp;
    }

    public void setDesp(String desp) {
        this.desp = desp;
    }

    public int getLikes_count() {
        return likes_count;
    }

    public void setLikes_count(int likes_count) {
        this.likes_count = likes_count;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public int getTheme_id() {
        return theme_id;
    }

    public void setTheme_id(int theme_id) {
        this.theme_id = theme_id;
    }

    public int getMedia_type() {
        return media_type;
    }

    public void setMedia_type(int media_type) {
        this.media_type = media_type;
    }

    public String getPic_link() {
        return pic_link;
    }

    public void setPic_link(String pic_link) {
        this.pic_link = pic_link;
    }

    /**
     * Exposes contents_refter_type under a shorter name, while the field keeps its longer name in
     * the Parcel order below.
     */
    public int getRefterType() {
        return contents_refter_type;
    }

    public void setRefterType(int contents_refter_type) {
        this.contents_refter_type = contents_refter_type;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public int getIs_attention() {
        return is_attention;
    }

    public void setIs_attention(int is_attention) {
        this.is_attention = is_attention;
    }

    public int getIs_praise() {
        return is_praise;
    }

    public void setIs_praise(int is_praise) {
        this.is_praise = is_praise;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getPlatform_icon() {
        return platform_icon;
    }

    public void setPlatform_icon(String platform_icon) {
        this.platform_icon = platform_icon;
    }

    public String getTheme_image() {
        return theme_image;
    }

    public void setTheme_image(String theme_image) {
        this.theme_image = theme_image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the list itself, not a copy, so changes the caller makes show up in this entity.
     */
    public List<ExtContent> getExt() {
        return ext;
    }

    public void setExt(List<ExtContent> ext) {
        this.ext = ext;
    }

    /**
     * Declared after its accessors but parceled last, after timestamp_at.
     */
    private List<ExtContent> ext;

    /**
     * Needed for creating empty entities, because declaring the Parcel constructor removes the
     * implicit no-argument one.
     */
    public RecommendEntity() {
    }


    @Override
    public int describeContents() {
        // Zero, since no field holds a file descriptor, including the ExtContent items and their
        // Headers.
        return 0;
    }

    public int getUser_dynamic_id() {
        return user_dynamic_id;
    }

    public void setUser_dynamic_id(int user_dynamic_id) {
        this.user_dynamic_id = user_dynamic_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getForwarded_dynamic_id() {
        return forwarded_dynamic_id;
    }

    public void setForwarded_dynamic_id(int forwarded_dynamic_id) {
        this.forwarded_dynamic_id = forwarded_dynamic_id;
    }

    public String getPic_link_title() {
        return pic_link_title;
    }

    public void setPic_link_title(String pic_link_title) {
        this.pic_link_title = pic_link_title;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_portrait_url() {
        return user_portrait_url;
    }

    public void setUser_portrait_url(String user_portrait_url) {
        this.user_portrait_url = user_portrait_url;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order: three ids, three author strings, contents_id, title, desp, two counts,
        // theme_id, media_type, pic_link, contents_refter_type, created_at, three flags, four
        // strings, status, updated_at, timestamp_at, then ext. The Parcel constructor must mirror
        // it.
        dest.writeInt(this.user_dynamic_id);
        dest.writeInt(this.user_id);
        dest.writeInt(this.forwarded_dynamic_id);
        dest.writeString(this.pic_link_title);
        dest.writeString(this.user_name);
        dest.writeString(this.user_portrait_url);
        dest.writeInt(this.contents_id);
        dest.writeString(this.title);
        dest.writeString(this.desp);
        dest.writeInt(this.likes_count);
        dest.writeInt(this.comment_count);
        dest.writeInt(this.theme_id);
        dest.writeInt(this.media_type);
        dest.writeString(this.pic_link);
        dest.writeInt(this.contents_refter_type);
        dest.writeString(this.created_at);
        dest.writeInt(this.is_attention);
        dest.writeInt(this.is_praise);
        dest.writeInt(this.is_collect);
        dest.writeString(this.platform);
        dest.writeString(this.platform_icon);
        dest.writeString(this.theme_image);
        dest.writeString(this.name);
        dest.writeInt(this.status);
        dest.writeString(this.updated_at);
        dest.writeInt(this.timestamp_at);
        // writeList stores each ExtContent with its class name and writes a -1 count for a null
        // list. On reading, a null ext therefore comes back as an empty list rather than null.
        dest.writeList(this.ext);
    }

    /**
     * Called by CREATOR. It reads fields strictly in the order writeToParcel wrote them, and a
     * type mismatch anywhere shifts every later read.
     */
    protected RecommendEntity(Parcel in) {
        this.user_dynamic_id = in.readInt();
        this.user_id = in.readInt();
        this.forwarded_dynamic_id = in.readInt();
        this.pic_link_title = in.readString();
        this.user_name = in.readString();
        this.user_portrait_url = in.readString();
        this.contents_id = in.readInt();
        this.title = in.readString();
        this.desp = in.readString();
        this.likes_count = in.readInt();
        this.comment_count = in.readInt();
        this.theme_id = in.readInt();
        this.media_type = in.readInt();
        this.pic_link = in.readString();
        this.contents_refter_type = in.readInt();
        this.created_at = in.readString();
        this.is_attention = in.readInt();
        this.is_praise = in.readInt();
        this.is_collect = in.readInt();
        this.platform = in.readString();
        this.platform_icon = in.readString();
        this.theme_image = in.readString();
        this.name = in.readString();
        this.status = in.readInt();
        this.updated_at = in.readString();
        this.timestamp_at = in.readInt();
        // The list is created before readList because readList only appends into an existing list.
        // The class loader lets the ExtContent entries be rebuilt.
        this.ext = new ArrayList<ExtContent>();
        in.readList(this.ext, ExtContent.class.getClassLoader());
    }

    public static final Parcelable.Creator<RecommendEntity> CREATOR = new Parcelable.Creator<RecommendEntity>() {
        @Override
        public RecommendEntity createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor so the read order lives in one place.
            return new RecommendEntity(source);
        }

        @Override
        public RecommendEntity[] newArray(int size) {
            // Gives an array of nulls of the requested size, as the Parcelable contract expects.
            return new RecommendEntity[size];
        }
    };
}

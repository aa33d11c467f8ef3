/*
 * Carries one catalogue face between screens as a Parcelable, for example as the "face" argument
 * of the detail screen. The private Parcel constructor fills the fields, the getters read them,
 * and writeToParcel writes them back out. Android rebuilds the object through CREATOR, which calls
 * that constructor.
 */
package com.welvorix.amazfitwatchface.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/** One watch face of the catalogue, as the server sends it (Gson reads the fields by name). */
public final class WatchFaceItem implements Parcelable {

    private String id;
    private String name;
    private String description;
    private List<String> tags;
    private String thumb_normal;
    private String updatedAt;
    private List<String> downloadUrls;
    private String compatible;
    private String downloads;
    private String views;
    private int favourites;
    private boolean premium;

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field in only one of the two methods shifts every later value.
     */
    private WatchFaceItem(Parcel in) {
        id = in.readString();
        name = in.readString();
        description = in.readString();
        tags = in.createStringArrayList();
        thumb_normal = in.readString();
        updatedAt = in.readString();
        downloadUrls = in.createStringArrayList();
        compatible = in.readString();
        downloads = in.readString();
        views = in.readString();
        favourites = in.readInt();
        // The boolean travels as an int: 1 for true and 0 for false. Any non-zero value reads back
        // as true.
        premium = in.readInt() != 0;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getThumb_normal() {
        return thumb_normal;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public List<String> getDownloadUrls() {
        return downloadUrls;
    }

    public String getCompatible() {
        return compatible;
    }

    public String getDownloads() {
        return downloads;
    }

    public String getViews() {
        return views;
    }

    public int getFavourites() {
        return favourites;
    }

    public boolean isPremiumFace() {
        return premium;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeString(name);
        out.writeString(description);
        out.writeStringList(tags);
        out.writeString(thumb_normal);
        out.writeString(updatedAt);
        out.writeStringList(downloadUrls);
        out.writeString(compatible);
        out.writeString(downloads);
        out.writeString(views);
        out.writeInt(favourites);
        // Written as 1 or 0 because the constructor reads this field back with readInt.
        out.writeInt(premium ? 1 : 0);
    }

    public static final Creator<WatchFaceItem> CREATOR = new Creator<WatchFaceItem>() {
        @Override
        public WatchFaceItem createFromParcel(Parcel in) {
            return new WatchFaceItem(in);
        }

        @Override
        public WatchFaceItem[] newArray(int size) {
            return new WatchFaceItem[size];
        }
    };
}

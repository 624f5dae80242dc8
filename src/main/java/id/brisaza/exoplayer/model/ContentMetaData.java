/*
 * Holds descriptive fields for one piece of content and travels between Android components as a
 * Parcelable. writeToParcel writes the eleven strings and then viewsCount in a fixed order, and
 * the Parcel constructor reads them back in that same order, so a field added, removed or moved in
 * one must change identically in the other. A few getters join fields into single strings instead
 * of returning a stored value.
 */
package id.brisaza.exoplayer.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ContentMetaData implements Parcelable {
    /**
     * Android looks up this static CREATOR to rebuild instances; createFromParcel delegates to the
     * Parcel constructor and newArray only allocates.
     */
    public static final Parcelable.Creator<ContentMetaData> CREATOR = new Parcelable.Creator<ContentMetaData>() {
        @Override
        public ContentMetaData createFromParcel(Parcel source) {
            return new ContentMetaData(source);
        }

        @Override
        public ContentMetaData[] newArray(int size) {
            return new ContentMetaData[size];
        }
    };
    private String contentTitle;
    private String categoryId;
    private String subcategoryId;
    private String contentId;
    private String contentCoreId;
    private String contentTags;
    private String contentAttribute;
    private String contentUri;
    private String contentEps;
    private String contentDesc;
    private String contentImgUrl;
    private int viewsCount;

    public String getContentTitle() {
        return contentTitle;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getSubcategoryId() {
        return subcategoryId;
    }

    public void setSubcategoryId(String subcategoryId) {
        this.subcategoryId = subcategoryId;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getContentCoreId() {
        return contentCoreId;
    }

    public void setContentCoreId(String contentCoreId) {
        this.contentCoreId = contentCoreId;
    }

    public String getContentTags() {
        return contentTags;
    }

    public void setContentTags(String contentTags) {
        this.contentTags = contentTags;
    }

    public String getContentAttribute() {
        return contentAttribute;
    }

    public void setContentAttribute(String contentAttribute) {
        this.contentAttribute = contentAttribute;
    }

    public String getContentUri() {
        return contentUri;
    }

    public void setContentUri(String contentUri) {
        this.contentUri = contentUri;
    }

    /**
     * Joins the two ids with a comma: categoryId "5" and subcategoryId "12" give "5,12"; a null
     * field is formatted as the text "null".
     */
    public String getParentId() {
        return String.format("%s,%s", categoryId, subcategoryId);
    }

    /**
     * Joins with a pipe, e.g. contentId "a1" and contentCoreId "b2" give "a1|b2"; nulls become
     * "null".
     */
    public String getIds() {
        return String.format("%s|%s", contentId, contentCoreId);
    }

    public String getFullTitle() {
        // Only a non-null episode is appended after a double pipe: title "Show" with eps "3" gives
        // "Show||3", while a null eps returns the title alone, which may itself be null.
        if (contentEps != null) {
            return String.format("%s||%s", contentTitle, contentEps);
        } else {
            return contentTitle;
        }
    }

    public int getViewsCount() {
        return viewsCount;
    }

    public void setViewsCount(int viewsCount) {
        this.viewsCount = viewsCount;
    }

    public String getContentEps() {
        return contentEps;
    }

    public void setContentEps(String contentEps) {
        this.contentEps = contentEps;
    }

    public String getContentDesc() {
        return contentDesc;
    }

    public void setContentDesc(String contentDesc) {
        this.contentDesc = contentDesc;
    }

    public String getContentImgUrl() {
        return contentImgUrl;
    }

    public void setContentImgUrl(String contentImgUrl) {
        this.contentImgUrl = contentImgUrl;
    }

    /**
     * 0 declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings go through writeString, which accepts null, so unset fields survive a round trip
        // as null.
        dest.writeString(this.contentTitle);
        dest.writeString(this.categoryId);
        dest.writeString(this.subcategoryId);
        dest.writeString(this.contentId);
        dest.writeString(this.contentCoreId);
        dest.writeString(this.contentTags);
        dest.writeString(this.contentAttribute);
        dest.writeString(this.contentUri);
        dest.writeString(this.contentEps);
        dest.writeString(this.contentDesc);
        dest.writeString(this.contentImgUrl);
        dest.writeInt(this.viewsCount);
    }

    /**
     * The no-argument constructor leaves every string null and viewsCount 0, to be filled through
     * the setters.
     */
    public ContentMetaData() {
    }

    protected ContentMetaData(Parcel in) {
        this.contentTitle = in.readString();
        this.categoryId = in.readString();
        this.subcategoryId = in.readString();
        this.contentId = in.readString();
        this.contentCoreId = in.readString();
        this.contentTags = in.readString();
        this.contentAttribute = in.readString();
        this.contentUri = in.readString();
        this.contentEps = in.readString();
        this.contentDesc = in.readString();
        this.contentImgUrl = in.readString();
        // viewsCount is read last with readInt because it was written last as an int.
        this.viewsCount = in.readInt();
    }
}

/*
 * Moves one ad through a Parcel: writeToParcel writes the inherited AdElement fields and then the
 * two media fields, and CREATOR reads them back into an instance made by the empty constructor.
 */
package com.letv.ads.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One ad of a list: its media (mediaFileType, an AdMediaType, and mediaFileUrl) beside the common
 * ad fields of AdElement. Parcelable, as the statistics messages carry it in a Bundle.
 */
public class AdElementMime extends AdElement implements Parcelable {

    public int mediaFileType;

    public String mediaFileUrl;

    public AdElementMime() {
    }

    public AdElementMime(int mediaFileType, String mediaFileUrl) {
        this.mediaFileType = mediaFileType;
        this.mediaFileUrl = mediaFileUrl;
    }

    @Override
    public int describeContents() {
        // Nothing written here is a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // createFromParcel must read these in exactly this order and with the same int or string
        // kind; a field added to only one side, or at a different position, shifts every field
        // after it.
        dest.writeInt(adTag);
        dest.writeInt(adReqType);
        dest.writeInt(adZoneType);
        dest.writeInt(vastTag);
        dest.writeInt(dspType);
        dest.writeInt(cuePointType);
        dest.writeInt(hasProgressTracking);
        dest.writeString(clickThrough);
        dest.writeInt(genericType);
        dest.writeInt(mediaFileType);
        dest.writeString(mediaFileUrl);
    }

    public static final Parcelable.Creator<AdElementMime> CREATOR = new Parcelable.Creator<AdElementMime>() {
        @Override
        public AdElementMime createFromParcel(Parcel in) {
            // Fields are filled directly after the no-argument constructor, so that constructor
            // must stay.
            AdElementMime ad = new AdElementMime();
            ad.adTag = in.readInt();
            ad.adReqType = in.readInt();
            ad.adZoneType = in.readInt();
            ad.vastTag = in.readInt();
            ad.dspType = in.readInt();
            ad.cuePointType = in.readInt();
            ad.hasProgressTracking = in.readInt();
            ad.clickThrough = in.readString();
            ad.genericType = in.readInt();
            ad.mediaFileType = in.readInt();
            ad.mediaFileUrl = in.readString();
            return ad;
        }

        @Override
        public AdElementMime[] newArray(int size) {
            // Returns an array of nulls for the framework to fill, as Parcelable.Creator requires.
            return new AdElementMime[size];
        }
    };
}

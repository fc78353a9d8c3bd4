/*
 * Rebuilds a VideoData from a parcel with nine reads, each passed to its setter; newArray sizes an
 * array of nulls for the framework.
 */
package com.pc.android.video.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a VideoData back in the order VideoData.writeToParcel writes it.
 */
class VideoDataCreator implements Parcelable.Creator<VideoData> {

	@Override
	public VideoData createFromParcel(Parcel in) {
		VideoData data = new VideoData();
		// A parcel holds no field names: one read out of order shifts every field after it.
		data.setVideoId(in.readInt());
		data.setTitle(in.readString());
		data.setSubtitle(in.readString());
		data.setUrl(in.readString());
		data.setDuration(in.readInt());
		data.setLinkUrl(in.readString());
		data.setPlayStatisticsUrl(in.readString());
		data.setPlayingStatisticsUrl(in.readString());
		data.setPlayingStatisticsTime(in.readInt());
		return data;
	}

	@Override
	public VideoData[] newArray(int size) {
		return new VideoData[size];
	}
}

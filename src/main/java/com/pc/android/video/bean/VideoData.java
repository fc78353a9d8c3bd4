/*
 * Holds one video entry for the player: its id, media url, duration, link url, two statistics urls
 * with a statistics time, and a title and subtitle. It implements Android's Parcelable so that a
 * list of entries can travel in an Intent bundle. writeToParcel writes the fields, and CREATOR, a
 * VideoDataCreator, builds objects back from a parcel.
 */
package com.pc.android.video.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoData implements Parcelable {

	
	/**
	 * Set by the constructor or setter; reportPlayCount in the presenter stores it in the VIDEO_ID
	 * column, and downloadApp uses it as the download task id.
	 */
	private int videoId;
	private String url;
	private int duration;
	private String linkUrl;
	private String playStatisticsUrl;
	private String playingStatisticsUrl;
	private int playingStatisticsTime;
	
	private String title;
	private String subtitle;
	
	/**
	 * Android finds the reading side through this public static field named CREATOR, so its name
	 * and modifiers must stay as they are.
	 */
	public static final Parcelable.Creator<VideoData> CREATOR = new VideoDataCreator();
	
	public VideoData() {
		super();
	}

	/**
	 * Title and subtitle are not taken here and stay null unless setTitle or setSubtitle is
	 * called; writeString accepts null.
	 */
	public VideoData(int videoId,String url,int duration,String linkUrl,String playStatisticsUrl,String playingStatisticsUrl,int playingStatisticsTime){
		super();
		this.videoId = videoId;
		this.url = url;
		this.duration = duration;
		this.linkUrl = linkUrl;
		this.playStatisticsUrl = playStatisticsUrl;
		this.playingStatisticsUrl = playingStatisticsUrl;
		this.playingStatisticsTime = playingStatisticsTime;
	}
	
	public int getVideoId() {
		return videoId;
	}

	public void setVideoId(int videoId) {
		this.videoId = videoId;
	}

	public void setTitle(String title){
		this.title = title;
	}
	
	public String getUrl() {
		return url;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setSubtitle(String subtitle){
		this.subtitle = subtitle;
	}
	
	public String getLinkUrl(){
		return this.linkUrl;
	}

	public void setPlayingStatisticsTime(int playingStatisticsTime){
		this.playingStatisticsTime = playingStatisticsTime;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}

	public String getPlayStatisticsUrl() {
		return playStatisticsUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	@Override
	public int describeContents() {
		// Zero tells Android that the parcel holds no file descriptors.
		return 0;
	}

	public String getPlayingStatisticsUrl() {
		return playingStatisticsUrl;
	}

	public void setPlayStatisticsUrl(String playStatisticsUrl) {
		this.playStatisticsUrl = playStatisticsUrl;
	}

	public int getPlayingStatisticsTime(){
		return this.playingStatisticsTime;
	}
	
	public void setPlayingStatisticsUrl(String playingStatisticsUrl) {
		this.playingStatisticsUrl = playingStatisticsUrl;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Fields are written as id, title, subtitle, url, duration, link, the two statistics urls, time;
		// changing this order or adding a field breaks reading unless the creator changes the same
		// way.
		dest.writeInt(videoId);
		dest.writeString(title);
		dest.writeString(subtitle);
		dest.writeString(url);
		dest.writeInt(duration);
		dest.writeString(linkUrl);
		dest.writeString(playStatisticsUrl);
		dest.writeString(playingStatisticsUrl);
		dest.writeInt(playingStatisticsTime);
	}
}

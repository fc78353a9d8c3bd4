package com.pc.android.video.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable carrier for one video entry; the write order in writeToParcel is the wire format that
 * VideoDataCreator must read back field by field in the same order.
 */
public class VideoData implements Parcelable {

	
	private int videoId;
	private String url;
	private int duration;
	private String imageUrl;
	private String playUrl;
	private String shareUrl;
	private int sourceType;
	
	private String title;
	private String subtitle;
	
	/**
	 * Required by Parcelable so a Bundle can rebuild VideoData instances, as PlayRequestCallback
	 * does with a parcelable array list.
	 */
	public static final Parcelable.Creator<VideoData> CREATOR = new VideoDataCreator();
	
	public VideoData() {
		super();
	}

	public VideoData(int videoId,String url,int duration,String imageUrl,String playUrl,String shareUrl,int sourceType){
		super();
		this.videoId = videoId;
		this.url = url;
		this.duration = duration;
		this.imageUrl = imageUrl;
		this.playUrl = playUrl;
		this.shareUrl = shareUrl;
		this.sourceType = sourceType;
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
	
	public String getImageUrl(){
		return this.imageUrl;
	}

	public void setSourceType(int sourceType){
		this.sourceType = sourceType;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}

	public String getPlayUrl() {
		return playUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setPlayUrl(String playUrl) {
		this.playUrl = playUrl;
	}

	public int getSourceType(){
		return this.sourceType;
	}
	
	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Fields are written as id, title, subtitle, url, duration, image, play, share, source;
		// changing this order or adding a field breaks reading unless the creator changes the same
		// way.
		dest.writeInt(videoId);
		dest.writeString(title);
		dest.writeString(subtitle);
		dest.writeString(url);
		dest.writeInt(duration);
		dest.writeString(imageUrl);
		dest.writeString(playUrl);
		dest.writeString(shareUrl);
		dest.writeInt(sourceType);
	}
}

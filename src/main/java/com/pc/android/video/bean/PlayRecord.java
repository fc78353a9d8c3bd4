/*
 * Holds one showing's statistics as plain fields with a setter and getter each; nothing is checked
 * or derived here, so every value is whatever the caller last set, and unset fields read as 0 or
 * null.
 */
package com.pc.android.video.bean;

/**
 * One PLAY_COUNT row: the stats of one showing, keyed by its time stamp. VideoCountRequest
 * uploads its fields.
 */
public class PlayRecord {
	/**
	 * Identity of the showing: the video id, the usid string and a network code; none is
	 * validated, so a null usid stays null.
	 */
	private int videoId;
	private String usid;
	private int network;
	/**
	 * Stored as a long, as the other time stamps are except preparePlayTimeStamp; a fresh record
	 * reads 0 here.
	 */
	private long timeStamp;
	private int playRunDuration;
	private int bufferVideoRate;
	private long bufferVideoTimeStamp;
	private long quitPlayTimeStamp;
	private long fullPlayTimeStamp;
	private long h5LoadTimeStamp;
	/**
	 * The Frequency fields are int counters that this class never increments, so raising one takes
	 * a get, an add and a set.
	 */
	private int h5LoadFrequency;
	private int replayFrequency;
	private long downloadStartTimeStamp;
	private int downloadStartFrequency;
	private int logType;
	/**
	 * An int, unlike the long time stamps above, so a long clock value has to be narrowed with a
	 * cast before setPreparePlayTimeStamp takes it.
	 */
	private int preparePlayTimeStamp;
	private int closeButtonH5LoadFrequency;
	private int clickVideoH5LoadFrequency;
	/**
	 * A plain int with no set of allowed values enforced here; 0 is what an unset record reports.
	 */
	private int callback;
	/**
	 * Two url counters kept apart from the Frequency fields; like them they start at 0 and change
	 * only through their setters.
	 */
	private int playStatisticsUrlCount;
	private int playingStatisticsUrlCount;

	public void setVideoId(int videoId) {
		this.videoId = videoId;
	}

	public void setUsid(String usid) {
		this.usid = usid;
	}

	public void setNetwork(int network) {
		this.network = network;
	}

	/**
	 * Setters overwrite without checks: a negative or zero time is kept as given.
	 */
	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}

	public void setPlayRunDuration(int playRunDuration) {
		this.playRunDuration = playRunDuration;
	}

	public void setBufferVideoRate(int bufferVideoRate) {
		this.bufferVideoRate = bufferVideoRate;
	}

	public void setBufferVideoTimeStamp(long bufferVideoTimeStamp) {
		this.bufferVideoTimeStamp = bufferVideoTimeStamp;
	}

	public void setQuitPlayTimeStamp(long quitPlayTimeStamp) {
		this.quitPlayTimeStamp = quitPlayTimeStamp;
	}

	public void setFullPlayTimeStamp(long fullPlayTimeStamp) {
		this.fullPlayTimeStamp = fullPlayTimeStamp;
	}

	public void setH5LoadTimeStamp(long h5LoadTimeStamp) {
		this.h5LoadTimeStamp = h5LoadTimeStamp;
	}

	public void setH5LoadFrequency(int h5LoadFrequency) {
		this.h5LoadFrequency = h5LoadFrequency;
	}

	public void setReplayFrequency(int replayFrequency) {
		this.replayFrequency = replayFrequency;
	}

	public void setDownloadStartTimeStamp(long downloadStartTimeStamp) {
		this.downloadStartTimeStamp = downloadStartTimeStamp;
	}

	public void setDownloadStartFrequency(int downloadStartFrequency) {
		this.downloadStartFrequency = downloadStartFrequency;
	}

	public void setLogType(int logType) {
		this.logType = logType;
	}

	/**
	 * Takes an int, so the value passed must already fit in 32 bits; a long argument will not
	 * compile without a cast.
	 */
	public void setPreparePlayTimeStamp(int preparePlayTimeStamp) {
		this.preparePlayTimeStamp = preparePlayTimeStamp;
	}

	public void setCloseButtonH5LoadFrequency(int closeButtonH5LoadFrequency) {
		this.closeButtonH5LoadFrequency = closeButtonH5LoadFrequency;
	}

	public void setClickVideoH5LoadFrequency(int clickVideoH5LoadFrequency) {
		this.clickVideoH5LoadFrequency = clickVideoH5LoadFrequency;
	}

	public void setCallback(int callback) {
		this.callback = callback;
	}

	public void setPlayStatisticsUrlCount(int playStatisticsUrlCount) {
		this.playStatisticsUrlCount = playStatisticsUrlCount;
	}

	public void setPlayingStatisticsUrlCount(int playingStatisticsUrlCount) {
		this.playingStatisticsUrlCount = playingStatisticsUrlCount;
	}

	/**
	 * Getters return the stored values as they are; getUsid returns null when setUsid was never
	 * called.
	 */
	public int getVideoId() {
		return videoId;
	}

	public String getUsid() {
		return usid;
	}

	public int getNetwork() {
		return network;
	}

	public long getTimeStamp() {
		return timeStamp;
	}

	public int getPlayRunDuration() {
		return playRunDuration;
	}

	public int getBufferVideoRate() {
		return bufferVideoRate;
	}

	public long getBufferVideoTimeStamp() {
		return bufferVideoTimeStamp;
	}

	public long getQuitPlayTimeStamp() {
		return quitPlayTimeStamp;
	}

	public long getFullPlayTimeStamp() {
		return fullPlayTimeStamp;
	}

	public long getH5LoadTimeStamp() {
		return h5LoadTimeStamp;
	}

	public int getH5LoadFrequency() {
		return h5LoadFrequency;
	}

	public int getReplayFrequency() {
		return replayFrequency;
	}

	public long getDownloadStartTimeStamp() {
		return downloadStartTimeStamp;
	}

	public int getDownloadStartFrequency() {
		return downloadStartFrequency;
	}

	public int getLogType() {
		return logType;
	}

	public int getPreparePlayTimeStamp() {
		return preparePlayTimeStamp;
	}

	public int getCloseButtonH5LoadFrequency() {
		return closeButtonH5LoadFrequency;
	}

	public int getClickVideoH5LoadFrequency() {
		return clickVideoH5LoadFrequency;
	}

	public int getCallback() {
		return callback;
	}

	public int getPlayStatisticsUrlCount() {
		return playStatisticsUrlCount;
	}

	public int getPlayingStatisticsUrlCount() {
		return playingStatisticsUrlCount;
	}
}

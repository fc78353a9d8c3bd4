package com.pc.android.video.bean;

/**
 * One PLAY_COUNT row: the stats of one showing, keyed by its time stamp. The one-letter getters
 * are what VideoCountRequest uploads, in the order of its JSON keys.
 */
public class PlayRecord {
	private int videoId;
	private String usid;
	private int network;
	private long timeStamp;
	private int playRunDuration;
	private int bufferVideoRate;
	private long bufferVideoTimeStamp;
	private long quitPlayTimeStamp;
	private long fullPlayTimeStamp;
	private long h5LoadTimeStamp;
	private int h5LoadFrequency;
	private int replayFrequency;
	private long downloadStartTimeStamp;
	private int downloadStartFrequency;
	private int logType;
	private int preparePlayTimeStamp;
	private int closeButtonH5LoadFrequency;
	private int clickVideoH5LoadFrequency;
	private int callback;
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

	/** videoId */
	public int a() {
		return videoId;
	}

	/** usid */
	public String b() {
		return usid;
	}

	/** network */
	public int c() {
		return network;
	}

	/** timeStamp */
	public long d() {
		return timeStamp;
	}

	/** playRunDuration */
	public int e() {
		return playRunDuration;
	}

	/** bufferVideoRate */
	public int f() {
		return bufferVideoRate;
	}

	/** bufferVideoTimeStamp */
	public long g() {
		return bufferVideoTimeStamp;
	}

	/** quitPlayTimeStamp */
	public long h() {
		return quitPlayTimeStamp;
	}

	/** fullPlayTimeStamp */
	public long i() {
		return fullPlayTimeStamp;
	}

	/** h5LoadTimeStamp */
	public long j() {
		return h5LoadTimeStamp;
	}

	/** h5LoadFrequency */
	public int k() {
		return h5LoadFrequency;
	}

	/** replayFrequency */
	public int l() {
		return replayFrequency;
	}

	/** downloadStartTimeStamp */
	public long m() {
		return downloadStartTimeStamp;
	}

	/** downloadStartFrequency */
	public int n() {
		return downloadStartFrequency;
	}

	/** logType */
	public int o() {
		return logType;
	}

	/** preparePlayTimeStamp */
	public int p() {
		return preparePlayTimeStamp;
	}

	/** closeButtonH5LoadFrequency */
	public int q() {
		return closeButtonH5LoadFrequency;
	}

	/** clickVideoH5LoadFrequency */
	public int r() {
		return clickVideoH5LoadFrequency;
	}

	/** callback */
	public int s() {
		return callback;
	}

	/** playStatisticsUrlCount */
	public int t() {
		return playStatisticsUrlCount;
	}

	/** playingStatisticsUrlCount */
	public int u() {
		return playingStatisticsUrlCount;
	}
}

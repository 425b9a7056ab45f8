/*
 * Carries everything the video player screen needs to open one video; it is built through Builder
 * or one of the from* factories and passed around as a Parcelable. The Event, Quote,
 * TranslationEntry and Video factories fill the same set of fields for an HLS stream. YouTube
 * items and feed media items fill only a type, URL and image, plus a title for YouTube.
 * writeToParcel and the Parcel constructor must write and read exactly the same fields in the same
 * order, since a Parcel carries no field names.
 */
package ru.vellanix.apps.khl.screens.videoplayer;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import arguments.ArgumentsUtils;
import ru.vellanix.apps.khl.player.model.entities.VideoType;
import ru.vellanix.apps.khl.model.AudioTrack;
import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.model.Quote;
import ru.vellanix.apps.khl.model.TranslationEntry;
import ru.vellanix.apps.khl.model.Video;
import ru.vellanix.apps.khl.model.youtube.Item;
import ru.vellanix.apps.khl.model.youtube.Snippet;
import ru.vellanix.apps.khl.model.youtube.Thumbnail;
import ru.vellanix.apps.khl.storage.CommonDataStorage;
import ru.vellanix.apps.khl.screens.feed.entities.TweetItemData;

public final class VideoPlayerParameters extends ArgumentsUtils implements Parcelable {

	/**
	 * This and the start time form the live window, set only by fromEvent for games in progress or
	 * starting soon; otherwise both are 0.
	 */
	private final long liveFinishTimeMillis;
	private final long liveStartTimeMillis;
	private final long id;
	private final String title;
	private final String videoUrl;
	private final String imageUrl;
	private final VideoType videoType;
	private final long targetTimeMs;
	private final AudioTrack[] audioTracks;
	/**
	 * In milliseconds; the factories convert the common-data safe live shift from seconds, so 30
	 * becomes 30000.
	 */
	private final long safeLiveShiftMs;
	private final String metaInfoUrl;

	private final String matchId;
	private final String yandexId;
	private final boolean yandexRights;

	private final boolean isFree;
	private final String balancerType;

	private final String eventOrQuoteTypeName;
	/**
	 * Boxed so it can be null, and parcelled with writeValue, which carries a null through.
	 */
	private final Long outerStageId;
	private final String stageName;

	/**
	 * Takes every field by position; Builder.build passes them in this order, so adding a field
	 * means changing both.
	 */
	protected VideoPlayerParameters(long id, String title, String videoUrl, String imageUrl,
								  VideoType videoType, long liveStartTimeMillis, long liveFinishTimeMillis,
								  long targetAt, AudioTrack[] audioTracks, long safeLiveShiftMs,
								  String metaInfoUrl, String matchId, String yandexId, boolean yandexRights, boolean isFree, String balancerType,
								  String eventOrQuoteTypeName, Long outerStageId, String stageName) {

		this.id = id;
		this.title = title;
		this.videoUrl = videoUrl;
		this.imageUrl = imageUrl;
		this.videoType = videoType;
		this.liveStartTimeMillis = liveStartTimeMillis;
		this.liveFinishTimeMillis = liveFinishTimeMillis;
		this.targetTimeMs = targetAt;
		this.audioTracks = audioTracks;
		this.safeLiveShiftMs = safeLiveShiftMs;
		this.metaInfoUrl = metaInfoUrl;
		this.matchId = matchId;
		this.yandexId = yandexId;
		this.yandexRights = yandexRights;
		this.isFree = isFree;
		this.balancerType = balancerType;
		this.eventOrQuoteTypeName = eventOrQuoteTypeName;
		this.outerStageId = outerStageId;
		this.stageName = stageName;
	}

	/**
	 * Reads fields in the exact order writeToParcel wrote them, and any mismatch shifts every
	 * later read.
	 */
	protected VideoPlayerParameters(Parcel in) {
		id = in.readLong();
		title = in.readString();
		videoUrl = in.readString();
		imageUrl = in.readString();
		int tmpVideoType = in.readInt();
		// -1 marks a null type and other values are enum ordinals, so reordering VideoType changes
		// what earlier parcels decode to.
		videoType = tmpVideoType == -1 ? null : VideoType.values()[tmpVideoType];
		liveStartTimeMillis = in.readLong();
		liveFinishTimeMillis = in.readLong();
		targetTimeMs = in.readLong();
		// createTypedArray reads back what writeTypedArray wrote, including a null array.
		audioTracks = in.createTypedArray(AudioTrack.CREATOR);
		safeLiveShiftMs = in.readLong();
		metaInfoUrl = in.readString();

		matchId = in.readString();
		yandexId = in.readString();
		// Booleans travel as ints, 1 for true and 0 for false.
		yandexRights = in.readInt() == 1;
		isFree = in.readInt() == 1;
		balancerType = in.readString();

		eventOrQuoteTypeName = in.readString();
		// A null class loader is enough because the stored value is a boxed Long or null.
		outerStageId = (Long) in.readValue(null);
		stageName = in.readString();
	}

	/**
	 * Required by Parcelable to rebuild single instances and arrays from a Parcel.
	 */
	public static final Creator<VideoPlayerParameters> CREATOR = new Creator<VideoPlayerParameters>() {
		@Override
		public VideoPlayerParameters createFromParcel(Parcel in) {
			return new VideoPlayerParameters(in);
		}

		@Override
		public VideoPlayerParameters[] newArray(int size) {
			return new VideoPlayerParameters[size];
		}
	};

	public AudioTrack[] getAudioTracks() {
		// Returns the stored array itself, so callers share it with this instance.
		return audioTracks;
	}

	public long getId() {
		return id;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getMetaInfoUrl() {
		return metaInfoUrl;
	}

	public long getSafeLiveShiftMs() {
		return safeLiveShiftMs;
	}

	/**
	 * Builder's constructor is package-private, so outside the package this is the way in.
	 */
	public static Builder newBuilder() {
		return new Builder();
	}

	/**
	 * Fails fast on a null event with a named NullPointerException, as every factory here does.
	 */
	public static VideoPlayerParameters fromEvent(Event e) {
		if (e == null) throw new NullPointerException("event is marked non-null but is null");
		// The safe live shift is read from the cached common data on every call and converted from
		// seconds to milliseconds.
		Builder builder = VideoPlayerParameters.newBuilder()
				.setId(e.getId())
				.setVideoType(VideoType.HLS)
				.setTitle(e.getName())
				.setVideoUrl(e.getM3u8Url())
				.setImageUrl(e.getBigImageUrl())
				.setAudioTracks(e.getAudioTracks())
				.setSafeLiveShiftMs(TimeUnit.SECONDS.toMillis(CommonDataStorage.getCachedCommonData().getSafeLiveShift()))
				.setMetaInfoUrl(e.getFeedUrl())
				.setMatchId(e.getMatchId())
				.setYandexId(e.getYandexId())
				.setYandexRights(e.isYandexRights())
				.setFree(e.isFree())
				.setBalancerType(e.getBalancerType())
				.setEventOrQuoteTypeName(e.getEventOrQuoteTypeName())
				.setOuterStageId(e.getOuterStageId())
				.setStageName(e.getStageName());
		// Only games in progress or starting soon get a live window; any other state leaves both
		// times at the Builder default of 0.
		Event.State gameStateKey = e.getGameStateKey();
		if (gameStateKey == Event.State.IN_PROGRESS || gameStateKey == Event.State.SOON ) {
			builder.setLiveStartTimeMillis(e.getEventStartAt());
			builder.setLiveFinishTimeMillis(e.getEndAt());
		}

		return builder.build();
	}

	/**
	 * Same field set as fromEvent but with no live window, so live start and finish stay 0.
	 */
	public static VideoPlayerParameters fromQuote(Quote q) {
		if (q == null) throw new NullPointerException("quote is marked non-null but is null");
		return VideoPlayerParameters.newBuilder()
				.setId(q.getId())
				.setVideoType(VideoType.HLS)
				.setTitle(q.getTitle())
				.setVideoUrl(q.getM3u8Url())
				.setImageUrl(q.getImage())
				.setAudioTracks(q.getAudioTracks())
				.setSafeLiveShiftMs(TimeUnit.SECONDS.toMillis(CommonDataStorage.getCachedCommonData().getSafeLiveShift()))
				.setMetaInfoUrl(q.getFeedUrl())
				.setMatchId(q.getMatchId())
				.setYandexId(q.getYandexId())
				.setYandexRights(q.isYandexRights())
				.setFree(q.isFree())
				.setBalancerType(q.getBalancerType())
				.setEventOrQuoteTypeName(q.getEventOrQuoteTypeName())
				.setOuterStageId(q.getOuterStageId())
				.setStageName(q.getStageName())
				.build();
	}

	/**
	 * Uses the entry's quote id and quote name as id and title.
	 */
	public static VideoPlayerParameters fromTranslationEntry(TranslationEntry te) {
		if (te == null) throw new NullPointerException("entry is marked non-null but is null");
		return VideoPlayerParameters.newBuilder()
				.setId(te.getQuoteId())
				.setVideoType(VideoType.HLS)
				.setTitle(te.getQuoteName())
				.setImageUrl(te.getImageUrl())
				.setVideoUrl(te.getM3u8Url())
				.setAudioTracks(te.getAudioTracks())
				.setSafeLiveShiftMs(TimeUnit.SECONDS.toMillis(CommonDataStorage.getCachedCommonData().getSafeLiveShift()))
				.setMetaInfoUrl(te.getFeedUrl())
				.setMatchId(te.getMatchId())
				.setYandexId(te.getYandexId())
				.setYandexRights(te.isYandexRights())
				.setFree(te.isFree())
				.setBalancerType(te.getBalancerType())
				.setEventOrQuoteTypeName(te.getEventOrQuoteTypeName())
				.setOuterStageId(te.getOuterStageId())
				.setStageName(te.getStageName())
				.build();
	}

	/**
	 * Same mapping as fromQuote, taken from the Video's own getters.
	 */
	public static VideoPlayerParameters fromVideo(Video v) {
		if (v == null) throw new NullPointerException("video is marked non-null but is null");
		return VideoPlayerParameters.newBuilder()
				.setId(v.getId())
				.setVideoType(VideoType.HLS)
				.setTitle(v.getName())
				.setVideoUrl(v.getM3U8Url())
				.setImageUrl(v.getImage())
				.setAudioTracks(v.getAudioTracks())
				.setSafeLiveShiftMs(TimeUnit.SECONDS.toMillis(CommonDataStorage.getCachedCommonData().getSafeLiveShift()))
				.setMetaInfoUrl(v.getFeedUrl())
				.setMatchId(v.getMatchId())
				.setYandexId(v.getYandexId())
				.setYandexRights(v.isYandexRights())
				.setFree(v.isFree())
				.setBalancerType(v.getBalancerType())
				.setEventOrQuoteTypeName(v.getEventOrQuoteTypeName())
				.setOuterStageId(v.getOuterStageId())
				.setStageName(v.getStageName())
				.build();
	}

	/**
	 * Leaves id at 0 with no audio tracks or live window; the video URL is a YouTube watch address
	 * built from the item id.
	 */
	public static VideoPlayerParameters fromYouTubeItem(Item youTubeVideo) {
		if (youTubeVideo == null)
			throw new NullPointerException("youTubeVideo is marked non-null but is null");
		Snippet snippet = youTubeVideo.getSnippet();
		// The biggest thumbnail may be null, in which case no image URL is set.
		Thumbnail biggestThumbnail = snippet.getThumbnails().getBiggestThumbnail();

		return VideoPlayerParameters.newBuilder()
				.setVideoType(VideoType.YOUTUBE)
				.setTitle(snippet.getTitle())
				.setImageUrl(biggestThumbnail == null ? null : biggestThumbnail.getUrl())
				.setVideoUrl("https://www.youtube.com/watch?v=" + youTubeVideo.getId())
				.build();
	}

	/**
	 * An MP4 clip from a feed item sets only type, video URL and image, so the title is null and
	 * the id is 0.
	 */
	public static VideoPlayerParameters fromMediaItem(TweetItemData.MediaItem mediaItem) {
		if (mediaItem == null)
			throw new NullPointerException("mediaItem is marked non-null but is null");
		return VideoPlayerParameters.newBuilder()
				.setVideoType(VideoType.MP4)
				.setVideoUrl(mediaItem.videoUrl)
				.setImageUrl(mediaItem.imageUrl)
				.build();
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	/**
	 * The field order here is the wire format that the Parcel constructor reads back.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(id);
		dest.writeString(title);
		dest.writeString(videoUrl);
		dest.writeString(imageUrl);
		dest.writeInt(videoType == null ? -1 : videoType.ordinal());
		dest.writeLong(liveStartTimeMillis);
		dest.writeLong(liveFinishTimeMillis);
		dest.writeLong(targetTimeMs);
		// Passes flags on to each AudioTrack's own writeToParcel.
		dest.writeTypedArray(audioTracks, flags);
		dest.writeLong(safeLiveShiftMs);
		dest.writeString(metaInfoUrl);

		dest.writeString(matchId);
		dest.writeString(yandexId);
		dest.writeInt(yandexRights ? 1 : 0);
		dest.writeInt(isFree ? 1 : 0);
		dest.writeString(balancerType);

		dest.writeString(eventOrQuoteTypeName);
		// writeValue tags the type, so a null id survives the round trip.
		dest.writeValue(outerStageId);
		dest.writeString(stageName);
	}

	public String getTitle() {
		return title;
	}

	public VideoType getVideoType() {
		return videoType;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	/**
	 * Mutable and chainable; every field starts at 0, false or null until set, and build copies
	 * the current values into a new instance with final fields, so one builder can produce
	 * several.
	 */
	public static class Builder {
		private long id;
		private String title;
		private String videoUrl;
		private String imageUrl;
		private VideoType videoType;
		private long liveStartTimeMillis;
		private long liveFinishTimeMillis;
		private long targetTimeMs;
		private AudioTrack[] audioTracks;
		private long safeLiveShiftMs;
		private String metaInfoUrl;

		private String matchId;
		private String yandexId;
		private boolean yandexRights;
		private boolean isFree;
		private String balancerType;

		private String eventOrQuoteTypeName;
		private Long outerStageId;
		private String stageName;

		Builder() {
		}

		public Builder setAudioTracks(AudioTrack[] audioTracks) {
			this.audioTracks = audioTracks;
			return this;
		}

		public  Builder setBalancerType(String balancerType) {
			this.balancerType = balancerType;
			return this;
		}


		/**
		 * The argument order must match the main constructor exactly; several neighbouring
		 * parameters share a type, so a swap would still compile.
		 */
		public VideoPlayerParameters build() {
			return new VideoPlayerParameters(
					id, title, videoUrl, imageUrl, videoType, liveStartTimeMillis, liveFinishTimeMillis, targetTimeMs, audioTracks, safeLiveShiftMs, metaInfoUrl, matchId, yandexId, yandexRights, isFree, balancerType, eventOrQuoteTypeName, outerStageId, stageName);
		}

		public Builder setEventOrQuoteTypeName(String eventOrQuoteTypeName) {
			this.eventOrQuoteTypeName = eventOrQuoteTypeName;
			return this;
		}

		public Builder setId(long id) {
			this.id = id;
			return this;
		}

		public Builder setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
			return this;
		}

		public  Builder setFree(boolean isFree) {
			this.isFree = isFree;
			return this;
		}

		public Builder setLiveFinishTimeMillis(long liveFinishTimeMillis) {
			this.liveFinishTimeMillis = liveFinishTimeMillis;
			return this;
		}

		public Builder setLiveStartTimeMillis(long liveStartTimeMillis) {
			this.liveStartTimeMillis = liveStartTimeMillis;
			return this;
		}

		public Builder setMatchId(String matchId) {
			this.matchId = matchId;
			return  this;
		}

		public Builder setMetaInfoUrl(String metaInfoUrl) {
			this.metaInfoUrl = metaInfoUrl;
			return this;
		}

		public Builder setOuterStageId(Long outerStageId) {
			this.outerStageId = outerStageId;
			return this;
		}

		public Builder setSafeLiveShiftMs(long safeLiveShiftMs) {
			this.safeLiveShiftMs = safeLiveShiftMs;
			return this;
		}

		public Builder setStageName(String stageName) {
			this.stageName = stageName;
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setVideoType(VideoType videoType) {
			this.videoType = videoType;
			return this;
		}

		public Builder setVideoUrl(String videoUrl) {
			this.videoUrl = videoUrl;
			return this;
		}

		public Builder setYandexId(String yandexId) {
			this.yandexId = yandexId;
			return  this;
		}

		public Builder setYandexRights(boolean yandexRights) {
			this.yandexRights = yandexRights;
			return this;
		}

		/**
		 * Tracks are printed with Arrays.deepToString, so each AudioTrack's own toString appears
		 * instead of an array reference.
		 */
		public String toString() {
			return "VideoPlayerParameters.Builder(id=" + this.id + ", title=" + this.title + ", videoUrl=" + this.videoUrl + ", imageUrl=" + this.imageUrl + ", videoType=" + this.videoType + ", liveStartTimeMillis=" + this.liveStartTimeMillis + ", liveFinishTimeMillis=" + this.liveFinishTimeMillis + ", targetTimeMs=" + this.targetTimeMs + ", audioTracks=" + Arrays.deepToString(this.audioTracks) + ", safeLiveShiftMs=" + this.safeLiveShiftMs + ", metaInfoUrl=" + this.metaInfoUrl + ", matchId=" + this.matchId + ", yandexId=" + this.yandexId + ", yandexRights=" + this.yandexRights + ", isFree=" + this.isFree + ", balancerType=" + this.balancerType + ", eventOrQuoteTypeName=" + this.eventOrQuoteTypeName + ", outerStageId=" + this.outerStageId + ", stageName=" + this.stageName + ")";
		}
	}
}

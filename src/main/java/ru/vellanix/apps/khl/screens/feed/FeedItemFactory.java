/*
 * Converts a list of FeedEntry values into display Items for the feed list. Event entries become
 * soon, live or finished match items according to the event's game state, and the other entries
 * become news, tweet, photogallery, Vk, Instagram or video items according to the feed item type.
 * Each item gets a string id made of a type prefix plus the source id, and a long date taken from
 * the event or feed item. Scheduled matches also need a Calendar, a TextFormatter and a
 * WeekdayNames; each thread creates these on first use and then reuses them. An enum value that
 * none of the branches handles throws UnexpectedEnumValueError.
 */
package ru.vellanix.apps.khl.screens.feed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import ru.vellanix.apps.khl.model.CommonData;
import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.model.FeedItem;
import ru.vellanix.apps.khl.model.Instagram;
import ru.vellanix.apps.khl.model.Photogallery;
import ru.vellanix.apps.khl.model.Tweet;
import ru.vellanix.apps.khl.model.Video;
import ru.vellanix.apps.khl.model.Vk;
import ru.vellanix.apps.khl.screens.calendar2.EventItemFactory;
import ru.vellanix.apps.khl.screens.calendar2.FinishedEventItemData;
import ru.vellanix.apps.khl.screens.calendar2.LiveEventItemData;
import ru.vellanix.apps.khl.screens.calendar2.NotificationSubscriptions;
import ru.vellanix.apps.khl.screens.calendar2.SoonEventItemData;
import ru.vellanix.apps.khl.screens.calendar2.TextFormatter;
import ru.vellanix.apps.khl.utils.UnexpectedEnumValueError;
import ru.vellanix.apps.khl.utils.WeekdayNames;

import ru.vellanix.apps.khl.screens.feed.entities.Item;
import ru.vellanix.apps.khl.screens.feed.entities.FinishedMatchItem;
import ru.vellanix.apps.khl.screens.feed.entities.InstagramItem;
import ru.vellanix.apps.khl.screens.feed.entities.LiveMatchItem;
import ru.vellanix.apps.khl.screens.feed.entities.NewsItem;
import ru.vellanix.apps.khl.screens.feed.entities.PhotogalleryItem;
import ru.vellanix.apps.khl.screens.feed.entities.SoonMatchItem;
import ru.vellanix.apps.khl.screens.feed.entities.TweetItem;
import ru.vellanix.apps.khl.screens.feed.entities.VideoItem;
import feeditems.VkItem;

final class FeedItemFactory implements FeedItemMapper {

	/**
	 * Passed to every match builder and used to build each thread's WeekdayNames.
	 */
	private final Context appContext;
	/**
	 * Each calling thread gets its own instance, created on first use, so buildItems running on
	 * several threads never shares a mutable Calendar.
	 */
	private final ThreadLocal<Calendar> calendarLocal = new ThreadLocal<>();
	private final ThreadLocal<TextFormatter> viewDataLocal = new ThreadLocal<>();
	private final ThreadLocal<WeekdayNames> helperLocal = new ThreadLocal<>();

	FeedItemFactory(Context context) {

		// hold on to application context
		this.appContext = context.getApplicationContext();
	}

	@Override
	public List<Item> buildItems(List<FeedEntry> loaded, CommonData commonData, List subscriptions, List favoritesSubscriptions) {

		// One Item is added for each entry, in input order; an unexpected entry type throws, and
		// the partial list is lost.
		List<Item> items = new ArrayList<>(2 * loaded.size());
		for (FeedEntry entry : loaded) {
			switch (entry.getType()) {
				case EVENT:
					final Event event = entry.getEvent();
					// Only the soon and live builders use this flag; the finished builder never
					// receives it.
					final boolean isSubscribed = NotificationSubscriptions.hasActiveSubscription(event, subscriptions, favoritesSubscriptions);
					final Item matchItem = matchItem(event, commonData, isSubscribed);
					items.add(matchItem);
					break;
				case FEED_ITEM:
					final Item feedItem = feedItem(entry.getFeedItem());
					items.add(feedItem);
					break;
				default:
					throw new UnexpectedEnumValueError();
			}
		}

		return items;
	}

	private Item matchItem(
		Event event,
		CommonData commonData,
		boolean isSubscribed) {

		Item matchItem;
		// The state picks the builder; for example, a SOON event with id 42 becomes a
		// SoonMatchItem with id "soon_match42", and any other unlisted state throws.
		final Event.State key = event.getGameStateKey();
		if (key == Event.State.SOON) {
			matchItem = soonMatchItem(
				event,
				threadCalendar(),
				threadData(),
				threadHelper(),
				isSubscribed,
				appContext);
		}
		else if (key == Event.State.IN_PROGRESS) {
			matchItem = liveMatchItem(
				event,
				isSubscribed,
				appContext,
				commonData);
		}
		else if (key == Event.State.FINISHED) {
			matchItem = finishedMatchItem(
				event,
				appContext,
				commonData);
		}
		else {
			throw new UnexpectedEnumValueError();
		}
		return matchItem;
	}

	private Calendar threadCalendar() {
		final Calendar calendar;
		final Calendar c = calendarLocal.get();
		if (c != null) {
			calendar = c;
		}
		else {
			calendar = Calendar.getInstance();
			calendarLocal.set(calendar);
		}
		// The zone is reapplied on every call because the Calendar is cached per thread; otherwise
		// a later change to the default zone would be missed.
		calendar.setTimeZone(TimeZone.getDefault());
		return calendar;
	}

	/**
	 * FINISHED uses the end time and SOON the start time; the only other state matchItem passes
	 * in, IN_PROGRESS, gets Long.MIN_VALUE.
	 */
	private static long matchDate(Event event) {
		long date;
		final Event.State key = event.getGameStateKey();
		if (key == Event.State.FINISHED) {
			date = event.getEndAt();
		}
		else if (key == Event.State.SOON) {
			date = event.getStartAt();
		}
		else {
			date = Long.MIN_VALUE;
		}
		return date;
	}

	private static FinishedMatchItem finishedMatchItem(
		Event event,
		Context context,
		CommonData commonData) {

		// Prefixes differ by state, so event 42 yields "finished_match42", "live_match42" or
		// "soon_match42", depending on its state.
		final String finishedMatchId = "finished_match" + event.getId();
		final FinishedEventItemData data = EventItemFactory.createEventItem(
			event,
			context,
			commonData);
		return new FinishedMatchItem(
			finishedMatchId,
			matchDate(event),
			data,
			event.getId());
	}

	private static LiveMatchItem liveMatchItem(
		Event event,
		boolean isSubscribed,
		Context context,
		CommonData commonData) {

		final String liveMatchId = "live_match" + event.getId();
		final LiveEventItemData data = EventItemFactory.createLiveEventItem(
			event,
			isSubscribed,
			context,
			commonData);
		return new LiveMatchItem(
			liveMatchId,
			matchDate(event),
			data,
			event.getId());
	}

	private static SoonMatchItem soonMatchItem(
		Event event,
		Calendar calendar,
		TextFormatter data,
		WeekdayNames helper,
		boolean isSubscribed,
		Context context) {

		final String soonMatchId = "soon_match" + event.getId();
		// Only the scheduled builder takes the per-thread Calendar, TextFormatter and
		// WeekdayNames, which matchItem fetches for it.
		final SoonEventItemData soonEventItemData = EventItemFactory.createScheduledEventItem(
			event,
			calendar,
			data,
			helper,
			isSubscribed,
			context);
		return new SoonMatchItem(
			soonMatchId,
			matchDate(event),
			soonEventItemData,
			event.getId());
	}

	/**
	 * Creates this thread's TextFormatter on first use and returns the same one afterwards; unlike
	 * threadCalendar, it resets nothing between uses.
	 */
	private TextFormatter threadData() {
		TextFormatter data;
		final TextFormatter d = viewDataLocal.get();
		if (d != null) {
			data = d;
		}
		else {
			data = new TextFormatter();
			viewDataLocal.set(data);
		}
		return data;
	}

	/**
	 * WeekdayNames is built from the application context, once per thread.
	 */
	private WeekdayNames threadHelper() {
		WeekdayNames helper;
		final WeekdayNames h = helperLocal.get();
		if (h != null) {
			helper = h;
		}
		else {
			helper = new WeekdayNames(appContext);
			helperLocal.set(helper);
		}
		return helper;
	}

	private static Item feedItem(FeedItem feedItem) {
		final Item result;
		// getType decides the cast, so an object whose class does not match its type throws
		// ClassCastException; NEWS needs no cast and is built from the base FeedItem.
		switch (feedItem.getType()) {
			case NEWS:
				result = newsItem(feedItem);
				break;
			case TWEET:
				result = tweetItem((Tweet) feedItem);
				break;
			case PHOTOGALLERY:
				result = photogalleryItem((Photogallery) feedItem);
				break;
			case VK:
				result = vkItem((Vk) feedItem);
				break;
			case INSTAGRAM:
				result = instagramItem((Instagram) feedItem);
				break;
			case VIDEO:
				result = videoItem((Video) feedItem);
				break;
			default:
				throw new UnexpectedEnumValueError();
		}
		return result;
	}

	private static long itemDate(FeedItem feedItem) {
		long date;
		// A fixed item gets Long.MIN_VALUE instead of its raw date, the same value matchDate gives
		// a live match.
		if (feedItem.isFixed()) {
			date = Long.MIN_VALUE;
		}
		else {
			date = feedItem.getRawDate();
		}
		return date;
	}

	private static NewsItem newsItem(FeedItem feedItem) {
		// The type prefix keeps ids of different kinds apart, so a news item and a tweet that both
		// have id 7 become "news7" and "tweet7".
		final String newsId = "news" + feedItem.getId();
		return new NewsItem(newsId, itemDate(feedItem), feedItem);
	}

	private static TweetItem tweetItem(Tweet tweet) {
		final String tweetId = "tweet" + tweet.getId();
		return new TweetItem(tweetId, itemDate(tweet), tweet);
	}

	private static VkItem vkItem(Vk vk) {
		final String vkId = "vk" + vk.getId();
		return new VkItem(vkId, itemDate(vk), vk);
	}

	private static InstagramItem instagramItem(Instagram instagram) {
		final String instagramId = "instagram" + instagram.getId();
		return new InstagramItem(instagramId, itemDate(instagram), instagram);
	}

	private static PhotogalleryItem photogalleryItem(Photogallery photogallery) {
		final String photogalleryId = "photogallery" + photogallery.getId();
		return new PhotogalleryItem(photogalleryId, itemDate(photogallery), photogallery);
	}

	private static VideoItem videoItem(Video video) {
		final String videoId = "video" + video.getId();
		return new VideoItem(videoId, itemDate(video), video);
	}

}

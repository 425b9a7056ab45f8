/*
 * Turns a list of events into the flat list of calendar rows. buildItems walks the events in
 * order, adds a date header whenever the start of day changes, adds one row per event based on its
 * state, and then places an optional prompt spacer. The idle, loading and error methods return
 * single fixed rows instead. One per-thread Calendar, TextFormatter and WeekdayNames are fetched
 * per build and shared by every helper in it. Helpers may move the calendar's time, and they rely
 * on isSameDay restoring it.
 */
package ru.vellanix.apps.khl.screens.calendar2;

import time.Clock;
import android.content.Context;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import errors.ErrorMapper;
import loyalty.PromptState;
import ru.vellanix.apps.khl.model.CommonData;
import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.utils.CalendarUtils;
import ru.vellanix.apps.khl.utils.WeekdayNames;

final class CalendarItemFactory implements CalendarStateFactory {

	/**
	 * Holds one Calendar per thread. It has no initial value, so getCalendar creates the Calendar
	 * on first use.
	 */
	private final ThreadLocal calendarThreadLocal = new ThreadLocal();
	private final ThreadLocal formatterThreadLocal = new FormatterThreadLocal();
	private final Context appContext;
	private final Clock clock;
	private final ThreadLocal utilsThreadLocal;
	private final ErrorMapper errorMapper;
	/**
	 * Built once, so idleState returns the same instance on every call. Its fixed id differs from
	 * those of emptyItem and the two error rows.
	 */
	private final CalendarItem progressItem = CalendarItem.builder()
			.itemId(9223372036854775806L)
			.itemType(4)
			.build();
	private final CalendarItem emptyItem = CalendarItem.builder()
			.itemId(9223372036854775805L)
			.itemType(4)
			.build();


	CalendarItemFactory(Context context, ErrorMapper errorMapper, Clock clock) {
		this.appContext = context.getApplicationContext();
		this.errorMapper = errorMapper;
		this.clock = clock;
		// Each thread later builds its own WeekdayNames from the context as given, not the
		// application context.
		this.utilsThreadLocal = new UtilsThreadLocal(context);
	}


	@SuppressWarnings("ConstantConditions")
	private static void addSeparator(PromptState state, List result, Calendar calendar, Clock clock) {
		if (state != PromptState.HIDDEN) {
			int size = result.size();
			for (int i = 0; i < size; i++) {
				CalendarItem item = (CalendarItem) result.get(i);
				if (item.itemType == 3) {
					calendar.setTimeInMillis(item.itemTime);
					if (!isSameDay(calendar, clock)) {
						result.add(i, createSpacerItem(getSpaceType(state)));
						return;
					}
				}
			}
			result.add(createSpacerItem(getSpaceType(state)));
		}
	}


	/**
	 * Any state other than these three throws, so addSeparator must filter out HIDDEN before
	 * calling here.
	 */
	private static int getSpaceType(PromptState state) {
		switch (state) {
			case MARK_QUESTION:
				return 1;
			case LOYALTY_QUESTION:
				return 0;
			case TROUBLES_QUESTION:
				return 2;
			default:
				throw new IllegalStateException("Unexpected state " + state);
		}
	}


	/**
	 * Item type is 6 when the date is today by the clock, otherwise 5. The title is day, month and
	 * two-digit year joined by dots, formatted in the US locale.
	 */
	private static CalendarItem createDateItem(long itemId, long date, Calendar calendar, Clock clock, TextFormatter formatter) {
		calendar.setTimeInMillis(date);
		int itemType;
		if (CalendarItemFactory.isSameDay(calendar, clock)) {
			itemType = 6;
		} else {
			itemType = 5;
		}
		DateItemData itemData = DateItemData.builder()
				.title(formatter.format("%1$td.%1$tm.%1$ty", calendar))
				.build();
		return CalendarItem.builder().itemId(itemId).itemType(itemType).itemData(itemData).build();
	}


	private static CalendarItem createFinishedItem(long itemId, final Event item, Context context, CommonData commonData) {
		FinishedEventItemData eventItem = EventItemFactory.createEventItem(item, context, commonData);
		return CalendarItem.builder()
				.itemId(itemId)
				.itemType(3)
				.itemTime(item.getStartAt())
				.itemData(eventItem)
				.build();
	}


	private static CalendarItem createInProgressItem(long itemId, Event item, boolean isSubscribed, Context context, CommonData commonData) {
		LiveEventItemData eventItem = EventItemFactory.createLiveEventItem(item, isSubscribed, context, commonData);
		return CalendarItem.builder()
				.itemId(itemId)
				.itemType(1)
				.itemTime(item.getStartAt())
				.itemData(eventItem)
				.build();
	}


	/**
	 * Every spacer shares one fixed id, and addSeparator adds at most one spacer per list.
	 */
	private static CalendarItem createSpacerItem(int itemType) {
		LoyaltyItemData itemData = new LoyaltyItemData(itemType);
		return CalendarItem.builder()
				.itemId(9223372036854775802L)
				.itemType(11)
				.itemData(itemData)
				.build();
	}


	private static CalendarItem createSoonItem(long itemId, Event game, Calendar calendar, TextFormatter formatter, WeekdayNames weekdayNames, boolean isSubscribed, Context context) {
		SoonEventItemData soonEventItem = EventItemFactory.createScheduledEventItem(game, calendar, formatter, weekdayNames, isSubscribed, context);
		return CalendarItem.builder()
				.itemId(itemId)
				.itemType(2)
				.itemTime(game.getStartAt())
				.itemData(soonEventItem)
				.build();
	}


	private Calendar getCalendar() {
		final ThreadLocal local = this.calendarThreadLocal;
		Calendar c = (Calendar) local.get();
		if (c == null) {
			c = Calendar.getInstance();
			local.set(c);
		}
		// The zone is reset on every call, so a calendar cached on this thread picks up a changed
		// default zone.
		c.setTimeZone(TimeZone.getDefault());
		return c;
	}


	private TextFormatter getFormatter() {
		final ThreadLocal local = this.formatterThreadLocal;
		// FormatterThreadLocal supplies an initial value, so this never returns null.
		return (TextFormatter) local.get();
	}


	/**
	 * Compares the year, month and day of the calendar's time with clock.now() in the calendar's
	 * zone. It then restores the original time so callers can keep using the calendar. Example: an
	 * event at 23:30 yesterday checked at 00:10 today differs in day, so the result is false.
	 */
	private static boolean isSameDay(Calendar calendar, Clock clock) {
		long original = calendar.getTimeInMillis();
		int y = calendar.get(Calendar.YEAR);
		int m = calendar.get(Calendar.MONTH);
		int d = calendar.get(Calendar.DAY_OF_MONTH);
		calendar.setTimeInMillis(clock.now());
		boolean isSameDay = y == calendar.get(Calendar.YEAR) && m == calendar.get(Calendar.MONTH) && d == calendar.get(Calendar.DAY_OF_MONTH);
		calendar.setTimeInMillis(original);
		return isSameDay;
	}


	@Override
	public CalendarItem idleState() {
		return progressItem;
	}


	@Override
	public CalendarItem errorState(Throwable error) {
		return CalendarItem.builder()
				.itemId(9223372036854775804L)
				.itemType(7)
				.itemData(ErrorItemData.builder()
						.message(errorMapper.map(error))
						.build())
				.build();
	}


	@Override
	public CalendarItem loadingState() {
		return emptyItem;
	}


	@Override
	public List buildItems(CommonData commonData, List seedEvents, List subscriptionList, PromptState promptState, List notifications) {
		// An empty input yields an empty list with no spacer, even when a prompt is pending.
		if (seedEvents.isEmpty()) {
			return Collections.emptyList();
		}

		List result = new ArrayList();
		Calendar calendar = getCalendar();
		TextFormatter formatter = getFormatter();
		WeekdayNames weekdayNames = (WeekdayNames) utilsThreadLocal.get();
		// Starting at 0 forces a header before the first event. After that, a header is added only
		// when consecutive events fall on different days, so events of one day must be adjacent to
		// share a header.
		long lastDate = 0;
		for (int i = 0; i < seedEvents.size(); i++) {
			Event game = (Event) seedEvents.get(i);
			long currentDate = CalendarUtils.startOfDay(calendar, game.getStartAt());
			if (lastDate != currentDate) {
				// The header id is the negated start time of the first event of that day.
				result.add(CalendarItemFactory.createDateItem(-game.getStartAt(), game.getStartAt(), calendar, clock, formatter));
				lastDate = currentDate;
			}
			Event.State state = game.getGameStateKey();
			long eventId = game.getId();
			if (state == Event.State.SOON) {
				boolean hasActiveSubscription = NotificationSubscriptions.hasActiveSubscription(game, subscriptionList, notifications);
				result.add(CalendarItemFactory.createSoonItem(eventId, game, calendar, formatter, weekdayNames, hasActiveSubscription, this.appContext));
				continue;
			}
			if (state == Event.State.FINISHED) {
				result.add(CalendarItemFactory.createFinishedItem(eventId, game, this.appContext, commonData));
				continue;
			}
			if (state == Event.State.IN_PROGRESS) {
				boolean hasActiveSubscription = NotificationSubscriptions.hasActiveSubscription(game, subscriptionList, notifications);
				result.add(CalendarItemFactory.createInProgressItem(eventId, game, hasActiveSubscription, this.appContext, commonData));
				continue;
			}

			// Any other state aborts the whole build.
			throw new IllegalStateException("Unexpected state: " + state);
		}

		// Must run after all rows exist, because the spacer's position depends on the event rows.
		addSeparator(promptState, result, calendar, clock);

		return Collections.unmodifiableList(result);
	}


	@Override
	public CalendarItem refreshErrorState(Throwable error) {
		return CalendarItem.builder()
				.itemId(9223372036854775803L)
				.itemType(7)
				.itemData(ErrorItemData.builder()
						.message(errorMapper.map(error))
						.build())
				.build();
	}


	/**
	 * Each thread gets its own formatter because TextFormatter reuses a single buffer.
	 */
	private final static class FormatterThreadLocal extends ThreadLocal {

		@Override
		protected TextFormatter initialValue() {
			return new TextFormatter();
		}

	}


	private static class UtilsThreadLocal extends ThreadLocal {

		private final Context context;

		public UtilsThreadLocal(Context context) {
			this.context = context;
		}

		@Override
		protected WeekdayNames initialValue() {
			return new WeekdayNames(context);
		}
	}
}

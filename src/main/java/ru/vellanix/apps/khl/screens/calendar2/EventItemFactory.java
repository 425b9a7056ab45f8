/*
 * Turns an Event into row data for one of three calendar states: finished games with per-period
 * scores, live games where one period slot is replaced by a label for the period in play, and
 * scheduled games with a formatted start date. The methods are static and keep no state beyond the
 * Calendar a caller lends to the scheduled variant, which is moved during the call. All three take
 * team names and images from the event and turn an empty series score into null, and the first two
 * mark playoff games through the tournament found in commonData.
 */
package ru.vellanix.apps.khl.screens.calendar2;

import android.content.Context;
import android.text.TextUtils;

import java.util.Calendar;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.CommonData;
import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.model.Scores;
import ru.vellanix.apps.khl.model.Tournament;
import ru.vellanix.apps.khl.utils.AppUtils;
import ru.vellanix.apps.khl.utils.WeekdayNames;

public abstract class EventItemFactory {

    /**
     * Expects event.getScore() in the form a:b, so 3:2 gives team scores 3 and 2; without a colon
     * there is no second element and the call throws.
     */
    public static FinishedEventItemData createEventItem(Event event, Context context, CommonData commonData) {
        String score = event.getScore();
        final String[] teamScore = score.split(":");

        String firstPeriodScore = null;
        String secondPeriodScore = null;
        String thirdPeriodScore = null;
        String overPeriodScore = null;
        String bullittScore = null;
        String period = null;

        Scores scores = event.getScores();
        if (scores != null) {
            firstPeriodScore = scores.getFirstPeriod();
            secondPeriodScore = scores.getSecondPeriod();
            thirdPeriodScore = scores.getThirdPeriod();
            overPeriodScore = scores.getOvertime();
            bullittScore = scores.getBullitt();

            // A shootout score takes precedence over an overtime one for the period label; with
            // neither, period stays null.
            if (bullittScore != null) {
                period = context.getString(R.string.period_builitt);
            } else if (overPeriodScore != null) {
                period = context.getString(R.string.period_overtime);
            }

        }

        Tournament tournament = commonData.findTournamentById(event.getStageId());
        // Games whose tournament is not found in commonData count as non-playoff.
        boolean playoff = tournament != null && tournament.getType() == Tournament.Type.PLAYOFF;

        String seriesScore = !TextUtils.isEmpty(event.getSscore()) ? event.getSscore() : null;

        return FinishedEventItemData.builder()
                .setFirstTeamTitle(event.getTeamA().getName())
                .setFirstTeamLogoUrl(event.getTeamA().getImage())
                .setFirstTeamScore(teamScore[0])
                .setSecondTeamTitle(event.getTeamB().getName())
                .setSecondTeamLogoUrl(event.getTeamB().getImage())
                .setSecondTeamScore(teamScore[1])
                .setFirstPeriodScore(firstPeriodScore)
                .setSecondPeriodScore(secondPeriodScore)
                .setThirdPeriodScore(thirdPeriodScore)
                .setOverPeriodScore(overPeriodScore)
                .setBullittScore(bullittScore)
                .setPeriod(period)
                .setPlayoff(playoff)
                .setSeriesScore(seriesScore)
                .build();
    }

    public static LiveEventItemData createLiveEventItem(Event event, boolean hasSubscriptions, Context context,
                                                        CommonData commonData) {
        String firstPeriodScore = null;
        String secondPeriodScore = null;
        String thirdPeriodScore = null;
        String overtimeScore = null;
        String bullittScore = null;

        Scores scores = event.getScores();
        // Stays 0 when the event has no scores.
        int activePeriod = 0;

        if (scores != null) {
            int period = event.getPeriod();
            boolean liveOvertime = (period == 10);
            boolean periodDetected = false;

            // Массив счетов соответствует массиву значений периодов в event.period
            String[] periodScore = AppUtils.arrayOf(
                    scores.getFirstPeriod(),
                    scores.getSecondPeriod(),
                    scores.getThirdPeriod(),
                    scores.getOvertime(),
                    scores.getBullitt()
            );

            // Finds the first missing score: its slot becomes active when event.period equals that
            // slot's number or is 10, otherwise the slot before it does, and every slot from there
            // on is cleared. Example: scores 1:0, 0:1, null with period 3 give activePeriod 2;
            // with period 2 they give activePeriod 1; a missing first score with a period other
            // than 1 or 10 gives -1.
            for (int i = 0; i < periodScore.length; ++i) {
                if (periodScore[i] == null && !periodDetected) {
                    if (period == i + 1 || liveOvertime) {
                        activePeriod = i;
                    } else {
                        activePeriod = i - 1;
                    }

                    periodDetected = true;
                }

                if (periodDetected) {
                    periodScore[i] = null;
                }
            }

            // All five scores present means the shootout slot is active.
            if (!periodDetected) {
                activePeriod = 4;
            }

            // The active slot's score is replaced by a label: II when period is 10, the overtime
            // or shootout string for slots 3 and 4, otherwise the period number. In the example
            // with activePeriod 1, the second slot shows 2 instead of 0:1; at -1 no label is
            // written.
            if (activePeriod >= 0) {
                if (liveOvertime) {
                    periodScore[activePeriod] = "II";
                } else if (activePeriod == 3) {
                    periodScore[3] = context.getString(R.string.period_overtime);
                } else if (activePeriod == 4) {
                    periodScore[4] = context.getString(R.string.period_builitt);
                } else {
                    periodScore[activePeriod] = String.valueOf(activePeriod + 1);
                }
            }

            firstPeriodScore = periodScore[0];
            secondPeriodScore = periodScore[1];
            thirdPeriodScore = periodScore[2];
            overtimeScore = periodScore[3];
            bullittScore = periodScore[4];
        }

        Tournament tournament = commonData.findTournamentById(event.getStageId());
        boolean playoff = tournament != null && tournament.getType() == Tournament.Type.PLAYOFF;

        String seriesScore = !TextUtils.isEmpty(event.getSscore()) ? event.getSscore() : null;

        return LiveEventItemData.builder()
                .setFirstTeamTitle(event.getTeamA().getName())
                .setFirstTeamLogoUrl(event.getTeamA().getImage())
                .setSecondTeamTitle(event.getTeamB().getName())
                .setSecondTeamLogoUrl(event.getTeamB().getImage())
                .setScore(event.getScore())
                .setFirstPeriodScore(firstPeriodScore)
                .setSecondPeriodScore(secondPeriodScore)
                .setThirdPeriodScore(thirdPeriodScore)
                .setOverPeriodScore(overtimeScore)
                .setBullittScore(bullittScore)
                .setActivePeriod(activePeriod)
                .setPlayoff(playoff)
                .setHasSubscriptions(hasSubscriptions)
                .setSeriesScore(seriesScore)
                .build();
    }

    /**
     * Leaves calendarCache set to the event's start time on return.
     */
    public static SoonEventItemData createScheduledEventItem(Event event, Calendar calendarCache,
                                                             TextFormatter textFormatter,
                                                             WeekdayNames weekdayNames,
                                                             boolean hasSubscriptions, Context context
    ) {
        String date;
        boolean today;
        calendarCache.setTimeInMillis(event.getStartAt());
        // Other days show date, weekday and time on two lines, as dd.mm.yy, weekday followed by
        // HH:MM; today shows the localized today word and then the time.
        if (!(today = isToday(calendarCache))) {
            String format = "%1$td.%1$tm.%1$ty, %2$s\n%1$tH:%1$tM";
            date = textFormatter.format(format, calendarCache, weekdayNames.getWeekdayName(
                    calendarCache.getTimeInMillis()), "XYQ");
        } else {
            date = context.getString(R.string.calendar_status_today) + '\n' + textFormatter.format(
                    "%1$tH:%1$tM", calendarCache);
        }

        String seriesScore = TextUtils.isEmpty(event.getSscore()) ? null : event.getSscore();

        return SoonEventItemData.builder()
                .firstTeamTitle(event.getTeamA().getName())
                .firstTeamLogoUrl(event.getTeamA().getImage())
                .secondTeamTitle(event.getTeamB().getName())
                .secondTeamLogoUrl(event.getTeamB().getImage())
                .hasSubscriptions(hasSubscriptions)
                .seriesScore(seriesScore)
                .date(date)
                .today(today)
                .build();
    }

    /**
     * Compares year, month and day in the calendar's own time zone against the current system
     * time, then restores the calendar's original instant so the caller sees it unchanged.
     */
    private static boolean isToday(final Calendar calendar) {
        long startTime = calendar.getTimeInMillis();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.setTimeInMillis(System.currentTimeMillis());
        boolean today = year == calendar.get(Calendar.YEAR) &&
                month == calendar.get(Calendar.MONTH) &&
                dayOfMonth == calendar.get(Calendar.DAY_OF_MONTH);
        calendar.setTimeInMillis(startTime);
        return today;
    }

}

/*
 * Turns an Event into the display data for one calendar row: an upcoming (soon), finished or live
 * game. Every method reads both teams' names and images, and turns an empty series score into
 * null. The finished and live methods also fill per-period scores and look up the event's stage in
 * CommonData to decide whether it is a playoff. Labels come from Context string resources, and
 * dates are formatted through FormatterWrapper with Formatter-style patterns. The class holds only
 * static methods, and its constructor throws.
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
import ru.vellanix.apps.khl.utils.Impossibru;
import ru.vellanix.apps.khl.utils.Utils;

public final class ItemDataFactory {

    /**
     * Formats its single argument as two-digit day, month and year joined by dots. The soon
     * pattern adds hours and minutes on a second line.
     */
    private static final String DATE_PATTERN = "%1$td.%1$tm.%1$ty";
    private static final String SOON_EVENT_DATE_PATTERN = DATE_PATTERN + "\n" + "%1$tH:%1$tM";
    private static final String TIME_PATTERN = "%1$tH:%1$tM";

    /**
     * Written into the active period's slot while a timeout is detected, in place of the period
     * label.
     */
    private static final String TIMEOUT_STUB = "II";

    /**
     * Indexes into the five-slot period array: 0 to 2 are the regular periods, 3 is overtime and 4
     * is bullitt.
     */
    private static final int FIRST_PEDIOD_INDEX = 0;
    private static final int OVERTIME_PEDIOD_INDEX = 3;
    private static final int BULLITT_PEDIOD_INDEX = 4;

    private ItemDataFactory() {
        throw new Impossibru();
    }

    public static SoonEventItemData createSoonEventItemData(final Event event, final Calendar calendar, final FormatterWrapper formatterWrapper,
                                                            final boolean hasSubscription, final Context context) {
        // The caller's Calendar is reused and keeps the event start time after this call. isToday
        // puts it back after checking the current date, so the format calls below still see the
        // start time.
        calendar.setTimeInMillis(event.getStartAt());
        boolean isToday = isToday(calendar);
        // For today, shows the today label and the time only. Otherwise it shows the date and the
        // time on two lines.
        String date = isToday ? context.getString(R.string.calendar_today) + "\n" + formatterWrapper.format(TIME_PATTERN, calendar) : formatterWrapper.format(SOON_EVENT_DATE_PATTERN, calendar);
        final String seriesScore = TextUtils.isEmpty(event.getSscore()) ? null : event.getSscore();
        return SoonEventItemData.builder()
                .firstTeamTitle(event.getTeamA().getName())
                .firstTeamLogoUrl(event.getTeamA().getImage())
                .secondTeamTitle(event.getTeamB().getName())
                .secondTeamLogoUrl(event.getTeamB().getImage())
                .hasSubscriptions(hasSubscription)
                .seriesScore(seriesScore)
                .date(date)
                .today(isToday)
                .build();
    }

    public static FinishedEventItemData createFinishedEventItemData(final Event event, final Context context, final CommonData commonData) {
        // Expects the score as "a:b". For example, "3:2" gives the first team 3 and the second
        // team 2. A score without a colon has no second part, and scores[1] throws.
        final String[] scores = event.getScore().split(":");

        final String firstPeriodScore, secondPeriodScore, thirdPeriodScore, overTimeScore, bullittScore, period;
        final Scores scoresEntity = event.getScores();
        if (scoresEntity != null) {
            firstPeriodScore = scoresEntity.getFirstPeriod();
            secondPeriodScore = scoresEntity.getSecondPeriod();
            thirdPeriodScore = scoresEntity.getThirdPeriod();
            overTimeScore = scoresEntity.getOvertime();
            bullittScore = scoresEntity.getBullitt();
            // Bullitt wins over overtime for the period label, and with neither score present
            // there is no label.
            if (bullittScore != null) {
                period = context.getString(R.string.calendar_score_period_bullitt);
            } else if (overTimeScore != null) {
                period = context.getString(R.string.calendar_score_period_overtime);
            } else {
                period = null;
            }
        } else {
            firstPeriodScore = secondPeriodScore = thirdPeriodScore = overTimeScore = bullittScore = period = null;
        }

        final Tournament stage = commonData.findTournamentById(event.getStageId());
        // Counts as playoff only when the stage id is found and its type is PLAYOFF. An unknown
        // stage counts as not playoff.
        final boolean playoff = stage != null && stage.getType() == Tournament.Type.PLAYOFF;

        final String seriesScore = TextUtils.isEmpty(event.getSscore()) ? null : event.getSscore();
        return FinishedEventItemData.builder()
                .firstTeamTitle(event.getTeamA().getName())
                .firstTeamLogoUrl(event.getTeamA().getImage())
                .firstTeamScore(scores[0])
                .secondTeamTitle(event.getTeamB().getName())
                .secondTeamLogoUrl(event.getTeamB().getImage())
                .secondTeamScore(scores[1])
                .firstPeriodScore(firstPeriodScore)
                .secondPeriodScore(secondPeriodScore)
                .thirdPeriodScore(thirdPeriodScore)
                .overPeriodScore(overTimeScore)
                .bullittScore(bullittScore)
                .period(period)
                .playoff(playoff)
                .seriesScore(seriesScore)
                .build();
    }

    public static LiveEventItemData createLiveEventItemData(final Event event, final boolean hasSubscription, final Context context,
                                                            final CommonData commonData) {
        final String firstPeriodScore, secondPeriodScore, thirdPeriodScore, overTimeScore, bullittScore;
        // Stays 0 when the event has no scores.
        int activePeriod = 0;
        final boolean timeout;
        final Scores scores = event.getScores();
        if (scores != null) {
            // A period value of 10 counts as a timeout. It decides which slot is active and
            // replaces that slot's label with the stub.
            timeout = event.getPeriod() == 10;
            // Five slots in fixed order, indexed by the period constants above.
            final String[] periods = Utils.toArray(new String[]{
                    scores.getFirstPeriod(),
                    scores.getSecondPeriod(),
                    scores.getThirdPeriod(),
                    scores.getOvertime(),
                    scores.getBullitt()});
            boolean set = false;
            // The first null slot marks the first period without a score, and that slot and all
            // later ones are cleared. The active slot is that null slot if the event's period
            // equals its 1-based number or a timeout is on; otherwise it is the slot before it.
            // Example: periods 1 and 2 are scored and the event period is 3; the first null is
            // index 2, and 3 == 2+1, so slot 2 becomes "3". If the event period were 2, slot 1
            // would be active and its score replaced by "2".
            for (int i = 0; i < periods.length; i++) {
                if (periods[i] == null && !set) {
                    activePeriod = event.getPeriod() == (i + 1) || timeout ? i : i - 1;
                    set = true;
                }
                if (set) {
                    periods[i] = null;
                }
            }
            // When all five slots are filled, bullitt is the active period.
            if (!set) {
                activePeriod = BULLITT_PEDIOD_INDEX;
            }
            // activePeriod is -1 only when slot 0 is null and neither condition held. In that case
            // no slot gets a label.
            if (activePeriod >= 0) {
                if (timeout) {
                    periods[activePeriod] = TIMEOUT_STUB;
                } else {
                    // Overtime and bullitt slots get localized labels, and a regular period gets
                    // its 1-based number.
                    if (activePeriod == OVERTIME_PEDIOD_INDEX) {
                        periods[OVERTIME_PEDIOD_INDEX] = context.getString(R.string.calendar_score_period_overtime);
                    } else if (activePeriod == BULLITT_PEDIOD_INDEX) {
                        periods[BULLITT_PEDIOD_INDEX] = context.getString(R.string.calendar_score_period_bullitt);
                    } else {
                        periods[activePeriod] = String.valueOf(activePeriod + 1);
                    }
                }
            }
            firstPeriodScore = periods[FIRST_PEDIOD_INDEX];
            secondPeriodScore = periods[1];
            thirdPeriodScore = periods[2];
            overTimeScore = periods[OVERTIME_PEDIOD_INDEX];
            bullittScore = periods[BULLITT_PEDIOD_INDEX];
        } else {
            firstPeriodScore = null;
            secondPeriodScore = null;
            thirdPeriodScore = null;
            overTimeScore = null;
            bullittScore = null;
        }

        final Tournament stage = commonData.findTournamentById(event.getStageId());
        final boolean playoff = stage != null && stage.getType() == Tournament.Type.PLAYOFF;

        final String seriesScore = TextUtils.isEmpty(event.getSscore()) ? null : event.getSscore();
        return LiveEventItemData.builder()
                .firstTeamTitle(event.getTeamA().getName())
                .firstTeamLogoUrl(event.getTeamA().getImage())
                .secondTeamTitle(event.getTeamB().getName())
                .secondTeamLogoUrl(event.getTeamB().getImage())
                .score(event.getScore())
                .firstPeriodScore(firstPeriodScore)
                .secondPeriodScore(secondPeriodScore)
                .thirdPeriodScore(thirdPeriodScore)
                .overPeriodScore(overTimeScore)
                .bullittScore(bullittScore)
                .activePeriod(activePeriod)
                .playoff(playoff)
                .hasSubscriptions(hasSubscription)
                .seriesScore(seriesScore)
                .build();
    }

    // java.util.Date#equals сравниваем до миллисекунд, поэтому пишем свою реализацию.
    private static boolean isToday(final Calendar c1) {
        // The original millis are saved because c1 is briefly set to the current time instead of
        // creating a second Calendar. Year, month and day are read in c1's own time zone.
        final long millis = c1.getTimeInMillis();
        final int year = c1.get(Calendar.YEAR);
        final int month = c1.get(Calendar.MONTH);
        final int day = c1.get(Calendar.DATE);

        c1.setTimeInMillis(System.currentTimeMillis());
        final boolean result = year == c1.get(Calendar.YEAR) && month == c1.get(Calendar.MONTH) && day == c1.get(Calendar.DATE);
        c1.setTimeInMillis(millis); // Возвращаем то значение, которое было у переданного Calendar
        return result;
    }
}

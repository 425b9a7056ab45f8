/*
 * Renders one match as a card row: two team names and logos, then either the scheduled date and
 * time or a live or final score with per-period cells, plus a subscription button. A caller picks
 * one of two public bind methods, and each runs bindEvent and then sets the click behaviour:
 * either the whole card opens a game screen, or the team names and logos open team screens.
 * bindEvent chooses between setScheduleDate and bindScores from the event's state. bindScores
 * hands the total to CalendarScoreView and each period to a CalendarScorePeriodView through
 * bindPeriod. Colours, formatters and button drawables are prepared once in init and reused on
 * every bind.
 */
package ru.vellanix.apps.khl.screens.calendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.facebook.drawee.view.SimpleDraweeView;

import java.text.SimpleDateFormat;

import ru.vellanix.apps.khl.router.KhlRouter;

import ui.BackgroundUtils;

import image.ImageLoader;


import resources.ResourceUtils;

import app.club.screens.TeamArgs;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.model.Scores;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.screens.FragmentCallback;
import ru.vellanix.apps.khl.utils.WeekdayNames;
import ru.vellanix.apps.khl.utils.AppUtils;
import ru.vellanix.apps.khl.widgets.FontTextView;

import app.game.GameFragment;

@Deprecated
public final class CalendarEventView extends RelativeLayout {

    /**
     * Theme attribute array handed to BackgroundUtils.getTintedDrawable, so the live subscription
     * icon is tinted from the accentColor theme attribute.
     */
    private static final int[] accentAttrs = new int[] {R.attr.accentColor};

    /**
     * Each view instance has its own formatters; timeFormat gives a 24-hour clock such as 19:30,
     * and dateFormat gives day, month and year separated by dots.
     */
    @NonNull
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    @NonNull
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");

    private TextView teamANameView;
    private SimpleDraweeView teamALogoView;

    private TextView teamBNameView;
    private SimpleDraweeView teamBLogoView;

    private CalendarScoreView scoreView;

    private ViewGroup periodsContainer;

    private CalendarScorePeriodView periodOneView;
    private CalendarScorePeriodView periodTwoView;
    private CalendarScorePeriodView periodThreeView;
    private CalendarScorePeriodView overtimeView;
    private CalendarScorePeriodView shootoutView;

    private FontTextView dateView;
    private TextView timeView;

    private ImageButton subscriptionButton;
    private TextView scoreText;
    /**
     * Supplies the weekday name that setScheduleDate appends after any date that is not today.
     */
    private WeekdayNames relativeDateFormatter;

    /**
     * All three are built once in initDrawables. iconDrawable is used when notifications are off,
     * liveIconDrawable when they are on, and placeholderDrawable for events that cannot be
     * subscribed.
     */
    private Drawable iconDrawable;
    private Drawable liveIconDrawable;
    private Drawable placeholderDrawable;
    /**
     * Theme colours resolved in init; setScheduleDate uses accentColor for today's label and
     * primaryColor for other days.
     */
    private @ColorInt int primaryColor;
    private @ColorInt int accentColor;

    /**
     * A view created in code gets no attributes, so init always inflates the full, non-slim layout
     * for it.
     */
    public CalendarEventView(Context context) {
        super(context);
        init(null);
    }

    public CalendarEventView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    /**
     * Builds the whole-card click handler. The screen is looked up from the clicked view's context
     * at click time, not when the listener is created. If AppUtils.findScreen yields null the
     * click does nothing; otherwise a new GameFragment with arguments for this event is passed to
     * the callback as becoming visible.
     */
    private static View.OnClickListener createEventClickListener(Event event) {

        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                FragmentCallback callback = AppUtils.findScreen(view.getContext());
                if (callback != null) {
                    Fragment fragment = new GameFragment();
                    fragment.setArguments(GameFragment.newArguments(event));
                    callback.onChildVisibilityChanged(fragment, true);
                }

            }
        };

        return listener;
    }

    /**
     * Builds the click handler for one team's name and logo. At click time it finds the activity
     * behind the view's context and casts it to FragmentActivity. When that is null nothing
     * happens; otherwise the router opens the team screen with TeamArgs for this team.
     */
    private static View.OnClickListener createTeamClickListener(final Team team) {

        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                FragmentActivity activity = (FragmentActivity) AppUtils.findActivity(view.getContext());
                if (activity != null) {
                    KhlRouter.getInstance(activity).open(new TeamArgs(team));
                }

            }
        };

        return listener;
    }

    /**
     * Picks one display state for a period cell, in priority order: the overtime indicator, then
     * the live marker, then an empty cell, and only then the score. Because the live check comes
     * before the score check, a live period shows the marker even when a score string is present.
     */
    private static void bindPeriod(CalendarScorePeriodView periodView, String score, boolean isCurrentPeriod, boolean isReal) {

        if (isReal) {
            periodView.showOvertimeIndicator();
        } else if (isCurrentPeriod) {
            periodView.showLive();
        } else if (score == null) {
            periodView.showEmpty();
        } else {
            periodView.setDone(score);
        }

    }

    /**
     * Runs after the layout is inflated in init. Later methods use these fields without null
     * checks, so both layout variants are expected to contain every one of these ids.
     */
    private void findViews() {

        teamANameView = (TextView) findViewById(R.id.khl_calendar__event_team_a_name);
        teamALogoView = (SimpleDraweeView) findViewById(R.id.khl_calendar__event_team_a_logo);

        teamBNameView = (TextView) findViewById(R.id.khl_calendar__event_team_b_name);
        teamBLogoView = (SimpleDraweeView) findViewById(R.id.khl_calendar__event_team_b_logo);

        scoreView = (CalendarScoreView) findViewById(R.id.khl_calendar__score_view);

        periodsContainer = (ViewGroup) findViewById(R.id.khl_calendar__score_periods);

        periodOneView = (CalendarScorePeriodView) findViewById(R.id.khl_calendar__score_period_1);
        periodTwoView = (CalendarScorePeriodView) findViewById(R.id.khl_calendar__score_period_2);
        periodThreeView = (CalendarScorePeriodView) findViewById(R.id.khl_calendar__score_period_3);
        overtimeView = (CalendarScorePeriodView) findViewById(R.id.khl_calendar__score_period_4);
        shootoutView = (CalendarScorePeriodView) findViewById(R.id.khl_calendar__score_period_5);

        dateView = (FontTextView) findViewById(R.id.khl_calendar__event_date);
        timeView = (TextView) findViewById(R.id.khl_calendar__event_time);

        subscriptionButton = (ImageButton) findViewById(R.id.khl_calendar__event_subscribe);
        scoreText = (TextView) findViewById(R.id.schedule__scores_active_txt);
    }

    /**
     * Shared by both public bind methods. The event's state decides the middle section: no state
     * or SOON shows the schedule date, and IN_PROGRESS or FINISHED shows scores. Any other value
     * touches neither section, so it keeps whatever the previous bind left.
     */
    private void bindEvent(Event event, boolean notificationsEnabled) {

        teamANameView.setText(event.getTeamA().getName());
        ImageLoader.loadImage(teamALogoView, event.getTeamA().getImage());
        teamBNameView.setText(event.getTeamB().getName());
        ImageLoader.loadImage(teamBLogoView, event.getTeamB().getImage());

        Event.State stateKey = event.getGameStateKey();

        if (stateKey == null || stateKey == Event.State.SOON) {
            setScheduleDate(event);
        } else if (stateKey == Event.State.IN_PROGRESS || stateKey == Event.State.FINISHED) {
            bindScores(stateKey, event);
        }

        // Only upcoming and running games can be subscribed. A finished game, or one with no
        // state, gets a disabled button showing the placeholder. An enabled button shows the
        // accent-tinted icon when notificationsEnabled is true.
        if (stateKey == Event.State.IN_PROGRESS || stateKey == Event.State.SOON) {
            subscriptionButton.setEnabled(true);
            subscriptionButton.setImageDrawable(notificationsEnabled ? liveIconDrawable : iconDrawable);
        } else {
            subscriptionButton.setEnabled(false);
            subscriptionButton.setImageDrawable(placeholderDrawable);
        }

        // The extra score line is hidden and its text cleared when getSscore is null or empty.
        // Otherwise the value is formatted into a string resource and the line is shown.
        if (TextUtils.isEmpty(event.getSscore())) {
            scoreText.setText(null);
            scoreText.setVisibility(GONE);
        } else {
            scoreText.setText(getResources().getString(R.string.home_content_skateshootout_score_text, event.getSscore()));
            scoreText.setVisibility(VISIBLE);
        }

    }

    /**
     * Runs from both constructors, before any bind. The slim layout is used only when the slim
     * attribute is set and the device is in landscape; in portrait the full layout is inflated
     * even for slim views.
     */
    private void init(AttributeSet attrs) {

        boolean landscape = AppUtils.isLandscape(getContext());

        boolean slim = false;
        if (attrs != null) {

            // Index 0 reads the first attribute of the CalendarEventView styleable. The array is
            // recycled right after reading, as TypedArray requires.
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.CalendarEventView);
            slim = ta.getBoolean(0, false);
            ta.recycle();
        }

        relativeDateFormatter = new WeekdayNames(getContext());

        int layoutId = slim && landscape ? R.layout.khl_calendar__view_event_slim : R.layout.khl_calendar__view_event;
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
        findViews();

        primaryColor = ResourceUtils.resolveColor(getContext(), android.R.attr.textColorPrimary);
        accentColor = ResourceUtils.resolveColor(getContext(), R.attr.accentColor);

        // Horizontal padding from margin_end is added on every screen except a small one in
        // portrait. Top and bottom padding stay as they were.
        if (!AppUtils.isSmallScreen(getContext()) || landscape) {
            int padding = (int) getResources().getDimension(R.dimen.margin_end);
            setPadding(padding, getPaddingTop(), padding, getPaddingBottom());
        }

        initDrawables(getContext());

        // The button starts hidden and shows the placeholder. setSubscriptionButtonEnabled
        // controls only its visibility, while bindEvent later sets its enabled state and icon.
        subscriptionButton.setImageDrawable(placeholderDrawable);
        setSubscriptionButtonEnabled(false);
    }

    /**
     * iconDrawable takes a fixed colour-resource tint and liveIconDrawable a theme-attribute tint,
     * both applied to the same background drawable.
     */
    private void initDrawables(Context context) {

        @ColorRes int colorRes = R.color.calendar_event_subscribe_button_background;
        @ColorInt int backgroundTint = ContextCompat.getColor(context, colorRes);

        int resId = R.drawable.bg_btn_schedule_info;
        iconDrawable = BackgroundUtils.getTintedDrawable(context, resId, backgroundTint);
        // liveIconDrawable's intrinsic size also sizes the placeholder below, and
        // Bitmap.createBitmap rejects a zero or negative width or height.
        liveIconDrawable = BackgroundUtils.getTintedDrawable(context, resId, accentAttrs);

        // Empty bitmap of the same size keeps the button layout when it is disabled
        Bitmap bitmap = Bitmap.createBitmap(
                liveIconDrawable.getIntrinsicWidth(),
                liveIconDrawable.getIntrinsicHeight(),
                Bitmap.Config.ALPHA_8);

        placeholderDrawable = new BitmapDrawable(getResources(), bitmap);
    }

    /**
     * Switches the card to score mode by hiding the time and date, then fills in the total score
     * and the period cells. The slots are, in order, the first, second and third period, overtime
     * and shootout.
     */
    private void bindScores(Event.State state, Event event) {

        scoreView.setVisibility(VISIBLE);
        periodsContainer.setVisibility(VISIBLE);

        timeView.setVisibility(GONE);
        dateView.setVisibility(GONE);

        scoreView.bind(event, true);

        Scores scores = event.getScores();
        // With no per-period data, every cell shows the upcoming state and the live-period logic
        // is skipped.
        if (scores == null) {

            periodOneView.showUpcoming();
            periodTwoView.showUpcoming();
            periodThreeView.showUpcoming();
            overtimeView.showUpcoming();
            shootoutView.showUpcoming();
            return;
        }

        String[] periodScores = (String[]) AppUtils.arrayOf(new String[]{
                scores.getFirstPeriod(), // 1
                scores.getSecondPeriod(), // 2
                scores.getThirdPeriod(), // 3
                scores.getOvertime(), // 4
                scores.getBullitt() // 5
        });

        // A period value of 10 turns the live cell into the overtime indicator instead of the live
        // marker. It also disables the one-slot-back shift below.
        int currentPeriod = event.getPeriod();
        boolean isOvertimePeriod = currentPeriod == 10;

        // Stays -1 for finished games, so no cell is marked live and each cell shows either its
        // score or the empty state.
        int activePeriod = -1;
        if (state == Event.State.IN_PROGRESS) {

            boolean isNullFound = false;
            for (int i = 0; i < periodScores.length; i++) {

                // The first period without a score marks the live one; later ones are cleared
                if (periodScores[i] == null && !isNullFound) {

                    isNullFound = true;

                    // If the reported period differs from the first unscored slot, the live marker
                    // moves back one slot. Example: with scores for slots 0 and 1 and
                    // currentPeriod 2, the first null is at i = 2; since 2 != 3, activePeriod is
                    // 1, and period two shows the marker instead of its score. With currentPeriod
                    // 3, activePeriod is 2. If slot 0 is null and the period is not 1,
                    // activePeriod becomes -1 and no cell is live.
                    if (currentPeriod != i + 1 && !isOvertimePeriod) {
                        activePeriod = i - 1;
                    } else {
                        activePeriod = i;
                    }
                }

                if (isNullFound) {
                    periodScores[i] = null;
                }
            }

            // Every slot, including the shootout, has a score. The last cell becomes the live one,
            // and its score is dropped so it shows the marker.
            if (!isNullFound) {
                activePeriod = periodScores.length - 1;
                periodScores[activePeriod] = null;
            }
        }

        // periodScores is indexed by child position before the type check, so the container's
        // child count must not exceed five. Children that are not period cells are skipped.
        int count = periodsContainer.getChildCount();
        for (int i = 0; i < count; i++) {

            View child = periodsContainer.getChildAt(i);
            String score = periodScores[i];

            if (child instanceof CalendarScorePeriodView) {

                CalendarScorePeriodView periodView = (CalendarScorePeriodView) child;

                boolean isLive = activePeriod == i;
                // isReal is true only for the live cell of a period-10 game, and bindPeriod turns
                // that cell into the overtime indicator.
                boolean isReal = isLive && isOvertimePeriod;
                bindPeriod(periodView, score, isLive, isReal);
            }
        }
    }

    /**
     * Schedule mode hides the scores and shows the start time and date. startAt is a millisecond
     * timestamp, passed straight to SimpleDateFormat and DateUtils.isToday.
     */
    private void setScheduleDate(Event event) {

        scoreView.setVisibility(GONE);
        periodsContainer.setVisibility(GONE);

        long startAt = event.getStartAt();

        timeView.setText(timeFormat.format(startAt));
        timeView.setVisibility(VISIBLE);

        // A game today gets the today string in the round_700 font and the accent colour. A game
        // on any other day gets the formatted date plus the weekday name, joined by a comma, in
        // the primary colour.
        if (DateUtils.isToday(startAt)) {
            dateView.setFontFamily(R.font.round_700);
            dateView.setTextColor(accentColor);
            dateView.setText(R.string.calendar__date_today);
        } else {

            dateView.setFontFamily(R.font.round_500);
            dateView.setTextColor(primaryColor);

            String dateStr = dateFormat.format(startAt) + ", " + relativeDateFormatter.getWeekdayName(startAt);
            dateView.setText(dateStr);
        }

        dateView.setVisibility(VISIBLE);
    }

    /**
     * Makes the whole card open the game screen. It also clears the team listeners that an earlier
     * bindTeamLinks call on this same view may have set.
     */
    public void bindClickableEvent(Event event, boolean notificationsEnabled) {

        bindEvent(event, notificationsEnabled);

        View.OnClickListener listener = createEventClickListener(event);
        setOnClickListener(listener);

        teamALogoView.setOnClickListener(null);
        teamANameView.setOnClickListener(null);
        teamBLogoView.setOnClickListener(null);
        teamBNameView.setOnClickListener(null);
    }

    /**
     * Removes the card click and instead links each team's name and logo to that team's screen,
     * with one shared listener per team. When isNotRegular is true, the team views are left
     * without listeners.
     */
    public void bindTeamLinks(Event event, boolean notificationsEnabled) {

        bindEvent(event, notificationsEnabled);

        setOnClickListener(null);

        if (!event.isNotRegular()) {

            View.OnClickListener listenerA = createTeamClickListener(event.getTeamA());
            View.OnClickListener listenerB = createTeamClickListener(event.getTeamB());

            teamALogoView.setOnClickListener(listenerA);
            teamANameView.setOnClickListener(listenerA);

            teamBLogoView.setOnClickListener(listenerB);
            teamBNameView.setOnClickListener(listenerB);
        } else {
            teamALogoView.setOnClickListener(null);
            teamANameView.setOnClickListener(null);
            teamBLogoView.setOnClickListener(null);
            teamBNameView.setOnClickListener(null);
        }
    }

    /**
     * Controls visibility only. INVISIBLE rather than GONE keeps the button's space in the layout,
     * and bindEvent sets separately whether the button responds.
     */
    public void setSubscriptionButtonEnabled(boolean enabled) {
        subscriptionButton.setVisibility(enabled ? VISIBLE : INVISIBLE);
    }

    /**
     * The listener goes on the button itself, so it does not replace the card or team listeners.
     */
    public void setSubscriptionButtonOnClickListener(OnClickListener listener) {
        subscriptionButton.setOnClickListener(listener);
    }
}

/*
 * Shows one goal as a table row: game time with a status abbreviation, the scorer and the
 * assistants as shirt number plus abbreviated name, the score after the goal, and a video marker.
 * bind fills every view from an EventAction and uses the Event only to decide which side scored.
 * It marks that side by giving its score a different font. When the action has a quote, the row
 * plays it on click and shows the marker; otherwise the listener is cleared and the marker hidden.
 */
package ru.vellanix.apps.khl.screens.game.review;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import player.PlayerLauncher;

import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.model.EventAction;
import ru.vellanix.apps.khl.model.Player;
import ru.vellanix.apps.khl.model.Quote;
import ru.vellanix.apps.khl.widgets.FontTextView;

final class GoalsItemView extends TableRow {
    @BindView(2131361902)
    protected TextView mAssistTextView;
    @BindView(2131361906)
    protected TextView mAuthorTextView;
    @BindView(2131362223)
    protected TextView mGameTimeTextView;
    @BindView(2131362310)
    protected FontTextView mLeftScoreTextView;
    @BindView(2131362621)
    protected FontTextView mRightScoreTextView;
    @BindView(2131362912)
    protected ImageView mVideoIndicatorView;

    public GoalsItemView(Context context) {
        super(context);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(2131558527, this, true);
        ButterKnife.bind(this);
        setMinimumHeight((int) getResources().getDimension(2131165502));
    }

    private static View.OnClickListener createQuoteClickListener(final Quote quote) {
        return new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PlayerLauncher.playQuote(view.getContext(), quote);
            }
        };
    }

    public void bind(EventAction action, Event event) {
        // getTime is split as seconds. For example, 754 gives 12 and 34 and prints as 12’34” with
        // the status on the next line followed by two spaces, and 65 prints as 1’05”.
        long minutes = action.getTime() / 60L;
        long seconds = action.getTime() % 60L;
        // A null or empty abbreviation becomes an empty string, so the format never prints "null".
        String status = TextUtils.isEmpty(action.getStatusAbbr()) ? "" : action.getStatusAbbr();
        this.mGameTimeTextView.setText(String.format("%d’%02d”\n%s  ", Long.valueOf(minutes), Long.valueOf(seconds), status));
        Player author = action.getAuthor();
        if (author == null) {
            this.mAuthorTextView.setText((CharSequence) null);
        } else {
            this.mAuthorTextView.setText(String.format("%d. %s", Integer.valueOf(author.getShirtNumber()), ru.vellanix.apps.khl.utils.AppUtils.abbreviateName(author.getName())));
        }
        Player[] assistants = action.getAssistants();
        // names has one slot per assistant, and a null assistant becomes an empty string, so
        // positions are kept. An empty array yields empty text.
        String[] names = new String[assistants.length];
        for (int i = 0; i < assistants.length; i++) {
            Player assistant = assistants[i];
            if (assistant == null) {
                names[i] = "";
            } else {
                names[i] = String.format("%d. %s", Integer.valueOf(assistant.getShirtNumber()), ru.vellanix.apps.khl.utils.AppUtils.abbreviateName(assistant.getName()));
            }
        }
        // Names are joined with a comma and a newline, so two assistants appear on two lines with
        // a comma after the first.
        this.mAssistTextView.setText(TextUtils.join(",\n", names));
        String[] split;
        // With no score, the row shows 0 on both sides. Otherwise the text is split on the colon,
        // e.g. "2:1" puts 2 on the left and 1 on the right.
        if (TextUtils.isEmpty(action.getScore())) {
            split = (String[]) ru.vellanix.apps.khl.utils.AppUtils.arrayOf(new String[]{"0", "0"});
        } else {
            split = action.getScore().split(":");
        }
        this.mLeftScoreTextView.setText(split[0]);
        this.mRightScoreTextView.setText(split[1]);
        // With no author, neither side is marked. An author whose team id equals team A's id marks
        // the left score, and any other team id marks the right one.
        if (author == null) {
            this.mLeftScoreTextView.setFontFamily(2131296263);
            this.mRightScoreTextView.setFontFamily(2131296263);
        } else if (author.getTeamId() == event.getTeamA().getId()) {
            this.mLeftScoreTextView.setFontFamily(2131296260);
            this.mRightScoreTextView.setFontFamily(2131296263);
        } else {
            this.mRightScoreTextView.setFontFamily(2131296260);
            this.mLeftScoreTextView.setFontFamily(2131296263);
        }
        // Both branches set the listener and the marker, so a reused row never keeps an earlier
        // goal's quote.
        if (action.getQuote() == null) {
            setOnClickListener(null);
            this.mVideoIndicatorView.setVisibility(8);
            return;
        }
        setOnClickListener(createQuoteClickListener(action.getQuote()));
        this.mVideoIndicatorView.setVisibility(0);
    }
}

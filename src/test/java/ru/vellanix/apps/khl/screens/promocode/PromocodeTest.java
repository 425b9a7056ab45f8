/*
 * Opens game 10066 in MainActivity, opens its promo code dialog through the router, and drives the
 * dialog against the class's ApiServerRule servers. First a code the server refuses must leave the
 * dialog open and show its error text. Then a code the server accepts must close the dialog and be
 * readable from PromocodeDatabase under the game id. The helpers await, open and texts come from
 * CalendarTest.
 */
package ru.vellanix.apps.khl.screens.promocode;

import static org.junit.Assert.assertEquals;
import static ru.vellanix.apps.khl.screens.calendar2.CalendarTest.await;
import static ru.vellanix.apps.khl.screens.calendar2.CalendarTest.open;
import static ru.vellanix.apps.khl.screens.calendar2.CalendarTest.texts;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.game.EventArgs;
import promocode.PromocodeDatabase;
import ru.vellanix.apps.khl.MainActivity;
import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.router.KhlRouter;
import ru.vellanix.apps.khl.screens.FragmentType;
import stubs.api.ApiServerRule;

/** A game's promo code is checked by the server; a valid one is kept for the game and closes the dialog. */
@RunWith(RobolectricTestRunner.class)
public class PromocodeTest {

    @ClassRule
    public static final ApiServerRule server = new ApiServerRule();
    @ClassRule
    public static final ApiServerRule youtube = new ApiServerRule("youtube.url", "/youtube/v3/");

    @Test
    public void validCodeIsKeptForTheGameAndAWrongOneShowsTheError() throws Exception {
        MainActivity activity = open(FragmentType.GAME, new EventArgs(10066, false)).get();
        // The game screen counts as loaded once a team name from the server appears anywhere in
        // the view tree.
        await(() -> texts(activity.getWindow().getDecorView()).contains("Iron Wolves"));
        KhlRouter.getInstance(activity).openPromocodeActivation(Event.from(10066));
        // A one-element array lets the lambda store the fragment it finds, because a local
        // variable captured by a lambda must be effectively final.
        PromocodeScreen[] dialog = new PromocodeScreen[1];
        // Both the fragment and its Dialog must exist before the form is read, since the dialog is
        // created only after the fragment is added.
        await(() -> (dialog[0] = (PromocodeScreen) activity.getSupportFragmentManager()
                .findFragmentByTag("PromocodeScreen")) != null && dialog[0].getDialog() != null);
        // The dialog's views live in their own window, not in the activity's, so the form is
        // reached through the root view of a view inside the dialog.
        View form = dialog[0].getDialog().findViewById(R.id.promocode_edit_text).getRootView();
        EditText code = form.findViewById(R.id.promocode_edit_text);
        TextView error = form.findViewById(R.id.promocode_error);

        code.setText("ICE-10070");
        form.findViewById(R.id.promocode_ok_button).performClick();
        // The error is polled because the server answers asynchronously; the dialog stays open
        // after a refused code.
        await(() -> error.getVisibility() == View.VISIBLE && "Promo code is not valid".equals(error.getText().toString()));

        code.setText("ICE-10066");
        form.findViewById(R.id.promocode_ok_button).performClick();
        // The dialog closing marks success; only after that is the code expected in local storage
        // under game 10066.
        await(() -> !dialog[0].isAdded());
        assertEquals("ICE-10066", new PromocodeDatabase(activity).getPromocode(10066).toBlocking().first());
    }
}

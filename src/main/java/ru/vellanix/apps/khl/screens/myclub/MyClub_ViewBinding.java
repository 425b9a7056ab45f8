/*
 * Binds MyClub's fields to the views in its layout and routes logo clicks to onLogoClick; unbind
 * clears those fields and the listener, and throws IllegalStateException on a second call.
 */
package ru.vellanix.apps.khl.screens.myclub;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.vellanix.apps.khl.widgets.errors.ErrorMessenger;
import ru.vellanix.apps.mhl.R;

import u1.c_2;

@SuppressWarnings({"unchecked", "ConstantConditions"})
public class MyClub_ViewBinding implements Unbinder {

    private MyClub target;

    // Only the logo has a click listener, so this is the one view kept for unbind.
    private View logoView;

    @Override
    public void unbind() {
        final MyClub target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled first so that any later unbind stops at the guard.
        this.target = null;

        target.mName = null;
        target.mLogo = null;
        target.mClubNotChoosed = null;
        target.mCalendar = null;
        target.mErrorMessenger = null;
        target.mProgress = null;
        target.mContent = null;

        this.logoView.setOnClickListener(null);
        this.logoView = null;
    }

    public MyClub_ViewBinding(final MyClub target, final View source) {
        this.target = target;

        target.mName = c_2.d(source, R.id.name, "field 'mName'", TextView.class);

        View view = c_2.c(source, R.id.logo, "field 'mLogo' and method 'onLogoClick'");
        // The logo is looked up once: that view receives the click listener, and the same view is
        // stored in mLogo as a SimpleDraweeView.
        target.mLogo = (SimpleDraweeView) c_2.a(view, R.id.logo, "field 'mLogo'", SimpleDraweeView.class);
        this.logoView = view;
        view.setOnClickListener(new u1.b_2() {
            @Override
            public void b(final View p0) {
                target.onLogoClick();
            }
        });
        target.mClubNotChoosed = c_2.d(source, R.id.club_not_chosed_text, "field 'mClubNotChoosed'", TextView.class);
        target.mCalendar = c_2.d(source, R.id.calendar, "field 'mCalendar'", RecyclerView.class);
        target.mErrorMessenger = c_2.d(source, R.id.error_messenger, "field 'mErrorMessenger'", ErrorMessenger.class);
        // Progress and content are only shown or hidden, so they are bound as plain Views.
        target.mProgress = c_2.c(source, R.id.progress, "field 'mProgress'");
        target.mContent = c_2.c(source, R.id.content, "field 'mContent'");
    }
}

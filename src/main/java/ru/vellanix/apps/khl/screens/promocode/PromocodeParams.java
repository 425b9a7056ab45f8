/*
 * Carries the event for the promocode screen through a Bundle, under a key built from the class
 * tag. Lombok's @Data generates the constructor and getter, and @NonNull makes that constructor
 * throw NullPointerException for a null event. fromBundle throws IllegalArgumentException when the
 * key is missing.
 */
package ru.vellanix.apps.khl.screens.promocode;

import android.os.Bundle;

import java.io.Serializable;

import lombok.Data;
import lombok.NonNull;
import ru.vellanix.apps.khl.model.Event;
import arguments.ArgumentsUtils;
import ru.vellanix.apps.khl.utils.Utils;

@Data
public class PromocodeParams extends ArgumentsUtils implements Serializable {

    private static final long serialVersionUID = 8482085451575034218L;
    private static final String TAG = Utils.tag(PromocodeParams.class);
    private static final String EVENT_KEY = TAG + ".event";

    @NonNull
    private final Event event;

    @Override
    public void toBundle(Bundle out) {
        out.putSerializable(EVENT_KEY, event);
    }

    public static PromocodeParams fromBundle(Bundle in) {
        Event event = (Event) in.getSerializable(EVENT_KEY);
        if (event == null) {
            throw new IllegalArgumentException("bundle hasn't " + EVENT_KEY);
        }

        return new PromocodeParams(event);
    }
}

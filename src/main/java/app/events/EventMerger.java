package app.events;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.model.realtimemessage.LocalizedEventUpdateData;

/**
 * Applies a live update to an event: every field the update carries (present, even as null) replaces the event's
 * field of the same name; the others keep the event's values. The given event is left unchanged.
 */
final class EventMerger {

    private EventMerger() {
    }

    static Event merge(Event event, LocalizedEventUpdateData update) {
        final Event result = event.toBuilder().build();
        try {
            for (Field updateField : LocalizedEventUpdateData.class.getDeclaredFields()) {
                if (Modifier.isStatic(updateField.getModifiers())) {
                    continue;
                }
                updateField.setAccessible(true);
                final Object optional = updateField.get(update);
                if (optional == null) {
                    continue;
                }
                final Method isPresent = optional.getClass().getMethod("isPresent");
                if (!(Boolean) isPresent.invoke(optional)) {
                    continue;
                }
                final Object value = optional.getClass().getMethod("getValue").invoke(optional);
                final Field eventField = Event.class.getDeclaredField(updateField.getName());
                eventField.setAccessible(true);
                eventField.set(result, value);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Can't apply the update to event " + event.getId(), e);
        }
        return result;
    }
}

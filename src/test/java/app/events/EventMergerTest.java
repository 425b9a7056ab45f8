/*
 * Checks EventMerger.merge with an update that carries only score and sscore. An empty optional
 * field keeps the event's value, while an optional holding null sets the field to null. The
 * original event must keep its score, so merge returns a new Event and leaves the one passed in
 * unchanged.
 */
package app.events;

import org.junit.Test;

import optional.OptionalInt;
import optional.OptionalLong;
import optional.OptionalObject;

import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.model.realtimemessage.LocalizedEventUpdateData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * A live update changes only the fields it carries, a carried null included, and leaves the cached event as it was.
 */
public class EventMergerTest {

    @Test
    public void carriedFieldsReplaceTheOthersStay() {
        Event event = Event.builder().id(5).score("1:0").sscore("1:0 (1:0)").startAt(1000L).build();
        // empty() means the field is not carried, and new OptionalObject<>(null) means it is
        // carried as null. That is why sscore becomes null while startAt stays 1000.
        LocalizedEventUpdateData update = LocalizedEventUpdateData.builder()
                .id(OptionalInt.empty()).score(new OptionalObject<>("2:0")).sscore(new OptionalObject<>(null))
                .startAt(OptionalLong.empty()).build();

        Event merged = EventMerger.merge(event, update);

        assertEquals("2:0", merged.getScore());
        assertNull(merged.getSscore());
        assertEquals(1000L, merged.getStartAt());
        assertEquals(5, merged.getId());
        assertEquals("1:0", event.getScore());
    }
}

package ru.vellanix.apps.khl.screens.speedselector;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import dialogs.AudioTrackItem;

import ru.vellanix.apps.khl.R;

final class SpeedItemFactory {

    /**
     * Locale.US keeps a dot as the separator. At most two fraction digits and no trailing zeros:
     * 1.5f shows "1.5", 2.0f shows "2".
     */
    private final DecimalFormat format = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US));

    private AudioTrackItem createItem(float speed, float selectedSpeed) {
        // The id keeps full precision for parseSpeed; the name is only for display.
        String id = Float.toString(speed);
        String name = format.format(speed);
        // An item is marked only when its speed exactly equals selectedSpeed. If none match,
        // nothing is marked.
        return new AudioTrackItem(id, name, 2131231635, (speed == selectedSpeed));
    }

    List<AudioTrackItem> createItems(float[] speeds, float selectedSpeed) {
        List<AudioTrackItem> items = new ArrayList<>(speeds.length);
        for (float speed : speeds) {
            items.add(createItem(speed, selectedSpeed));
        }
        return items;
    }

    float parseSpeed(AudioTrackItem item) {
        return Float.parseFloat(item.getId());
    }
}

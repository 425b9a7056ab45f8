package dialogs;

/**
 * One row of a bottom-sheet picker (an audio track or a playback speed): its id, the name shown,
 * an icon and whether it is the current choice.
 */
public final class AudioTrackItem {
    private final String id;
    private final String name;
    private final int imageId;
    private final boolean selected;

    public AudioTrackItem(String id, String name, int imageId, boolean selected) {
        this.id = id;
        this.name = name;
        this.imageId = imageId;
        this.selected = selected;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getImageId() {
        return imageId;
    }

    public boolean isSelected() {
        return selected;
    }
}

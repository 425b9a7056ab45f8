/*
 * Immutable row value: every field is final and set once, so a changed selection needs a new
 * Team2.
 */
package app.khl.teamselect;

/**
 * One team row of the team picker, with whether it is currently selected.
 */
public final class Team2 {
    private final int id;
    private final String title;
    private final String subtitle;
    private final String imageUrl;
    private final String conference;
    private final String division;
    private final boolean selected;

    /**
     * Five arguments are Strings in a fixed order, so swapping title and subtitle, or conference
     * and division, still compiles.
     */
    public Team2(int id, String title, String subtitle, String imageUrl, String conference, String division, boolean selected) {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.imageUrl = imageUrl;
        this.conference = conference;
        this.division = division;
        this.selected = selected;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getConference() {
        return conference;
    }

    public String getDivision() {
        return division;
    }

    public boolean isSelected() {
        return selected;
    }
}

package ui;

/**
 * Posted on the event bus when a permission request returns with at least one grant.
 */
public final class PermissionResultEvent {

    public final int requestCode;
    public final String[] permissions;
    public final int[] grantResults;

    public PermissionResultEvent(int requestCode, String[] permissions, int[] grantResults) {
        this.requestCode = requestCode;
        this.permissions = permissions;
        this.grantResults = grantResults;
    }
}

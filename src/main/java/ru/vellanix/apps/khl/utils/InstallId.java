/*
 * Wraps a single String with value-based equality. The constructor is package-private, so
 * instances are created only within this package.
 */
package ru.vellanix.apps.khl.utils;

public class InstallId {
    private final String value;

    InstallId(String value) {
        this.value = value;
    }

    /**
     * equals also checks canEqual on the other object, so a subclass that overrides it can refuse
     * to equal a plain InstallId.
     */
    protected boolean canEqual(Object o) {
        return o instanceof InstallId;
    }

    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof InstallId)) {
            return false;
        }
        InstallId other = (InstallId) o;
        if (!other.canEqual(this)) {
            return false;
        }
        String thisValue = getValue();
        String otherValue = other.getValue();
        return thisValue == null ? otherValue == null : thisValue.equals(otherValue);
    }

    @Override
    public int hashCode() {
        String thisValue = getValue();
        // A null value hashes as 59 + 43, which matches equals, where two null values are equal.
        return 59 + (thisValue == null ? 43 : thisValue.hashCode());
    }

    @Override
    public String toString() {
        return "InstallId(id=" + getValue() + ")";
    }
}

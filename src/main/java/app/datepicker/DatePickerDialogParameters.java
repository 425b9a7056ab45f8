/*
 * Holds an immutable year, 1-based month and day for the date picker, with value equality and
 * hashing over all three fields. The dialog fragment sends instances into its arguments with
 * toBundle() and back to the target with toIntent().
 */
package app.datepicker;

import arguments.ArgumentsUtils;

public final class DatePickerDialogParameters extends ArgumentsUtils {
    private final int mYear;
    private final int mMonth;
    private final int mDay;

    public DatePickerDialogParameters(int year, int month, int day) {
        this.mYear = year;
        this.mMonth = month;
        this.mDay = day;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof DatePickerDialogParameters)) return false;
        final DatePickerDialogParameters other = (DatePickerDialogParameters) o;
        // Checking canEqual on the other object lets a subclass that overrides it refuse equality,
        // which keeps equals symmetric.
        if (!other.canEqual((Object) this)) return false;
        if (this.getYear() != other.getYear()) return false;
        if (this.getMonth() != other.getMonth()) return false;
        if (this.getDay() != other.getDay()) return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        // The fields are folded in with multiplier 59, starting from 1; e.g. year 10, month 2, day
        // 3 gives (59 + 10) * 59 + 2 = 4073, then 4073 * 59 + 3 = 240310.
        result = result * PRIME + this.getYear();
        result = result * PRIME + this.getMonth();
        result = result * PRIME + this.getDay();
        return result;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof DatePickerDialogParameters;
    }

    public int getDay() {
        return this.mDay;
    }

    public int getMonth() {
        return this.mMonth;
    }

    public int getYear() {
        return this.mYear;
    }

    @Override
    public String toString() {
        return "DatePickerDialogParameters(mYear=" + this.getYear() + ", mMonth=" + this.getMonth() + ", mDay=" + this.getDay() + ")";
    }
}

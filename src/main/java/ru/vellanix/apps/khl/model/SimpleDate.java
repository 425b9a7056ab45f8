/*
 * Calendar date value of year, month and day that parses and formats the dd.MM.yyyy and yyyy-MM-dd
 * text forms, orders dates field by field, and travels through Android Parcels as well as Java
 * serialization. Equality and hashing use only the three fields. Parsing returns null when the
 * text does not match, and month and day are not range-checked.
 */
package ru.vellanix.apps.khl.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;

@Getter
@AllArgsConstructor
@EqualsAndHashCode(of = {"year", "month", "day"})
public class SimpleDate implements Serializable, Parcelable {

    private static final String RU_DOT_FORMAT = "%02d.%02d.%4d";
    private static final String US_DOSH_FORMAT = "%4d-%02d-%02d";

    // With year at Integer.MIN_VALUE, isBefore places this sentinel before any date whose year is
    // greater.
    public static final SimpleDate NO_DATE = new SimpleDate(Integer.MIN_VALUE, -1, -1);

    private static final Pattern US_DASH_DATE_PATTERN = Pattern.compile("(\\d\\d\\d\\d)-(\\d\\d)-(\\d\\d)");
    private static final Pattern RU_DOT_DATE_PATTERN = Pattern.compile("(\\d\\d)\\.(\\d\\d)\\.(\\d\\d\\d\\d)");

    private final int year;
    private final int month;
    private final int day;


    // Reads the fields in the same order writeToParcel writes them, so the two must change
    // together.
    private SimpleDate(Parcel parcel) {
        year = parcel.readInt();
        month = parcel.readInt();
        day = parcel.readInt();
    }

    public static SimpleDate parseRuDotFormattedDate(String value) {
        final Matcher matcher = RU_DOT_DATE_PATTERN.matcher(value);
        // matches() needs the whole string to fit, so a trailing space fails; the groups hold only
        // ASCII digits, so parseInt cannot throw.
        if (matcher.matches()) {
            final int year = Integer.parseInt(matcher.group(3));
            final int month = Integer.parseInt(matcher.group(2));
            final int day = Integer.parseInt(matcher.group(1));
            return new SimpleDate(year, month, day);
        }

        return null;
    }

    public static SimpleDate parseUsDashFormattedDate(String value) {
        final Matcher matcher = US_DASH_DATE_PATTERN.matcher(value);
        if (matcher.matches()) {
            final int year = Integer.parseInt(matcher.group(1));
            final int month = Integer.parseInt(matcher.group(2));
            final int day = Integer.parseInt(matcher.group(3));
            return new SimpleDate(year, month, day);
        }

        return null;
    }

    public String toRuDotDateString() {
        // %4d pads the year with spaces rather than zeros, so year 99 formats as "01.02.  99".
        return String.format(RU_DOT_FORMAT, getDay(), getMonth(), getYear());
    }

    public String toUsDashDateString() {
        return String.format(US_DOSH_FORMAT, getYear(), getMonth(), getDay());
    }

    // Compares year, then month, then day; equal dates give false, so 2020-03-01 is before
    // 2020-03-02 but not before itself.
    public boolean isBefore(SimpleDate other) {
        if (year < other.year) {
            return true;
        } else if (year == other.year) {
            if (month < other.month) {
                return true;
            } else if (month == other.month && day < other.day) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(year);
        dest.writeInt(month);
        dest.writeInt(day);
    }

    public static final Parcelable.Creator<SimpleDate> CREATOR = new Parcelable.Creator<SimpleDate>() {

        @Override
        public SimpleDate createFromParcel(Parcel source) {
            return new SimpleDate(source);
        }

        @Override
        public SimpleDate[] newArray(int size) {
            return new SimpleDate[size];
        }
    };
}

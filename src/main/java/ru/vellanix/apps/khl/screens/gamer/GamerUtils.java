package ru.vellanix.apps.khl.screens.gamer;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.Comparator;
import java.util.Objects;
import java.util.regex.Pattern;

import lombok.EqualsAndHashCode;
import lombok.ToString;

abstract class GamerUtils {

    @EqualsAndHashCode
    @ToString
    static class Interval implements Comparable <Interval>{
        private final String start;
        private final String end;

        public Interval(String start, String end) {
            this.start = start;
            this.end = end;
        }

        public String getStart() {
            return start;
        }

        public String getEnd() {
            return end;
        }

        public int compareEnd(Interval that) {
            return end.compareTo(that.getEnd());
        }

        @Override
        public int compareTo(@NonNull Interval interval) {
            return compareEnd(interval);
        }
    }

    /**
     * Sort the list of intervals: latest games be first
     */
    private static final Comparator INTERVAL_ORDER = createIntervalComparator();

    private static final Pattern COMMA_PATTERN = Pattern.compile(",");

    private static final Pattern SLASH_PATTERN = Pattern.compile("/");

    /**
     * Arrays are ordered by the end of their last interval, newest first. Ends "2019" and "2020"
     * give a negative compareEnd, and negating it puts the "2020" array first. Strings are
     * compared character by character, so this order holds only for ends of equal length. Ties
     * return 1 and never 0. An empty array sorts before any non-empty one.
     */
    private static Comparator <Interval[]> createIntervalComparator() {
        return (g1, g2) -> {
            int len1 = g1.length - 1;
            int len2 = g2.length - 1;
            if((len1 == -1) || (len2 == -1)) {
                return (len1 == -1) && (len2 != -1) ? -1 : 1;
            }
            int result = -g1[len1].compareEnd(g2[len2]);
            return result == 0 ? 1 : result;
        };
    }

    /**
     * Example: ("2018","2019") and ("2020","2021") give "18/19, 20/21". The trailing ", " is cut
     * off, and an empty array gives "".
     */
    public static String join(Interval[] intervals) {
        if(intervals.length > 0) {
            StringBuilder sb = new StringBuilder();
            for (Interval interval : intervals) {
                sb.append(GamerUtils.stripPrefix(interval.getStart()))
                        .append('/')
                        .append(GamerUtils.stripPrefix(interval.getEnd()))
                        .append(',')
                        .append(' ');
            }
            return sb.substring(0, sb.length() - 2);
        } else {
            return "";
        }
    }

    /**
     * The first two characters are dropped only from longer strings: "2019" becomes "19", and "19"
     * is kept. Null throws NullPointerException.
     */
    private static String stripPrefix(String from) {
        final int prefixLength = 2;
        return Objects.requireNonNull(from).length() > prefixLength ? from.substring(prefixLength) : from;
    }

    @NonNull
    public static Comparator<Interval[]> getComparator() {
        return INTERVAL_ORDER;
    }

    @NonNull
    public static Interval[] parse(String raw) {
        if(!TextUtils.isEmpty(raw)) {
            String[] split1 = COMMA_PATTERN.split(raw);
            var intervals = new Interval[split1.length];
            for (int i = 0; i < split1.length; i++) {
                String[] split2 = SLASH_PATTERN.split(split1[i]);
                intervals[i] = new Interval(split2[0], split2[1]);
            }
            return intervals;
        }
        return new Interval[0];
    }
}

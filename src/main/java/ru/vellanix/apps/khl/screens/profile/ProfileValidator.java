/*
 * Static checks used by the model's submit. Names are matched against a letter pattern, email
 * against Android's address pattern, phone by length rules, and birth date by an age range
 * relative to a given time.
 */
package ru.vellanix.apps.khl.screens.profile;

import android.text.TextUtils;
import android.util.Patterns;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import ru.vellanix.apps.khl.model.SimpleDate;

public abstract class ProfileValidator {
    /**
     * 365 days, and below it 73000 days (about 200 years). Both bounds are exclusive.
     */
    private static final long MIN_AGE_MILLIS = TimeUnit.DAYS.toMillis(365);
    private static final long MAX_AGE_MILLIS = TimeUnit.DAYS.toMillis(73000);

    /**
     * A Latin or Cyrillic letter first, followed by letters, whitespace, apostrophes or hyphens.
     * "Anna-Maria" matches, while "-Anna" and "" do not.
     */
    private static final Pattern NAME_PATTERN = Pattern.compile("[а-яА-ЯёЁйЙa-zA-Z][а-яА-ЯёЁйЙa-zA-Z\\s'-]*");

    public static boolean isBirthDateValid(SimpleDate birtdate, long now) {
        // Uses the default time zone at midnight of the date. The subtraction below maps
        // SimpleDate's 1-based month to Calendar's 0-based month.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.YEAR, birtdate.getYear());
        calendar.set(Calendar.MONTH, birtdate.getMonth() - 1);
        calendar.set(Calendar.DAY_OF_MONTH, birtdate.getDay());

        long ageMillis = now - calendar.getTimeInMillis();
        return ageMillis > MIN_AGE_MILLIS && ageMillis < MAX_AGE_MILLIS;
    }

    public static boolean isEmailValid(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isFirstNameValid(String firstName) {
        return NAME_PATTERN.matcher(firstName).matches();
    }

    public static boolean isLastNameValid(String lastName) {
        return NAME_PATTERN.matcher(lastName).matches();
    }

    public static boolean isPhoneValid(String phone) {

        if (TextUtils.isEmpty(phone)) {
            return false;
        }

        // One leading plus is dropped before the digit checks.
        if (phone.charAt(0) == '+') {
            phone = phone.substring(1);
        }

        int len = phone.length();

        if (!TextUtils.isDigitsOnly(phone)) {
            return false;
        }

        // Catches a lone "+", which leaves an empty string that passes the digit check.
        if (len <= 0) {
            return false;
        }

        // A number starting with 7 needs exactly 11 digits, so "+79161234567" passes. Any other
        // number may have up to 15 digits, so "12" also passes.
        if (phone.charAt(0) == '7') {
            return len == 11;
        } else {
            return len <= 15;
        }
    }
}

/*
 * A checked exception thrown when the profile form is rejected, carrying results for each field
 * that are fixed at construction. Birth date carries a valid flag only, so it can't be reported as
 * empty.
 */
package ru.vellanix.apps.khl.screens.profile;

/**
 * The profile form failed validation: a valid flag and an empty flag per field.
 */
final class ValidationException extends Exception {

    private final boolean emailValid;
    private final boolean emailEmpty;
    private final boolean firstNameValid;
    private final boolean firstNameEmpty;
    private final boolean lastNameValid;
    private final boolean lastNameEmpty;
    private final boolean phoneValid;
    private final boolean phoneEmpty;
    private final boolean birthDateValid;

    /**
     * The order is email, first name, last name and phone, each as valid then empty, then birth
     * date's valid flag. All nine are booleans, so a swapped pair compiles unnoticed.
     */
    ValidationException(boolean emailValid, boolean emailEmpty, boolean firstNameValid, boolean firstNameEmpty,
                        boolean lastNameValid, boolean lastNameEmpty, boolean phoneValid, boolean phoneEmpty,
                        boolean birthDateValid) {
        this.emailValid = emailValid;
        this.emailEmpty = emailEmpty;
        this.firstNameValid = firstNameValid;
        this.firstNameEmpty = firstNameEmpty;
        this.lastNameValid = lastNameValid;
        this.lastNameEmpty = lastNameEmpty;
        this.phoneValid = phoneValid;
        this.phoneEmpty = phoneEmpty;
        this.birthDateValid = birthDateValid;
    }

    /**
     * The getters are package-private like the class, so only code in the profile package reads
     * them.
     */
    boolean isEmailValid() { return emailValid; }
    boolean isEmailEmpty() { return emailEmpty; }
    boolean isFirstNameValid() { return firstNameValid; }
    boolean isFirstNameEmpty() { return firstNameEmpty; }
    boolean isLastNameValid() { return lastNameValid; }
    boolean isLastNameEmpty() { return lastNameEmpty; }
    boolean isPhoneValid() { return phoneValid; }
    boolean isPhoneEmpty() { return phoneEmpty; }
    boolean isBirthDateValid() { return birthDateValid; }
}

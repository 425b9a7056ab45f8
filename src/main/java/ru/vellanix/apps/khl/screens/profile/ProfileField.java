/*
 * The profile form's fields, one constant for each field.
 */
package ru.vellanix.apps.khl.screens.profile;

public enum ProfileField {
    EMAIL,
    FIRST_NAME,
    LAST_NAME,
    PHONE,
    BIRTH_DATE
}

/*
 * Why a profile field failed: it was left empty, or it holds invalid data.
 */
package ru.vellanix.apps.khl.screens.profile;

public enum FieldErrorType {
    EMPTY,
    WRONG_DATA
}

/*
 * The display operations the presenter drives: one setter per form field, progress and content
 * switching, a load-error message, a general error message and a single per-field error.
 */
package ru.vellanix.apps.khl.screens.profile;

import ru.vellanix.apps.khl.screens.mvp.BaseView;

import ru.vellanix.apps.khl.model.Gender;
import ru.vellanix.apps.khl.model.SimpleDate;

public interface ProfileView extends BaseView {
    void showGender(Gender gender);

    /**
     * The presenter repeats a call only for a different field and kind, or after its memory is
     * cleared.
     */
    void showFieldError(ProfileField field, FieldErrorType errorType);

    void showPhone(String phone);

    void showContent();

    void hideProgress();

    void showBirthDate(SimpleDate birthDate);

    void showLoadError(String errorMessage);

    void showProgress();

    void showError(String errorMessage);

    void showEmailPermission(boolean accepted);

    void showLastName(String lname);

    void showFirstName(String fname);

    void showEmail(String email);
}

/*
 * Turns the model's state stream into view calls and passes user input to the model. On start it
 * subscribes and forces one full redraw. Each state is rendered by its type, and field values are
 * pushed to the view only when the type changes or a redraw is forced, so setter updates within
 * one type leave the view's fields alone. It remembers the last field error shown so it is not
 * shown again, and clears that memory on other states and on submit. A success state closes the
 * screen through the router.
 */
package ru.vellanix.apps.khl.screens.profile;

import rx.ObservableUtils;
import rx.SerialSubscription;

import errors.ErrorMapper;

import ru.vellanix.apps.khl.model.Gender;
import ru.vellanix.apps.khl.model.SimpleDate;

import ru.vellanix.apps.khl.utils.UnexpectedEnumValueError;

final class ProfilePresenter implements ProfilePresenterContract {
    private final ProfileView view;

    private final ProfileModelContract model;

    /**
     * Starts at a value no state type uses, so the first state always counts as changed.
     */
    private int lastStateType = Integer.MAX_VALUE;

    private final SerialSubscription disposables = new SerialSubscription();

    /**
     * True while a state is being rendered. A state published synchronously by a view call during
     * rendering is ignored.
     */
    private boolean rendering;

    /**
     * Set by start so that the first state after resubscribing redraws the fields even when its
     * type matches the last one seen.
     */
    private boolean forceRender;

    /**
     * Together with the kind below, this records the field error last shown. It is nulled whenever
     * the next error should be shown afresh.
     */
    private ProfileField lastErrorField;

    private FieldErrorType lastErrorKind;

    private final ProfileRouter router;

    private final ErrorMapper errorMapper;

    public ProfilePresenter(ProfileView view, ProfileModelContract model, ProfileRouter router, ErrorMapper errorMapper) {
        this.view = view;
        this.model = model;
        this.router = router;
        this.errorMapper = errorMapper;
    }

    private void renderValidationError(ProfileState state, boolean stateChanged) {

        // Field values are redrawn only when entering this state or on a forced redraw.
        if (stateChanged) {
            renderState(state);
        }

        view.hideProgress();

        Throwable e = state.getError();
        if (e instanceof ValidationException) {
            ValidationException exc = (ValidationException) e;

            ProfileField errorField;
            FieldErrorType errorKind;

            // Only one field error is shown, chosen in a fixed priority: email, first name, last
            // name, phone, birth date. For example, an empty email with a bad phone gives EMAIL
            // with EMPTY.
            if (!exc.isEmailValid()) {
                errorField = ProfileField.EMAIL;
                errorKind = exc.isEmailEmpty() ? FieldErrorType.EMPTY : FieldErrorType.WRONG_DATA;
            } else if (!exc.isFirstNameValid()) {
                errorField = ProfileField.FIRST_NAME;
                errorKind = exc.isFirstNameEmpty() ? FieldErrorType.EMPTY : FieldErrorType.WRONG_DATA;
            } else if (!exc.isLastNameValid()) {
                errorField = ProfileField.LAST_NAME;
                errorKind = exc.isLastNameEmpty() ? FieldErrorType.EMPTY : FieldErrorType.WRONG_DATA;
            } else if (!exc.isPhoneValid()) {
                errorField = ProfileField.PHONE;
                errorKind = exc.isPhoneEmpty() ? FieldErrorType.EMPTY : FieldErrorType.WRONG_DATA;
            } else if (!exc.isBirthDateValid()) {
                errorField = ProfileField.BIRTH_DATE;
                // Birth date has no empty kind, because a null date passes validation.
                errorKind = FieldErrorType.WRONG_DATA;
            } else {
                // Reached only if the exception reports every field valid, which submit never
                // produces.
                throw new UnexpectedEnumValueError();
            }

            // A setter called while in this state republishes the same error, and it is not shown
            // twice. Submit clears the memory first, so resubmitting shows it again.
            if (!(lastErrorField == errorField && lastErrorKind == errorKind)) {
                view.showFieldError(errorField, errorKind);
                lastErrorField = errorField;
                lastErrorKind = errorKind;
            }
        } else {
            // Any non-validation error in this state comes from a failed save.
            view.showError(errorMapper.map(e));
            resetFieldError();
        }
    }

    private void resetFieldError() {
        this.lastErrorField = null;
        this.lastErrorKind = null;
    }

    private void renderState(ProfileState state) {
        view.showEmail(state.getEmail());
        view.showFirstName(state.getFirstName());
        view.showLastName(state.getLastName());
        view.showBirthDate(state.getBirthDate());
        view.showGender(state.getGender());
        view.showPhone(state.getPhone());
        view.showEmailPermission(state.isEmailPermission());
    }

    private void subscribeToState() {
        // Replacing drops any earlier subscription, so a second start does not subscribe twice.
        // Stream errors are ignored.
        disposables.replace(model.getState().subscribe(state -> onStateChanged((ProfileState) state),
                error -> ObservableUtils.ignoreError((Throwable) error)));
    }

    private void onStateChanged(ProfileState state) {

        if (rendering) {
            return;
        }

        rendering = true;

        final int type = state.getType();
        // For example, after stop and start the relay replays a DATA state, and forceRender makes
        // it redraw the fields even though the last type was DATA.
        boolean stateChanged = type != lastStateType || forceRender;
        forceRender = false;

        lastStateType = type;

        switch (type) {
            case ProfileState.TYPE_DATA: {
                if (stateChanged) {
                    renderState(state);
                }
                view.showContent();
                resetFieldError();
                view.hideProgress();
                break;
            }
            case ProfileState.TYPE_LOADING:
            case ProfileState.TYPE_SAVING: {
                view.showProgress();
                resetFieldError();
                break;
            }
            case ProfileState.TYPE_LOAD_ERROR: {
                final String errorMessage = errorMapper.map(state.getError());
                view.showLoadError(errorMessage);
                resetFieldError();
                break;
            }
            case ProfileState.TYPE_VALIDATION_ERROR:
                renderValidationError(state, stateChanged);
                break;
            case ProfileState.TYPE_SAVE_SUCCES:
                // The screen closes on success, and no fields are redrawn.
                router.close();
                break;
            default:
                throw new UnexpectedEnumValueError();
        }
        rendering = false;
    }

    @Override
    public void setFirstName(String firstName) {
        model.setFirstName(firstName);
    }

    @Override
    public void submit() {
        // Forgetting the last error makes an unchanged field error show again after this submit.
        resetFieldError();
        model.submit();
    }

    @Override
    public void setEmail(String email) {
        model.setEmail(email);
    }

    @Override
    public void load() {
        model.load();
    }

    @Override
    public void setEmailPermission(boolean isEmailPermissionAllowed) {
        model.setEmailPermission(isEmailPermissionAllowed);
    }

    @Override
    public void setPhone(String phone) {
        model.setPhone(phone);
    }

    @Override
    public void setGender(Gender gender) {
        model.setGender(gender);
    }

    @Override
    public void setBirthDate(SimpleDate date) {
        model.setBirthDate(date);
    }

    @Override
    public void start() {
        // This is set before subscribing because the behavior relay replays its latest state at
        // once on subscription.
        forceRender = true;
        subscribeToState();
    }

    @Override
    public void stop() {
        // Ends the state subscription. The model keeps its state for the next start.
        disposables.dispose();
    }

    @Override
    public void setLastName(String lastName) {
        model.setLastName(lastName);
    }
}

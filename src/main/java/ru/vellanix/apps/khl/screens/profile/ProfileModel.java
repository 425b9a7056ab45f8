/*
 * Keeps the profile form as one immutable ProfileState published through a behavior relay, so each
 * subscriber gets the latest value at once. Loading waits for common data that carries a customer
 * and turns it into a data state. Each setter copies the current state with one field changed.
 * Submit validates the fields and either publishes a validation error or starts the save. Saving
 * fetches an access token, sends the update, waits for common data to emit again, and then
 * publishes success or the error on the main thread. Load and save each hold their own serial
 * subscription, so a new request of one kind replaces the previous one.
 */
package ru.vellanix.apps.khl.screens.profile;

import android.text.TextUtils;

import com.jakewharton.rxrelay.BehaviorRelay;

import time.Clock;

import rx.schedulers.Schedulers;

import rx.functions.Func1;

import app.api.KhlRepository;

import rx.SerialSubscription;

import ru.vellanix.apps.khl.model.CommonData;
import ru.vellanix.apps.khl.model.Customer;
import ru.vellanix.apps.khl.model.Gender;
import ru.vellanix.apps.khl.model.SimpleDate;

import session.SessionProvider;

import ru.vellanix.apps.khl.providers.commondata.CommonDataProvider;

import rx.Observable;
import rx.Completable;

import rx.android.schedulers.AndroidSchedulers;

final class ProfileModel implements ProfileModelContract {

    private final KhlRepository profileApi;

    private final CommonDataProvider userRepository;

    private final SessionProvider sessionProvider;

    /**
     * Replacing this subscription drops the earlier load, so repeated load calls leave only the
     * latest one running.
     */
    private final SerialSubscription loadDisposable = new SerialSubscription();

    private final SerialSubscription saveDisposable = new SerialSubscription();

    /**
     * An untyped relay that only ever receives ProfileState values, so every reader casts. start
     * uses its "has a value" check to decide whether to load.
     */
    private final BehaviorRelay stateRelay = BehaviorRelay.create();

    private final Clock clock;

    public ProfileModel(KhlRepository profileApi,
                         CommonDataProvider userRepository,
                         SessionProvider sessionProvider, Clock clock) {
        this.profileApi = profileApi;
        this.userRepository = userRepository;
        this.sessionProvider = sessionProvider;
        this.clock = clock;
    }

    /**
     * Keeps every field value and changes only the type. The presenter closes the screen on this
     * type.
     */
    private void onSaveSuccess() {
        updateState((ProfileState.Builder builder) -> builder.type(ProfileState.TYPE_SAVE_SUCCES));
    }

    private void fillFromCustomer(Customer customer) {
        // The birth date arrives as a string. A null string stays a null date instead of being
        // parsed.
        SimpleDate bday = customer.getBirthDate() == null ? null : SimpleDate.parseUsDashFormattedDate(customer.getBirthDate());
        // Builds a fresh state with no error and replaces whatever the relay held, including edits
        // made while loading.
        ProfileState state = new ProfileState(ProfileState.TYPE_DATA, customer.getName(), customer.getLastName(),
                                              bday,
                                              customer.getEmail(), customer.getPhone(),
                                              customer.getGender(), customer.isEmailPermission(),
                                              null);
        stateRelay.call(state);
    }

    private void saveProfile(ProfileState state) {

        // Clears any earlier error but keeps the entered fields, so the presenter switches to
        // progress.
        updateState((ProfileState.Builder builder) -> builder.type(ProfileState.TYPE_SAVING).error(null));

        // Runs the token lookup on the io scheduler, then the update request, then waits for the
        // first common-data emission. The outcome is delivered on the main thread, and a failure
        // at any step goes to onSaveError.
        saveDisposable.replace(sessionProvider.accessToken()
                .subscribeOn(Schedulers.io())
                .flatMapCompletable((String token) -> createSaveRequest(state, token))
                .andThen(userRepository.commonData(true).first().toCompletable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSaveSuccess,
                        this::onSaveError));
    }

    private Completable createSaveRequest(ProfileState state, String token) {

        // An empty token is passed on as no token
        if ("".equals(token)) {
            token = null;
        }

        // The arguments follow the update call's own order, which starts with email rather than
        // the state's field order.
        return profileApi.updateProfile(
                state.getEmail(),
                state.getFirstName(),
                state.getLastName(),
                state.getBirthDate(),
                state.getPhone(),
                state.getGender(),
                state.isEmailPermission(),
                token
        );
    }

    /**
     * Read, copy and publish. With no state yet it starts from an empty builder, whose type is 0
     * (TYPE_DATA) with null fields and permission false. For example, setPhone("123") on a data
     * state publishes the same state with only the phone changed.
     */
    private void updateState(Func1<ProfileState.Builder, ProfileState.Builder> updater) {
        ProfileState state = (ProfileState) stateRelay.getValue();
        ProfileState.Builder builder = state == null ? ProfileState.builder() : state.toBuilder();
        state = updater.call(builder).build();
        stateRelay.call(state);
    }

    private void loadProfile() {
        // The loading state clears all field values, and the presenter only shows progress for it.
        stateRelay.call(new ProfileState(ProfileState.TYPE_LOADING, null, null, null, null, null, null, false, null));

        // Emissions without a customer are skipped, and the first one with a customer is used. If
        // none ever arrives, the state stays loading.
        loadDisposable.replace(userRepository.commonData(true).filter(data -> data.getCustomer() != null)
                        .take(1)
                        .map(CommonData::getCustomer)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::fillFromCustomer, this::onLoadError)
        );
    }

    private void onLoadError(Throwable error) {
        // A load error also clears every field and carries the error for the presenter's message.
        ProfileState state = new ProfileState(ProfileState.TYPE_LOAD_ERROR, null, null, null, null, null, null, false, error);
        stateRelay.call(state);
    }

    private void onSaveError(Throwable error) {
        // Save failures reuse the validation-error type and keep the fields. The presenter tells
        // them apart because this error is not a ValidationException.
        updateState((ProfileState.Builder b) ->
                b.type(ProfileState.TYPE_VALIDATION_ERROR)
                        .error(error)
        );
    }

    @Override
    public void setGender(Gender gender) {
        updateState((ProfileState.Builder b) -> b.gender(gender));
    }

    @Override
    public void setPhone(String phone) {
        updateState((ProfileState.Builder b) -> b.phone(phone));

    }

    @Override
    public void submit() {

        // A state must already be published by start or load, because it is read here without a
        // null check.
        ProfileState state = (ProfileState) stateRelay.getValue();

        String firstName = state.getFirstName();
        // First name and email are required, so empty counts as invalid and is flagged empty. Last
        // name and phone are optional, so empty passes. A null birth date also passes.
        boolean isFirstNameValid = !TextUtils.isEmpty(firstName) && ProfileValidator.isFirstNameValid(firstName);
        boolean isFirstNameEmpty = TextUtils.isEmpty(firstName);

        String lastName = state.getLastName();
        boolean isLastNameEmpty = TextUtils.isEmpty(lastName);
        boolean isLastNameValid = isLastNameEmpty || ProfileValidator.isLastNameValid(lastName);

        String email = state.getEmail();
        boolean isEmailEmpty = TextUtils.isEmpty(email);
        boolean isEmailValid = !isEmailEmpty && ProfileValidator.isEmailValid(email);

        String phone = state.getPhone();
        boolean isPhoneEmpty = TextUtils.isEmpty(phone);
        boolean isPhoneValid = isPhoneEmpty || ProfileValidator.isPhoneValid(phone);

        SimpleDate birthDate = state.getBirthDate();
        // The age check is measured against the clock's current time. See ProfileValidator for the
        // bounds.
        boolean isBirhtdayValid = birthDate == null || ProfileValidator.isBirthDateValid(birthDate, clock.now());

        // Any invalid field stops the save. All flags go into one exception so the presenter can
        // choose which field to report.
        if (!isFirstNameValid || !isLastNameValid || !isEmailValid || !isPhoneValid || !isBirhtdayValid) {
            ValidationException e = new ValidationException(
                    isEmailValid, isEmailEmpty,
                    isFirstNameValid, isFirstNameEmpty,
                    isLastNameValid, isLastNameEmpty,
                    isPhoneValid, isPhoneEmpty,
                    isBirhtdayValid
            );
            updateState((ProfileState.Builder b) -> b.type(ProfileState.TYPE_VALIDATION_ERROR).error(e));
        } else {
            saveProfile(state);
        }
    }

    @Override
    public void setBirthDate(SimpleDate date) {
        updateState((ProfileState.Builder b) -> b.birthDate(date));
    }

    @Override
    public void load() {
        loadProfile();
    }

    @Override
    public Observable getState() {
        return stateRelay;
    }

    @Override
    public void setEmailPermission(boolean isEmailPermissionAllowed) {
        updateState((ProfileState.Builder b) -> b.emailPermission(isEmailPermissionAllowed));
    }

    @Override
    public void setLastName(String lastName) {
        updateState((ProfileState.Builder b) -> b.lastName(lastName));
    }

    @Override
    public void setFirstName(String firstName) {
        updateState((ProfileState.Builder b) -> b.firstName(firstName));
    }

    @Override
    public void setEmail(String email) {
        updateState((ProfileState.Builder b) -> b.email(email));
    }

    @Override
    public final void start() {
        // Only the first start loads. Later starts keep the existing state, including unsaved
        // edits.
        if (!stateRelay.hasValue()) {
            loadProfile();
        }
    }

    @Override
    public final void stop() {
    }
}

/*
 * An immutable snapshot of the profile screen: an int type giving its phase, the form fields, the
 * email permission flag and an optional error. Lombok generates getters and value equality over
 * all fields. A change goes through toBuilder, one builder setter and build, and yields a new
 * instance.
 */
package ru.vellanix.apps.khl.screens.profile;

import lombok.EqualsAndHashCode;
import lombok.Getter;

import ru.vellanix.apps.khl.model.Gender;
import ru.vellanix.apps.khl.model.SimpleDate;

@Getter
@EqualsAndHashCode
final class ProfileState {

    /**
     * The type constants are plain ints. The presenter switches on them and throws for any other
     * value. DATA is 0, which is also a fresh builder's type.
     */
    public static final int TYPE_DATA = 0;

    public static final int TYPE_LOADING = 1;

    public static final int TYPE_SAVING = 2;

    /**
     * Published after a successful save, and the presenter closes the screen on it.
     */
    public static final int TYPE_SAVE_SUCCES = 3;

    public static final int TYPE_LOAD_ERROR = 4;

    /**
     * Used for failed field checks and for failed saves, and the error object tells them apart.
     */
    public static final int TYPE_VALIDATION_ERROR = 5;

    private final int type;

    private final String firstName;

    private final String lastName;

    private final SimpleDate birthDate;

    private final String email;

    private final String phone;

    private final Gender gender;

    /**
     * Lombok names this getter isEmailPermission(), the name the model and presenter call.
     */
    private final boolean isEmailPermission;

    /**
     * Null when the state carries no error.
     */
    private final Throwable error;

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Copies every field, including type and error, so changing one field keeps the current type
     * and error. Editing during a validation error therefore stays in that state.
     */
    public Builder toBuilder() {
        return new Builder()
                .type(type)
                .firstName(firstName)
                .lastName(lastName)
                .birthDate(birthDate)
                .email(email)
                .phone(phone)
                .gender(gender)
                .emailPermission(isEmailPermission)
                .error(error);
    }

    public static class Builder {

        /**
         * Unset fields keep Java defaults: type 0 (TYPE_DATA), null references and false.
         */
        private int type;
        private String firstName;
        private String lastName;
        private SimpleDate birthDate;
        private String email;
        private String phone;
        private Gender gender;
        private boolean emailPermission;
        private Throwable error;

        /**
         * Package-private, so code outside this package can only get a builder through builder()
         * or toBuilder().
         */
        Builder() {
        }

        public Builder birthDate(SimpleDate d) {
            this.birthDate = d;
            return this;
        }

        public ProfileState build() {
            return new ProfileState(type, firstName, lastName, birthDate, email, phone, gender, emailPermission, error);
        }

        public Builder email(String email) {
            this.email = email;
            return this;
        }

        public Builder error(Throwable e) {
            this.error = e;
            return this;
        }

        public Builder firstName(String firstName) {
            this.firstName = firstName;
            return this;
        }

        public Builder gender(Gender gender) {
            this.gender = gender;
            return this;
        }

        public Builder emailPermission(boolean emailPermission) {
            this.emailPermission = emailPermission;
            return this;
        }

        public Builder lastName(String lastName) {
            this.lastName = lastName;
            return this;
        }

        public Builder phone(String phone) {
            this.phone = phone;
            return this;
        }

        public Builder type(int type) {
            this.type = type;
            return this;
        }

        public String toString() {
            return "ModelState.Builder(type=" + this.type + ", firstName=" + this.firstName + ", lastName=" + this.lastName + ", birthDate=" + this.birthDate + ", email=" + this.email + ", phone=" + this.phone + ", gender=" + this.gender + ", isEmailUsageAllowed=" + this.emailPermission + ", error=" + this.error + ")";
        }
    }

    /**
     * The model calls this positionally with several nulls. Reordering parameters of the same type
     * would swap fields without a compile error.
     */
    public ProfileState(final int type, final String firstName, final String lastName, final SimpleDate birthDate, final String email, final String phone, final Gender gender, final boolean isEmailPermission, final Throwable error) {
        this.type = type;
        this.firstName = firstName;
        this.lastName = lastName;
        this.birthDate = birthDate;
        this.email = email;
        this.phone = phone;
        this.gender = gender;
        this.isEmailPermission = isEmailPermission;
        this.error = error;
    }
}

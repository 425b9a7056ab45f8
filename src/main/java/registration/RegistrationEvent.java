/*
 * Value object holding the email and password of a completed registration. RegistrationFragment
 * builds one on success and sends it through toIntent, inherited from ArgumentsUtils, to the
 * target fragment. equals and hashCode compare both fields by value and accept nulls, and toString
 * masks the password.
 */
package registration;

import arguments.ArgumentsUtils;

public final class RegistrationEvent extends ArgumentsUtils {


    private final String mEmail;


    private final String mPassword;

    /**
     * @param email    email which was used to perform registration
     * @param password password which was used to perform registration
     */
    public RegistrationEvent(final String email, final String password) {
        mEmail = email;
        mPassword = password;
    }


    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof RegistrationEvent)) return false;
        final RegistrationEvent other = (RegistrationEvent) o;
        // The other object's canEqual must accept this one too, which keeps equals symmetric
        // against types that override canEqual.
        if (!other.canEqual((Object) this)) return false;
        final Object this$mEmail = this.getEmail();
        final Object other$mEmail = other.getEmail();
        if (this$mEmail == null ? other$mEmail != null : !this$mEmail.equals(other$mEmail)) return false;
        final Object this$mPassword = this.getPassword();
        final Object other$mPassword = other.getPassword();
        if (this$mPassword == null ? other$mPassword != null : !this$mPassword.equals(other$mPassword)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $mEmail = this.getEmail();
        // A null field adds 43 in place of a hash. With both fields null the result is
        // (1*59+43)*59+43 = 6061.
        result = result * PRIME + ($mEmail == null ? 43 : $mEmail.hashCode());
        final Object $mPassword = this.getPassword();
        result = result * PRIME + ($mPassword == null ? 43 : $mPassword.hashCode());
        return result;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof RegistrationEvent;
    }

    public String getEmail() {
        return this.mEmail;
    }

    public String getPassword() {
        return this.mPassword;
    }

    @Override
    public String toString() {


        // Only the email is printed; the password always appears as four asterisks whatever its
        // value.
        return "RegistrationEvent(mEmail=" + this.getEmail() + ", mPassword=****)";
    }
}

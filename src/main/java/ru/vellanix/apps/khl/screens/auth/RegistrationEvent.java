/*
 * Lombok value event carrying a registration email and password, with the password left out of
 * toString.
 */
package ru.vellanix.apps.khl.screens.auth;

import lombok.Value;
import arguments.ArgumentsUtils;

@Value
public class RegistrationEvent extends ArgumentsUtils {

    private String mEmail;
    @lombok.ToString.Exclude
    private String mPassword;

}

package ru.vellanix.apps.khl.screens.auth;

import lombok.Value;
import ru.vellanix.apps.khl.screens.mvp.Parameters;

@Value
public class RegistrationEvent extends Parameters {

    private String mEmail;
    private String mPassword;

}

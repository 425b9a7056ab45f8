/*
 * Lists the input the profile view passes to its presenter: field setters, load and submit. It
 * also overrides the base presenter's start and stop to bind them to the lifecycle start and stop
 * events.
 */
package ru.vellanix.apps.khl.screens.profile;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import ru.vellanix.apps.khl.screens.mvp.BasePresenter;

import ru.vellanix.apps.khl.model.Gender;
import ru.vellanix.apps.khl.model.SimpleDate;

public interface ProfilePresenterContract extends BasePresenter {

    void setFirstName(String firstName);
    /**
     * The outcome arrives later as a published state, not as a return value.
     */
    void submit();

    void setEmail(String email);
    void load();

    void setEmailPermission(boolean isEmailPermissionAllowed);

    void setPhone(String phone);

    void setGender(Gender gender);

    void setBirthDate(SimpleDate date);

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    void start();

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    void stop();

    void setLastName(String lastName);
}

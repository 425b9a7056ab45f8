/*
 * Declares the profile model's field setters, load, submit and an untyped state stream. When the
 * model is registered as a lifecycle observer, start and stop are bound to the owner's start and
 * stop events.
 */
package ru.vellanix.apps.khl.screens.profile;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import ru.vellanix.apps.khl.model.Gender;
import ru.vellanix.apps.khl.model.SimpleDate;

import rx.Observable;

public interface ProfileModelContract extends LifecycleObserver {

    void submit();

    void load();

    /**
     * A raw stream. The shown implementation emits ProfileState values, which callers cast.
     */
    Observable getState();

    void setEmailPermission(boolean isEmailPermissionAllowed);

    void setLastName(String lastName);

    void setFirstName(String firstName);

    void setEmail(String email);

    void setGender(Gender gender);

    void setPhone(String phone);

    void setBirthDate(SimpleDate date);

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    void start();

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    void stop();
}

package ru.vellanix.apps.khl.screens.auth.authorization;

import java.io.Serializable;

/**
 * Marker interface for authorization options.
 */
public interface AuthorizationOptions extends Serializable {
}

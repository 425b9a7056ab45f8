/*
 * Holds the string names of the supported sign-in account providers as constants; the class cannot
 * be instantiated.
 */
package ru.vellanix.apps.khl.model;

import ru.vellanix.apps.khl.utils.UnexpectedEnumValueError;

public final class AccountProvider {

    public static final String YANDEX = "yandex";
    public static final String TWITTER = "twitter";
    public static final String VKONTAKTE = "vkontakte";
    public static final String FACEBOOK = "facebook";

    /**
     * Throws if ever called, even reflectively.
     */
    private AccountProvider() {
        throw new UnexpectedEnumValueError();
    }

}

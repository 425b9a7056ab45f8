package ru.vellanix.apps.khl.screens.onenews;

import android.content.Context;

import di.AppComponents;

import time.Clock;

/**
 * What the news screen takes from the application: the clock of the app's components and a page
 * builder.
 */
final class ScreenServices {

    private final Clock clock;
    private final HtmlBuilder htmlBuilder = new HtmlBuilder();

    private ScreenServices(Clock clock) {
        this.clock = clock;
    }

    static ScreenServices from(Context context) {
        return new ScreenServices(AppComponents.from(context).clock());
    }

    Clock getClock() {
        return clock;
    }

    HtmlBuilder getHtmlBuilder() {
        return htmlBuilder;
    }
}

/*
 * Maps each app screen to the fragment class that draws it, the screen it is filed under, whether
 * it is a detail page, and the argument class its launch bundle is parsed into. A caller holding a
 * type can get the fragment class from getFragmentClass and turn incoming extras into an arguments
 * object with parseArgs. isRoot and getParentType group screens under top-level sections. Every
 * non-root constant names a root as its parent, so a single getParentType call always reaches a
 * top-level screen. Instances are parceled as their ordinal and read back through CREATOR.
 */
package ru.vellanix.apps.khl.screens;

import ru.vellanix.apps.khl.screens.onenews.OneNews;
import ru.vellanix.apps.khl.screens.onenews.OneNewsParameters;

import ru.vellanix.apps.khl.screens.photogallery.PhotoGallery;
import ru.vellanix.apps.khl.screens.photogallery.PhotogalleryParameters;

import ru.vellanix.apps.khl.screens.service.ServiceScreen;

import app.playoffs.StandingsFragment;

import ru.vellanix.apps.khl.screens.about.AppAboutKhlFragment;

import app.aboutteam.AboutTeamFragment;
import app.aboutteam.AboutTeamParameters;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import dataprocessingpolicy.DataProcessingPolicyFragment;

import fenritra.FenriTraFragment;

import java.io.Serializable;

import arguments.ArgumentsUtils;

import playersteamselector.PlayersTeamSelectorFragment;

import ru.vellanix.apps.khl.screens.policies.PoliciesFragment;

import statistics.StatisticsFragment;

import statisticsteamselector.StatisticsTeamSelectorFragment;

import app.club.screens.ClubFragment;
import app.club.screens.TeamArgs;

import termsofuse.TermsOfUseFragment;

import ru.vellanix.apps.khl.screens.tickets.TicketsParameters;
import ru.vellanix.apps.khl.screens.tickets.TicketsFragment;

import useragreement.UserAgreementFragment;

import ru.vellanix.apps.khl.screens.auth.authorization.AuthorizationArgs;
import ru.vellanix.apps.khl.screens.auth.authorization.AuthorizationFragment;
import ru.vellanix.apps.khl.screens.calendar2.BaseCalendarScreen;
import ru.vellanix.apps.khl.screens.calendar2.CalendarFragment;
import ru.vellanix.apps.khl.screens.clubs.ClubsFragment;
import ru.vellanix.apps.khl.screens.customizationselector.CustomizationSelectorFragment;
import ru.vellanix.apps.khl.screens.feed.FeedFragment;
import ru.vellanix.apps.khl.screens.feed.FeedArguments;
import ru.vellanix.apps.khl.screens.gamer.GamerFragment;
import ru.vellanix.apps.khl.screens.gamer.PlayerParameters;
import ru.vellanix.apps.khl.screens.notifications.NotificationsFragment;
import ru.vellanix.apps.khl.screens.notifications.NotificationsParameters;
import ru.vellanix.apps.khl.screens.profile.ProfileFragment;
import ru.vellanix.apps.khl.screens.search.PlayersSearchFragment;
import ru.vellanix.apps.khl.screens.settings.SettingsFragment;
import ru.vellanix.apps.khl.screens.tournament.TournamentFragment;

import app.feed.FilterFragment;
import app.feed.FilterArguments;

import app.game.GameFragment;
import app.game.EventArgs;

/**
 * Each constant overrides getFragmentClass and getParentType. parseArgs and isDetail are
 * overridden only where a screen takes arguments or is a detail page; otherwise the defaults give
 * null and false.
 */
public enum FragmentType implements Parcelable, Serializable {
    CALENDAR {
        @Override
        public Class<?> getFragmentClass() {
            return CalendarFragment.class;
        }

        @Override
        public FragmentType getParentType() {
            // Returning itself makes CALENDAR a root, so isRoot() is true.
            return this;
        }

        @Nullable
        @Override
        public ArgumentsUtils parseArgs(@Nullable Bundle extras) {
            // The calendar's launch extras are read as a BaseCalendarScreen instance.
            return ArgumentsUtils.fromBundle(extras, BaseCalendarScreen.class);
        }
    },
    /**
     * GAME is a detail page filed under CALENDAR, so isRoot() is false here because CALENDAR !=
     * GAME.
     */
    GAME {
        @Override
        public Class<?> getFragmentClass() {
            return GameFragment.class;
        }

        @Override
        public FragmentType getParentType() {
            return CALENDAR;
        }

        @Override
        public boolean isDetail() {
            return true;
        }

        @Nullable
        @Override
        public ArgumentsUtils parseArgs(@Nullable Bundle extras) {
            // Game extras are parsed into EventArgs.
            return ArgumentsUtils.fromBundle(extras, EventArgs.class);
        }
    },
    FEED {
        @Override
        public Class<?> getFragmentClass() {
            return FeedFragment.class;
        }

        @Override
        public FragmentType getParentType() {
            return this;
        }

        @Nullable
        @Override
        public ArgumentsUtils parseArgs(@Nullable Bundle extras) {
            return ArgumentsUtils.fromBundle(extras, FeedArguments.class);
        }
    },
    /**
     * TABLE, CLUBS, PLAYERS, STATISTICS and ABOUT have no parseArgs override, so they yield null
     * arguments even when launched with extras.
     */
    TABLE {
        @Override
        public Class<?> getFragmentClass() {
            return StandingsFragment.class;
        }

        @Override
        public FragmentType getParentType() {
            return this;
        }
    },
    /**
     * CLUBS and TEAMS both return ClubsFragment and are both roots; only TEAMS serves as a parent,
     * of TEAM.
     */
    CLUBS {
        @Override
        public Class<?> getFragmentClass() {
            return ClubsFragment.class;
        }

        @Override
        public FragmentType getParentType() {
            return this;
        }
    },
    PLAYERS {
        @Override
        public Class<?> getFragmentClass() {
            return PlayersSearchFragment.class;
        }

        @Override
        public FragmentType getParentType() {
            return this;
        }
    },
    STATISTICS {
        @Override
        public Class<?> getFragmentClass() {
            return StatisticsFragment.class;
        }

        @Override
        public FragmentType getParentType() {
            return this;
        }
    },
    ABOUT {
        @Override
        public Class<?> getFragmentClass() {
            return AppAboutKhlFragment.class;
        }

        @Override
        public FragmentType getParentType() {
            return this;
        }
    },

    /**
     * SETTINGS is the parent of more types than any other root, covering profile, notifications,
     * selectors and the policy and agreement pages.
     */
    SETTINGS {
        @Override
        public Class<?> getFragmentClass() {
            return SettingsFragment.class;
        }

        @Override
        public FragmentType getParentType() {
            return this;
        }
    },
    TOURNAMENT {
        @Override
        public Class<?> getFragmentClass() {
            return TournamentFragment.class;
        }


        @Override
        public FragmentType getParentType() {
            return this;
        }
    },
    /**
     * PHOTOGALLERY, NEWS and AUTHORIZATION are detail pages under FEED, and each parses its own
     * argument class.
     */
    PHOTOGALLERY {
        @Override
        public Class<?> getFragmentClass() {
            return PhotoGallery.class;
        }

        @Override
        public FragmentType getParentType() {
            return FEED;
        }

        @Override
        public boolean isDetail() {
            return true;
        }

        @Nullable
        @Override
        public ArgumentsUtils parseArgs(@Nullable Bundle extras) {
            return ArgumentsUtils.fromBundle(extras, PhotogalleryParameters.class);
        }
    },
    NEWS {
        @Override
        public Class<?> getFragmentClass() {
            return OneNews.class;
        }

        @Override
        public FragmentType getParentType() {
            return FEED;
        }

        @Override
        public boolean isDetail() {
            return true;
        }

        @Nullable
        @Override
        public ArgumentsUtils parseArgs(@Nullable Bundle extras) {
            return ArgumentsUtils.fromBundle(extras, OneNewsParameters.class);
        }
    },
    /**
     * Authorization is filed under FEED, not SETTINGS, so moving up from it lands in the feed
     * section.
     */
    AUTHORIZATION {
        @Override
        public Class<?> getFragmentClass() {
            return AuthorizationFragment.class;
        }

        @Override
        public FragmentType getParentType() {
            return FEED;
        }

        @Override
        public boolean isDetail() {
            return true;
        }

        @Nullable
        @Override
        public ArgumentsUtils parseArgs(@Nullable Bundle extras) {
            return ArgumentsUtils.fromBundle(extras, AuthorizationArgs.class);
        }
    },
    /**
     * The selector screens under SETTINGS, PLAYERS and STATISTICS are neither detail pages nor
     * argument-taking: they keep both defaults.
     */
    CUSTOMIZATION_SELECTOR {
        @Override
        public Class<?> getFragmentClass() {
            return CustomizationSelectorFragment.class;
        }

        @Override
        public FragmentType getParentType() {
            return SETTINGS;
        }
    },
    PLAYERS_TEAM_SELECTOR {
        @Override
        public Class<?> getFragmentClass() {
            return PlayersTeamSelectorFragment.class;
        }

        @Override
        public FragmentType getParentType() {
            return PLAYERS;
        }
    },
    STATISTICS_TEAM_SELECTOR {
        @Override
        public Class<?> getFragmentClass() {
            return StatisticsTeamSelectorFragment.class;
        }

        @Override
        public FragmentType getParentType() {
            return STATISTICS;
        }
    },
    /**
     * PLAYER shares its parent, PLAYERS, with PLAYERS_TEAM_SELECTOR, but unlike it is a detail
     * page with PlayerParameters.
     */
    PLAYER {
        @Override
        public Class<?> getFragmentClass() {
            return GamerFragment.class;
        }

        @Override
        public FragmentType getParentType() {
            return PLAYERS;
        }

        @Override
        public boolean isDetail() {
            return true;
        }

        @Nullable
        @Override
        public ArgumentsUtils parseArgs(@Nullable Bundle extras) {
            return ArgumentsUtils.fromBundle(extras, PlayerParameters.class);
        }
    },
    /**
     * ABOUT_TEAM is its own parent yet reports isDetail true, so isRoot and isDetail are both
     * true; the two flags are not exclusive.
     */
    ABOUT_TEAM {
        @Override
        public Class<?> getFragmentClass() {
            return AboutTeamFragment.class;
        }

        @Override
        public boolean isDetail() {
            return true;
        }

        @Nullable
        @Override
        public ArgumentsUtils parseArgs(@Nullable Bundle extras) {
            return ArgumentsUtils.fromBundle(extras, AboutTeamParameters.class);
        }

        @Override
        public FragmentType getParentType() {
            return this;
        }
    },
    /**
     * TICKETS is likewise both a root and a detail page.
     */
    TICKETS {
        @Override
        public Class<?> getFragmentClass() {
            return TicketsFragment.class;
        }

        @Override
        public boolean isDetail() {
            return true;
        }

        @Nullable
        @Override
        public ArgumentsUtils parseArgs(@Nullable Bundle extras) {
            return ArgumentsUtils.fromBundle(extras, TicketsParameters.class);
        }

        @Override
        public FragmentType getParentType() {
            return this;
        }
    },
    PROFILE {
        @Override
        public Class<?> getFragmentClass() {
            return ProfileFragment.class;
        }

        @Override
        public FragmentType getParentType() {
            return SETTINGS;
        }
    },
    TEAMS {
        @Override
        public Class<?> getFragmentClass() {
            return ClubsFragment.class;
        }

        @Override
        public FragmentType getParentType() {
            return this;
        }
    },
    /**
     * TEAM's parent is TEAMS, not CLUBS, although both roots show the same fragment class.
     */
    TEAM {
        @Override
        public Class<?> getFragmentClass() {
            return ClubFragment.class;
        }

        @Override
        public FragmentType getParentType() {
            return TEAMS;
        }

        @Override
        public boolean isDetail() {
            return true;
        }

        @Nullable
        @Override
        public ArgumentsUtils parseArgs(@Nullable Bundle extras) {
            return ArgumentsUtils.fromBundle(extras, TeamArgs.class);
        }
    },
    /**
     * Favourite team selection is a plain settings child with no arguments.
     */
    FAVOURITE_TEAMS_SELECTOR {
        @Override
        public Class<?> getFragmentClass() {
            return FenriTraFragment.class;
        }

        @Override
        public FragmentType getParentType() {
            return SETTINGS;
        }
    },
    /**
     * FILTERS is a root that still parses arguments, so parseArgs is not null for roots in
     * general.
     */
    FILTERS {
        @Override
        public Class<?> getFragmentClass() {
            return FilterFragment.class;
        }

        @Override
        public FragmentType getParentType() {
            return this;
        }

        @Nullable
        @Override
        public ArgumentsUtils parseArgs(@Nullable Bundle extras) {
            return ArgumentsUtils.fromBundle(extras, FilterArguments.class);
        }
    },

    /**
     * NOTIFICATIONS is the only settings child that is a detail page and parses arguments.
     */
    NOTIFICATIONS {
        @Override
        public Class<?> getFragmentClass() {
            return NotificationsFragment.class;
        }

        @Override
        public FragmentType getParentType() {
            return SETTINGS;
        }

        @Override
        public boolean isDetail() {
            return true;
        }

        @Nullable
        @Override
        public ArgumentsUtils parseArgs(@Nullable Bundle extras) {
            return ArgumentsUtils.fromBundle(extras, NotificationsParameters.class);
        }
    },

    /**
     * POLICIES, USER_AGREEMENT, DATA_PROCESSING_POLICY and TERMS_OF_USE are plain settings
     * children: no arguments, not detail pages.
     */
    POLICIES {
        @Override
        public Class<?> getFragmentClass() {
            return PoliciesFragment.class;
        }

        @Override
        public FragmentType getParentType() {
            return SETTINGS;
        }
    },

    USER_AGREEMENT {
        @Override
        public Class<?> getFragmentClass() {
            return UserAgreementFragment.class;
        }

        @Override
        public FragmentType getParentType() {
            return SETTINGS;
        }
    },

    DATA_PROCESSING_POLICY {
        @Override
        public Class<?> getFragmentClass() {
            return DataProcessingPolicyFragment.class;
        }

        @Override
        public FragmentType getParentType() {
            return SETTINGS;
        }
    },

    TERMS_OF_USE {
        @Override
        public Class<?> getFragmentClass() {
            return TermsOfUseFragment.class;
        }

        @Override
        public FragmentType getParentType() {
            return SETTINGS;
        }
    },

    /**
     * SERVICE is the last constant; new constants added after it keep every existing ordinal
     * unchanged, which CREATOR depends on.
     */
    SERVICE {
        @Override
        public Class<?> getFragmentClass() {
            return ServiceScreen.class;
        }

        @Override
        public FragmentType getParentType() {
            return this;
        }
    };

    /**
     * Reads back the ordinal written by writeToParcel and indexes values(); for example GAME is
     * written as 1 and values()[1] is GAME. Inserting, removing or reordering constants shifts
     * ordinals, so a parcel written before such a change maps to another type, and an int outside
     * 0..values().length-1 throws ArrayIndexOutOfBoundsException.
     */
    public static final Parcelable.Creator<FragmentType> CREATOR = new Creator<FragmentType>() {
        @Override
        public FragmentType createFromParcel(final Parcel in) {
            return FragmentType.values()[in.readInt()];
        }

        @Override
        public FragmentType[] newArray(final int size) {
            // Slots of the new array start as null.
            return new FragmentType[size];
        }
    };

    /**
     * Several constants may return the same class, as CLUBS and TEAMS do, so a fragment class does
     * not identify a type.
     */
    public abstract Class<?> getFragmentClass();

    /**
     * Default for screens without arguments: returns null whatever the extras hold, including a
     * non-null bundle.
     */
    @Nullable
    public ArgumentsUtils parseArgs(@Nullable Bundle extras) {
        return null;
    }

    /**
     * Returns the constant itself for roots, otherwise a root above it.
     */
    public abstract FragmentType getParentType();

    /**
     * Only constants that override this return true.
     */
    public boolean isDetail() {
        return false;
    }

    /**
     * Reference comparison suffices because enum constants are singletons: SETTINGS.isRoot() is
     * true, PROFILE.isRoot() is false since its parent is SETTINGS. Being final, no constant can
     * redefine it.
     */
    public final boolean isRoot() {
        return this.getParentType() == this;
    }

    @Override
    public final int describeContents() {
        // Zero because the parcel carries only an int and no file descriptors.
        return 0;
    }

    @Override
    public final void writeToParcel(final Parcel dest, final int flags) {
        // One int per instance; flags are ignored.
        dest.writeInt(this.ordinal());
    }
}

/*
 * Declares the single step that turns feed elements, together with notification subscriptions and
 * teams, into display items.
 */
package ru.vellanix.apps.khl.screens.feed;

import java.util.List;

import ru.vellanix.apps.khl.model.NotificationSubscription;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.screens.feed.entities.Item;

interface ItemFactory {
    List<Item> createItems(List<FeedElement> elements, List<NotificationSubscription> subscriptions, List<Team> teams);
}

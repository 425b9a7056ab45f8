/*
 * Calls the presenter makes on the player view: header fields, loading versus content state, error
 * messages with retry, and the item list. Boxed Integer season counts let a caller pass null when
 * no count is known.
 */
package ru.vellanix.apps.khl.screens.gamer;

import java.util.List;

import ru.vellanix.apps.khl.screens.mvp.BaseView;

import ru.vellanix.apps.khl.model.Player;

public interface GamerViewContract extends BaseView {

    void setNumber(int number);

    void loadPhoto(String photoUrl);

    void showLoading();

    void setCountry(String flagImageUrl, String country);

    void setName(String name);

    void setSeasonsCount(Integer team, Integer khl);

    void setTeamInfo(String clubName, String conference, String division, String clubPhotoUrl);

    void setRole(Player.Role role);

    void showContent();

    void showError(String message);

    void showItems(List items);
}

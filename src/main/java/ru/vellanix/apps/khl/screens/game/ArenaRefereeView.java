/*
 * Deprecated abstract LinearLayout whose constructor hands a null context to its superclass.
 */
package ru.vellanix.apps.khl.screens.game;

import android.widget.LinearLayout;

@Deprecated
public abstract class ArenaRefereeView extends LinearLayout {
  protected ArenaRefereeView() {
    super(null);
  }
}

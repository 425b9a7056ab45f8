/*
 * Shows the section title above each role group in a single text row.
 */
package app.roster;

import android.view.ViewGroup;

import app.binding.SimpleTextBinding;
import app.list.BindingViewHolder;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.Player;

class RoleHeaderViewHolder extends BindingViewHolder {
  RoleHeaderViewHolder(ViewGroup viewGroup) {
    super(SimpleTextBinding::inflate, viewGroup);
  }

  void bind(Player.Role role) {
    int i;
    // A null role stands for the coaching staff; any enum value besides the three handled ones
    // fails with AssertionError.
    if (role == null) {
      i = R.string.team_roster_coach_role;
    } else {
      switch (role) {
        case GOALTENDER:
          i = R.string.team_roster_goalie_role;
          break;
        case FORWARD:
          i = R.string.team_roster_forward_role;
          break;
        case DEFENDER:
          i = R.string.team_roster_defender_role;
          break;
        default:
          throw new AssertionError();
      }
    }
    ((SimpleTextBinding) this.binding).textView.setText(i);
  }
}

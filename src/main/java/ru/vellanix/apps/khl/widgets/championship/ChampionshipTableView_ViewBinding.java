/*
 * Binds the six table views of a ChampionshipTableView by ID and clears them in unbind. The start
 * and end tables and the end column title are required. The three middle views are looked up as
 * optional and stay null when the layout has no middle part, as in a compact table.
 */
package ru.vellanix.apps.khl.widgets.championship;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Unbinder;

import ru.vellanix.apps.khl.R;

import butterknife.internal.Utils;

public class ChampionshipTableView_ViewBinding implements Unbinder {
  private ChampionshipTableView target;

  public ChampionshipTableView_ViewBinding(ChampionshipTableView target, View source) {
    this.target = target;

    target.mStartPart = Utils.findRequiredViewAsType(source, R.id.start_part, "field 'mStartPart'", TableLayout.class);
    // An optional lookup returns null instead of failing when the ID is absent.
    target.mMiddlePart = Utils.findOptionalViewAsType(source, R.id.middle_part, "field 'mMiddlePart'", TableLayout.class);
    target.mMiddlePartHeader = Utils.findOptionalViewAsType(source, R.id.middle_part_header, "field 'mMiddlePartHeader'", TableRow.class);
    target.mMiddleScrollView = Utils.findOptionalViewAsType(source, R.id.middle_part_container, "field 'mMiddleScrollView'", HorizontalScrollView.class);
    target.mEndPart = Utils.findRequiredViewAsType(source, R.id.end_part, "field 'mEndPart'", TableLayout.class);
    target.mEndPartColumnName = Utils.findRequiredViewAsType(source, R.id.end_part_column_name, "field 'mEndPartColumnName'", TextView.class);
  }

  @Override
  public void unbind() {
    ChampionshipTableView target = this.target;
    // Unbinding twice throws, because the first unbind drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStartPart = null;
    target.mMiddlePart = null;
    target.mMiddlePartHeader = null;
    target.mMiddleScrollView = null;
    target.mEndPart = null;
    target.mEndPartColumnName = null;
  }
}

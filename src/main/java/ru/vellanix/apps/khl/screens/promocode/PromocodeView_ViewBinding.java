/*
 * Connects a PromocodeView to its inflated layout. The constructor finds the OK button, the edit
 * text and the error text by id and stores them in the target's fields. It also routes OK clicks
 * and finished text edits back to the target's handler methods. A missing id, or a view of the
 * wrong type, stops binding with an exception that names the field.
 */
package ru.vellanix.apps.khl.screens.promocode;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import ru.vellanix.apps.khl.R;

public final class PromocodeView_ViewBinding implements Unbinder {
  private PromocodeView target;

  private View view2131362521;

  private View view2131362582;

  private TextWatcher view2131362582TextWatcher;

  public PromocodeView_ViewBinding(final PromocodeView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.promocode_ok_button, "field 'mOkButton' and method 'onOkButtonClick'");
    target.okButton = view;
    view2131362521 = view;
    // DebouncingOnClickListener collapses rapid repeated taps, so a quick double tap runs
    // onOkButtonClick once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOkButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.promocode_edit_text, "field 'mEditText' and method 'onSectorTextChanged'");
    // castView checks that the found view is an EditText; the watcher below is still attached
    // through the TextView cast of the raw view.
    target.editText = Utils.castView(view, R.id.promocode_edit_text, "field 'mEditText'", EditText.class);
    view2131362582 = view;
    view2131362582TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence before, int start, int count, int added) {
      }

      @Override
      public void beforeTextChanged(CharSequence before, int start, int count, int after) {
      }

      // Only this callback forwards, so onSectorTextChanged gets the whole edited text once per
      // change, after the edit is applied.
      @Override
      public void afterTextChanged(Editable s) {
        target.onSectorTextChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(view2131362582TextWatcher);
    target.errorText = Utils.findRequiredViewAsType(source, R.id.promocode_error, "field 'mErrorText'", TextView.class);
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}

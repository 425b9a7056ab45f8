package phoneinput;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Only onTextChanged is forwarded, so implementors just supply onValueChanged.
 */
public interface TextValueListener extends TextWatcher {

  @Override
  default void beforeTextChanged(CharSequence s, int start, int count, int after) {}

  @Override
  default void onTextChanged(CharSequence s, int start, int before, int count) {
    onValueChanged(s.toString());
  }

  @Override
  default void afterTextChanged(Editable s) {}

  /**
   * Called from onTextChanged with the current text.
   * @param value actual text
   */
  void onValueChanged(String value);
}

/*
 * Watches a phone EditText. It keeps a leading '+' from being edited away, strips every other '+',
 * and marks digit positions with PrefixSpans so the number is drawn with mask separators while the
 * text holds only the typed characters. It must also be set as the field's focus listener, which
 * stores the EditText that caret restoring needs and adds or removes a lone '+'. Text callbacks
 * are passed on to the optional delegate unless suppressChanges marks the watcher's own edits.
 */
package phoneinput;

import static android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

/**
 * Форматирует номер телефона маской и ставит "+" при получении фокуса пустым полем.
 */
public class PhoneFormatWatcher implements TextWatcher, OnFocusChangeListener {

  private WeakReference<EditText> editTextRef;
  private final TextWatcher delegateWatcher;
  private final OnFocusChangeListener delegateFocusListener;
  private int selectionStart;
  private String pendingText = null;
  private boolean suppressChanges = false;

  public PhoneFormatWatcher(@Nullable TextWatcher delegateWatcher,
                            @Nullable OnFocusChangeListener delegateFocusListener) {
    this.delegateWatcher = delegateWatcher;
    this.delegateFocusListener = delegateFocusListener;
  }

  /**
   * Old spans are removed first so marks don't pile up. New spans sit on indices 1, 4, 7 and 9,
   * and each draws its separator after its character, so "+79161234567" appears as "+7 (916)
   * 123-45-67".
   */
  private static void applyPhoneMask(Editable editable) {

    int length = editable.length();

    removePrefixSpans(editable);
    if (length > 1) {
      editable.setSpan(new PrefixSpan(" ("), 1, 2, SPAN_EXCLUSIVE_EXCLUSIVE);
      if (length > 4) {
        editable.setSpan(new PrefixSpan(") "), 4, 5, SPAN_EXCLUSIVE_EXCLUSIVE);
        if (length > 7) {
          editable.setSpan(new PrefixSpan("-"), 7, 8, SPAN_EXCLUSIVE_EXCLUSIVE);
          if (length > 9) {
            editable.setSpan(new PrefixSpan("-"), 9, 10, SPAN_EXCLUSIVE_EXCLUSIVE);
          }
        }
      }
    }
  }

  private EditText getEditText() {
    return editTextRef == null ? null : editTextRef.get();
  }

  /**
   * Убирает все "+", кроме стоящего в начале поля.
   *
   * @param editable The Editable text to delete '+' from.
   */
  private static void stripExtraPlus(Editable editable) {
    int length = editable.length();
    for (int i = 0; i < length; i++) {
      if (editable.charAt(i) == '+' && i > 0) {
        editable.delete(i, i + 1);
        // Stepping back re-checks the index after a deletion shifts the next character into it, so
        // "+7++9" becomes "+79".
        i--;
        length--;
      }
    }
  }

  private static void removePrefixSpans(Editable editable) {
    PrefixSpan[] spans = editable.getSpans(0, editable.length(), PrefixSpan.class);
    for (PrefixSpan span : spans) {
      editable.removeSpan(span);
    }
  }

  @Override
  public void afterTextChanged(Editable editable) {
    if (!suppressChanges) {
      // A saved snapshot means the last edit began at index 0 of text starting with '+'. The old
      // text and caret are put back with suppression on, so the nested callbacks do nothing.
      if (pendingText != null) {
        suppressChanges = true;
        editable.clear();
        editable.append(pendingText);
        pendingText = null;
        EditText editText = getEditText();
        if (editText!= null && selectionStart > -1) {
          editText.setSelection(selectionStart);
        }
        suppressChanges = false;
      }
      suppressChanges = true;
      stripExtraPlus(editable);
      suppressChanges = false;
      applyPhoneMask(editable);
      if (delegateWatcher != null) {
        delegateWatcher.afterTextChanged(editable);
      }
    }
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    if (!suppressChanges) {
      // start < 1 means the edit begins at the '+' itself, for example deleting it or typing in
      // front of it. The whole text is saved so afterTextChanged can undo that edit.
      if (s.length() >= 1 && s.toString().startsWith("+") && start < 1) {
        pendingText = s.toString();
        TextView view = getEditText();
        if (view != null) {
          selectionStart = view.getSelectionStart();
        }
      }
      if (delegateWatcher != null) {
        delegateWatcher.beforeTextChanged(s, start, count, after);
      }
    }
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus) {
    // The cast requires this listener to be registered only on EditText views.
    EditText editText = (EditText) view;
    if (getEditText() != editText) {
      editTextRef = new WeakReference<>(editText);
    }
    Editable text = editText.getText();
    if (hasFocus) {
      if (TextUtils.isEmpty(text)) {
        // добавляем "+" с задержкой, если поле к тому моменту всё ещё пусто
        view.postDelayed(() -> {
          if (TextUtils.isEmpty(editText.getText())) {
            editText.append("+");
          }
        }, 250L);
      }
    } else {
      if (TextUtils.equals("+", text)) {
        // A field holding only '+' is emptied on focus loss, with suppression on so that neither
        // this watcher nor the delegate reacts to that edit.
        suppressChanges = true;
        editText.setText(null);
        suppressChanges = false;
      }
    }
    if (delegateFocusListener != null) {
      delegateFocusListener.onFocusChange(view, hasFocus);
    }
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
   if (!suppressChanges) {
      if (delegateWatcher != null) {
        delegateWatcher.onTextChanged(s, start, before, count);
      }
    }
  }
}

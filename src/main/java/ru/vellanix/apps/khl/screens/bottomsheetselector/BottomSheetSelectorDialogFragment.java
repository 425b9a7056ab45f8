/*
 * Shows a list of items in a bottom sheet dialog and passes the picked item to a subclass through
 * onItemSelected. The subclass supplies data through setItems and a heading through setTitle. The
 * adapter is shared across view lifetimes, while the views are bound in onViewCreated and released
 * in onDestroyView. When shown, the sheet is narrowed to at most 360dp and opened fully expanded.
 */
package ru.vellanix.apps.khl.screens.bottomsheetselector;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.List;

import ru.vellanix.apps.khl.R;

import dialogs.AudioTrackItem;

public abstract class BottomSheetSelectorDialogFragment extends BottomSheetDialogFragment {
  @BindView(R.id.title)
  TextView mTitle;
  @BindView(R.id.recycler_view)
  public RecyclerView mRecyclerView;

  /**
   * The adapter lives as long as the fragment, not the view. It is created once and only detached
   * from the list in onDestroyView.
   */
  private final SelectorAdapter adapter = new SelectorAdapter();
  private Unbinder unbinder;

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    // The sheet's width is known only once it is shown. For example, at density 3, 360dp is
    // 1080px: a sheet 1440px wide is cut to 1080px, and one 900px wide is left as it is.
    dialog.setOnShowListener(dialogInterface -> {
      View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
      int expectedWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 360f,
          bottomSheet.getResources().getDisplayMetrics());
      if (expectedWidth < bottomSheet.getWidth()) {
        bottomSheet.getLayoutParams().width = expectedWidth;
        bottomSheet.requestLayout();
      }
      BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);
      // Skipping the collapsed state means a downward drag hides the sheet instead of stopping at
      // peek height.
      behavior.setSkipCollapsed(true);
      behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    });
    return dialog;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // attachToRoot is false because the dialog fragment adds the returned view itself.
    return inflater.inflate(R.layout.dialog_bottom_sheet_selector, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ViewCompat.requestApplyInsets(view);
    // Binding must happen before mRecyclerView is read below.
    unbinder = ButterKnife.bind(this, view);
    Context context = mRecyclerView.getContext();

    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
    mRecyclerView.setLayoutManager(layoutManager);

    mRecyclerView.setAdapter(adapter);
  }

  public BottomSheetSelectorDialogFragment() {
    this.setHasOptionsMenu(true);
    // Not retained, so a configuration change recreates the fragment and its adapter.
    this.setRetainInstance(false);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The click listener is set here and cleared in onDestroy, so the adapter holds this fragment only
    // between those calls.
    adapter.setOnItemClickListener(this::onItemSelected);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    adapter.setOnItemClickListener(null);
  }

  /**
   * The raw list goes straight to the adapter. Because the adapter outlives the view, this can be
   * called before the view exists.
   */
  protected void setItems(List items) {
    adapter.setData(items);
  }

  /**
   * Called through the adapter's click listener, which is registered in onCreate.
   */
  protected abstract void onItemSelected(AudioTrackItem item);

  protected void setTitle(CharSequence title) {
    // mTitle is bound only between onViewCreated and onDestroyView. Outside that span this call fails.
    mTitle.setText(title);
  }

  @Override
  public void onDestroyView() {
    Dialog dialog = getDialog();
    // The dismiss message is cleared only when the fragment is actually shown as a dialog.
    if (dialog != null && getShowsDialog()) {
      dialog.setDismissMessage(null);
    }
    // Detaching the adapter before unbind lets the list drop its views while mRecyclerView is
    // still set. The adapter itself stays for a later view.
    mRecyclerView.setAdapter(null);
    unbinder.unbind();
    unbinder = null;
    // super runs last, after this class has released its own views.
    super.onDestroyView();
  }
}

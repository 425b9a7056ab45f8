/*
 * Shows an event's name, start time and arena details with a tickets button, and moves an arrow
 * and panel to given coordinates. show adds at most one instance per fragment manager, found by
 * its class-name tag, and targets it at the calling fragment with request code 21. onCreateView
 * fills the text from getEvent or calls K4 when there is no event. The tickets router is created
 * in j3 and used by the button listener.
 */
package ru.vellanix.apps.khl.screens.game;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.B_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import navigation.NavigatorFactory;
import ru.vellanix.apps.khl.router.KhlRouter;

import ru.vellanix.apps.khl.model.Event;

public class GameTicketsDialogFragment extends BaseTicketsDialogFragment {

  public static void show(Fragment pTarget) {
    FragmentManager manager = pTarget.n2();
    // Nothing is shown when there is no manager, when J0 reports true, or when o2 is null.
    if (manager == null || manager.J0() || pTarget.o2() == null) {
      return;
    }

    // The class name serves as the tag, so a later call finds an earlier dialog by it.
    String tag = GameTicketsDialogFragment.class.getName();
    Fragment fragment = manager.l0(tag);
    // Only an existing instance for which S2 is true blocks a new one; otherwise a fresh dialog is
    // added.
    if (fragment instanceof GameTicketsDialogFragment && fragment.S2()) {
      // Уже показан;
      return;
    }

    B_2 pTransaction = manager.p();
    fragment = new GameTicketsDialogFragment();
    // Request code 21 matches the code sendTicketsResult passes to e3.
    fragment.C4(pTarget, 21);
    pTransaction.d(fragment, tag);
    pTransaction.i();
  }

  @BindView(2131362837)
  protected TextView mArenaTextView;
  @BindView(2131362838)
  protected Button mButton;
  @BindView(R.id.arrow)
  protected View mArrowView;
  @BindView(R.id.content)
  protected View mContentView;
  @BindView(R.id.layout)
  protected View mLayoutView;

  private Unbinder unbinder;
  private KhlRouter ticketsRouter;

  @Override
  protected int getTicketsButtonId() {
    return 2131362868;
  }

  /**
   * The arrow is centred on pX using integer half its width; e.g. pX 300 with width 41 gives a
   * translation of 280. The arrow and the panel both move down by pY.
   */
  @Override
  protected void updateArrowPosition(int pX, int pY) {
    // Устанавливаем позицию стрелки
    mArrowView.setTranslationX(pX - mArrowView.getWidth() / 2);
    mArrowView.setTranslationY(pY);

    // Устанавливаем позицию лэйаута
    mLayoutView.setTranslationY(pY);
  }

  @Override
  protected void sendTicketsResult(Fragment fragment) {
    // Reports request code 21 with result code 0 and no data to the given fragment.
    fragment.e3(21, 0, null);
  }

  @Override
  public void j3(Bundle pSavedInstanceState) {
    super.j3(pSavedInstanceState);
    // The router is built from Z1() here and set to null in o3.
    ticketsRouter = NavigatorFactory.create(Z1());
  }

  @Override
  public View onCreateView(LayoutInflater pInflater, ViewGroup pContainer, Bundle pSavedInstanceState) {
    View view = pInflater.inflate(2131558524, pContainer, false);
    unbinder = ButterKnife.bind(this, view);

    mContentView.setOnClickListener(v -> K4());
    // Swallows clicks so they do not reach the content view
    mLayoutView.setOnClickListener(v -> { });

    Event event = getEvent();

    // With no event, K4 is called immediately.
    if (event != null) {
      showEvent(event);
    }
    else {
      K4();
    }

    return view;
  }

  @Override
  public void o3() {
    super.o3();
    ticketsRouter = null;
  }

  private void showEvent(Event pEvent) {
    // The text is built line by line, and each optional part adds a newline only when present.
    // E.g. name "A", empty start, arena "B", no address and city "C" gives "A\nB\nC".
    StringBuilder sb = new StringBuilder();
    sb.append(pEvent.getName());

    if (!TextUtils.isEmpty(pEvent.getLocalizedStartAt())) {
      sb.append("\n");
      sb.append(pEvent.getLocalizedStartAt());
    }

    if (pEvent.getArena() != null) {
      String arena = pEvent.getArena().getName();
      if (!TextUtils.isEmpty(arena)) {
        sb.append("\n");
        sb.append(arena);
      }

      // The address takes precedence, and the city is used only when the address is empty.
      if (!TextUtils.isEmpty(pEvent.getArena().getAddress())) {
        sb.append("\n");
        sb.append(pEvent.getArena().getAddress());
      }
      else {
        if (!TextUtils.isEmpty(pEvent.getArena().getCity())) {
          sb.append("\n");
          sb.append(pEvent.getArena().getCity());
        }
      }
    }

    mArenaTextView.setText(sb.toString());
    // An empty or null ticket link leaves the button disabled; otherwise a tap passes the link to
    // the router.
    if (TextUtils.isEmpty(pEvent.getTickets())) {
      mButton.setEnabled(false);
    }
    else {
      mButton.setEnabled(true);
      mButton.setOnClickListener(v -> ticketsRouter.openTickets(pEvent.getTickets()));
    }
  }

  @Override
  public void q3() {
    // View fields are cleared before the superclass q3 runs.
    unbinder.unbind();
    unbinder = null;
    super.q3();
  }
}

/*
 * Shows the setup agreement screen and passes its skip and report clicks to an AgreementPresenter,
 * which can call back through openNextStep. j3 turns the toolbar on and hands this view to
 * AgreementConfigurator.configure. The presenter arrives only through setPresenter. n3 inflates
 * the layout, binds its views and fills the agreement text. G3 starts the presenter after super
 * and H3 stops it before super. q3 releases the bindings. G3, H3, onReport and onSkip all
 * dereference the presenter, so setPresenter must have run before any of them.
 */
package ru.vellanix.apps.khl.screens.start.agreement;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.screens.BaseFragment;
import ru.vellanix.apps.khl.screens.start.SetupActivity;
import ru.vellanix.apps.khl.widgets.ToolbarLayout;

public final class SetupAgreementFragment extends BaseFragment implements AgreementView {

  @BindView(R.id.toolbar)
  protected ToolbarLayout mToolbarLayout;

  @BindView(R.id.text)
  protected TextView mTextView;

  @BindView(R.id.skipButton) View mSkipButton;

  private Unbinder unbinder;
  private AgreementPresenter presenter;

  @Override
  public void G3() {
    super.G3();
    presenter.start();
  }

  @Override
  public void H3() {
    presenter.stop();
    super.H3();
  }

  @Override
  protected Toolbar provideToolbar() {
    return mToolbarLayout.getToolbar();
  }

  @Override
  public void setPresenter(AgreementPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void j3(Bundle savedInstanceState) {
    super.j3(savedInstanceState);
    setToolbarEnabled(true);
    AgreementConfigurator.configure(Z1(), this);
  }

  @Override
  public View n3(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.fragment_setup_agreement, container, false);
    unbinder = ButterKnife.bind(this, root);
    // The text is the start string followed directly by the end string, with nothing between them.
    final SpannableStringBuilder text = SpannableStringBuilder.valueOf(M2(R.string.setup_agreement_text_start))
        .append(M2(R.string.setup_agreement_text_end));
    mTextView.setText(text);
    return root;
  }

  @OnClick
  protected void onReport() {
    presenter.onReportClicked();
  }

  @OnClick
  protected void onSkip() {
    presenter.onSkipClicked();
  }

  @Override
  public void q3() {
    // unbind nulls the bound view fields, so no view may be used after this line.
    unbinder.unbind();
    unbinder = null;
    super.q3();
  }

  @Override
  public void openNextStep() {
    // Moves on only when the host is a SetupActivity; with any other host, or none, the call does
    // nothing.
    FragmentActivity activity = Z1();
    if (activity instanceof SetupActivity) {
      ((SetupActivity) activity).navigateNext(this);
    }
  }
}

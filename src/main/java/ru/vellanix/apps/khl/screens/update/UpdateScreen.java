/*
 * Dialog fragment that passes its two button taps and its cancellation to an injected
 * UpdatePresenter and carries out the presenter's startUpdate and closeScreen requests.
 * setPresenter must be called before G3 runs, because G3, H3 and every handler use presenter
 * without a null check. The content view is inflated and bound in setupDialog and unbound in q3.
 */
package ru.vellanix.apps.khl.screens.update;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDialogFragment;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import ru.vellanix.apps.khl.utils.AppUtils;
import ru.vellanix.apps.khl.utils.Utils;

public class UpdateScreen extends AppCompatDialogFragment implements UpdateView, UpdateListener {

    static final String TAG = Utils.tag(UpdateScreen.class);

    private UpdatePresenter presenter;

    public UpdateScreen() {
        A4(true);
    }

    @Override
    public void G3() {
        super.G3();

        // presenter.start follows super.G3, while presenter.stop comes before super.H3, so the
        // presenter is active only inside the span those calls bracket.
        presenter.start();
    }

    @Override
    public void H3() {
        presenter.stop();
        super.H3();
    }

    @Override
    public void setPresenter(UpdatePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void j3(Bundle savedInstanceState) {
        super.j3(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 2131951939);
        UpdateDialogHelper.show(f2(), this, this);
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        final View surfaceView = LayoutInflater.from(f2()).inflate(2131558747, null);
        dialog.addContentView(surfaceView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The binder is created here, not in a fragment view callback, because the content belongs
        // to the dialog; q3 expects it to be non-null.
        unbinder = ButterKnife.bind(this, surfaceView);
    }

    @OnClick
    protected void onUpdateBtnClick() {
        presenter.onUpdateClicked();
    }

    @OnClick
    protected void onCloseBtnClick() {
        presenter.onLaterClicked();
    }

    @Override
    public void onCancel(DialogInterface di) {
        presenter.onCancelled();
    }

    @Override
    public void startUpdate() {
        i8.d_2.a(Z1()).q();
    }

    @Override
    public void closeScreen() {
        // Reporting cancellation through onCancel before J4 means that closing from code and
        // cancelling by the user both reach presenter.onCancelled.
        onCancel(M4());

        J4();
    }

    @Override
    public void q3() {
        final Dialog dialog = M4();
        // keep the retained dialog from sending its dismiss message when the view is torn down
        if (dialog != null && B2()) {
            dialog.setDismissMessage(null);
        }

        // Unbinding before super.q3 detaches the button listeners while the view tree still
        // exists.
        unbinder.unbind();
        unbinder = null;
        super.q3();
    }

    private Unbinder unbinder;
}

/*
 * Row view for a subscription product: it shows the product's transaction type name and price, and
 * its button opens the purchase flow for this game's event.
 */
package ru.vellanix.apps.khl.screens.game.video;

import ru.vellanix.apps.khl.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import ru.vellanix.apps.khl.router.KhlRouter;
import ru.vellanix.apps.khl.utils.Utils;
import butterknife.ButterKnife;

final class SubscriptionView extends LinearLayout implements VideoItemDisplay {

    @BindView(R.id.title)
    protected TextView mTitleTextView;

    @BindView(R.id.price)
    protected TextView mPriceText;

    @BindView(R.id.button)
    protected TextView mButton;

    public SubscriptionView(Context context) {
        super(context);
        setUp();
    }

    private void setUp() {
        setOrientation(HORIZONTAL);
        LayoutInflater.from(getContext()).inflate(2131558551, this, true);
        ButterKnife.bind(this);
        setMinimumHeight((int) getResources().getDimension(2131165532));
    }

    @Override
    public void display(VideoItem item) {
        // The name is shown as it is, without the quality-tag stripping that ProductInappView
        // does.
        mTitleTextView.setText(item.product.getTransactionType().getName());

        mPriceText.setText(String.valueOf(item.product.getSkuDetails().getPrice()));
        // The router is looked up from the host activity when the button is clicked, not when the
        // row is bound.
        mButton.setOnClickListener(v -> KhlRouter.getInstance((FragmentActivity) Utils.getActivity(getContext()))
                .openPurchase(item.product.getSkuDetails(), item.event.getId()));
    }
}

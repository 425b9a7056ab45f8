/*
 * Row view for a purchasable product of a game. It shows the product name without a trailing
 * quality tag, its price and an HD/SD icon, and it wires a buy button and a promo code button.
 * setUp inflates the row layout into the view itself and binds the fields. After that, display can
 * be called for each VideoItem the row is reused for.
 */
package ru.vellanix.apps.khl.screens.game.video;

import ru.vellanix.apps.khl.R;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import ru.vellanix.apps.khl.router.KhlRouter;
import ru.vellanix.apps.khl.utils.Utils;
import butterknife.ButterKnife;

final class ProductInappView extends LinearLayout implements VideoItemDisplay {

    @BindView(R.id.button)
    protected View mPurchaseButton;

    @BindView(R.id.btn_promocode)
    protected View mPromocodeButton;

    @BindView(R.id.title)
    protected TextView mTitleTextView;

    @BindView(R.id.price)
    protected TextView mPriceText;

    @BindView(R.id.quality)
    protected ImageView mQualityView;

    public ProductInappView(Context context) {
        super(context);
        setUp();
    }

    private void setUp() {
        setOrientation(HORIZONTAL);
        LayoutInflater.from(getContext()).inflate(2131558543, this, true);
        ButterKnife.bind(this);
        setMinimumHeight((int) getResources().getDimension(2131165532));
    }

    /**
     * Drops a trailing " (HD)" or " (SD)" in any letter case, and returns null or empty titles
     * unchanged. Example: "Match (HD)" has length 10, so substring(0, 5) gives "Match".
     */
    private static String stripQualitySuffix(final String title) {
        if (TextUtils.isEmpty(title)) {
            return title;
        }

        final String s = title.toLowerCase();
        if (s.endsWith(" (hd)") || s.endsWith(" (sd)")) {
            return title.substring(0, s.length() - 5);
        }

        return title;
    }

    @Override
    public void display(VideoItem item) {
        // Image level 1 for HD events, 0 for all others.
        mQualityView.setImageLevel(item.event.isHd() ? 1 : 0);

        mTitleTextView.setText(stripQualitySuffix(item.product.getTransactionType().getName()));

        mPriceText.setText(String.valueOf(item.product.getSkuDetails().getPrice()));
        // The buttons buy the product for this game or activate a promo code for it.
        final KhlRouter router = KhlRouter.getInstance((FragmentActivity) Utils.getActivity(getContext()));
        // Listeners are set on every display, so a reused row never keeps the previous item's
        // product or event.
        mPurchaseButton.setOnClickListener(v -> router.openPurchase(item.product.getSkuDetails(), item.event.getId()));
        mPromocodeButton.setOnClickListener(v -> router.openPromocodeActivation(item.event));
    }
}

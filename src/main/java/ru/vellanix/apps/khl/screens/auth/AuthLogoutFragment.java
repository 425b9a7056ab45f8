/*
 * Shows the signed-in user with a logout button. On view creation it binds views, narrows the form
 * on non-phone screens, and reads the cached customer to choose the plain account indicator or a
 * social-provider icon, then shows the name or, failing that, the email. Pressing logout asks the
 * parent fragment to log out if it implements Authorizer. It stays registered with the event bus
 * from onCreate to onDestroy and releases view bindings in onDestroyView.
 */
package ru.vellanix.apps.khl.screens.auth;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.Customer;
import ru.vellanix.apps.khl.storage.CommonDataStorage;
import ru.vellanix.apps.khl.utils.EventBus;
import ru.vellanix.apps.khl.utils.Utils;

public final class AuthLogoutFragment extends Fragment {

    @BindView(R.id.layout) protected View mLayout;
    @BindView(R.id.logged_as_khl) protected View mAsKhlUserIndicatorView;
    @BindView(R.id.logged_as_social) protected SimpleDraweeView mAsSocialIndicatorView;
    @BindView(R.id.username) protected TextView mUserTextView;

    private Unbinder mUnbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.auth_logout_layout, container, false);
        mUnbinder = ButterKnife.bind(this, rootView);
        // On non-phone screens the form gets a fixed width from resources, centred horizontally
        // and filling the height.
        if (!Utils.isPhone(getContext())) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(((int) getResources().getDimension(R.dimen.auth_form_layout_width)),
                    FrameLayout.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            mLayout.setLayoutParams(params);
        }
        Customer customer = CommonDataStorage.getCachedCommonData().getCustomer();
        // With no cached customer, both indicators and the name keep what the layout defines.
        if (customer != null) {
            String provider = customer.getProvider();
            // An empty or null provider selects the non-social indicator.
            if (TextUtils.isEmpty(provider)) {
                mAsSocialIndicatorView.setVisibility(View.GONE);
                mAsKhlUserIndicatorView.setVisibility(View.VISIBLE);
            } else {
                mAsKhlUserIndicatorView.setVisibility(View.GONE);
                mAsSocialIndicatorView.setVisibility(View.VISIBLE);
                // Any provider other than the three named below falls back to this logo.
                int iconId = R.drawable.khl_logo;
                switch (provider) {
                    case "twitter":
                        iconId = R.drawable.ic_login_with_twitter_color;
                        break;
                    case "vkontakte":
                        iconId = R.drawable.ic_login_with_vk_color;
                        break;
                    case "facebook":
                        iconId = R.drawable.ic_login_with_facebook_color;
                        break;
                }
                // Wraps the drawable id in a res-scheme URI because the Drawee view takes images
                // as URIs rather than resource ids.
                Uri uri = new Uri.Builder()
                        .scheme("res")
                        .path(String.valueOf(iconId))
                        .build();
                mAsSocialIndicatorView.setImageURI(uri);
            }
            // Prefers the name and falls back to the email when the name is null or empty.
            mUserTextView.setText(TextUtils.isEmpty(customer.getName()) ? customer.getEmail() : customer.getName());
        }
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Clears the bound view fields so the fragment holds no views after they are gone;
        // onCreateView binds again for a new view.
        mUnbinder.unbind();
        mUnbinder = null;
        super.onDestroyView();
    }

    @OnClick(R.id.logout_button)
    protected void onLogout() {
        Fragment fragment = getParentFragment();
        if (fragment instanceof Authorizer) {
            ((Authorizer) fragment).logout();
        }
    }
}

/*
 * Supplies a two-page ViewPager for one club. Page 0 is a bar of four social-network buttons and
 * page 1 is a bar of three app-store buttons, both filled from the Team passed to the constructor.
 * Each page's binding is inflated and bound only the first time its page is instantiated, then
 * kept in a field, so later instantiations re-add the same root view. Buttons whose link is empty
 * or missing are disabled and dimmed. Taps on the enabled buttons pass their link through openLink
 * to the LinkListener.
 */
package ru.vellanix.apps.khl.screens.club.info;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import app.binding.ButtonBarBinding;
import app.binding.ImageButtonBarBinding2;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.Apps;
import ru.vellanix.apps.khl.model.SocialNetworks;
import ru.vellanix.apps.khl.model.Team;

class ClubInfoPagerAdapter extends PagerAdapter {
    private final Team team;
    private final LinkListener linkListener;
    /**
     * These are the cached page bindings. Each stays null until its page is first instantiated,
     * and is kept after destroyItem so the same views are reused.
     */
    private ButtonBarBinding socialBinding;
    private ImageButtonBarBinding2 appsBinding;

    /**
     * Receives the raw link string of a tapped button; openLink is its only caller and drops null
     * links.
     */
    interface LinkListener {
        void onLinkClick(String link);
    }

    ClubInfoPagerAdapter(Team team, LinkListener linkListener) {
        this.team = team;
        this.linkListener = linkListener;
    }

    private ImageButtonBarBinding2 inflateAppsBinding(ViewGroup container) {
        return ImageButtonBarBinding2.inflate(LayoutInflater.from(container.getContext()), container, false);
    }

    private ButtonBarBinding inflateSocialBinding(ViewGroup container) {
        ButtonBarBinding binding = ButtonBarBinding.inflate(LayoutInflater.from(container.getContext()), container, false);
        // The social bar gets horizontal padding equal to the default_full_size dimension,
        // truncated to whole pixels; top and bottom padding stay 0.
        final int paddingHorizontal = (int)container.getResources().getDimension(R.dimen.default_full_size);
        binding.getRoot().setPadding(paddingHorizontal, 0, paddingHorizontal, 0);

        return binding;
    }

    /**
     * The first, second and third buttons map to the iOS, Android and Windows links; when apps is
     * null all three are disabled.
     */
    private void bindAppsAvailability(ImageButtonBarBinding2 binding, Apps apps) {
        boolean iosEnabled = false;
        boolean androidEnabled = false;
        boolean windowsEnabled = false;

        if (apps != null) {
            iosEnabled = !TextUtils.isEmpty(apps.getIos());
            androidEnabled = !TextUtils.isEmpty(apps.getAndroid());
            windowsEnabled = !TextUtils.isEmpty(apps.getWindows());
        }

        setEnabledWithAlpha(binding.firstButton, iosEnabled);
        setEnabledWithAlpha(binding.secondButton, androidEnabled);
        setEnabledWithAlpha(binding.thirdButton, windowsEnabled);
    }

    /**
     * The buttons map as first to getOk, second to getTw, third to getVk and fourth to getYoutube.
     * bindSocialClicks must use the same mapping, or a button would open another network's link.
     */
    private void bindSocialAvailability(ButtonBarBinding binding, SocialNetworks networks) {
        boolean vkEnabled = false;
        boolean okEnabled = false;
        boolean twEnabled = false;
        boolean youtubeEnabled = false;

        if (networks != null) {
            vkEnabled = !TextUtils.isEmpty(networks.getVk());
            okEnabled = !TextUtils.isEmpty(networks.getOk());
            twEnabled = !TextUtils.isEmpty(networks.getTw());
            youtubeEnabled = !TextUtils.isEmpty(networks.getYoutube());
        }

        setEnabledWithAlpha(binding.firstButton, okEnabled);
        setEnabledWithAlpha(binding.secondButton, twEnabled);
        setEnabledWithAlpha(binding.thirdButton, vkEnabled);
        setEnabledWithAlpha(binding.fourthButton, youtubeEnabled);
    }

    private void openLink(String link) {
        // A null listener or null link turns the tap into a no-op. Empty links are not filtered
        // here, but their buttons are disabled by the availability step, so they take no clicks.
        if (linkListener != null && link != null) {
            linkListener.onLinkClick(link);
        }
    }

    private void bindAppsClicks(ImageButtonBarBinding2 binding, Apps apps) {
        if (apps != null) {
            // The lambdas call the getters at tap time, not at bind time.
            binding.firstButton.setOnClickListener(v -> openLink(apps.getIos()));
            binding.secondButton.setOnClickListener(v -> openLink(apps.getAndroid()));
            binding.thirdButton.setOnClickListener(v -> openLink(apps.getWindows()));
        } else {
            binding.firstButton.setOnClickListener(null);
            binding.secondButton.setOnClickListener(null);
            binding.thirdButton.setOnClickListener(null);
        }
    }

    private static void setEnabledWithAlpha(View view, boolean enabled) {
        view.setEnabled(enabled);
        // Disabled buttons are drawn at half opacity and enabled ones at full opacity.
        view.setAlpha(enabled ? 1f : 0.5f);
    }

    private void bindSocialClicks(ButtonBarBinding binding, SocialNetworks networks) {
        if (networks != null) {
            binding.secondButton.setOnClickListener(v -> openLink(networks.getTw()));
            binding.thirdButton.setOnClickListener(v -> openLink(networks.getVk()));
            binding.firstButton.setOnClickListener(v -> openLink(networks.getOk()));
            binding.fourthButton.setOnClickListener(v -> openLink(networks.getYoutube()));
        } else {
            binding.secondButton.setOnClickListener(null);
            binding.thirdButton.setOnClickListener(null);
            binding.firstButton.setOnClickListener(null);
            binding.fourthButton.setOnClickListener(null);
        }
    }

    @Override
    public int getCount() {
        // Fixed at two pages, which are the only positions instantiateItem handles.
        return 2;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View pageView;
        switch (position) {
            case 0: {
                // Binding runs once per adapter instance, and the Team field is final, so a cached
                // page is never rebound.
                if (socialBinding == null) {
                    socialBinding = inflateSocialBinding(container);
                    bindSocialAvailability(socialBinding, team.getSocialNetworks());
                    bindSocialClicks(socialBinding, team.getSocialNetworks());
                }

                pageView = socialBinding.getRoot();
                break;
            }
            case 1: {
                if (appsBinding == null) {
                    appsBinding = inflateAppsBinding(container);
                    bindAppsAvailability(appsBinding, team.getApps());
                    bindAppsClicks(appsBinding, team.getApps());
                }

                pageView = appsBinding.getRoot();
                break;
            }
            default:
                throw new AssertionError();
        }

        // The page view must be in the container before it is returned: destroyItem removes it
        // again, and isViewFromObject treats the returned key as that view.
        container.addView(pageView, 0);
        return pageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}

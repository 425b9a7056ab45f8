/*
 * Binds a Team into a details layout. Location, foundation year, head coach and a contact block of
 * address, phone and mail go into text views. The website row is shown or hidden, and social
 * buttons are enabled or dimmed. Tinted arrow drawables and the default text color are prepared
 * once in the constructor. Every button click is forwarded, with this holder, to a
 * TeamActionListener given in bind. run clears that listener so later clicks are dropped until the
 * next bind. setExpanded switches between a collapsed and an expanded layout but is never called
 * from inside this class.
 */
package ru.vellanix.apps.khl.screens.myclub;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.DetailsScreenBinding;
import ui.BackgroundUtils;
import app.list.BindingViewHolder;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.SocialNetworks;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.widgets.ActionCallback;

final class TeamViewHolder extends BindingViewHolder<DetailsScreenBinding> implements ActionCallback {

    /**
     * Resolved from the colorAccentDark theme attribute; tints the arrows and colors the rating
     * text while collapsed.
     */
    private final ColorStateList accentTint;
    /**
     * Captured from info before any color change, so it is the layout's own color; the rating gets
     * it back when expanded.
     */
    private final int defaultTextColor;
    /**
     * Same arrow drawable as activeIcon, tinted with the accent; placed on the rating while
     * collapsed.
     */
    private final Drawable inactiveIcon;
    /**
     * Tinted with info's text colors; placed on the rating while expanded and on the date row from
     * construction.
     */
    private final Drawable activeIcon;

    /**
     * Null before the first bind and after run; every click handler checks it before calling.
     */
    private TeamActionListener listener;

    TeamViewHolder(ViewGroup parent) {
        super(DetailsScreenBinding::inflate, parent);

        Context context = parent.getContext();
        int accentColor = R.attr.colorAccentDark;
        this.accentTint = ResourceUtils.resolveColorStateList(context, accentColor);
        this.defaultTextColor = binding.info.getTextColors().getDefaultColor();

        int resId = R.drawable.round_keyboard_arrow_right_16;
        // Compound drawable order is left, top, right, bottom, so the arrow sits at the end of the
        // text.
        binding.text.setCompoundDrawablesWithIntrinsicBounds(null, null, BackgroundUtils.getTintedDrawable(context, resId, this.accentTint), null);

        this.inactiveIcon = BackgroundUtils.getTintedDrawable(context, R.drawable.round_keyboard_arrow_up_16, this.accentTint);
        this.activeIcon = BackgroundUtils.getTintedDrawable(context, R.drawable.round_keyboard_arrow_up_16, binding.info.getTextColors());
        binding.date.setCompoundDrawablesWithIntrinsicBounds(null, null, activeIcon, null);

        // The twitter button reports onFavoriteClicked, youtube onShareClicked, ok onMapClicked
        // and vk onCallClicked. The date row reports website, rating reports info, text expands
        // and the back button collapses.
        binding.controls.twitterButton.setOnClickListener(this::onFavoriteClicked);
        binding.controls.youtubeButton.setOnClickListener(this::onShareClicked);
        binding.controls.okButton.setOnClickListener(this::onMapClicked);
        binding.controls.vkButton.setOnClickListener(this::onCallClicked);
        binding.date.setOnClickListener(this::onWebsiteClicked);
        binding.rating.setOnClickListener(this::onInfoClicked);
        binding.text.setOnClickListener(this::onExpandClicked);
        binding.backButton.setOnClickListener(this::onCollapseClicked);
    }

    void bind(Team team, TeamActionListener listener) {
        // The listener is replaced on every bind, so a recycled holder reports to the adapter that
        // bound it last.
        this.listener = listener;
        binding.text.setText(team.getLocation());
        binding.subtitle.setText(team.getLocation());
        binding.counter.setText(team.getFoundationYear());

        // A missing head coach leaves info with null text rather than a stale name.
        String headCoach = team.getHeadCoach() == null ? null : team.getHeadCoach().getName();
        binding.info.setText(headCoach);

        // A newline goes in only when something is already present, so there is no leading or
        // doubled break. For example, address "A", empty phone and mail "M" give "A\nM", and an
        // empty address with phone "P" gives just "P".
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(team.getAddress())) {
            sb.append(team.getAddress());
        }
        if (!TextUtils.isEmpty(team.getPhone())) {
            if (sb.length() > 0) {
                sb.append("\n");
            }
            sb.append(team.getPhone());
        }
        if (!TextUtils.isEmpty(team.getMail())) {
            if (sb.length() > 0) {
                sb.append("\n");
            }
            sb.append(team.getMail());
        }
        binding.title.setText(sb);
        // TextUtils.isEmpty treats null as empty, so a null or blank website removes the date row
        // from layout.
        binding.date.setVisibility(TextUtils.isEmpty(team.getWebsite()) ? View.GONE : View.VISIBLE);
        bindSocialLinks(team);
    }

    void setExpanded(boolean expanded) {
        if (expanded) {
            binding.content.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the text's space, so the row layout does not shift
            // while expanded.
            binding.text.setVisibility(View.INVISIBLE);
            binding.backButton.setVisibility(View.VISIBLE);

            // The rating's color and arrow swap in step with the expanded state, using the values
            // prepared in the constructor.
            binding.rating.setTextColor(defaultTextColor);
            binding.rating.setCompoundDrawablesWithIntrinsicBounds(null, null, activeIcon, null);
        } else {
            binding.text.setVisibility(View.VISIBLE);
            binding.backButton.setVisibility(View.GONE);
            binding.content.setVisibility(View.GONE);

            binding.rating.setTextColor(accentTint);
            binding.rating.setCompoundDrawablesWithIntrinsicBounds(null, null, this.inactiveIcon, null);
        }
    }

    @Override
    public void run() {
        // After this, clicks on this holder are ignored until bind supplies a new listener.
        this.listener = null;
    }

    private void bindSocialLinks(Team team) {
        boolean tw = false;
        boolean ok = false;
        boolean youtube = false;
        boolean vk = false;
        SocialNetworks socialNetworks = team.getSocialNetworks();
        // Without a SocialNetworks object all four flags stay false and every button is disabled.
        if (socialNetworks != null) {
            tw = !TextUtils.isEmpty(socialNetworks.getTw());
            vk = !TextUtils.isEmpty(socialNetworks.getVk());
            ok = !TextUtils.isEmpty(socialNetworks.getOk());
            youtube = !TextUtils.isEmpty(socialNetworks.getYoutube());
        }

        setLinkEnabled(binding.controls.twitterButton, tw);
        setLinkEnabled(binding.controls.vkButton, vk);
        setLinkEnabled(binding.controls.okButton, ok);
        setLinkEnabled(binding.controls.youtubeButton, youtube);
    }

    private static void setLinkEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);
        // Disabled buttons are drawn at half opacity (0.5) and do not react to clicks; enabled
        // ones are fully opaque.
        view.setAlpha(enabled ? 1.0F : 0.5F);
    }

    private void onFavoriteClicked(View v) {
        // The field is copied to a local so the null check and the call use the same reference
        // even if run clears it in between.
        TeamActionListener listener = this.listener;
        if (listener != null) listener.onFavoriteClicked(this);
    }

    private void onShareClicked(View v) {
        TeamActionListener listener = this.listener;
        if (listener != null) listener.onShareClicked(this);
    }

    private void onMapClicked(View v) {
        TeamActionListener listener = this.listener;
        if (listener != null) listener.onMapClicked(this);
    }

    private void onInfoClicked(View v) {
        TeamActionListener listener = this.listener;
        if (listener != null) listener.onInfoClicked(this);
    }

    private void onWebsiteClicked(View v) {
        TeamActionListener listener = this.listener;
        if (listener != null) listener.onWebsiteClicked(this);
    }

    private void onExpandClicked(View v) {
        TeamActionListener listener = this.listener;
        // Expand and collapse report through one callback with true or false; the listener decides
        // whether to call setExpanded.
        if (listener != null) listener.onExpandToggled(this, true);
    }

    private void onCollapseClicked(View v) {
        TeamActionListener listener = this.listener;
        if (listener != null) listener.onExpandToggled(this, false);
    }

    private void onCallClicked(View v) {
        TeamActionListener listener = this.listener;
        if (listener != null) listener.onCallClicked(this);
    }

    /**
     * Each callback receives the holder that was clicked.
     */
    interface TeamActionListener {
        void onExpandToggled(RecyclerView.ViewHolder holder, boolean expand);
        void onMapClicked(RecyclerView.ViewHolder holder);
        void onInfoClicked(RecyclerView.ViewHolder holder);
        void onWebsiteClicked(RecyclerView.ViewHolder holder);
        void onFavoriteClicked(RecyclerView.ViewHolder holder);
        void onShareClicked(RecyclerView.ViewHolder holder);
        void onCallClicked(RecyclerView.ViewHolder holder);
    }
}

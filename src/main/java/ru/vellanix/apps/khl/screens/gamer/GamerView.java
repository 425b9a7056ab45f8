/*
 * Renders the player screen over a RecyclerFeedBinding. bind stores the binding, finds the toolbar
 * photo, hooks avatar clicks and sets up the grid list, and unbind releases all of that. Header
 * setters write player, team, role and country into the binding's text and image views, while list
 * items go to one ItemAdapter kept across view recreations. User actions are forwarded to the
 * attached presenter: quote taps, the list footer, avatar taps and error retry.
 */
package ru.vellanix.apps.khl.screens.gamer;

import app.adapter.ItemAdapter;

import android.graphics.PointF;
import android.net.Uri;
import android.view.View;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.RecyclerFeedBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import image.ImageLoader;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.Player;
import ru.vellanix.apps.khl.utils.AppUtils;

final class GamerView implements GamerViewContract {

    /**
     * Created once per view object, so the same adapter and its items are reattached after the
     * layout is recreated.
     */
    private final ItemAdapter adapter = new ItemAdapter();

    private GamerPresenterContract presenter;
    private SimpleDraweeView photo;
    /**
     * Non-null only between bind and unbind; every setter below dereferences it, so calls must
     * come in that window.
     */
    private RecyclerFeedBinding binding;

    private void onQuoteClick(int position) {

        this.presenter.openVideo(position);
    }

    /**
     * Quote taps pass the adapter position to openVideo; the footer action toggles the item
     * filter.
     */
    private void setAdapterListeners() {

        this.adapter.setListener(this::onQuoteClick);
        this.adapter.setFooterAction(() -> this.presenter.toggleItemsFilter());
    }

    private void clearAdapterListeners() {

        this.adapter.setListener(null);
        this.adapter.setFooterAction(null);
    }

    private static void setupRecycler(RecyclerView view, RecyclerView.Adapter adapter) {

        // Portrait uses four columns and landscape eight; e.g. in portrait, type 2 items sit four
        // per row while every other item fills a whole row.
        final int defaultSpanCount;

        if (AppUtils.isLandscape(view.getContext())) {

            defaultSpanCount = 8;

        } else {

            defaultSpanCount = 4;
        }

        final GridLayoutManager layoutManager = new GridLayoutManager(view.getContext(), defaultSpanCount);

        // Items of view type 2 take a single cell, all others span the whole row
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {

                return (adapter.getItemViewType(position) == 2) ? 1 : defaultSpanCount;
            }
        });

        view.setLayoutManager(layoutManager);
        view.setAdapter(adapter);
    }

    public Toolbar getToolbar() {

        return this.binding.toolbarLayout.getToolbar();
    }

    @Override
    public void setNumber(int number) {

        // Prepends a fixed sign character, so 17 shows as that sign followed by 17.
        this.binding.subtitleText.setText(("\u2116" + Integer.toString(number)));
    }

    @Override
    public void loadPhoto(String url) {

        ImageLoader.loadImage(this.binding.avatarImage, url);
    }

    /**
     * Runs from onDestroyView. Detaching the adapter from the recycler and clearing its listeners
     * means the adapter, which outlives the layout, keeps no references into it.
     */
    void unbind() {

        this.binding.avatarImage.setOnClickListener(null);
        this.binding.recyclerView.setAdapter(null);
        this.clearAdapterListeners();

        this.photo = null;
        this.binding = null;
    }

    @Override
    public void setSeasonsCount(Integer team, Integer khl) {

        // Team seasons go to text4 and the khl count to text2; a null clears the text.
        this.binding.text4.setText((team == null) ? null : Integer.toString(team));
        this.binding.text2.setText((khl == null) ? null : Integer.toString(khl));
    }

    @Override
    public void showError(String message) {

        // The retry action reaches the data source through the presenter's retry.
        this.binding.errorMessenger.show(message, this.presenter::retry);
    }

    @Override
    public void setName(String name) {

        this.binding.titleText.setText(name);
    }

    @Override
    public void showLoading() {

        // INVISIBLE keeps the header's layout space, so nothing jumps when showContent reveals it;
        // the toolbar is left as is.
        this.binding.titleText.setVisibility(View.INVISIBLE);
        this.binding.subtitleText.setVisibility(View.INVISIBLE);
        this.binding.text1.setVisibility(View.INVISIBLE);
        this.binding.imageView.setVisibility(View.INVISIBLE);
        this.binding.headerText.setVisibility(View.INVISIBLE);
        this.binding.text3.setVisibility(View.INVISIBLE);
        this.binding.text2.setVisibility(View.INVISIBLE);
        this.binding.text5.setVisibility(View.INVISIBLE);
        this.binding.text4.setVisibility(View.INVISIBLE);
        this.binding.recyclerView.setVisibility(View.INVISIBLE);
        this.binding.avatarImage.setVisibility(View.INVISIBLE);

        this.binding.progressWheel.setVisibility(View.VISIBLE);
    }

    @Override
    public void showContent() {

        this.binding.titleText.setVisibility(View.VISIBLE);
        this.binding.subtitleText.setVisibility(View.VISIBLE);
        this.binding.text1.setVisibility(View.VISIBLE);
        this.binding.imageView.setVisibility(View.VISIBLE);
        this.binding.headerText.setVisibility(View.VISIBLE);
        this.binding.text3.setVisibility(View.VISIBLE);
        this.binding.text2.setVisibility(View.VISIBLE);
        this.binding.text5.setVisibility(View.VISIBLE);
        this.binding.text4.setVisibility(View.VISIBLE);
        this.binding.recyclerView.setVisibility(View.VISIBLE);
        this.binding.avatarImage.setVisibility(View.VISIBLE);

        // GONE removes the spinner from the layout once content is visible.
        this.binding.progressWheel.setVisibility(View.GONE);
    }

    @Override
    public void setCountry(String flagImageUrl, String country) {

        ImageLoader.loadImage(this.binding.imageView, flagImageUrl);

        this.binding.headerText.setText(country);
    }

    void bind(RecyclerFeedBinding binding) {

        // Stored first because the steps below read it through the field.
        this.binding = binding;
        // The team photo lives inside the toolbar layout, not in the binding's direct fields.
        this.photo = (SimpleDraweeView) binding.toolbarLayout.findViewById(R.id.photo);

        final com.facebook.drawee.generic.GenericDraweeHierarchy hierarchy = (com.facebook.drawee.generic.GenericDraweeHierarchy) this.binding.avatarImage.getHierarchy();

        // Focus the photo on its top center
        hierarchy.setActualImageFocusPoint(new PointF(0.5f, 0.f));

        this.binding.avatarImage.setOnClickListener((view) -> {

            this.presenter.openPhoto();
        });

        setupRecycler(this.binding.recyclerView, this.adapter);
        this.setAdapterListeners();
        // The title starts empty until setTeamInfo supplies the club name.
        this.binding.toolbarLayout.getToolbar().setTitle("");
    }

    @Override
    public void showItems(List items) {

        this.adapter.setItems(items);
    }

    @Override
    public void setPresenter(Object presenter) {

        // Anything other than a GamerPresenterContract fails the cast with ClassCastException.
        this.attachPresenter((GamerPresenterContract) presenter);
    }

    public void attachPresenter(GamerPresenterContract presenter) {

        this.presenter = presenter;
    }

    @Override
    public void setRole(Player.Role role) {

        @StringRes int res;

        // A null role clears the text; defender and goaltender map to their own strings, and any
        // other role is shown as forward.
        if (role == null) {

            this.binding.text1.setText(null);

            return;
        }

        if (role == Player.Role.DEFENDER) {

            res = R.string.player_defender_position;

        } else if (role == Player.Role.GOALTENDER) {

            res = R.string.player_goalkeeper_position;

        } else {

            res = R.string.player_forward_position;
        }

        this.binding.text1.setText(res);
    }

    @Override
    public void setTeamInfo(String clubName, String conference, String division, String clubPhotoUrl) {

        this.binding.toolbarLayout.getToolbar().setTitle(clubName);

        // The subtitle needs both parts, e.g. conference East and division North give East and
        // North joined by a spaced bullet; if either is null the subtitle is cleared.
        if (conference != null && division != null) {

            this.binding.toolbarLayout.getToolbar().setSubtitle((conference + " \u2022 " + division));

        } else {

            this.binding.toolbarLayout.getToolbar().setSubtitle(null);
        }

        // A null URL gives a null URI, which resets the toolbar photo.
        final Uri uri = (clubPhotoUrl == null) ? null : Uri.parse(clubPhotoUrl);

        this.photo.setImageURI(uri);
    }
}

/*
 * Renders the player screen: header views (photo, flag, name, number, role, country, season
 * counts) and the toolbar are filled through the GamerView methods, and the club list is shown in
 * a grid RecyclerView through a GamerAdapter. The view fields are bound by id from the layout.
 * onViewCreated wires the grid, the adapter callbacks and the photo click, and onDestroyView
 * undoes that wiring. Photo clicks, list selections, list retries and error retries all go to the
 * GamerPresenter set through attachPresenter or setPresenter, so a presenter must be set before
 * any of them fires.
 */
package ru.vellanix.apps.khl.screens.gamer;

import android.graphics.PointF;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;

import mvp.ViewDelegate;
import image.ImageLoader;

import java.util.List;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.Player;
import ru.vellanix.apps.khl.screens.gamer.adapter.GamerAdapter;
import ru.vellanix.apps.khl.utils.AppUtils;
import ru.vellanix.apps.khl.utils.Utils;
import ru.vellanix.apps.khl.widgets.FontTextView;
import ru.vellanix.apps.khl.widgets.ToolbarLayout;
import ru.vellanix.apps.khl.widgets.errors.ErrorMessenger;

final class GamerViewDelegate extends ViewDelegate implements GamerView {

    /**
     * Set by attachPresenter or setPresenter. The lambdas below read this field when they run, so
     * they see whichever presenter was set last.
     */
    private GamerPresenter presenter;
    /**
     * Created once per delegate and kept when the view is re-created; onViewCreated reattaches it
     * to the list and rebinds its listeners, and onDestroyView detaches both.
     */
    private final GamerAdapter adapter = new GamerAdapter();

    @BindView(R.id.error_messenger)
    protected ErrorMessenger mErrorMessenger;

    @BindView(R.id.progress)
    protected View mProgress;

    @BindView(R.id.player_photo)
    protected SimpleDraweeView mPlayerPhoto;

    @BindView(R.id.country_flag)
    protected SimpleDraweeView mPlayerFlag;

    @BindView(R.id.name)
    protected FontTextView mName;

    @BindView(R.id.number)
    protected FontTextView mNumber;

    @BindView(R.id.role)
    protected FontTextView mRole;

    @BindView(R.id.country)
    protected FontTextView mCountry;

    @BindView(R.id.seasons_in_team_title)
    protected FontTextView mSeasonsInTeamTitle;

    @BindView(R.id.seasons_in_team)
    protected FontTextView mSeasonsInTeam;

    @BindView(R.id.seasons_khl)
    protected FontTextView mSeasonsInKhl;

    @BindView(R.id.seasons_khl_title)
    protected FontTextView mSeasonsInKhlTitle;

    @BindView(R.id.content_view)
    protected RecyclerView mContentView;

    @BindView(R.id.toolbar_layout)
    protected ToolbarLayout mToolbarLayout;

    @BindView(R.id.toolbar_logo_image_view)
    protected SimpleDraweeView mToolbarLogoImageView;

    public GamerViewDelegate() {
    }

    private static void configureGrid(final RecyclerView view, final RecyclerView.Adapter adapter) {

        // Tablets get 8 columns and phones 4; the lookup below also returns this value as the span
        // of a full-width item.
        final int defaultSpan = !Utils.isPhone(view.getContext()) ? 8 : 4;
        GridLayoutManager lm = new GridLayoutManager(view.getContext(), defaultSpan);
        lm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // items of view type 2 take a single column, all others the full row
                if (adapter.getItemViewType(position) == 2) {
                    // With defaultSpan 4 on a phone, four consecutive type-2 items fill one row
                    // and a fifth wraps to the next; on a tablet eight fit in a row.
                    return 1;
                }
                return defaultSpan;
            }
        });
        view.setLayoutManager(lm);
        view.setAdapter(adapter);
    }

    /**
     * Drops both adapter callbacks, so the adapter, which outlives the view, keeps no lambdas that
     * reach this delegate or its presenter.
     */
    private void clearListeners() {
        adapter.setOnItemSelectedListener(null);
        adapter.setOnRetryListener(null);
    }

    private void onItemSelected(final int pos) {

        this.presenter.onItemSelected(pos);
    }

    /**
     * These lambdas read presenter only when they run, so a selection or retry that arrives before
     * a presenter is set throws NullPointerException.
     */
    private void bindAdapterCallbacks() {

        adapter.setOnItemSelectedListener(pos -> onItemSelected(pos));
        adapter.setOnRetryListener(() -> presenter.onRetry());
    }

    @Override
    public void attachPresenter(Object presenter) {

        // Accepts any object but casts it, so anything other than a GamerPresenter fails with
        // ClassCastException.
        setPresenter(((GamerPresenter) presenter));
    }

    @Override
    public void setNumber(int number) {

        // Prefixes the number sign, e.g. 17 becomes "№17".
        this.mNumber.setText("№" + Integer.toString(number));
    }

    @Override
    public void showPlayerPhoto(String url) {

        ImageLoader.loadImage(this.mPlayerPhoto, url);
    }

    @Override
    public void showSeasons(Integer seasonsTeam, Integer seasonsKhl) {

        // A null count clears the field instead of printing "null".
        this.mSeasonsInTeam.setText(seasonsTeam == null ? null : Integer.toString(seasonsTeam));
        this.mSeasonsInKhl.setText(seasonsKhl == null ? null : Integer.toString(seasonsKhl));
    }

    @Override
    public void showError(String error) {

        // The method reference binds the current presenter now. A null presenter throws here, and
        // a later setPresenter does not change the retry target of an error already shown.
        this.mErrorMessenger.show(error, presenter::onErrorRetry);
    }

    @Override
    public void showName(String name) {

        this.mName.setText(name);
    }

    @Override
    public void showLoading() {

        // INVISIBLE rather than GONE keeps the header views' layout space while the spinner shows.
        this.mName.setVisibility(View.INVISIBLE);
        this.mNumber.setVisibility(View.INVISIBLE);
        this.mRole.setVisibility(View.INVISIBLE);
        this.mPlayerFlag.setVisibility(View.INVISIBLE);
        this.mCountry.setVisibility(View.INVISIBLE);
        this.mSeasonsInKhlTitle.setVisibility(View.INVISIBLE);
        this.mSeasonsInKhl.setVisibility(View.INVISIBLE);
        this.mSeasonsInTeamTitle.setVisibility(View.INVISIBLE);
        this.mSeasonsInTeam.setVisibility(View.INVISIBLE);
        this.mContentView.setVisibility(View.INVISIBLE);
        this.mPlayerPhoto.setVisibility(View.INVISIBLE);

        this.mProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {

        this.mName.setVisibility(View.VISIBLE);
        this.mNumber.setVisibility(View.VISIBLE);
        this.mRole.setVisibility(View.VISIBLE);
        this.mPlayerFlag.setVisibility(View.VISIBLE);
        this.mCountry.setVisibility(View.VISIBLE);
        this.mSeasonsInKhlTitle.setVisibility(View.VISIBLE);
        this.mSeasonsInKhl.setVisibility(View.VISIBLE);
        this.mSeasonsInTeamTitle.setVisibility(View.VISIBLE);
        this.mSeasonsInTeam.setVisibility(View.VISIBLE);
        this.mContentView.setVisibility(View.VISIBLE);
        this.mPlayerPhoto.setVisibility(View.VISIBLE);

        this.mProgress.setVisibility(View.GONE);
    }

    @Override
    public void showCountry(String flag, String country) {

        ImageLoader.loadImage(this.mPlayerFlag, flag);
        this.mCountry.setText(country);
    }

    public Toolbar getToolbar() {

        return mToolbarLayout.getToolbar();
    }

    @Override
    public void showClubs(List items) {

        adapter.setItems(items);
    }

    @Override
    public void onDestroyView() {
        // Releases the photo click lambda, detaches the adapter and clears its callbacks, so the
        // long-lived adapter no longer links the destroyed views to this delegate.
        this.mPlayerPhoto.setOnClickListener(null);
        this.mContentView.setAdapter(null);
        clearListeners();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);

        ((X0.a_2) mPlayerPhoto.getHierarchy()).t(new PointF(0.5f, 0));

        // Photo taps go to the presenter. configureGrid attaches the adapter, and
        // bindAdapterCallbacks restores the listeners that onDestroyView cleared.
        this.mPlayerPhoto.setOnClickListener(v -> presenter.onPhotoClick());
        configureGrid(this.mContentView, this.adapter);
        bindAdapterCallbacks();

        // The title stays empty until showToolbar supplies one.
        mToolbarLayout.getToolbar().setTitle("");
    }

    @Override
    public void showRole(Player.Role role) {

        if (role == null) {
            this.mRole.setText(null);
            return;
        }

        int res;
        // Only DEFENDER and GOALTENDER are matched; every other role value falls through to the
        // forward string.
        if (role == Player.Role.DEFENDER) {
            res = R.string.player_role_defender;
        } else if (role == Player.Role.GOALTENDER) {
            res = R.string.player_role_goalie;
        } else {
            res = R.string.player_role_forward;
        }
        this.mRole.setText(res);
    }

    public void setPresenter(GamerPresenter presenter) {

        this.presenter = presenter;
    }

    @Override
    public void showToolbar(String title, String khlYears, String nhlYears, String logo) {

        mToolbarLayout.getToolbar().setTitle(title);

        // The subtitle appears only when both year strings are present, joined as "A • B"; if
        // either is null the subtitle is cleared.
        if (khlYears != null && nhlYears != null) {
            mToolbarLayout.getToolbar().setSubtitle(khlYears + " • " + nhlYears);
        } else {
            mToolbarLayout.getToolbar().setSubtitle(null);
        }

        // A null logo clears the image instead of parsing a null URI.
        mToolbarLogoImageView.setImageURI(logo != null ? Uri.parse(logo) : null);

    }
}

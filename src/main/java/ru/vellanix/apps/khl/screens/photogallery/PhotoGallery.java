/*
 * Shows one photo gallery as a title, a date and a grid of photos, and opens the photo viewer when
 * a photo is tapped. onCreate gets the router, hooks the click listener to the adapter and reads
 * the gallery from the arguments; onCreateView then binds the views, sets up the grid and fills
 * it. The adapter is created with the fragment, so it outlives any single view, and it is detached
 * from the RecyclerView in onDestroyView. A click passes the tapped photo's id as a string,
 * together with all of the adapter's photos, to the router.
 */
package ru.vellanix.apps.khl.screens.photogallery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import arguments.ArgumentsUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import decoration.GridSpacingDecoration;

import java.text.SimpleDateFormat;

import ru.vellanix.apps.khl.router.KhlRouter;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.Photogallery;
import ru.vellanix.apps.khl.screens.BaseFragment;
import ru.vellanix.apps.khl.widgets.ToolbarLayout;

/*
 * Фотогалерея
 */
public final class PhotoGallery extends BaseFragment {
	
	private static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yy");
	
	@BindView(R.id.photogallery_title)
	TextView mTitle;
	@BindView(R.id.screen_onenews_date)
	TextView mDate;
	@BindView(R.id.fragment_sidemenu_scroll_view)
	RecyclerView mContentView;
	@BindView(R.id.toolbar_layout)
    protected ToolbarLayout mToolbarLayout;

	/**
	 * Initialized once per fragment instance. The listener set in onCreate stays on it across view
	 * recreation.
	 */
	private GalleryAdapter adapter = new GalleryAdapter();

	private Photogallery gallery;
	private KhlRouter controller;

	private Unbinder unbinder;

	/**
	 * position is an adapter position. The photo's id is turned into a string for the photo
	 * screen's arguments.
	 */
	private final GalleryAdapter.OnItemClickListener itemClickListener = position -> {
	    openPhotoScreen(String.valueOf(adapter.getItem(position).getId()), adapter.getItems());
	};

	private void setupRecyclerView(RecyclerView recyclerView) {
		int spanCount = 3 ;
		// The grid has five spans (spanCount + 2), and each item's span size decides how many
		// items share a row.
		GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount + 2,
			GridLayoutManager.VERTICAL, false);
		// every third item takes the whole row, the others share a row
		layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {

				// For positions 0 to 5 the sizes are 5, 3, 2, 5, 2, 3. Position 0 fills a row, 1
				// and 2 share one (3 + 2), 3 fills one, and 4 and 5 share one (2 + 3); the pattern
				// repeats every six positions.
				if ((position % 3) == 0)
					return spanCount + 2;
				else if ((position % 2) == 0)
					return 2;
				else return spanCount;

			}
		});
		mContentView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(adapter);

		int spacing = (int)getResources().getDimension(R.dimen.photogallery_horizontal_offset);
		recyclerView.addItemDecoration(new GridSpacingDecoration(spacing, 0, spacing, 2*spacing));
	}

	private void bindGallery() {
		mTitle.setText(gallery.getTitle());
		mDate.setText(dateFormat.format(gallery.getDate()));
		// The adapter receives the gallery's photo array, and clicks later read items back from
		// the adapter.
		adapter.setData(gallery.getPhotos());
	}
	
	private void loadGallery(Bundle args) {
		Photogallery gallery = ArgumentsUtils.fromBundle(args, PhotogalleryParameters.class).getPhotogallery();
		this.gallery = gallery;
	}

	/**
	 * The builder comes from the photo package's own PhotoGallery class, which is distinct from
	 * this fragment despite the shared name.
	 */
	private void openPhotoScreen(String selectedId, Photogallery.Photo[] photos) {
		ru.vellanix.apps.khl.screens.photo.PhotoGallery args =
				ru.vellanix.apps.khl.screens.photo.PhotoGallery.ofPhotos(photos).withId(selectedId).build();
		controller.openPhoto(args);
	}

	@Override
    protected Toolbar getToolbar() {
        // Valid only while the views are bound, since ButterKnife sets mToolbarLayout in
        // onCreateView.
        return mToolbarLayout.getToolbar();
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		controller = KhlRouter.getInstance(getActivity());
		adapter.setOnItemClickListener(itemClickListener);
		loadGallery(getArguments());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_photo_gallery, container, false);
        unbinder = ButterKnife.bind(this, view);

        setupRecyclerView(mContentView);
		// Needs gallery, which onCreate loads from the arguments.
		bindGallery();
		return view;
	}

	@Override
	public void onDestroy() {
		// The router reference is dropped when the fragment itself is destroyed, not with its
		// view, so it stays usable across view recreation.
		controller = null;
		super.onDestroy();
	}

	@Override
    public void onDestroyView() {
        // The adapter is detached before the bindings are cleared, and the adapter itself is kept
        // for the next view.
        mContentView.setAdapter(null);

        unbinder.unbind();
        unbinder = null;
	    super.onDestroyView();
    }

}

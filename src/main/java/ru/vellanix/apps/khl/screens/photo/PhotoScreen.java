/*
 * Full-screen activity that pages through the photos of a PhotoGallery read from the intent
 * extras. The selected photo id is the shared state. It comes from saved state or from the
 * gallery, picks the starting page, is updated whenever a page is selected, and is saved under
 * "id" so the same photo comes back after recreation. The home button closes the activity.
 */
package ru.vellanix.apps.khl.screens.photo;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.binding.PagerScreenBinding2;
import arguments.ArgumentsUtils;
import ui.BackgroundUtils;

import ru.vellanix.apps.khl.utils.ActionBarUtils;

public class PhotoScreen extends AppCompatActivity implements ViewPager.OnPageChangeListener {

    private String selectedId;
    private PhotoItem[] photos;

    private PagerScreenBinding2 binding;

    private static int indexOf(PhotoItem[] photos, String selectedId) {
        // Example: with ids a, b, c and selected id "b", the index is 1; a null or unknown id
        // gives the first page.
        int selectedIndex = 0; // default to first
        if (selectedId != null) {
            for (int i = 0, count = photos.length; i < count; i++) {
                PhotoItem photo = photos[i];
                if (selectedId.equals(photo.id)) {
                    selectedIndex = i;
                    break;
                }
            }
        }
        return selectedIndex;
    }

    private void readArguments(Bundle args, Bundle savedInstanceState) {
        PhotoGallery photoGallery = ArgumentsUtils.fromBundle(args, PhotoGallery.class);

        this.photos = photoGallery.getPhotos();

        final Bundle savedState = savedInstanceState;
        // Saved state takes priority over the gallery's id, so after recreation the page viewed
        // last is restored rather than the initial selection.
        if (savedState != null && savedState.containsKey("id")) {
            selectedId = savedState.getString("id");
        } else {
            selectedId = photoGallery.getId();
        }
    }

    @Override
    public void setSupportActionBar(Toolbar toolbar) {
        super.setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Every toolbar set as the action bar gets the home indicator.
            ActionBarUtils.setHomeIndicator(actionBar);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BackgroundUtils.applyTo(this);

        binding = PagerScreenBinding2.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        readArguments(getIntent().getExtras(), savedInstanceState);

        PhotoPagerAdapter adapter = new PhotoPagerAdapter();
        // Photos are set before the adapter is attached, and the current item is set after,
        // because the pager moves to a page only once it has an adapter to count pages.
        adapter.setPhotos(photos);
        binding.pager.setAdapter(adapter);
        binding.pager.addOnPageChangeListener(this);
        binding.pager.setCurrentItem(indexOf(photos, selectedId));

        setSupportActionBar(binding.toolbar.getToolbar());
    }

    @Override
    protected void onDestroy() {
        binding.pager.setOnTouchListener(null);
        binding.pager.removeOnPageChangeListener(this);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("id", selectedId);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Nothing
    }

    @Override
    public void onPageSelected(int position) {
        // The position indexes the same array that filled the adapter.
        this.selectedId = photos[position].id;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}

/*
 * Applies AppTheme to the application context, then resolves theme attributes through
 * ResourceUtils to a color, a color state list and a drawable, comparing them with resources read
 * directly. An attribute the theme does not set makes resolveColor throw
 * Resources.NotFoundException.
 */
package resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;

import androidx.core.content.ContextCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.vellanix.apps.khl.R;

@RunWith(RobolectricTestRunner.class)
public class ResourceUtilsTest {

    /**
     * The theme is set on the shared application context, so later lookups in the same test use
     * AppTheme.
     */
    private Context themed() {
        Context context = RuntimeEnvironment.getApplication();
        context.setTheme(R.style.AppTheme);
        return context;
    }

    @Test
    public void themeAttributesResolveThroughTheirResources() {
        Context context = themed();
        // textColorAccent must resolve to the same color int that ContextCompat reads for
        // teams_accent.
        assertEquals(ContextCompat.getColor(context, R.color.teams_accent),
                ResourceUtils.resolveColor(context, R.attr.textColorAccent));

        ColorStateList selector = ResourceUtils.resolveColorStateList(context, R.attr.textColorAccentSelector);
        // The activated state must give a different color from the default, so the selector holds
        // at least two colors.
        assertNotEquals(selector.getDefaultColor(),
                selector.getColorForState(new int[] {android.R.attr.state_activated}, 0));

        // divider points at another attribute, which is followed to its drawable
        assertNotNull(ResourceUtils.resolveDrawable(context, R.attr.divider));
    }

    @Test(expected = Resources.NotFoundException.class)
    public void anAttributeTheThemeDoesNotSetIsAnError() {
        // homeMenuIndicator is not set by AppTheme, so this call throws the exception the test
        // expects.
        ResourceUtils.resolveColor(themed(), R.attr.homeMenuIndicator);
    }
}

/*
 * Inflates every view binding class compiled into target/classes/app/binding under the app's theme
 * and collects each failure, so a broken layout is listed with its root cause instead of stopping
 * the loop. Nested classes, the drawer binding and classes without a static
 * inflate(LayoutInflater, ViewGroup, boolean) are skipped. More than thirty bindings must also
 * inflate, which catches a lookup that finds too few classes.
 */
package app.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.backends.pipeline.Fresco;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.vellanix.apps.khl.R;

@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {

    /**
     * Every binding in the build that inflates a layout of this app finds each view it binds,
     * with the type it casts to.
     */
    @Test
    public void everyBindingBindsItsLayout() throws Exception {
        // Fresco must be initialized before layouts that contain its drawee views can inflate.
        Fresco.initialize(RuntimeEnvironment.getApplication());
        // Screens inflate these under the app's theme.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        List<String> failures = new ArrayList<>();
        int bound = 0;
        // The directory path is resolved against the working directory of the test run.
        for (String name : new File("target/classes/app/binding").list()) {
            // The drawer holds the side menu as a <fragment>: only an activity inflates it (MainActivity's test).
            if (name.contains("$") || name.equals("DrawerBinding.class")
                    || !name.endsWith("Binding.class") && !name.matches(".*Binding\\d\\.class")) {
                continue;
            }
            Class<?> type = Class.forName("app.binding." + name.replace(".class", ""));
            Method inflate;
            try {
                // Only classes that declare the three-argument inflate are inflated here; the
                // others are skipped without counting.
                inflate = type.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
            } catch (NoSuchMethodException bindOnly) {
                continue;
            }
            try {
                // A fresh FrameLayout gives the layout a parent for its layout params, while false
                // keeps the root unattached.
                ViewBinding binding = (ViewBinding) inflate.invoke(null, inflater, new FrameLayout(context), false);
                assertTrue(binding.getRoot() != null);
                bound++;
            } catch (InvocationTargetException e) {
                // Inflation errors come wrapped in InvocationTargetException and often in further
                // inflate exceptions, so walking to the deepest cause records the underlying
                // error.
                Throwable root = e.getCause(); while (root.getCause() != null) root = root.getCause(); failures.add(type.getSimpleName() + ": " + root);
            }
        }
        // Comparing against an empty list makes a failure print every failing binding at once.
        assertEquals(new ArrayList<String>(), failures);
        assertTrue(bound > 30);
    }
}

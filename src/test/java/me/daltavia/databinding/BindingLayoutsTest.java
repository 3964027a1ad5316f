/*
 * Checks under Robolectric that each listed data binding class inflates its layout with every
 * public field holding a view or a nested binding of the declared type. It also checks that
 * DataBindingUtil maps each layout back to its binding class. A second test expects a binding's
 * bind to throw a RuntimeException when handed the root view of a different layout.
 */
package me.daltavia.databinding;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.daltavia.R;

@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {
    /**
     * Inflates against the Robolectric application, so layouts resolve through the app's
     * resources.
     */
    private final LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());

    @Test
    public void givenBindingsInflateWithEveryTypedViewAndInclude() throws Exception {
        // Each row pairs a binding class with the layout id that its inflate and
        // DataBindingUtil.bind are expected to match.
        Object[][] cases = {
                {ActivityLiveBinding.class, R.layout.activity_live},
                {ActivityLiveLoveBinding.class, R.layout.activity_live_love},
                {ActivityLiveVideoCallBinding.class, R.layout.activity_live_video_call},
                {DaltaviaViewVideoPresenterBinding.class, R.layout.daltavia_view_video_presenter},
                {ViewGuardianAngelSuperEffectBinding.class, R.layout.view_guardian_angel_super_effect},
                {ViewSuperGift999StarBinding.class, R.layout.view_super_gift999_star},
                {ViewSweetheartsEffectBinding.class, R.layout.view_sweethearts_effect},
                {ViewSweetheartsSuperEffectBinding.class, R.layout.view_sweethearts_super_effect},
        };
        for (Object[] c : cases) {
            Class<?> cls = (Class<?>) c[0];
            // inflate is called reflectively as a static method that takes only a LayoutInflater;
            // a class without one fails with NoSuchMethodException.
            assertFieldsFound((ViewDataBinding) cls.getMethod("inflate", LayoutInflater.class).invoke(null, inflater));
            // The mapper finds the class from the layout's root tag, as DataBindingUtil does.
            assertTrue(cls.getSimpleName(), cls.isInstance(DataBindingUtil.bind(inflater.inflate((int) c[1], null))));
        }
    }

    /**
     * getDeclaredFields covers only fields declared on the binding class itself, not those
     * inherited from ViewDataBinding. Non-public ones are skipped.
     */
    private static void assertFieldsFound(ViewDataBinding binding) throws IllegalAccessException {
        for (Field f : binding.getClass().getDeclaredFields()) {
            if (!Modifier.isPublic(f.getModifiers())) {
                continue;
            }
            Object value = f.get(binding);
            // isInstance is false for null, so a field left unset by inflation fails here, with
            // the message naming class and field.
            assertTrue(binding.getClass().getSimpleName() + "." + f.getName(), f.getType().isInstance(value));
            // A nested binding, such as one for an included layout, is checked the same way.
            if (value instanceof ViewDataBinding) {
                assertFieldsFound((ViewDataBinding) value);
            }
        }
    }

    @Test
    public void bindThrowsOnAnotherLayoutsView() {
        // The root of view_sweethearts_effect, inflated without a parent.
        View other = inflater.inflate(R.layout.view_sweethearts_effect, null);
        try {
            // bind is expected to reject this root, because its tag names another layout.
            ViewSuperGift999StarBinding.bind(other);
            fail("bound a view of another layout");
        } catch (RuntimeException expected) {
            // "view tag isn't correct on view:layout/view_sweethearts_effect_0"
        }
    }
}

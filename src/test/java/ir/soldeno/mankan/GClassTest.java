/*
 * Checks that the application Robolectric builds from the manifest is a GClass, and that its
 * static context is that same application context.
 */
package ir.soldeno.mankan;

import static org.junit.Assert.assertSame;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GClassTest {

    @Test
    public void manifestApplicationKeepsTheAppContext() {
        GClass app = (GClass) RuntimeEnvironment.getApplication();
        // assertSame compares identity, so an equal but different Context would fail.
        assertSame(app.getApplicationContext(), GClass.getAppContext());
    }
}

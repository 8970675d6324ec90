/*
 * Exercises ViewFinder.init under Robolectric: the per-class finder cache, a holder with no
 * generated finder, a source of the wrong type and the debug logging switch. The last test changes
 * the static Constants.DEBUG_MODE and restores it to true in a finally block, so later tests are
 * not affected.
 */
package com.bralazo.viewfinder;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.bralazo.viewfinder.example.ExampleActivity;
import com.bralazo.viewfinder.finder.ViewsFinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ViewFinderTest
{
    static class PlainHolder
    {
        View view;
    }

    @Test
    public void secondInitTakesTheCachedFinder()
    {
        Robolectric.buildActivity(ExampleActivity.class).setup();
        // The first setup runs ExampleActivity.onCreate, which calls init and leaves its finder in
        // FINDERS.
        ViewsFinder cached = ViewFinder.FINDERS.get(ExampleActivity.class);
        assertNotNull(cached);

        Robolectric.buildActivity(ExampleActivity.class).setup();

        // The same instance, not merely an equal one, shows the second init reused the cached
        // finder.
        assertSame(cached, ViewFinder.FINDERS.get(ExampleActivity.class));
    }

    @Test
    public void holderWithoutFinderIsLeftUnchanged()
    {
        PlainHolder holder = new PlainHolder();

        ViewFinder.init(holder, Robolectric.buildActivity(Activity.class).setup().get());

        assertNull(holder.view);
    }

    @Test(expected = ClassCastException.class)
    public void sourceThatIsNotAnActivityFails()
    {
        // ExampleActivity has a finder, so init treats the String as an Activity and the cast
        // fails.
        ViewFinder.init(new ExampleActivity(), "not an activity");
    }

    @Test
    public void debugModeOffLogsNoLookup()
    {
        // With the flag on, even a null source and a finder-less holder log a "Looking up"
        // message.
        ViewFinder.init(new PlainHolder(), null);
        assertTrue(loggedLookup());
        ShadowLog.clear();
        Constants.DEBUG_MODE = false;
        try
        {
            ViewFinder.init(new PlainHolder(), null);
        }
        finally
        {
            Constants.DEBUG_MODE = true;
        }
        assertFalse(loggedLookup());
    }

    private static boolean loggedLookup()
    {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ViewFinder"))
        {
            if (item.msg.startsWith("Looking up"))
            {
                return true;
            }
        }
        return false;
    }
}

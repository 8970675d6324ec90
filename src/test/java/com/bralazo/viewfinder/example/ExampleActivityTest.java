/*
 * After a full Robolectric setup, which runs onCreate and so init, each AutoFind field must hold
 * the very view carrying its id.
 */
package com.bralazo.viewfinder.example;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExampleActivityTest
{
    @Test
    public void initFillsTheActivityFields()
    {
        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();

        assertNotNull(activity.title);
        assertSame(activity.findViewById(R.id.title), activity.title);
        assertSame(activity.findViewById(R.id.divider), activity.divider);
    }
}

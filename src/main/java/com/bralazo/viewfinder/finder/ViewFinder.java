package com.bralazo.viewfinder.finder;

import android.view.View;

/**
 * @Description: Looks up a single view by id in a view source.
 */
public interface ViewFinder
{
    /**
     * Implementations decide how to read source. ActivityFinder, for example, casts it to
     * Activity.
     */
    public View findView(Object source, int id);
}

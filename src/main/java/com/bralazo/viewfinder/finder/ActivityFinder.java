/*
 * Resolves a view id by casting the source to an Activity and calling findViewById.
 */
package com.bralazo.viewfinder.finder;

import android.app.Activity;
import android.view.View;

public class ActivityFinder implements ViewFinder
{
    @Override
    public View findView(Object source, int id)
    {
        return ((Activity) source).findViewById(id);
    }
}

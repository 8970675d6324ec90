/*
 * Fills the annotated view fields of a holder object from a view source at runtime. init resolves
 * a generated finder class for the holder's runtime class by reflection, caches the instance per
 * class in FINDERS, and hands it the holder, the source and an ActivityFinder that resolves each
 * view id.
 */
package com.bralazo.viewfinder;

import android.util.Log;

import com.bralazo.viewfinder.finder.ActivityFinder;
import com.bralazo.viewfinder.finder.ViewsFinder;

import java.util.LinkedHashMap;
import java.util.Map;

public class ViewFinder
{

    private static final String LOG_TAG = "ViewFinder";
    /**
     * Keyed by the holder's exact runtime class, so an entry for a superclass is never consulted.
     */
    static final Map<Class<?>, ViewsFinder> FINDERS = new LinkedHashMap<Class<?>, ViewsFinder>();

    private ViewFinder()
    {
        // no Instance
    }

    public static void init(Object viewHolder, Object viewSource)
    {
        Class<?> viewHolderClass = viewHolder.getClass();
        try
        {
            if (Constants.DEBUG_MODE)
            {
                Log.d(LOG_TAG, "Looking up ViewFinder for class:" + viewHolderClass.getName());
            }
            ViewsFinder finder = getFinderForClass(viewHolderClass);
            if (finder != null)
            {
                // ActivityFinder casts the source to Activity, so viewSource must be an Activity
                // whenever the finder asks for a view.
                finder.findViews(viewHolder, viewSource, new ActivityFinder());
            }
        }
        catch (RuntimeException e)
        {
            // Runtime failures pass through unchanged; only checked exceptions get wrapped, with
            // the holder class in the message.
            throw e;
        }
        catch (Exception e)
        {
            throw new RuntimeException("Unable to find views for " + viewHolderClass, e);
        }
    }

    private static ViewsFinder getFinderForClass(Class<?> cls)
    {
        ViewsFinder finder = FINDERS.get(cls);
        if (finder != null)
        {
            if (Constants.DEBUG_MODE)
            {
                Log.d(LOG_TAG, "Fount out finder in cache");
            }
            return finder;
        }

        String clsName = cls.getName();
        // Class.getName gives the binary name, so holder com.example.Outer$Inner loads
        // com.example.Outer$Inner$$ViewFinder.
        try
        {
            // Generated finder classes are named <holder class>$$ViewFinder
            Class<?> finderClass = Class.forName(clsName + "$$ViewFinder");
            finder = (ViewsFinder) finderClass.newInstance();
            if (Constants.DEBUG_MODE)
            {
                Log.d(LOG_TAG, "Generate new finder instance");
            }
        }
        catch (ClassNotFoundException e)
        {
            Log.e(LOG_TAG, e != null ? e.getMessage() : "ClassNotFoundException");
            e.printStackTrace();
        }
        catch (InstantiationException e)
        {
            Log.e(LOG_TAG, e != null ? e.getMessage() : "InstantiationException");
            e.printStackTrace();
        }
        catch (IllegalAccessException e)
        {
            Log.e(LOG_TAG, e != null ? e.getMessage() : "IllegalAccessException");
            e.printStackTrace();
        }
        // A failed lookup caches null, which the check above treats as a miss, so later calls
        // retry the reflection and init skips the holder.
        FINDERS.put(cls, finder);
        return finder;
    }
}

package com.bralazo.viewfinder.example;

/**
 * Stands in for the R class that aapt writes for an app: the example's ids.
 */
public final class R
{
    public static final class id
    {
        public static final int title = 0x7f080001;
        public static final int divider = 0x7f080002;
    }
}

/*
 * Holds one global switch that turns on debug logging in ViewFinder.
 */
package com.bralazo.viewfinder;

public class Constants
{
    public static boolean DEBUG_MODE = true;
}

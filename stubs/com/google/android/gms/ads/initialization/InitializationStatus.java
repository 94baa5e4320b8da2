// Stand-in for Google Mobile Ads' InitializationStatus (not rebuilt: ads).
package com.google.android.gms.ads.initialization;

/**
 * A class with no members here; the library's is an interface that reports adapter statuses.
 */
public class InitializationStatus {
}

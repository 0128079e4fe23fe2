// Stand-in for the ads SDK (not served by any registry): the error type of a failed ad load.
package com.google.android.gms.ads;

public class LoadAdError {
}

// Stand-in for the about-page library's Recommendation item (library not served); only its class is used.
package com.drakeet.about;

public class Recommendation {
}

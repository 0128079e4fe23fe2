/*
 * A singleton reachable under two field names; its analytics service is created once, together
 * with the class.
 */
package com.welsavex.base;

/** Holds the shared services; ServiceRegistry.get() returns the same holder. */
public final class GlobalServices {
    public static final GlobalServices INSTANCE = new GlobalServices();
    public static final GlobalServices instance = INSTANCE;

    /**
     * Typed as Object, but ErrorReporter.report casts it to AnalyticsService, so storing another
     * type here would make that call throw.
     */
    public Object analytics = new AnalyticsService(21);
}

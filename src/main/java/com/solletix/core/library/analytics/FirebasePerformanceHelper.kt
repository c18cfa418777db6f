/*
 * Nests TraceInfo, the memberless type AnalyticsTracker's performance-trace methods take.
 */
package com.solletix.core.library.analytics

class FirebasePerformanceHelper {
    class TraceInfo
}

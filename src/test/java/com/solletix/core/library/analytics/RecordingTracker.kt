package com.solletix.core.library.analytics

import java.lang.reflect.Proxy

/** A tracker that adds the name of each method called on it to calls. */
fun recordingTracker(calls: MutableList<String>): AnalyticsTracker =
    Proxy.newProxyInstance(AnalyticsTracker::class.java.classLoader, arrayOf(AnalyticsTracker::class.java)) { _, method, _ ->
        calls += method.name
        null
    } as AnalyticsTracker

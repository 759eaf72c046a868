// Stand-in for the maker's closed mini-program engine: the download times of a mini-program's
// packages, reported together once the launch is measured. Kotlin, as it reports through a Kotlin
// object.
package com.baidu.swan.apps.performance.pms

import com.baidu.swan.apps.performance.PerformanceObserverManager

object PmsPkgDownloadTimeRecorder {

    class Record(val packageName: String, val size: Long, val start: Long, val end: Long)

    private val records = ArrayList<Record>()

    @JvmStatic
    @Synchronized
    fun record(record: Record) {
        records.add(record)
    }

    /**
     * Reports every recorded download as a package-load event.
     */
    @JvmStatic
    @Synchronized
    fun flushRecords() {
        records.forEach { PerformanceObserverManager.sendPackageLoadEvent(it.size, it.start, it.end, it.packageName) }
    }

    @JvmStatic
    @Synchronized
    fun reset() {
        records.clear()
    }
}

// Stand-in for the maker's closed mini-program engine: one named moment of a performance flow.
package com.baidu.swan.apps.performance;

public class UbcFlowEvent {
    public final String id;
    private final long timestamp;

    public UbcFlowEvent(String id, long timestamp) {
        this.id = id;
        this.timestamp = timestamp;
    }

    public UbcFlowEvent(String id) {
        this(id, System.currentTimeMillis());
    }

    public long getTimestamp() {
        return timestamp;
    }
}

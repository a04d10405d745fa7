/*
 * Immutable pair of counts, totalSensor and totalMaintain.
 */
package com.selvinor.enforcer.data.api.response;

public final class WelneMexSummaryResponse {
    private final int totalMaintain;
    private final int totalSensor;

    /**
     * totalSensor comes first here although totalMaintain is declared first; both are ints, so a
     * swapped call compiles silently.
     */
    public WelneMexSummaryResponse(int totalSensor, int totalMaintain) {
        this.totalSensor = totalSensor;
        this.totalMaintain = totalMaintain;
    }

    public final int getTotalMaintain() {
        return this.totalMaintain;
    }

    public final int getTotalSensor() {
        return this.totalSensor;
    }
}

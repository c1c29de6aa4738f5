package com.brivonex.base;

/**
 * Report calls that SDKMgr passes to the modules listed in LLWConfig.Analytics.
 */
public interface AnalyticSDK {
    void doReport(String data);

    /**
     * Takes one string, like doReport, so any key travels inside data.
     */
    void doReportWithKey(String data);
}

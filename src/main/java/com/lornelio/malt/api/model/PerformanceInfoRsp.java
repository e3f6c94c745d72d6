/*
 * Two performance periods from one response, mapped from the JSON keys sevenDayStatistic and
 * monthStatistic.
 */
package com.lornelio.malt.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * 业绩数据汇总
 */
public class PerformanceInfoRsp extends CommonResponse{
    @SerializedName("sevenDayStatistic")
    public PerformanceInfo lastWeekPerformance;//近7天业绩
    @SerializedName("monthStatistic")
    public PerformanceInfo monthPerformance;//本月业绩
}

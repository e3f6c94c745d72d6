/*
 * One logistics step: status text, time, and flags for drawing connector lines above and below.
 */
package com.lornelio.malt.api.model;

/**
 * 物流信息
 */

public class LogisticsInfo extends BaseModel {
    public String status;
    public String time;
    public boolean showTopLine;
    public boolean showBottomLine;
}

/*
 * Interaction notice with source user data.
 */
package com.lornelio.malt.api.model;

public class DynamicMsgInfo extends BaseModel {

    public String type;
    public String receiver;
    public String sourceId;
    public String sourceName;
    public String sourceImg;
    public String bizId;

    public String getDisplayText() {
        // A null sourceName shows as the text "null".
        return sourceName + "跟你互动了";
    }
}

/*
 * Topic entries grouped under one day, month and timestamp.
 */
package com.lornelio.malt.api.model;

import java.util.List;

public class UserTopicInfo extends CommonResponse {

    public String day;
    public String month;
    public long time;

    public List<TopicItemInfo> content;

}

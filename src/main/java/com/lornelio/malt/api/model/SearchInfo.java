/*
 * A search record: query text, content, address, id and order time.
 */
package com.lornelio.malt.api.model;

public class SearchInfo extends BaseModel {

    public long orderTime;
    public String search;
    public String uuid;
    public String url;
    public String content;
}

/*
 * Background music entry with private track data and public show and play flags, both false at
 * first.
 */
package com.lornelio.malt.api.model;

public class BGMusic extends BaseModel{


    private String enName;
    private String zhName;
    private String url;
    private long id;
    private int duration;
    public int imgSrc;
    public boolean mShow = false;
    public boolean mPlay = false;



}

/*
 * A music track with an id, two name fields and its address.
 */
package com.lornelio.malt.api.model;

/**
 * 音乐实体类
 */
public class MusicMO extends BaseModel {
    public long id;
    public String zhName;
    public String enName;
    public String url;
}

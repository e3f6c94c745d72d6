/*
 * Serializable root for models, pinned by a fixed serialVersionUID.
 */
package com.lornelio.malt.api.model;

import java.io.Serializable;

/**
 * 基类
 */
public class BaseModel implements Serializable{

  private static final long serialVersionUID = -987505134009109592L;

}

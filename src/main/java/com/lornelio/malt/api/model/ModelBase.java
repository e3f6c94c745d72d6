/*
 * Second serializable root with its own fixed serialVersionUID.
 */
package com.lornelio.malt.api.model;

import java.io.Serializable;

public class ModelBase implements Serializable{

   private static final long serialVersionUID = -987505574009109592L;
}

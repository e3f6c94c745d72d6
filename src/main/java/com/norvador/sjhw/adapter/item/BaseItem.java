/*
 * Shared base for list cells: the adapter item contract plus Serializable, with a pinned
 * serialVersionUID.
 */
package com.norvador.sjhw.adapter.item;

import com.lorrivex.sunflower.uniqueadapter.library.AdapterItem;

import java.io.Serializable;

public abstract class BaseItem implements AdapterItem, Serializable {

    private static final long serialVersionUID = 20180524L;

}

/*
 * Subclasses MeizuPushReceiver with an empty body, so all its behavior comes from that superclass.
 */
package com.norvador.sjhw;

import org.android.agoo.mezu.MeizuPushReceiver;

public class MyMeiZuPushReceiver extends MeizuPushReceiver {
}

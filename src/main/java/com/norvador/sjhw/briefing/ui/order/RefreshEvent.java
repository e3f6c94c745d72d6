/*
 * Event object whose refresh flag, when true, makes WaitToPayFrg reload its list of unpaid orders.
 */
package com.norvador.sjhw.briefing.ui.order;

public class RefreshEvent {

    public boolean refresh;
}

package com.norvador.sjhw.briefing.ui.login;

/**
 * WeChat's authorization answer, posted sticky by the wxapi callback activity; content is the
 * authorization code (empty when the user denied or cancelled).
 */
public class LoginEvent {
    /**
     * Empty when the user denied or cancelled, so check it before using it as a code.
     */
    public final String content;

    public LoginEvent(String content) {
        this.content = content;
    }
}

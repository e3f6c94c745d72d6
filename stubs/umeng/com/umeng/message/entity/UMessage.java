// Stand-in for Umeng push UMessage (the real aar fails JVM verification and starts network threads): only what this app reads.
package com.umeng.message.entity;

/** A push message. */
public class UMessage {

    /** The custom payload sent with the push (this app puts a link in it). */
    public String custom;
}

/*
 * Visibility values as strings, plus a default page size of 500.
 */
package com.lornelio.malt.api.content;

public class ContentConstants {

    public static String VISIBLE_SELF = "SELF";
    public static String VISIBLE_FRIEND = "FRIEND";
    public static String VISIBLE_ALL = "ALL";

    public static int DEFAULT_PAGE_SIZE = 500;
}

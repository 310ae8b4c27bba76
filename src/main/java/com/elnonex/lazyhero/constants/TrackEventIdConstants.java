/*
 * Each event id holds the same text as its constant name, so the string sent to tracking matches
 * the identifier used in code.
 */
package com.elnonex.lazyhero.constants;

/**
 * Event ids of the usage tracking (TrackBizUtil).
 */
public class TrackEventIdConstants {
    public static final String KBhomePV = "KBhomePV";
    public static final String KBmallPV = "KBmallPV";
    public static final String KBknobasePV = "KBknobasePV";
    public static final String KBsearchPV = "KBsearchPV";
    public static final String KBorderPV = "KBorderPV";
    public static final String KBrecommPV = "KBrecommPV";
    public static final String knowlsharePV = "knowlsharePV";
    public static final String todoeditPV = "todoeditPV";
    public static final String todoDelPV = "todoDelPV";
}

/*
 * Declares four log detail constants, in the order NONE, BASIC, HEADERS, BODY.
 */
package com.welterel.eventstatistics.dispose.net.netLogging;

public enum Level {
    NONE,
    BASIC,
    HEADERS,
    BODY
}

/*
 * Declares an empty utility class with no members.
 */
package com.fd.eo.utils;

public class IteratorUtils {
}

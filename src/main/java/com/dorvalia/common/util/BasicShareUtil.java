package com.dorvalia.common.util;

/**
 * Base of the app's ShareUtil; it has no members of its own.
 */
public class BasicShareUtil {

}

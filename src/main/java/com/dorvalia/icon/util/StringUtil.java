/*
 * Exposes BasicStringUtil's helpers under this package and adds no members.
 */
package com.dorvalia.icon.util;

import com.dorvalia.common.util.BasicStringUtil;

public class StringUtil extends BasicStringUtil {

}

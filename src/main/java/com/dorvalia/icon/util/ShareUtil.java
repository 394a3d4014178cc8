/*
 * Exposes BasicShareUtil's sharing helpers under this package and adds nothing of its own.
 */
package com.dorvalia.icon.util;

import com.dorvalia.common.util.BasicShareUtil;

public class ShareUtil extends BasicShareUtil {


}

/*
 * Marker view interface that adds no methods beyond BaseView itself.
 */
package com.dorvalia.icon.mvp;

import com.dorvalia.common.view.base.mvp.BaseView;

public interface VFragment3 extends BaseView {
}

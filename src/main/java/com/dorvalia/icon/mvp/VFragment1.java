/*
 * Callbacks MFragment1.getIndex invokes with the raw response or error message.
 */
package com.dorvalia.icon.mvp;

import com.dorvalia.common.view.base.mvp.BaseView;

public interface VFragment1 extends BaseView {

    void onIndexSuccess(String data);
    void onError(String title);
}

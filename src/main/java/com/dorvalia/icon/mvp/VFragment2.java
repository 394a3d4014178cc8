/*
 * Receives the saved image path once MFragment2 finishes cropping a photo.
 */
package com.dorvalia.icon.mvp;

import com.dorvalia.common.view.base.mvp.BaseView;

public interface VFragment2 extends BaseView {

    void onPhotoResult(String localPath);
}

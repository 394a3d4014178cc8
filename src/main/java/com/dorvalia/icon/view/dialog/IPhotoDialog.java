package com.dorvalia.icon.view.dialog;

/**
 * call-back function For result of select way
 */

public interface IPhotoDialog {

    /**
     * Called only after camera permission is granted.
     */
    void takePhoto();

    void takeLocalPic();

    /**
     * Called by the cancel button.
     */
    void cancel();
}

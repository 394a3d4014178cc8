/*
 * Event wrapping a single PackageBean, set in the constructor and replaceable through setData, so
 * subscribers receive the chosen item.
 */
package com.dorvalia.icon.event;

import com.dorvalia.icon.bean.PackageBean;

public class EventChoosePackage {

    private PackageBean data;

    public EventChoosePackage(PackageBean data) {
        this.data = data;
    }

    public PackageBean getData() {
        return data;
    }

    public void setData(PackageBean data) {
        this.data = data;
    }
}

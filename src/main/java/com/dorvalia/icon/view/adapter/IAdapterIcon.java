/*
 * Callback through which adapters report the position of a tapped item.
 */
package com.dorvalia.icon.view.adapter;

public interface IAdapterIcon {
    void clickItem(int position);
}

/*
 * Callback for a tap on a native ad row, receiving its adapter position.
 */
package com.telbevel.crickethisabkitab.adapter.match;

public interface OnItemNativeAdsClickListener {
    void onItemClick(int pos);
}

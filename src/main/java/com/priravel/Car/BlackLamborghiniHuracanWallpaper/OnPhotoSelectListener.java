/*
 * Single callback that hands the implementer an int position on selection.
 */
package com.priravel.Car.BlackLamborghiniHuracanWallpaper;

public interface OnPhotoSelectListener {
    void onItemSelected(int position);
}

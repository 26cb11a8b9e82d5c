/*
 * Rebuilds an AspectRatio from a Parcel by reading width then height, matching writeToParcel's
 * order, and passing them through AspectRatio.of.
 */
package com.pelmeria.camera;

import android.os.Parcel;
import android.os.Parcelable;

final class AspectRatioCreator implements Parcelable.Creator<AspectRatio> {
  @Override
  public AspectRatio createFromParcel(Parcel source) {
    final int width = source.readInt();
    final int height = source.readInt();
    return AspectRatio.of(width, height);
  }

  @Override
  public AspectRatio[] newArray(int size) {
    return new AspectRatio[size];
  }
}

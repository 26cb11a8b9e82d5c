/*
 * Represents a width:height ratio reduced to lowest terms, with one shared instance per reduced
 * pair kept in a two-level cache keyed by width, then height. Instances compare by their float
 * ratio and travel through a Parcel as the two reduced ints.
 */
package com.pelmeria.camera;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.SparseArrayCompat;

public class AspectRatio implements Comparable<AspectRatio>, Parcelable {

  private final int width;
  private final int height;
  private static final SparseArrayCompat<SparseArrayCompat<AspectRatio>> cache =
      new SparseArrayCompat<>(16);

  private AspectRatio(int width, int height) {
    this.width = width;
    this.height = height;
  }

  /**
   * Reduces by the gcd before the lookup, so of(1920, 1080) divides both by 120 and returns the
   * same cached 16:9 object as of(16, 9).
   */
  public static AspectRatio of(int width, int height) {
    final int gcd = gcd(width, height);
    width /= gcd;
    height /= gcd;
    SparseArrayCompat<AspectRatio> arrayOfRatios = cache.get(width);
    if (arrayOfRatios == null) {
      final AspectRatio ratio = new AspectRatio(width, height);
      arrayOfRatios = new SparseArrayCompat<>();
      arrayOfRatios.put(height, ratio);
      cache.put(width, arrayOfRatios);
      return ratio;
    } else {
      AspectRatio ratio = arrayOfRatios.get(height);
      if (ratio == null) {
        ratio = new AspectRatio(width, height);
        arrayOfRatios.put(height, ratio);
      }
      return ratio;
    }
  }

  /**
   * Euclid's algorithm: for 1920 and 1080 the pairs go (1080, 840), (840, 240), (240, 120), (120,
   * 0), giving 120.
   */
  private static int gcd(int a, int b) {
    while (b != 0) {
      final int tmp = a;
      a = b;
      b = tmp % b;
    }
    return a;
  }

  @Override
  public boolean equals(Object o) {
    if (o == null) {
      return false;
    }
    if (this == o) {
      return true;
    }
    if (o instanceof AspectRatio) {
      AspectRatio ratio = (AspectRatio) o;
      return width == ratio.width && height == ratio.height;
    }
    return false;
  }

  @Override
  public int hashCode() {
    // assuming most sizes are <2^16, doing a rotate will give us perfect hashing
    return height ^ ((width << (Integer.SIZE / 2)) | (width >>> (Integer.SIZE / 2)));
  }

  @Override
  public String toString() {
    return width + ":" + height;
  }


  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(width);
    dest.writeInt(height);
  }

  public final static Creator<AspectRatio> CREATOR = new AspectRatioCreator();

  public float getRatio() {
    return width / (float) height;
  }

  /**
   * Returns 0 only for equal width and height, otherwise 1 when this ratio is larger and -1 in
   * every other case.
   */
  @Override
  public int compareTo(AspectRatio o) {
    if (equals(o)) {
      return 0;
    }
    if ((this.getRatio() - o.getRatio()) > 0) {
      return 1;
    }
    return -1;
  }
}

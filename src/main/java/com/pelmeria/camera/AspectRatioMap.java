/*
 * Wraps a private map from each AspectRatio to a sorted set.
 */
package com.pelmeria.camera;

import android.util.ArrayMap;

import java.util.SortedSet;

public class AspectRatioMap {
  private final ArrayMap<AspectRatio, SortedSet<Object>> ratios
      = new ArrayMap<>();


}

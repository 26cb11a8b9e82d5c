/*
 * Animates a view's rotation with a rebound spring: attach wraps the view and creates the shared
 * SpringSystem once, then animateTo runs a spring between two angles and a RotationListener copies
 * each value onto the view.
 */
package com.newland.springdialog;

import android.view.View;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;

public class SpringRotator {
  View view;
  private double lastValueX = -1, lastValueY = -1;

  public SpringConfig springConfig = SpringConfig.fromOrigamiTensionAndFriction(8, 2);
  public static SpringRotator instance;


  public static synchronized SpringRotator attach(View view) {

    instance = new SpringRotator(view);
    if (springSystem == null) {
      springSystem = SpringSystem.create();
    }

    return instance;
  }

  public static SpringSystem springSystem;

  public SpringRotator(View view) {
    this.view = view;
  }

  public SpringRotator animateTo(float from, float to) {


    // springSystem is set only by attach, so call attach first.
    Spring spring = springSystem.createSpring();
    spring.setSpringConfig(springConfig);
    spring.setCurrentValue(from);
    spring.setEndValue(to);
    spring.addListener(new RotationListener(this));

    return this;
  }
}

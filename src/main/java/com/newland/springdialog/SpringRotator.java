package com.newland.springdialog;

import android.view.View;

import f.b.a.h_2;
import f.b.a.i_2;
import f.b.a.m;

public class SpringRotator {
  View view;
  private double lastValueX = -1, lastValueY = -1;

  public i_2 springConfig = i_2.a(8, 2);
  public static SpringRotator instance;


  /**
   * Each call replaces the shared instance. The spring system is created only once and then reused
   * by every rotator.
   */
  public static synchronized SpringRotator attach(View view) {

    instance = new SpringRotator(view);
    if (springSystem == null) {
      springSystem = m.c();
    }

    return instance;
  }

  public static m springSystem;

  public SpringRotator(View view) {
    this.view = view;
  }

  /**
   * Each call builds a new spring with its own listener. Springs from earlier calls are not
   * removed.
   */
  public SpringRotator animateTo(float valueX, float valueY) {


    h_2 spring = springSystem.a();
    spring.a(springConfig);
    spring.b(valueX);
    spring.c(valueY);
    spring.a(new RotationListener(this));

    return this;
  }
}

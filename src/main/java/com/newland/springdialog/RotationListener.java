package com.newland.springdialog;

import f.b.a.h_2;
import f.b.a.k;

class RotationListener implements k {
  final SpringRotator rotator;

  RotationListener(SpringRotator rotator) {
    this.rotator = rotator;
  }

  @Override
  public void b(h_2 spring) {
    // The double is narrowed to float because View.setRotation takes a float.
    float rotation = (float) spring.a();
    rotator.view.setRotation(rotation);
  }

  @Override
  public void a(h_2 spring) {

  }

  @Override
  public void c(h_2 spring) {

  }

  @Override
  public void d(h_2 spring) {

  }
}

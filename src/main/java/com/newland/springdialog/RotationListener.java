/*
 * Forwards each position update of a rebound spring to a view's rotation, so the view turns as the
 * spring moves; the rest, activate and end-state events do nothing.
 */
package com.newland.springdialog;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringListener;

class RotationListener implements SpringListener {
  final SpringRotator rotator;

  RotationListener(SpringRotator rotator) {
    this.rotator = rotator;
  }

  @Override
  public void onSpringUpdate(Spring spring) {
    float rotation = (float) spring.getCurrentValue();
    rotator.view.setRotation(rotation);
  }

  @Override
  public void onSpringAtRest(Spring spring) {

  }

  @Override
  public void onSpringActivate(Spring spring) {

  }

  @Override
  public void onSpringEndStateChange(Spring spring) {

  }
}

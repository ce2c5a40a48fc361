/*
 * Shakes an orthographic camera with fading strength for a set time, then snaps it back to (240,
 * 400). rumble starts a shake, and tick must be called each frame with the camera. Ticks alternate
 * between a random offset and a move back to (240, 400), so the camera jitters around that point.
 * A time of zero goes straight to the snap-back.
 */
package com.dorvorix.blobbles.entity.effect;

import com.badlogic.gdx.graphics.OrthographicCamera;

import java.util.Random;

public class RumbleEffect {

  float time = 0f;
  float currentTime = 0f;
  float power = 0f;
  float currentPower = 0f;
  Random random = new Random();
  boolean otherDirection;
  float x, y;

  public void rumble(float power, float time) {
    this.power = power;
    this.time = time;
    currentTime = 0f;
    currentPower = 1f;
    otherDirection = false;
  }

  public void tick(float delta, OrthographicCamera camera) {
    if (currentTime < time) {
      // Strength falls linearly to near zero, e.g. power 10 and time 1 s give 7.5 at 0.25 s.
      currentPower = power * ((time - currentTime) / time);
      if (otherDirection) {
        x = -(camera.position.x - 240f);
        y = -(camera.position.y - 400f);
      } else {
        // The horizontal offset spans ±currentPower, the vertical only ±half of it.
        x = (random.nextFloat() - .5f) * 2 * currentPower;
        y = (random.nextFloat() - .5f) * currentPower;
      }
      otherDirection = !otherDirection;
      camera.translate(x, y);
      currentTime += delta;
    } else {
      camera.position.x = 240f;
      camera.position.y = 400f;
    }
  }
}

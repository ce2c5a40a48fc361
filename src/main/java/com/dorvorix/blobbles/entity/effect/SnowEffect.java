/*
 * A continuous snowfall particle effect emitted from y 860, above the visible area, and stepped on
 * each draw by the frame time scaled by the game speed.
 */
package com.dorvorix.blobbles.entity.effect;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.dorvorix.blobbles.MainGame;

public class SnowEffect extends Actor {

  private ParticleEffect snowEffect = new ParticleEffect();

  public SnowEffect() {
    snowEffect.load(Gdx.files.internal("snow_effect.p"), Gdx.files.internal(""));
    snowEffect.setPosition(0, 860f);
    snowEffect.start();
  }

  @Override
  public void draw(Batch batch, float parentAlpha) {
    // Scaling by game speed makes the snow speed up or slow down with the game; a speed of zero
    // freezes it.
    snowEffect.draw(batch, Gdx.graphics.getDeltaTime() * MainGame.getSpeed());
  }
}

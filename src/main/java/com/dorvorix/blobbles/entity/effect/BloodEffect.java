package com.dorvorix.blobbles.entity.effect;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.dorvorix.blobbles.MainGame;

public class BloodEffect extends Actor {

  private ParticleEffect bloodEffect = new ParticleEffect();

  public BloodEffect(float x, float y) {
    // Each instance loads the effect file again. Images resolve against the internal assets root.
    bloodEffect.load(Gdx.files.internal("blood_effect.p"), Gdx.files.internal(""));
    bloodEffect.setPosition(x, y);
    bloodEffect.start();
  }

  @Override
  public void draw(Batch batch, float parentAlpha) {
    // A delta of 0 while paused freezes the particles.
    bloodEffect.draw(batch, MainGame.getState() == MainGame.State.PAUSED ? 0 : Gdx.graphics.getDeltaTime());
    // It frees its textures and removes itself once every emitter is complete, so the caller
    // needs no cleanup.
    if (bloodEffect.isComplete()) {
      bloodEffect.dispose();
      remove();
    }
  }
}

/*
 * A one-shot explosion animation drawn at a fixed spot and turned to match the shot's direction.
 * The constructor sizes the actor from the first frame and schedules its removal after the
 * animation's full duration. draw advances its own clock by the frame delta, except while paused,
 * and picks a frame without looping. isDone reports whether that clock has passed the end of the
 * animation.
 */
package com.dorvorix.blobbles.entity;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.dorvorix.blobbles.Assets;
import com.dorvorix.blobbles.Constants;
import com.dorvorix.blobbles.MainGame;

public class ShotExplosion extends Entity {

  private Constants.Direction direction;

  public ShotExplosion(float x, float y, Constants.Direction direction) {
    setX(x);
    setY(y);
    this.direction = direction;
    loopAnimation = false;
    renderable = Assets.Textures.SHOT_EXPLOSION;
    setHeight(Assets.Textures.SHOT_EXPLOSION.getKeyFrame(0).getRegionHeight());
    setWidth(Assets.Textures.SHOT_EXPLOSION.getKeyFrame(0).getRegionWidth());
    // The removal delay equals the animation length, so the actor leaves the stage about when the
    // last frame has shown; this delay runs on act time, apart from the draw-side clock below.
    addAction(Actions.delay(((Animation) renderable).getAnimationDuration(), Actions.removeActor()));
  }


  @SuppressWarnings("unchecked")
  @Override
  public void draw(Batch batch, float parentAlpha) {
    if (MainGame.getState() != MainGame.State.PAUSED) {
      // Time advances in draw, not act, and is frozen while paused so the current frame holds.
      elapsedTime += Gdx.graphics.getDeltaTime();
    }

    TextureRegion keyframe = ((Animation<TextureRegion>) renderable).getKeyFrame(elapsedTime, loopAnimation);

    // UP draws the frame as stored. The other three cases use the rotating overload around the
    // frame's centre, whose last flag also turns the region a quarter turn (clockwise when true),
    // so LEFT and RIGHT get opposite quarter turns and DOWN adds a 90 degree rotation to the LEFT
    // one. A direction outside these cases draws nothing.
    switch (direction) {
      case UP:
        batch.draw(keyframe, getX(), getY());
        break;
      case DOWN:
        batch.draw(keyframe,
            getX(),
            getY(),
            keyframe.getRegionWidth() / 2f,
            keyframe.getRegionHeight() / 2f,
            keyframe.getRegionWidth(),
            keyframe.getRegionHeight(),
            1.0f,
            1.0f,
            90f,
            false);
        break;
      case LEFT:
        batch.draw(keyframe,
            getX(),
            getY(),
            keyframe.getRegionWidth() / 2f,
            keyframe.getRegionHeight() / 2f,
            keyframe.getRegionWidth(),
            keyframe.getRegionHeight(),
            1.0f,
            1.0f,
            0f,
            false);
        break;
      case RIGHT:
        batch.draw(keyframe,
            getX(),
            getY(),
            keyframe.getRegionWidth() / 2f,
            keyframe.getRegionHeight() / 2f,
            keyframe.getRegionWidth(),
            keyframe.getRegionHeight(),
            1.0f,
            1.0f,
            0f,
            true);
        break;
    }
  }

  /**
   * Uses the draw-side clock, so it stays false while paused and only moves on once draw has been
   * called.
   */
  public boolean isDone() {
    return ((Animation) renderable).isAnimationFinished(elapsedTime);
  }
}

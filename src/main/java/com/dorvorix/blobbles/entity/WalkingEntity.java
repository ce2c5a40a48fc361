/*
 * A walker that starts off-screen on one side and moves forever along the screen's centre line
 * toward the opposite side. The constructor picks the animation for its direction, sizes itself
 * from it, places itself and starts a repeating 32-pixel move. act scales time by the global game
 * speed. attackedByPlayer subtracts damage and either flashes the walker or kills it with a sound,
 * a blood effect and a fade-out. reachedPlayer, which subclasses override, just removes it.
 */
package com.dorvorix.blobbles.entity;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.dorvorix.blobbles.Assets;
import com.dorvorix.blobbles.Constants;
import com.dorvorix.blobbles.MainGame;
import com.dorvorix.blobbles.entity.effect.BloodEffect;

public class WalkingEntity extends Entity {

  /**
   * A single hit of 1 damage kills; smaller hits add up, e.g. 0.4 per hit kills on the third (1 →
   * 0.6 → 0.2 → -0.2).
   */
  protected float hitpoints = 1f;
  protected Constants.Direction movesIntoDirection;
  /**
   * Set once hitpoints reach zero and never cleared; the actor stays on stage until its 0.1 s
   * fade-out ends.
   */
  protected boolean isDying = false;

  public WalkingEntity(int offsetLevel, float speed, Constants.Direction movesIntoDirection,
                       Animation animationUp, Animation animationDown, Animation animationLeft, Animation animationRight) {
    this.movesIntoDirection = movesIntoDirection;
    loopAnimation = true;
    // The animation must be chosen before sizing, since the bounds are read from it; a direction
    // matching none of the four leaves renderable null.
    renderable = movesIntoDirection == Constants.Direction.UP    ? animationUp    :
                          movesIntoDirection == Constants.Direction.DOWN  ? animationDown  :
                          movesIntoDirection == Constants.Direction.LEFT  ? animationLeft  :
                          movesIntoDirection == Constants.Direction.RIGHT ? animationRight : null;
    setWidth(getBounds().width);
    setHeight(getBounds().height);

    // Centres the walker across its path, so horizontal walkers run along the middle row and
    // vertical ones along the middle column.
    float xMid = (Constants.WIDTH - getWidth()) / 2;
    float yMid = (Constants.HEIGHT - getHeight()) / 2;
    // Spacing uses the width of the reindeer's first up frame for every subclass: level n starts
    // n+1 such widths past the screen edge, e.g. a 32-pixel frame at level 2 starts 96 pixels out.
    float pixelOffset = Assets.Textures.REINDEER_UP.getKeyFrame(0).getRegionWidth() * (offsetLevel + 1);
    switch (movesIntoDirection) {
      case UP:
        setX(xMid);
        setY(0 - pixelOffset);
        // speed is the seconds per 32 pixels, so lower is faster; speed 0.5 gives 64 pixels per
        // second at game speed 1.
        addAction(Actions.forever(Actions.moveBy(0, 32, speed)));
        break;
      case DOWN:
        setX(xMid);
        setY(Constants.HEIGHT + pixelOffset);
        addAction(Actions.forever(Actions.moveBy(0, -32, speed)));
        break;
      case LEFT:
        setX(Constants.WIDTH + pixelOffset);
        setY(yMid);
        addAction(Actions.forever(Actions.moveBy(-32, 0, speed)));
        break;
      case RIGHT:
        setX(0 - pixelOffset);
        setY(yMid);
        addAction(Actions.forever(Actions.moveBy(32, 0, speed)));
        break;
    }
  }

  @Override
  public void act(float delta) {
    // Scaling delta here scales every action on the walker (movement, flash and fade) with the
    // game speed.
    super.act(delta * MainGame.getSpeed());
  }

  public void attackedByPlayer(Player player, float damage) {
    hitpoints -= damage;
    if (hitpoints <= 0f) {
      isDying = true;
      Assets.Sounds.play(Assets.Sounds.SPLASH, .5f);
      Vector2 center = new Vector2();
      getBounds().getCenter(center);
      getStage().addActor(new BloodEffect(center.x, center.y));
      addAction(Actions.sequence(Actions.fadeOut(.1f), Actions.removeActor()));
    } else {
      // Flashes red for 0.1 s, then tweens back to white, also when hit again during a flash.
      addAction(Actions.sequence(Actions.color(Color.RED, .1f), Actions.color(Color.WHITE, .1f)));
    }
  }

  public void reachedPlayer(final Player player) {
    remove();
  }

  public boolean isDying() {
    return isDying;
  }

  /**
   * Swaps in another animation set with the same direction choice as the constructor, and resizes,
   * but keeps the current position.
   */
  protected void setAnimations(Animation animationUp, Animation animationDown, Animation animationLeft, Animation animationRight) {
    renderable = movesIntoDirection == Constants.Direction.UP    ? animationUp    :
                          movesIntoDirection == Constants.Direction.DOWN  ? animationDown  :
                          movesIntoDirection == Constants.Direction.LEFT  ? animationLeft  :
                          movesIntoDirection == Constants.Direction.RIGHT ? animationRight : null;
    setWidth(getBounds().width);
    setHeight(getBounds().height);
  }
}

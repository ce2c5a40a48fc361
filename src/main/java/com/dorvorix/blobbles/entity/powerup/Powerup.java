/*
 * A tappable icon that appears in one of four fixed slots, fades in, lingers, fades out and
 * removes itself unless tapped. The constructor places it and starts it invisible. create must
 * then be called once to start the lifetime actions, attach the click listener and add the icon
 * and an invisible, larger hit box to the group. A tap runs the subclass's onClick once, plays a
 * sound, swaps the lifetime actions for a float-away and removes the hit box.
 */
package com.dorvorix.blobbles.entity.powerup;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dorvorix.blobbles.Assets;
import com.dorvorix.blobbles.Constants;
import com.dorvorix.blobbles.Debug;
import com.dorvorix.blobbles.entity.Entity;
import com.dorvorix.blobbles.entity.Player;

public abstract class Powerup extends Entity {

  Player player;
  /**
   * Invisible actor 15 pixels larger than the icon on every side; assigned only in create, so it
   * is null before then.
   */
  Actor boundary;
  /**
   * Stops a second effect from taps landing on both the icon and the hit box, or repeat taps
   * during the float-away.
   */
  boolean used = false;

  public Powerup(TextureRegion texture, Constants.Corner corner, Player player) {
    super(texture);
    setWidth(48);
    setHeight(48);
    getColor().a = 0;
    this.player = player;

    // Slots are 160 pixels apart in x and y; a corner outside these four leaves the actor at its
    // default position.
    switch (corner) {
      case TOPLEFT:
        setX(136);
        setY(457);
        break;

      case TOPRIGHT:
        setX(296);
        setY(457);
        break;

      case BOTTOMLEFT:
        setX(136);
        setY(297);
        break;

      case BOTTOMRIGHT:
        setY(297);
        setX(296);
        break;
    }
  }

  abstract void onClick();

  /**
   * Untapped, the icon lives 1.4 to 3.15 s: a 0.15 s fade-in, a random 0 to 1.75 s wait, then a
   * 1.25 s fade to 0.1 alpha.
   */
  public void create(Group powerupsGroup) {
    // fades in, stays for a random time, fades out
    addAction(Actions.sequence(
        Actions.alpha(0.9f, 0.15f),
        Actions.delay(MathUtils.random(0f, 1.75f)),
        Actions.alpha(0.1f, 1.25f),
        new Action() {
          @Override
          public boolean act(float delta) {
            // Takes the hit box off before the icon itself goes, so no invisible tap target
            // outlives it.
            return boundary.remove();
          }
        },
        Actions.removeActor()));

    ClickListener onClickListener = new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        if (!used) {
          Debug.d("clicked powerup: " + this);
          used = true;

          onClick();
          Assets.Sounds.play(Assets.Sounds.POWERUP, 0.5f);

          // Cancels the pending fade and removal, and any subclass action such as the snowflake
          // spin, so they cannot cut the float-away short.
          clearActions();

          // shows fully, then floats upwards while fading out
          addAction(Actions.sequence(
              Actions.fadeIn(0.1f),
              Actions.parallel(
                  Actions.fadeOut(0.5f),
                  Actions.moveBy(0, 48f, 0.5f)),
              Actions.removeActor()));

          // Only the hit box goes here; the icon stays tappable while it floats away, which the
          // used flag covers.
          boundary.remove();
        }
      }
    };

    // add click listener to actor and an enlarged bounds in @boundary to make it easier to touch
    addListener(onClickListener);
    // Built from the position set in the constructor, so it follows the slot, e.g. TOPLEFT gives a
    // 78 by 78 box at (121, 442).
    boundary = new Actor();
    boundary.setWidth(this.getWidth() + 30f);
    boundary.setX(this.getX() - 15f);
    boundary.setHeight(this.getHeight() + 30f);
    boundary.setY(this.getY() - 15f);
    boundary.addListener(onClickListener);

    powerupsGroup.addActor(this);
    // Added after the icon, so in scene2d hit testing it is checked first and catches taps over
    // the icon as well.
    powerupsGroup.addActor(boundary);
  }
}

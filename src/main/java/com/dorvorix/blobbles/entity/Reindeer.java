/*
 * A walker that, on reaching the player, hands out a random bonus. With health below max it has a
 * 20% chance of adding 0.5 health with a red tint. Failing that, with ammo below max it has a 30%
 * chance of adding 999 ammo with a gray tint. Otherwise it gives 3 points with a yellow tint. It
 * then fades out in that tint and removes itself, while a kill by a non-auto attack costs the
 * player 10 points.
 */
package com.dorvorix.blobbles.entity;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.dorvorix.blobbles.Assets;
import com.dorvorix.blobbles.Constants;

public class Reindeer extends WalkingEntity {

  /**
   * Guards reachedPlayer, so the bonus, tint and bells happen once even if the reindeer is
   * reported as reaching the player on several frames.
   */
  private boolean isDisappearing = false;

  public Reindeer(int offsetLevel, float speed, Constants.Direction movesIntoDirection) {
    super(offsetLevel, speed, movesIntoDirection, Assets.Textures.REINDEER_UP, Assets.Textures.REINDEER_DOWN,
        Assets.Textures.REINDEER_LEFT, Assets.Textures.REINDEER_RIGHT);
  }

  @Override
  public void attackedByPlayer(Player player, float damage) {
    super.attackedByPlayer(player, damage);
    // isDying is set by the superclass call just above, so this sees the result of this hit; it
    // stays true, so further hits during the 0.1 s fade also cost 10 points each.
    if (!player.isAutoAttacking() && isDying) {
      player.addScore(-10);
    }
  }

  @Override
  public void reachedPlayer(final Player player) {
    if (!isDisappearing) {
      isDisappearing = true;

      Color color;
      if (player.getHealth() < player.getMaxHealth() && MathUtils.randomBoolean(.2f)) {
        player.addHealth(.5f);
        color = Assets.Colors.RED;
      } else if (player.getAmmo() < player.getMaxAmmo() && MathUtils.randomBoolean(.3f)) {
        player.addAmmo(999);
        color = Assets.Colors.GRAY;
      } else {
        player.addScore(3);
        color = Color.YELLOW;
      }

      // A copy with zero alpha, so the shared colour stays opaque; the tint tween also fades the
      // reindeer out before it is removed.
      color = new Color(color.r, color.g, color.b, 0f);
      addAction(Actions.sequence(Actions.color(color, .2f), Actions.removeActor()));
      Assets.Sounds.play(Assets.Sounds.BELLS, .8f);
    }
  }

  public boolean isDisappearing() {
    return isDisappearing;
  }
}

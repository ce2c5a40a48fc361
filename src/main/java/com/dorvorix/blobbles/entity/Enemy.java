/*
 * An enemy walker whose look, hitpoints, score reward and contact damage are set by its strength.
 * Hits from the player go to the superclass first, and points are awarded only when that hit
 * leaves the enemy dying. On reaching the player it also takes health from the player equal to its
 * damage.
 */
package com.dorvorix.blobbles.entity;

import com.badlogic.gdx.math.MathUtils;
import com.dorvorix.blobbles.Assets;
import com.dorvorix.blobbles.Constants;

public class Enemy extends WalkingEntity
{
	Constants.Direction	movesIntoDirection;
	/**
	 * Points given to the player on a kill; strength 2 gives 2, strength 3 gives 5, others 1.
	 */
	private int addsScore = 1;
	/**
	 * Health taken from the player on contact: 1, 1.5 at strength 2, 2 at strength 3.
	 */
	private float damage = 1;

	public Enemy(int offsetLevel, float speed, Constants.Direction direction, int strength)
	{
		super(offsetLevel, speed, direction, Assets.Textures.BOY_1_UP, Assets.Textures.BOY_1_DOWN, Assets.Textures.BOY_1_LEFT,
				Assets.Textures.BOY_1_RIGHT);
		if(strength == 1)
		{
			// MathUtils.random(3) returns 0 to 3 inclusive; 0 has no case and keeps the BOY_1
			// animations from the super call.
			switch (MathUtils.random(3))
			{
				case 1:
					setAnimations(Assets.Textures.BOY_2_UP, Assets.Textures.BOY_2_DOWN, Assets.Textures.BOY_2_LEFT,Assets.Textures.BOY_2_RIGHT);
					break;
				case 2:
					setAnimations(Assets.Textures.GIRL_1_UP, Assets.Textures.GIRL_1_DOWN, Assets.Textures.GIRL_1_LEFT,Assets.Textures.GIRL_1_RIGHT);
					// These sprites are drawn 3 pixels further left when moving vertically;
					// horizontal movers keep their x.
					if(direction == Constants.Direction.UP || direction == Constants.Direction.DOWN)
						setX(getX() - 3);
					break;
				case 3:
					setAnimations(Assets.Textures.GIRL_2_UP, Assets.Textures.GIRL_2_DOWN, Assets.Textures.GIRL_2_LEFT,Assets.Textures.GIRL_2_RIGHT);
					if(direction == Constants.Direction.UP || direction == Constants.Direction.DOWN)
						setX(getX() - 3);
					break;
			}
		}
		else if(strength == 2)
		{
			addsScore = 2;
			hitpoints = 2;
			damage = 1.5f;
			// Picks 0 or 1, so each strength-2 enemy gets one of the two teen looks.
			switch (MathUtils.random(1))
			{
			case 0:
				setAnimations(Assets.Textures.TEENBOY_1_UP, Assets.Textures.TEENBOY_1_DOWN, Assets.Textures.TEENBOY_1_LEFT,Assets.Textures.TEENBOY_1_RIGHT);
				if(direction == Constants.Direction.UP || direction == Constants.Direction.DOWN)
					setX(getX() - 3);
				break;
			case 1:
				setAnimations(Assets.Textures.TEENGIRL_1_UP, Assets.Textures.TEENGIRL_1_DOWN, Assets.Textures.TEENGIRL_1_LEFT,Assets.Textures.TEENGIRL_1_RIGHT);
				if(direction == Constants.Direction.UP || direction == Constants.Direction.DOWN)
					setX(getX() - 3);
				break;
			}
		}
		else if(strength == 3)
		{
			addsScore = 5;
			hitpoints = 5;
			damage = 2f;
			setAnimations(Assets.Textures.BOSSBABY_UP, Assets.Textures.BOSSBABY_DOWN, Assets.Textures.BOSSBABY_LEFT,Assets.Textures.BOSSBABY_RIGHT);
		}
		
	}

	@Override
	public void attackedByPlayer(Player player, float damage)
	{
		super.attackedByPlayer(player, damage);
		// Relies on the superclass call having set isDying, so points come only from the hit that
		// kills.
		if(isDying)
			player.addScore(addsScore);
	}

	@Override
	public void reachedPlayer(Player player)
	{
		super.reachedPlayer(player);
		player.reduceHealth(damage);
	}
}

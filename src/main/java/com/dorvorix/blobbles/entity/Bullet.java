/*
 * A projectile that moves 400 pixels in a straight line along its direction. Its movement runs at
 * game speed, and it removes itself once it is fully outside the screen.
 */
package com.dorvorix.blobbles.entity;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.dorvorix.blobbles.Assets;
import com.dorvorix.blobbles.Constants;
import com.dorvorix.blobbles.MainGame;

public class Bullet extends Entity
{
	Constants.Direction	direction;
	
	public Bullet(float x, float y, Constants.Direction direction)
	{
		this.setX(x);
		this.setY(y);
		this.direction = direction;

		// Vertical directions use the vertical texture, horizontal ones the horizontal texture;
		// the actor size is taken from the region so checkEnd has real bounds.
		switch (direction)
		{
			case UP:
				this.renderable = Assets.Textures.BULLET_VERTICAL;
				this.setWidth(Assets.Textures.BULLET_VERTICAL.getRegionWidth());
				this.setHeight(Assets.Textures.BULLET_VERTICAL.getRegionHeight());
				this.addAction(Actions.moveBy(0, 400, 0.7f));
				break;
			case DOWN:
				this.renderable = Assets.Textures.BULLET_VERTICAL;
				this.setWidth(Assets.Textures.BULLET_VERTICAL.getRegionWidth());
				this.setHeight(Assets.Textures.BULLET_VERTICAL.getRegionHeight());
				this.addAction(Actions.moveBy(0, -400, 0.7f));
				break;
			case LEFT:
				this.renderable = Assets.Textures.BULLET_HORIZONTAL;
				this.setWidth(Assets.Textures.BULLET_HORIZONTAL.getRegionWidth());
				this.setHeight(Assets.Textures.BULLET_HORIZONTAL.getRegionHeight());
				this.addAction(Actions.moveBy(-400, 0, 0.7f));
				break;
			case RIGHT:
				this.renderable = Assets.Textures.BULLET_HORIZONTAL;
				this.setWidth(Assets.Textures.BULLET_HORIZONTAL.getRegionWidth());
				this.setHeight(Assets.Textures.BULLET_HORIZONTAL.getRegionHeight());
				this.addAction(Actions.moveBy(400, 0, 0.7f));
				break;
		}
		
	}
	
	/**
	 * True only when the bullet is a full width or height past an edge. Example: with height 10 it
	 * ends at y >= HEIGHT + 10 or y <= -10.
	 */
	public boolean checkEnd()
	{
		return this.getY() >= Constants.HEIGHT + getHeight()
				|| this.getY() <= 0 - getHeight()
				|| this.getX() >= Constants.WIDTH + getWidth()
				|| this.getX() <= 0 - getWidth();
	}

	@Override
	public void act(float delta)
	{
		if(checkEnd())
			remove();
		else
			super.act(MainGame.getSpeed() * delta);
	}
}

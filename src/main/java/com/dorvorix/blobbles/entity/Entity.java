package com.dorvorix.blobbles.entity;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.dorvorix.blobbles.MainGame;

/**
 * An actor drawn from a TextureRegion or from an Animation of TextureRegions. Both it and its
 * actions stand still while the game is paused.
 */
public class Entity extends Actor {

	protected Object renderable;
	protected float elapsedTime = 0;
	protected boolean loopAnimation = true;

	public Entity() {
	}

	public Entity(TextureRegion region) {
		renderable = region;
	}

	/**
	 * An Animation gives its key frame at elapsedTime, looping as loopAnimation says.
	 */
	@SuppressWarnings("unchecked")
	private TextureRegion getRegion() {
		if (renderable instanceof Animation) {
			return ((Animation<TextureRegion>) renderable).getKeyFrame(elapsedTime, loopAnimation);
		}
		return (TextureRegion) renderable;
	}

	/**
	 * At the actor's position, sized by the current region rather than by the actor's size.
	 */
	public Rectangle getBounds() {
		TextureRegion region = getRegion();
		return new Rectangle(getX(), getY(), region.getRegionWidth(), region.getRegionHeight());
	}

	@Override
	public void act(float delta) {
		if (MainGame.getState() != MainGame.State.PAUSED) {
			elapsedTime += delta;
			super.act(delta);
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		batch.draw(getRegion(), getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(),
				getScaleX(), getScaleY(), getRotation());
	}
}

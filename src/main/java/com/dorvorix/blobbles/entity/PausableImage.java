package com.dorvorix.blobbles.entity;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.dorvorix.blobbles.MainGame;

/**
 * An Image that stops running its actions while the game is paused, so whatever it animates
 * freezes until play resumes.
 */
public class PausableImage extends Image
{
	public PausableImage(TextureRegion region)
	{
		super(region);
	}

	public PausableImage(Drawable drawable)
	{
		super(drawable);
	}

	@Override
	public void act(float delta)
	{
		if(MainGame.getState() != MainGame.State.PAUSED)
		{
			super.act(delta);
		}
	}

}

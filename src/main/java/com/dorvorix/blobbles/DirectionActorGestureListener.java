/*
 * Turns a fling into one of four direction callbacks for subclasses, picking the axis with the
 * larger velocity and then its sign.
 */
package com.dorvorix.blobbles;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

public abstract class DirectionActorGestureListener extends ActorGestureListener
{
	@Override
	public void fling (InputEvent event, float x, float y, int button) {
		// Ties go vertical; e.g. x=-300, y=100 calls onLeft.
		if(Math.abs(x) > Math.abs(y)) {
			if(x > 0)
				this.onRight();
			else
				this.onLeft();
		} else {
			if(y > 0)
				this.onUp();
			else
				this.onDown();
		}
		super.fling(event, x, y, button);
	}
	
	abstract public void onUp();
	abstract public void onDown();
	abstract public void onLeft();
	abstract public void onRight();
}

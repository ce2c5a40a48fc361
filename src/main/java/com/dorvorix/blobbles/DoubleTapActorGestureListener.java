/*
 * Reports a double tap to subclasses when two taps land within 300 ms, timed with the wall clock.
 */
package com.dorvorix.blobbles;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

public abstract class DoubleTapActorGestureListener extends ActorGestureListener
{
	long lastTap; // last tap in ms
	
	@Override
	public void tap (InputEvent event, float x, float y, int count, int button) {
		long thisTap = System.currentTimeMillis();
		if(thisTap - lastTap <= 300) { // 300ms for double tap
			this.onDoubleTap();
			// Reset so a third quick tap begins a new pair instead of firing again.
			lastTap = 0;
		}
		else {
			lastTap = thisTap;
		}
	}
	
	abstract public void onDoubleTap();
}

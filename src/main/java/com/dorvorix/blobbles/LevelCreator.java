/*
 * Stores the walking-entity and power-up scene groups given to its constructor for its level
 * methods to use.
 */
package com.dorvorix.blobbles;

import com.badlogic.gdx.scenes.scene2d.Group;

public class LevelCreator {
	Group walkingEntities;
	Group powerups;
	
	public LevelCreator(Group walkingEntities, Group powerups) {
		this.walkingEntities = walkingEntities;
		this.powerups = powerups;
	}
	
	public void createNextLevelIfNecessary() {

	}
	
	private void createLevel() {
	}
}

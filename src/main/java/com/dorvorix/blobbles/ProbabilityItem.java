package com.dorvorix.blobbles;

import com.badlogic.gdx.math.MathUtils;

/**Creates an item that has to be drawn probability, the chance of drawing this item is probability/(the sum of the probabilities of all other possible ProbabilityItems).
 */
public class ProbabilityItem {
	/**
	 * A relative integer weight, not a percentage.
	 */
	int probability;
	Object item;
	
	public ProbabilityItem(int probability, Object item) {
		this.probability = probability;
		this.item = item;
	}
	
	/**
	 * Needs a non-empty array with a positive total. Zero-weight items are never picked. With
	 * weights 1 and 3, target 1..4: a 1 picks the first item, and 2–4 pick the second.
	 */
	public static ProbabilityItem pickItem(ProbabilityItem[] probabilityItemDistribution) {
		int sum = 0;
		for(ProbabilityItem item : probabilityItemDistribution) sum += item.probability;
		int target = MathUtils.random(1, sum);
		int cumulative = 0;
		int i = 0;
		while(cumulative < target) cumulative += probabilityItemDistribution[i++].probability;
		return probabilityItemDistribution[i-1];
	}
	
	public Object getItem() {
		return this.item;
	}
	
	public int getProbability() {
		return this.probability;
	}
	
	public void setProbability(int probability) {
		this.probability = probability;
	}
}

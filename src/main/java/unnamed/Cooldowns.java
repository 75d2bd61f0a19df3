/*
 * Keeps a countdown for each of the eight ingredient slots plus a flag for a carried barrel.
 * counts and random come from the Ingredients superclass.
 */
package unnamed;

public final class Cooldowns extends Ingredients {
	
	// Positions of the eight slots
	public static final int[] xPositions = 
		{224, 161, 320, 288, 219, 320, 125, 254};	
	public static final int[] yPositions = 
		{40,  224, 155, 224, 224, 91,  224, 224 };	
	
	private boolean carryingBarrel = false;
	private byte[] counters = new byte[8];
	
	/**
	 * Each accepted call moves one unit from the slot's countdown into counts, so a slot takes at
	 * most as many adds as its countdown held. Indexes outside 0..7 are ignored.
	 */
	public void add(int index) {
		if(index < 0 || index >= 8) {
			return;
		}
		if(counters[index] > 0) {
			counts[index]++;
			counters[index]--;
		}
	}
	
	public boolean isExpired(int index) {
		if(counters[index] <= 0) {
			return true;
		}
		return false;
	}
	
	public void resetAll() {
		for(int i = 0; i < 8; i++) {
			// nextInt(5) gives 0..4, so each countdown starts between 11 and 15.
			counters[i] = (byte)(11 + random.nextInt(5));
		}
	}
	
	public void resetSlot(int index) {
		if(index < 0 || index >= 8) {
			return;
		}
		counters[index] = (byte)(11 + random.nextInt(5));
	}
	
	public boolean isCarryingBarrel() {
		return carryingBarrel;
	}
	
	public void takeBarrel() {
		carryingBarrel = true;
	}
	
	public void dropBarrel() {
		carryingBarrel = false;
	}
}

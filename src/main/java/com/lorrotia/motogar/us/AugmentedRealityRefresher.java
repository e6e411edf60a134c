/*
 * Each run updates the AR instruction and refreshes the view, then posts reality.scanRunnable on
 * reality.handler after 500 ms.
 */
package com.lorrotia.motogar.us;

class AugmentedRealityRefresher implements Runnable {
	final AugmentedReality reality;

	AugmentedRealityRefresher(AugmentedReality reality) {
		this.reality = reality;
	}

	@Override
	public void run() {
		reality.updateInstruction();
		reality.refresh();
		reality.handler.postDelayed(reality.scanRunnable, 500l);
	}
}

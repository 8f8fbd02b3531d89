package com.utils.refresh;

/**
 * Represents the direction of the refresh action.
 */
public enum SwipyRefreshLayoutDirection {

	/**
	 * Constant that represents the direction top.
	 */
	TOP(0),
	
	/**
	 * Constant that represents the direction bottom.
	 */
	BOTTOM(1),
	
	/**
	 * Constant that represents both directions.
	 */
	BOTH(2);
	
	/**
	 * Int codes 0, 1 and 2 are what getFromInt matches against.
	 */
	private int mValue;
	
	SwipyRefreshLayoutDirection(int value) {
		mValue = value;
	}

	/**
	 * It gives the SwipyRefreshLayoutDirection relative the int value.
	 * 
	 * @param value Value of the Layout direction.
	 * 
	 */
	public static SwipyRefreshLayoutDirection getFromInt(int value) {
		// Any value matching no constant falls back to BOTH instead of failing.
		for (SwipyRefreshLayoutDirection direction : SwipyRefreshLayoutDirection.values()) {
			if (direction.mValue == value) return direction;
		}
		return BOTH;
	}
}

/*
 * Singleton implementation of MarkerInterface: equals accepts any NoResponse, hashCode is a fixed
 * constant, and toString prints "NoResponse", so all instances act as one value.
 */
package com.zenvaria.tv.data.repository;

public final class NoResponse implements MarkerInterface {
	public static final int $stable = 0;
	public static final NoResponse INSTANCE = new NoResponse();

	@Override
	public final int hashCode() {
		return -268229532;
	}

	@Override
	public final String toString() {
		return "NoResponse";
	}

	@Override
	public final boolean equals(Object other) {
		if (other == this)
			return true;
		if (!(other instanceof NoResponse))
			return false;
		return true;
	}
}

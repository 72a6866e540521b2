package com.meldaria.model.entities.pk;

import java.io.Serializable;

/**
 * Key of numos and numitem that also orders keys, but only by numitem.
 */
public class ItemPK implements Serializable, com.meldaria.dao.client.pk.GenericPK, Comparable {

	private int hashCode;

	public int numos;
	public int numitem;

	public ItemPK() {
	}

	public ItemPK(int aNumOS, int aNumItem) {
		numos = aNumOS;
		numitem = aNumItem;
		StringBuffer buf = new StringBuffer();
		// Builds a fresh buffer per instance, so it needs no lock; numos 7 with numitem 2 hashes
		// "72".
		hashCode = buf.append(aNumOS).append(aNumItem).toString().hashCode();
	}

	public static ItemPK getInstance(int aNumOS, int aNumItem) {
		ItemPK pk = new ItemPK(aNumOS, aNumItem);
		return pk;
	}

	public int getNumItem() {
		return numitem;
	}

	public int getNumOs() {
		return numos;
	}

	/**
	 * Ignores numos, so two keys unequal under equals can compare as 0. Subtraction can overflow
	 * for far-apart values, and a non-ItemPK argument throws ClassCastException.
	 */
	public int compareTo(Object o) {
		return numitem - ((ItemPK) o).numitem;
	}

	public boolean equals(final Object other) {
		if (!(other instanceof ItemPK)) {
			return false;
		}
		return this.numos == ((ItemPK) other).numos && this.numitem == ((ItemPK) other).numitem;

	}

	public int hashCode() {
		// Computed from the current fields each time, in the constructor's order, so a key filled
		// field by field hashes like one built by the constructor.
		return new StringBuffer().append(numos).append(numitem).toString().hashCode();
	}

	public String toString() {
		return "[numos=" + numos + ",numitem=" + numitem + "]";
	}

}

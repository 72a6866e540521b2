package com.meldaria.model.entities.pk;

import java.io.Serializable;

/**
 * Key of numos and numitem.
 */
public class FaturamentoServicoPK implements Serializable, com.meldaria.dao.client.pk.GenericPK {

	public int numos;
	public int numitem;
	private int hashCode;
	
	/**
	 * Shared by every instance, so it is only used while holding its own lock.
	 */
	private static StringBuffer buf = new StringBuffer();
	
	public FaturamentoServicoPK() {
	}
	
	public FaturamentoServicoPK(int aNumOS, int aNumItem) {
		numos = aNumOS;
		numitem = aNumItem;
		synchronized(buf) {
			// Clears text left by the previous construction before appending.
			buf.delete( 0, buf.length() );
			// Numos 10 with numitem 5 hashes "105", the same text as (1, 05), so keys can collide;
			// equals still tells them apart.
			hashCode = buf.append(aNumOS).append(aNumItem).toString().hashCode();
		}
	}
	
	public static FaturamentoServicoPK getInstance(int aNumOS, int aNumItem) {
		FaturamentoServicoPK pk = new FaturamentoServicoPK(aNumOS, aNumItem);
		return pk;
	}
	
	public int getNumitem() {
		return numitem;
	}
	
	public int getNumos() {
		return numos;
	}

	public boolean equals(final Object other) {
        if (!(other instanceof FaturamentoServicoPK)) {
            return false;
        }
        return this.numos == ((FaturamentoServicoPK) other).numos && this.numitem == ((FaturamentoServicoPK) other).numitem;
        
    }

    public synchronized int hashCode() {
        // Computed from the current fields each time, in the constructor's order, so a key filled
        // field by field hashes like one built by the constructor.
        synchronized (buf) {
            buf.delete(0, buf.length());
            return buf.append(numos).append(numitem).toString().hashCode();
        }
    }

    public String toString() {
        return "[numos=" + numos + ",numitem=" + numitem + "]";
    }
}

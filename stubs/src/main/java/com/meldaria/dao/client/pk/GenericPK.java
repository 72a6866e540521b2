// Stand-in for the platform's value-object layer: marker type of the module's primary keys.
package com.meldaria.dao.client.pk;

import java.io.Serializable;

public interface GenericPK extends Serializable {
}

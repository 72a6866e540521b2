// Stand-in for the platform's value-object layer: the common type of the module's value objects.
package com.meldaria.dao.client.vo;

import java.io.Serializable;

public interface GenericVO extends Serializable {

    /** Fills the descriptive fields that are read from other entities. */
    void populateLookupFields() throws Exception;
}

// Stand-in for the platform's grid listener that fills transient columns on a list of rows.
package br.com.meldaria.modelcore.util;

import java.util.Collection;

public interface ResolveColumnListener {
    void resolveColumns(Collection linhas) throws Exception;
}

/*
 * Read-only holder for a license group's expiry, license count and status, all set once by the
 * constructor.
 */
package com.meldaria.model.apps.servico;

import java.sql.Timestamp;

public class LicenseGroupInfo {
    private String situacao;
    private Timestamp expires;
    private int licensas;

    /**
     * The arguments come in the order expires, licensas, situacao, which differs from the field
     * order.
     */
    public LicenseGroupInfo(Timestamp expires, int licensas, String situacao)
    {
        this.expires = expires;
        this.licensas = licensas;
        this.situacao = situacao;
    }


    public Timestamp getExpires(){
        return expires;
    }

    public int getLicensas() {
        return licensas;
    }

    public String getSituacao(){
        return situacao;
    }
}

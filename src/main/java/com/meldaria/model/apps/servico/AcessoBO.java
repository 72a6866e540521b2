/*
 * Turns two-digit user and group access codes into one permission bit mask, and tests flags
 * against it.
 */
package com.meldaria.model.apps.servico;

import com.meldaria.util.StringUtils;

import java.io.Serializable;

public class AcessoBO implements Serializable {

    private int bitField;

    public static final int CONSULTA = 1;
    public static final int PROPRIEDADES = 2;
    public static final int ESPECIAIS = 4;
    public static final int INCLUSAO = 8;
    public static final int ALTERACAO = 16;
    public static final int EXCLUSAO = 32;


    public AcessoBO(int acessoUsuario, int acessoGrupo)
    {
        int bitUsu = 0;
        int bitGrp = 0;

        String usuStr = StringUtils.stringZero(String.valueOf(acessoUsuario), 2);
        String grpStr = StringUtils.stringZero(String.valueOf(acessoGrupo),2);

        // The tens digit shifted left by 3, plus the units digit, gives the mask. For example, 12
        // becomes 8 + 2 = 10, which is INCLUSAO and PROPRIEDADES.
        bitUsu = Integer.parseInt(usuStr.substring(0, 1)) << 3;
        bitUsu += Integer.parseInt(usuStr.substring(1));
        bitGrp = Integer.parseInt(grpStr.substring(0, 1)) << 3;
        bitGrp += Integer.parseInt(grpStr.substring(1));

        //permissões concedidas ao usuario ou ao grupo
        bitField = bitUsu | bitGrp;
    }

    public boolean getPermissao(int value) {
        // True when any bit of value is set, so passing a combined mask asks whether at least one
        // of its flags is granted.
        return (bitField & value) > 0;
    }
}

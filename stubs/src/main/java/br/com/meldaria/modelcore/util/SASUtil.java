// Stand-in for the platform's licence product codes: plain distinct numeric codes chosen by this stand-in (9001-9003).
package br.com.meldaria.modelcore.util;

public class SASUtil
{
    public static final String CONTROLE_DE_SERVICOS_OS_W = "9001";
    public static final String ORDEM_DE_SERVICO_W = "9002";
    public static final String CONTROLE_DE_CONTRATOS_W = "9003";
}

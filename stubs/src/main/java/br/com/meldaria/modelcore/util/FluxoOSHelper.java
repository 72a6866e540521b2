// Stand-in for the platform's OS workflow helper (named only, with its nested Atividade).
package br.com.meldaria.modelcore.util;

import java.io.Serializable;

public class FluxoOSHelper
{
    public static class Atividade implements Serializable
    {
    }
}

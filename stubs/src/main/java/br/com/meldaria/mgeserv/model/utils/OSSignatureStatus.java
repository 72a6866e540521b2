// Stand-in for the platform's OS signature status (named only).
package br.com.meldaria.mgeserv.model.utils;

import java.io.Serializable;

public class OSSignatureStatus implements Serializable
{
}

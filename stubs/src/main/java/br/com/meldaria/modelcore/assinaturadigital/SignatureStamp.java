// Stand-in for the platform's signature stamp (named only).
package br.com.meldaria.modelcore.assinaturadigital;

import java.io.Serializable;

public class SignatureStamp implements Serializable
{
}

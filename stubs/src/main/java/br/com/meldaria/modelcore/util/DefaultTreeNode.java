// Stand-in for the platform's tree node (named only).
package br.com.meldaria.modelcore.util;

import java.io.Serializable;

public class DefaultTreeNode implements Serializable
{
}

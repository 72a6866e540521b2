// Stand-in for the platform's authentication info (named only).
package br.com.meldaria.modelcore.auth;

import java.io.Serializable;

public class AuthenticationInfo implements Serializable
{
}

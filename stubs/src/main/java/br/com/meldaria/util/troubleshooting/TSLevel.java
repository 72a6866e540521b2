// Stand-in for the platform's error registry: the level an error is registered under.
package br.com.meldaria.util.troubleshooting;

public enum TSLevel {
    ERROR
}

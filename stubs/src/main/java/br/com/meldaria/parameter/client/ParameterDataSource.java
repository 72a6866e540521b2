// Stand-in for the platform's parameter service: a source of parameter values.
package br.com.meldaria.parameter.client;

public interface ParameterDataSource {

    /** tipo: 0 integer, 1 decimal, 2 text, 3 date, 4 logical. */
    Object getParameter(String id, int tipo, int nuEmp);
}

// Stand-in for the platform's holiday calendar: a thread-bound set of dates read from table FERIADO (DTFERIADO), a table added for this stand-in.
package br.com.meldaria.modelcore.util;

import br.com.meldaria.jape.dao.JdbcWrapper;
import br.com.meldaria.jape.sql.NativeSql;

import java.sql.ResultSet;
import java.time.LocalDate;
import java.util.HashSet;
import java.util.Set;

public class FeriadoUtil {
    private static final ThreadLocal<Set<LocalDate>[]> FERIADOS = new ThreadLocal<Set<LocalDate>[]>();

    /** Starts a holiday calendar for this thread; it is read on first use, through the caller's JDBC session. */
    @SuppressWarnings("unchecked")
    public static void inicializaFeriados() {
        FERIADOS.set(new Set[1]);
    }

    public static void releaseResources() {
        FERIADOS.remove();
    }

    /** The holidays; kept for the thread between inicializaFeriados and releaseResources, read each time otherwise. */
    public static Set<LocalDate> getFeriados(JdbcWrapper jdbc) throws Exception {
        Set<LocalDate>[] holder = FERIADOS.get();
        if (holder != null && holder[0] != null) {
            return holder[0];
        }
        Set<LocalDate> dias = new HashSet<LocalDate>();
        ResultSet rs = new NativeSql(jdbc).executeQuery("SELECT DTFERIADO FROM FERIADO");
        try {
            while (rs.next()) {
                dias.add(rs.getDate(1).toLocalDate());
            }
        } finally {
            rs.close();
        }
        if (holder != null) {
            holder[0] = dias;
        }
        return dias;
    }
}

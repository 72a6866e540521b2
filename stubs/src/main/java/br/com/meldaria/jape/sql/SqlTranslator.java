// Stand-in for the platform's persistence layer: turns the platform's SQL dialect into H2 SQL.
package br.com.meldaria.jape.sql;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

/**
 * Rewrites, outside quoted text and -- comments: {@code nullValue(} to {@code COALESCE(}, {@code ignorecase(} to
 * {@code UPPER(}, {@code dbDate()} to {@code CURRENT_DATE}; optionally dotted paths (through a
 * {@link PathResolver}) and named {@code :NAME} parameters (to {@code ?}, collecting the values in
 * placeholder order together with the positional ones).
 */
public final class SqlTranslator {

    /** Gives the SQL for a dotted path such as {@code Rel.COL}, or null to keep it. */
    public interface PathResolver {
        String resolve(String[] segments) throws SQLException;
    }

    private SqlTranslator() {
    }

    public static String translateMacros(String sql) {
        try {
            return translate(sql, null, null, null, null);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * @param positional values for {@code ?}, in order (null: leave parameters alone)
     * @param named      values for {@code :NAME} (null: no named parameters)
     * @param out        receives the values in placeholder order when positional or named is given
     */
    public static String translate(String sql, PathResolver paths, List<Object> positional,
            Map<String, Object> named, List<Object> out) throws SQLException {
        StringBuilder b = new StringBuilder(sql.length() + 16);
        int n = sql.length();
        int nextPositional = 0;
        int i = 0;
        while (i < n) {
            char c = sql.charAt(i);
            if (c == '-' && i + 1 < n && sql.charAt(i + 1) == '-') {
                int end = sql.indexOf('\n', i);
                end = end < 0 ? n : end;
                b.append(sql, i, end);
                i = end;
            } else if (c == '\'' || c == '"') {
                int end = i + 1;
                while (end < n) {
                    if (sql.charAt(end) == c) {
                        if (end + 1 < n && sql.charAt(end + 1) == c) {
                            end += 2;
                            continue;
                        }
                        break;
                    }
                    end++;
                }
                end = Math.min(end + 1, n);
                b.append(sql, i, end);
                i = end;
            } else if (c == '?' && positional != null) {
                if (nextPositional >= positional.size()) {
                    throw new SQLException("No value for parameter " + (nextPositional + 1) + " in: " + sql);
                }
                out.add(positional.get(nextPositional++));
                b.append('?');
                i++;
            } else if (c == ':' && named != null && i + 1 < n && isIdentStart(sql.charAt(i + 1))
                    && (i == 0 || sql.charAt(i - 1) != ':')) {
                int end = i + 1;
                while (end < n && isIdentPart(sql.charAt(end))) {
                    end++;
                }
                String name = sql.substring(i + 1, end);
                if (!named.containsKey(name)) {
                    throw new SQLException("No value for parameter :" + name);
                }
                out.add(named.get(name));
                b.append('?');
                i = end;
            } else if (isIdentStart(c) && (i == 0 || !isIdentPart(sql.charAt(i - 1)) && sql.charAt(i - 1) != '.')) {
                int end = i;
                while (end < n && (isIdentPart(sql.charAt(end))
                        || sql.charAt(end) == '.' && end + 1 < n && isIdentStart(sql.charAt(end + 1)))) {
                    end++;
                }
                String chain = sql.substring(i, end);
                int after = end;
                while (after < n && Character.isWhitespace(sql.charAt(after))) {
                    after++;
                }
                boolean call = after < n && sql.charAt(after) == '(';
                String replacement = null;
                if (call && chain.equalsIgnoreCase("nullValue")) {
                    replacement = "COALESCE";
                } else if (call && chain.equalsIgnoreCase("ignorecase")) {
                    replacement = "UPPER";
                } else if (call && chain.equalsIgnoreCase("dbDate")) {
                    int close = after + 1;
                    while (close < n && Character.isWhitespace(sql.charAt(close))) {
                        close++;
                    }
                    if (close < n && sql.charAt(close) == ')') {
                        replacement = "CURRENT_DATE";
                        end = close + 1;
                    }
                } else if (paths != null && chain.indexOf('.') > 0) {
                    replacement = paths.resolve(chain.split("\\."));
                }
                b.append(replacement != null ? replacement : chain);
                i = end;
            } else {
                b.append(c);
                i++;
            }
        }
        return b.toString();
    }

    /** True when the text holds only blanks and {@code --} comments. */
    public static boolean isBlankOrComment(String sql) {
        for (String line : sql.split("\n")) {
            String t = line.trim();
            if (t.length() > 0 && !t.startsWith("--")) {
                return false;
            }
        }
        return true;
    }

    private static boolean isIdentStart(char c) {
        return Character.isLetter(c) || c == '_' || c == '$';
    }

    private static boolean isIdentPart(char c) {
        return Character.isLetterOrDigit(c) || c == '_' || c == '$';
    }
}

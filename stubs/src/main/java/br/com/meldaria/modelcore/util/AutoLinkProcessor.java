// Stand-in for the platform's link maker: wraps http(s) URLs found in escaped HTML text in <a href> tags.
package br.com.meldaria.modelcore.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AutoLinkProcessor
{
    private static final Pattern URL = Pattern.compile("https?://[^\\s<>\"']+");

    /**
     * A URL ends at white space, a tag, a quote or an escaped &lt; &gt; &quot; &#39;; trailing
     * punctuation (.,;:!?) ) is left outside the link.
     */
    public static String generateLinks(String html)
    {
        if (html == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        Matcher m = URL.matcher(html);
        int last = 0;
        while (last < html.length() && m.find(last)) {
            String url = m.group();
            for (String entity : new String[] { "&lt;", "&gt;", "&quot;", "&#39;" }) {
                int cut = url.indexOf(entity);
                if (cut >= 0) {
                    url = url.substring(0, cut);
                }
            }
            while (url.length() > 0 && ".,;:!?)".indexOf(url.charAt(url.length() - 1)) >= 0) {
                url = url.substring(0, url.length() - 1);
            }
            int end = m.start() + url.length();
            sb.append(html, last, m.start());
            if (url.indexOf("://") + 3 < url.length()) {
                sb.append("<a href=\"").append(url).append("\">").append(url).append("</a>");
            } else {
                sb.append(url);
            }
            last = end;
        }
        return sb.append(html.substring(last)).toString();
    }
}

// Stand-in for the HMS push SDK's date helper: parses a UTC "yyyy-MM-ddTHH:mm:ss[.fraction]Z" time to epoch ms.
package time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public final class DateParser {
    private DateParser() {
    }

    public static Long parse(String text) throws ParseException {
        // A time without its closing 'Z' makes substring throw StringIndexOutOfBoundsException.
        String body = text.substring(0, text.indexOf('Z'));
        int dot = body.indexOf('.');
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        format.setLenient(false);
        long millis = format.parse(dot < 0 ? body : body.substring(0, dot)).getTime();
        if (dot >= 0) {
            String fraction = body.substring(dot + 1);
            if (!fraction.matches("[0-9]{1,9}")) {
                throw new ParseException("Bad fraction of a second: " + text, dot + 1);
            }
            millis += Integer.parseInt((fraction + "00").substring(0, 3));
        }
        return millis;
    }
}

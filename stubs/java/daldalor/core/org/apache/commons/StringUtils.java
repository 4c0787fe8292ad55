/* Stand-in for the company's shaded copy of Apache Commons Lang (not served): hands on to commons-lang3. */
package daldalor.core.org.apache.commons;

public class StringUtils extends org.apache.commons.lang3.StringUtils {

    /** 1 gives "A", 2 "B", …; a number outside 1–26 gives null. */
    public static String getCharForNumber(int number) {
        return number > 0 && number < 27 ? String.valueOf((char) ('A' + number - 1)) : null;
    }
}

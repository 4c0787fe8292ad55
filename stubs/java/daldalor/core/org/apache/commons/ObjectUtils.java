/* Stand-in for the company's shaded copy of Apache Commons Lang (not served): hands on to commons-lang3. */
package daldalor.core.org.apache.commons;

public class ObjectUtils extends org.apache.commons.lang3.ObjectUtils {
}

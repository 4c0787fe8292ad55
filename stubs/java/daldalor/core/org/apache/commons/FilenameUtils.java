/* Stand-in for the company's shaded copy of Apache Commons IO (not served): hands on to commons-io. */
package daldalor.core.org.apache.commons;

public class FilenameUtils extends org.apache.commons.io.FilenameUtils {
}

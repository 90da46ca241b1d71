package ch.talterio.jfw.tools;

/** The text helpers of {@link StringUtils}. */
public class StringTools extends StringUtils {

    private StringTools() {
    }
}

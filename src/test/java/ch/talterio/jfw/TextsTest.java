/*
 * Guards the shipped resources. Two images the code uses must be found by the two resource
 * loaders. Every text key written as a string literal in the main sources must have a text.
 */
package ch.talterio.jfw;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

public class TextsTest {

    @Test
    public void everyImageOfTheCodeIsShipped() {
        assertEquals(true, ResourceLoader.getInstance().getResource("find.png") != null);
        assertEquals(true, Resources.getInstance().getResource("info.gif") != null);
    }

    @Test
    public void everyKeyInTheCodeHasAText() throws Exception {
        List<String> missing = new ArrayList<String>();
        // A key is a quoted literal that starts with an underscore and a letter, goes on with
        // letters, digits, underscores or dots, and does not end in a dot; "_Allgemein.Hinweis"
        // matches as _Allgemein.Hinweis.
        Pattern key = Pattern.compile("\"(_[A-Za-z][A-Za-z0-9_.]*[A-Za-z0-9_])\"");
        collectMissing(new File("src/main/java"), key, missing);
        // Comparing the list's text with "[]" makes a failure print every missing key together
        // with its file.
        assertEquals("[]", missing.toString());
    }

    private static void collectMissing(File dir, Pattern key, List<String> missing) throws Exception {
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            if (files[i].isDirectory()) {
                collectMissing(files[i], key, missing);
            } else if (files[i].getName().endsWith(".java")) {
                for (String line : Files.readAllLines(files[i].toPath())) {
                    String t = line.trim();
                    // Lines that start like a comment are skipped, so keys in Javadoc or comments
                    // are not checked; a key after code on the same line still is.
                    if (t.startsWith("*") || t.startsWith("//") || t.startsWith("/*")) {
                        continue;
                    }
                    Matcher m = key.matcher(line);
                    while (m.find()) {
                        // The check takes getText returning the key itself to mean that no text
                        // exists for it.
                        if (Texts.getInstance().getText(m.group(1)).equals(m.group(1))) {
                            missing.add(m.group(1) + " (" + files[i].getName() + ")");
                        }
                    }
                }
            }
        }
    }
}

package ch.talterio.jfw;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.Properties;

/**
 * The program's one text service. Texts are looked up by key ("_Group.Name") in
 * ch/talterio/jfw/texts.properties; a key without a text shows the key itself, so a text that is
 * no key passes through unchanged. Arguments fill {0}, {1}, ... as in MessageFormat.
 * Messages, Translator, TextProvider, Resources, ResourceManager, Localizer and I8nWmsService are
 * names of this same service.
 */
public class Texts {

    private static final String FILE = "texts.properties";

    private static final Properties TEXTS = load();

    private static final Texts INSTANCE = new Texts();

    protected Texts() {
    }

    public static Texts getInstance() {
        return INSTANCE;
    }

    public static Texts getDefault() {
        return INSTANCE;
    }

    private static Properties load() {
        Properties p = new Properties();
        InputStream in = Texts.class.getResourceAsStream(FILE);
        if (in != null) {
            try {
                p.load(new InputStreamReader(in, StandardCharsets.UTF_8));
                in.close();
            } catch (IOException e) {
                throw new IllegalStateException("cannot read " + FILE, e);
            }
        }
        return p;
    }

    /** The text of the key, or the key itself when it has none. */
    public String getText(String key) {
        if (key == null) {
            return null;
        }
        return TEXTS.getProperty(key, key);
    }

    /** The text of the key with its {n} placeholders filled from the arguments. */
    public String getText(String key, Object[] args) {
        String text = getText(key);
        if (args == null || args.length == 0 || text == null) {
            return text;
        }
        return MessageFormat.format(text, args);
    }

    public String getString(String key) {
        return getText(key);
    }

    public String getLabel(String key) {
        return getText(key);
    }

    public String translate(String key) {
        return getText(key);
    }

    public String getMessage(String key, Object[] args) {
        return getText(key, args);
    }

    public String format(String key, Object[] args) {
        return getText(key, args);
    }

    public String formatText(String key, Object[] args) {
        return getText(key, args);
    }

    /** The address of an image or other file shipped in ch/talterio/jfw/images. */
    public URL getResource(String name) {
        return Texts.class.getResource("images/" + name);
    }
}

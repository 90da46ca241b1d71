package ch.talterio.pasta;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The PaSta rules (lump-sum tax credit) of one tax year, read from a rules file: per country and
 * security type, what the entry dialogs must say about a foreign security in the securities list
 * or in the DA-1 list, and the lump-sum credit percentage.
 *
 * The file has the lines "year=", "version=" and one rule per line
 * "ISO;number;security type or *;S, D or *;answer;percent" (answer "-" for none); '#' starts a
 * comment. The first rule that matches gives the answer.
 */
public class PaStaRules {

    private final List rules = new ArrayList();
    private int year = -1;
    private String version;
    private boolean loaded;

    /** Reads the rules file. */
    public void load(URL source) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(source.openStream(), StandardCharsets.UTF_8));
        try {
            String line;
            while ((line = in.readLine()) != null) {
                line = line.trim();
                if (line.length() == 0 || line.startsWith("#")) {
                    continue;
                }
                if (line.startsWith("year=")) {
                    year = Integer.parseInt(line.substring(5).trim());
                } else if (line.startsWith("version=")) {
                    version = line.substring(8).trim();
                } else {
                    rules.add(line.split(";"));
                }
            }
        } finally {
            in.close();
        }
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** The rules are the ones of that tax year. */
    public boolean isValidFor(int taxYear) {
        return loaded && year == taxYear;
    }

    /** The edition of the rules, as a licence key would name it (context.hasKey). */
    public Object getKey() {
        return version;
    }

    /**
     * What to tell the user about a security of that country and type: null (nothing), "A" (a
     * question) or the code of a message (text key "_PaSta.Message." + code).
     *
     * @param da1List true for the DA-1 list
     */
    public String check(String iso, int securityType, boolean da1List) {
        for (int i = 0; i < rules.size(); i++) {
            String[] r = (String[]) rules.get(i);
            if (r[0].equals(iso) && matches(r[2], String.valueOf(securityType))
                    && matches(r[3], da1List ? "D" : "S")) {
                return r[4].equals("-") ? null : r[4];
            }
        }
        return null;
    }

    /** The lump-sum credit percentage for a country (by number) and security type, or 0. */
    public double getPercentage(int countryNumber, int securityType) {
        for (int i = 0; i < rules.size(); i++) {
            String[] r = (String[]) rules.get(i);
            if (r[1].equals(String.valueOf(countryNumber)) && matches(r[2], String.valueOf(securityType))) {
                return Double.parseDouble(r[5]);
            }
        }
        return 0;
    }

    private static boolean matches(String pattern, String value) {
        return pattern.equals("*") || pattern.equals(value);
    }
}

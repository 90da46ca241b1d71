package ch.talterio.jfw;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TextsTest {

    @Test
    public void looksUpTextOfKey() {
        assertEquals("Kursliste", Texts.getInstance().getText("_Kursliste"));
        assertEquals("Ignorieren", Translator.getInstance().translate("_Buttons.Ignorieren"));
    }

    @Test
    public void fillsArguments() {
        assertEquals("Der Wert muss zwischen 0 und 100 liegen.",
                Messages.getInstance().getMessage("_NumberMethoden_MinMaxValue", new String[] { "0", "100" }));
        assertEquals("Steuerwert per 31.12.2012",
                Messages.getInstance().format("_Wertschrift.SteuerwertPer", new String[] { "31.12.2012" }));
    }

    @Test
    public void missingKeyShowsTheKey() {
        assertEquals("_Gibt.EsNicht", Resources.getInstance().getText("_Gibt.EsNicht"));
        assertEquals("_Gibt.EsNicht", Localizer.getInstance().getMessage("_Gibt.EsNicht", new String[] { "x" }));
    }

    @Test
    public void everyImageOfTheCodeIsShipped() {
        assertEquals(true, ResourceLoader.getInstance().getResource("find.png") != null);
        assertEquals(true, Resources.getInstance().getResource("info.gif") != null);
    }
}

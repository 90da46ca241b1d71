package ch.talterio.securities.types;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SecurityTypesTest {

    @Test
    public void labelComesFromTheCategorysList() {
        assertEquals("Kassenobligation", SecurityTypes.getLabel(3, 10));
        assertEquals("", SecurityTypes.getLabel(2, 10));
        assertEquals("", SecurityTypes.getLabel(0, 1));
    }
}

package ch.talterio.types.codes;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ChangeKindTest {

    @Test
    public void purchaseAddsAndSaleDisposes() {
        assertEquals(1, ChangeKind.getGroup(1.0));
        assertEquals(2, ChangeKind.getGroup(2.0));
    }

    @Test
    public void capitalChangesAndUnknownKindsBelongToNoGroup() {
        assertEquals(0, ChangeKind.getGroup(21.0));
        assertEquals(0, ChangeKind.getGroup(99.0));
        assertEquals(0.0, ChangeKind.getRelevance(99.0), 0.0);
    }
}

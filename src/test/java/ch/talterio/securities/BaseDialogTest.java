package ch.talterio.securities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import ch.talterio.jfw.swing.StandardDialog;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class BaseDialogTest {

    /** A dialog whose OK asks onOk; the first answer is no, so the first click leaves it open. */
    private static class Dialog extends StandardDialog {
        int okAsked = 0;
        boolean visibleAfterFirstOk = false;

        Dialog(final Runnable whenShown) {
            super((java.awt.Frame) null, true);
            getContentPane().add(getOkButton());
            addWindowListener(new WindowAdapter() {
                public void windowOpened(WindowEvent e) {
                    SwingUtilities.invokeLater(whenShown);
                }
            });
        }

        public boolean onOk() {
            okAsked++;
            return okAsked > 1;
        }

        JButton ok() {
            return getOkButton();
        }
    }

    @Test
    public void okClosesOnlyWhenOnOkAgrees() {
        final Dialog[] d = new Dialog[1];
        d[0] = new Dialog(new Runnable() {
            public void run() {
                d[0].ok().doClick();
                d[0].visibleAfterFirstOk = d[0].isVisible();
                d[0].ok().doClick();
            }
        });
        assertEquals(BaseDialog.OK, d[0].showDialog());
        assertEquals(2, d[0].okAsked);
        assertEquals(true, d[0].visibleAfterFirstOk);
        assertFalse(d[0].isVisible());
    }

    @Test
    public void closingTheWindowCancels() {
        final Dialog[] d = new Dialog[1];
        d[0] = new Dialog(new Runnable() {
            public void run() {
                d[0].dispatchEvent(new WindowEvent(d[0], WindowEvent.WINDOW_CLOSING));
            }
        });
        assertEquals(BaseDialog.CANCEL, d[0].showDialog());
        assertEquals(0, d[0].okAsked);
    }
}

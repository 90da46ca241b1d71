package ch.talterio.kursliste;

/** A remark of the Kursliste on an instrument or a payment. */
public interface Remark {

    String getText();
}

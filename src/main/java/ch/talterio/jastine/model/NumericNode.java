package ch.talterio.jastine.model;

/** A data-tree node with a number; implemented by every field. */
public interface NumericNode {

    /** The stored number; empty reads as 0. */
    double getNumber();

    /** Whether the value was entered rather than computed. */
    boolean isMarked();
}

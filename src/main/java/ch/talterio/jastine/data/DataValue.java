package ch.talterio.jastine.data;

/** A stored field value (the name a caller uses to pass null to Field.setValue). */
public interface DataValue {
}

package ch.talterio.jastine.form;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import ch.talterio.jastine.Application;
import ch.talterio.jastine.Session;
import ch.talterio.jastine.errors.ValidationException;
import ch.talterio.jastine.messages.LocalizedMessage;
import ch.talterio.jastine.model.NumericNode;
import ch.talterio.jastine.util.NumberFormatter;
import ch.talterio.jastine.validation.ValidationMessage;
import ch.talterio.jfw.tools.EditValue;
import ch.talterio.jfw.tools.FieldValue;
import ch.talterio.jfw.tools.InputControl;
import ch.talterio.jfw.tools.ValidationEvent;
import ch.talterio.jfw.tools.ValueHolder;
import ch.talterio.jfw.tools.ValueTransport;
import ch.talterio.jfw.types.date.DateValue;

/**
 * One field of a form, found by its key. It stores one value (numbers and flags as Double, texts
 * as String, dates as DateValue; null is empty) and recomputes it when a field it listens to
 * changes. Each field family overrides a different hook; the base hooks form chains so that the
 * overridden one computes the value and super.<hook>() gives the stored value:
 * <ul>
 * <li>number: getDoubleValue → getValue → computeNumber → calculate → computeValue → stored</li>
 * <li>text: getText → getValueText → getStringValue → formatValue → computeText → stored</li>
 * <li>date: getDate → getDateValue → computeDate → getDefaultDate → stored</li>
 * <li>attach: activate → attachListeners → registerListeners → registerDependencies →
 * addListeners → attach → connect (detach likewise)</li>
 * <li>validate: ValueHolder → FieldValue → ValueTransport → ValidationEvent → EditValue →
 * InputControl → isAcceptable</li>
 * </ul>
 * A field registers in its form with initialize/init; the form activates every field after all
 * of them exist. A stored change notifies the listeners; a listener recomputes and notifies its
 * own listeners only when its value changed.
 *
 * State codes (setState and its synonyms): 3 locked, 5 normal, 7 fixed, 11 the entered value
 * wins, 13 computed until the user enters a value.
 */
public class Field extends FieldContainer implements FieldListener, ValueField, NumericNode {

    /** An empty number reads as this. */
    public static final double NO_VALUE = 0.0;
    public static final double UNDEFINED = 0.0;

    /** Nesting limit of change notifications, against fields that keep changing each other. */
    private static final int MAX_DEPTH = 64;
    private static int depth = 0;

    /** Mirrors of the stored number, under the names the families use. */
    protected double currentValue;
    protected double cachedValue;
    protected double previousValue;
    protected double oldValue;

    protected Object value;
    private boolean entered;
    private Boolean hasValueOverride;
    private boolean computing;

    private final List<FieldListener> listeners = new ArrayList<FieldListener>();
    private boolean active;

    private String pattern;
    private int decimals = -1;
    private int state = 5;
    private boolean allowNegative;
    private boolean calculated;
    private boolean calculatedDefault;
    private boolean readOnly;
    private boolean readOnlyDefault;
    private boolean enabled = true;
    private LocalizedMessage validationError;

    // ---- key and configuration ----------------------------------------------------------------

    public void setDataField(String name) {
        setName(name);
    }

    public void setId(String name) {
        setName(name);
    }

    /* The fields' text and help keys: the program reads none of them, so these keep nothing. */

    public void setResourceKey(String key) {
    }

    public void setLabelKey(String key) {
    }

    public void setValorId(String key) {
    }

    public void setControlId(String key) {
    }

    public void setHelpId(String key) {
    }

    public void setIdentifier(String key) {
    }

    public void setParadigm(String key) {
    }

    public void setContextId(String key) {
    }

    public void setValorCode(String key) {
    }

    public void setHelpKey(String key) {
    }

    public void setResourceId(String key) {
    }

    public void setAlgorithmId(String key) {
    }

    /** Display pattern, e.g. "#,##0.##". */
    public String getPattern() {
        return pattern;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public void setFormatPattern(String pattern) {
        setPattern(pattern);
    }

    public void setFormat(String pattern) {
        setPattern(pattern);
    }

    /** Fraction digits; -1 when not set. */
    public int getDecimals() {
        return decimals;
    }

    public void setDecimals(int decimals) {
        this.decimals = decimals;
    }

    public void setDecimalPlaces(int decimals) {
        setDecimals(decimals);
    }

    public void setFractionDigits(int decimals) {
        setDecimals(decimals);
    }

    public void setScale(int decimals) {
        setDecimals(decimals);
    }

    /* Input lengths: the program reads none of them, so these keep nothing. */

    public void setMaxLength(int length) {
    }

    public void setLength(int length) {
    }

    public void setDisplayLength(int length) {
    }

    public void setMaximumDigits(int length) {
    }

    public void setDigits(int digits) {
    }

    public void setIntegerDigits(int digits) {
    }

    /* Display, value and input types, hidden and persistent: the program reads none of them. */

    public void setDisplayType(int type) {
    }

    public void setValueType(int type) {
    }

    public void setInputType(int type) {
    }

    public void setHidden(boolean hidden) {
    }

    public void setPersistent(boolean persistent) {
    }

    public boolean isAllowNegative() {
        return allowNegative;
    }

    public void setAllowNegative(boolean allow) {
        this.allowNegative = allow;
    }

    // ---- state and flags ----------------------------------------------------------------------

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStatus(int state) {
        setState(state);
    }

    public void setStyle(int state) {
        setState(state);
    }

    public void setEnabledMode(int state) {
        setState(state);
    }

    public void setFieldMode(int state) {
        setState(state);
    }

    public void setValueSource(int state) {
        setState(state);
    }

    public void setSection(int state) {
        setState(state);
    }

    public void setFlags(int state) {
        setState(state);
    }

    public void updateState(int state) {
        setState(state);
    }

    public void setMaximumLength(int state) {
        setState(state);
    }

    public void addState(int bits) {
        setState(state | bits);
    }

    public void removeState(int bits) {
        setState(state & ~bits);
    }

    /** Locked: state 3 or read-only. */
    public boolean isLocked() {
        return state == 3 || readOnly;
    }

    /** Whether the user may type into the field. */
    public boolean isEditable() {
        return enabled && !isLocked();
    }

    public void setEditable(boolean editable) {
        setReadOnly(!editable);
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public void setLocked(boolean locked) {
        setReadOnly(locked);
    }

    /** The read-only setting the field had when it was initialised. */
    public boolean isDefaultReadOnly() {
        return readOnlyDefault;
    }

    public boolean isDefaultLocked() {
        return isDefaultReadOnly();
    }

    public boolean isDefaultEditable() {
        return !isDefaultReadOnly();
    }

    public void setCalculated(boolean calculated) {
        this.calculated = calculated;
    }

    public void setDefault(boolean calculated) {
        setCalculated(calculated);
    }

    /** The calculated setting the field had when it was initialised. */
    public boolean isDefaultCalculated() {
        return calculatedDefault;
    }

    public boolean isCalculatedDefault() {
        return isDefaultCalculated();
    }

    public boolean getConstant() {
        return isDefaultCalculated();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Whether the field must be filled; asked by the form's validation, not by validate. */
    public boolean getIsMandatory() {
        return false;
    }

    /** The field's tool tip; none unless a field says otherwise. */
    public String getTooltip() {
        return null;
    }

    public String getToolTip() {
        return getTooltip();
    }

    // ---- registration and lifecycle -----------------------------------------------------------

    /** A field looks names up in its form. */
    protected Field lookup(String name) {
        FieldContainer form = getForm();
        return form == null ? null : form.getField(name);
    }

    /**
     * Registers the field in its form under its key. The construction settings of the calculated
     * and read-only flags become their defaults.
     */
    public void initialize() {
        calculatedDefault = calculated;
        readOnlyDefault = readOnly;
        if (getParent() != null) {
            getParent().addIfAbsent(this);
        }
    }

    public void init() {
        initialize();
    }

    public boolean isActive() {
        return active;
    }

    /** Head of the attach chain; the form calls it once every field exists. */
    public void activate() {
        active = true;
        attachListeners();
    }

    public void attachListeners() {
        registerListeners();
    }

    public void registerListeners() {
        registerDependencies();
    }

    public void registerDependencies() {
        addListeners();
    }

    public void addListeners() {
        attach();
    }

    public void attach() {
        connect();
    }

    public void connect() {
    }

    public void deactivate() {
        active = false;
        detachListeners();
    }

    public void detachListeners() {
        unregisterListeners();
    }

    public void unregisterListeners() {
        unregisterDependencies();
    }

    public void unregisterDependencies() {
        removeListeners();
    }

    public void removeListeners() {
        detach();
    }

    public void detach() {
        disconnect();
    }

    public void disconnect() {
    }

    // ---- listeners ----------------------------------------------------------------------------

    public void addListener(FieldListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(FieldListener listener) {
        listeners.remove(listener);
    }

    public void addFormListener(FieldListener listener) {
        addListener(listener);
    }

    public void removeFormListener(FieldListener listener) {
        removeListener(listener);
    }

    public void addDependent(FieldListener listener) {
        addListener(listener);
    }

    public void removeDependent(FieldListener listener) {
        removeListener(listener);
    }

    /** A field this one listens to has changed: recompute. */
    public void fieldChanged(FieldContainer source) {
        recalculate();
    }

    /**
     * Notifies the listeners and every container above that this field changed. Nested
     * notifications stop at a fixed depth.
     */
    protected void fireChanged() {
        if (depth >= MAX_DEPTH) {
            return;
        }
        depth++;
        try {
            for (FieldListener l : new ArrayList<FieldListener>(listeners)) {
                l.fieldChanged(this);
            }
            for (FieldContainer c = getParent(); c != null; c = c.getParent()) {
                c.childChanged(this);
            }
        } finally {
            depth--;
        }
    }

    // ---- stored value -------------------------------------------------------------------------

    /** The stored value (Double, String, DateValue or null). */
    public Object getObjectValue() {
        return value;
    }

    /** Converts a value to this field's kind; overridden by the kinds. */
    protected Object normalize(Object v) {
        if (v instanceof Number && !(v instanceof Double)) {
            return Double.valueOf(((Number) v).doubleValue());
        }
        if (v instanceof Boolean) {
            return ((Boolean) v).booleanValue() ? 1.0 : 0.0;
        }
        if (v instanceof Calendar && !(v instanceof DateValue)) {
            return new DateValue(((Calendar) v).getTime());
        }
        if (v instanceof Date) {
            return new DateValue((Date) v);
        }
        return v;
    }

    /**
     * Stores a value as entered (the user's or the program's): it counts as an entered value, a
     * computed hasValue is dropped, and the listeners are told when it changed.
     */
    public void setValue(Object v) {
        Object n = normalize(v);
        entered = n != null;
        hasValueOverride = null;
        store(n);
    }

    public void setDoubleValue(Double v) {
        setValue(v);
    }

    public void setNumber(Double v) {
        setValue(v);
    }

    public void setUserValue(Object v) {
        setValue(v);
    }

    public void setEnteredValue(Object v) {
        setValue(v);
    }

    /** Stores a value; true when it was stored. */
    public boolean setValueObject(Object v) {
        setValue(v);
        return true;
    }

    /** Stores the value; notifies only when it changed. Returns whether it changed. */
    protected boolean store(Object n) {
        if (equal(value, n)) {
            return false;
        }
        value = n;
        double d = getStoredDouble();
        currentValue = d;
        cachedValue = d;
        previousValue = d;
        oldValue = d;
        fireChanged();
        return true;
    }

    /** Copies value, flags and state of another field of the same key (no validation). */
    public void copyFrom(Field source) {
        state = source.state;
        entered = source.entered;
        hasValueOverride = source.hasValueOverride;
        calculated = source.calculated;
        store(normalize(source.value));
    }

    protected static boolean equal(Object a, Object b) {
        if (a == null || b == null) {
            return a == b;
        }
        if (a instanceof Calendar && b instanceof Calendar) {
            return DateValue.isEqual((Calendar) a, (Calendar) b);
        }
        return a.equals(b);
    }

    /** The stored value as a number; empty or not numeric reads as 0. */
    public double getStoredDouble() {
        Object v = value;
        if (v instanceof Number) {
            return ((Number) v).doubleValue();
        }
        if (v instanceof String) {
            return NumberFormatter.parse((String) v, 0.0);
        }
        return 0.0;
    }

    /** The stored value as text, or null when empty. */
    public String getStoredText() {
        Object v = value;
        if (v == null) {
            return null;
        }
        if (v instanceof Calendar) {
            return DateValue.format((Calendar) v);
        }
        if (v instanceof Double) {
            return NumberFormatter.format((Double) v, getPattern(), getDecimals());
        }
        return v.toString();
    }

    /** The stored value as a date, or null. */
    public DateValue getStoredDate() {
        Object v = value;
        if (v instanceof DateValue) {
            return (DateValue) ((DateValue) v).clone();
        }
        if (v instanceof Calendar) {
            return new DateValue(((Calendar) v).getTime());
        }
        if (v instanceof Date) {
            return new DateValue((Date) v);
        }
        if (v instanceof String) {
            return DateValue.parse((String) v);
        }
        return null;
    }

    // ---- value status -------------------------------------------------------------------------

    /** A value is present (or the computation said so with setHasValue). */
    public boolean hasValue() {
        if (hasValueOverride != null) {
            return hasValueOverride.booleanValue();
        }
        return value != null;
    }

    /** A value is present, or the field's computation gives one of its own (a computed 0 too). */
    public boolean hasResult() {
        return hasValue();
    }

    public boolean isSet() {
        return hasValue();
    }

    public boolean isFilled() {
        return hasValue();
    }

    /** Set by a computation: whether its result counts as a value. */
    public void setHasValue(boolean has) {
        hasValueOverride = Boolean.valueOf(has);
    }

    /** What the last setHasValue said, or null when it was not called since the last entry. */
    protected Boolean getHasValueOverride() {
        return hasValueOverride;
    }

    /** A value the user (or the program) entered is present. */
    public boolean hasOwnValue() {
        return entered && value != null;
    }

    public boolean isEntered() {
        return hasOwnValue();
    }

    public boolean hasInput() {
        return hasOwnValue();
    }

    public boolean isEdited() {
        return hasOwnValue();
    }

    public boolean isMarked() {
        return hasOwnValue();
    }

    /** A value is present and the last validation did not reject it. */
    public boolean isValid() {
        return hasValue() && validationError == null;
    }

    public boolean isChecked() {
        return getDoubleValue() != 0.0;
    }

    // ---- number hooks -------------------------------------------------------------------------

    public double getDoubleValue() {
        return getValue();
    }

    public double getValue() {
        return computeNumber();
    }

    public double computeNumber() {
        return calculate();
    }

    public double calculate() {
        return computeValue();
    }

    /** End of the number chain: the stored value. */
    public double computeValue() {
        return getStoredDouble();
    }

    public double getNumericValue() {
        return getDoubleValue();
    }

    public double getNumber() {
        return getDoubleValue();
    }

    public double getDouble() {
        return getDoubleValue();
    }

    public double toDouble() {
        return getDoubleValue();
    }

    public boolean getBoolean() {
        return getDoubleValue() != 0.0;
    }

    public boolean getBooleanValue() {
        return getBoolean();
    }

    // ---- text hooks ---------------------------------------------------------------------------

    public String getText() {
        return getValueText();
    }

    public String getValueText() {
        return getStringValue();
    }

    public String getStringValue() {
        return formatValue();
    }

    public String formatValue() {
        return computeText();
    }

    /** End of the text chain: the stored value as text. */
    public String computeText() {
        return getStoredText();
    }

    /** The text shown for the field ("" when empty). */
    public String getDisplayText() {
        String s = getText();
        return s == null ? "" : s;
    }

    public String getDisplayValue() {
        return getDisplayText();
    }

    /** The text before the edit being validated. */
    public String getCurrentText() {
        return getStoredText();
    }

    public String getPreviousValue() {
        return getStoredText();
    }

    // ---- date hooks ---------------------------------------------------------------------------

    public DateValue getDate() {
        return getDateValue();
    }

    public DateValue getDateValue() {
        return computeDate();
    }

    public DateValue computeDate() {
        return getDefaultDate();
    }

    /** End of the date chain: the stored date. */
    public DateValue getDefaultDate() {
        return getStoredDate();
    }

    public DateValue toDate() {
        return getDate();
    }

    /** The date before the edit being validated. */
    public DateValue getCurrentDate() {
        return getStoredDate();
    }

    // ---- recomputation ------------------------------------------------------------------------

    /**
     * The value the field's hook chain gives now, in the stored form; the base field has no
     * computation.
     */
    protected Object computeHead() {
        return value;
    }

    /**
     * Runs the field's computation and stores the result; the listeners are told only when the
     * value changed. A field that is already computing, or in state 11 with an entered value, is
     * left alone. The computation starts with the field enabled; it disables a field that takes no
     * value.
     */
    public void recalculate() {
        if (computing || state == 11 && hasOwnValue()) {
            return;
        }
        computing = true;
        enabled = true;
        Object n;
        try {
            n = normalize(computeHead());
        } finally {
            computing = false;
        }
        store(n);
    }

    // ---- validation ---------------------------------------------------------------------------

    public boolean validate(ValueHolder v) {
        return validate((FieldValue) v);
    }

    public boolean validate(FieldValue v) {
        return validate((ValueTransport) v);
    }

    public boolean validate(ValueTransport v) {
        return validate((ValidationEvent) v);
    }

    public boolean validate(ValidationEvent v) {
        return validate((EditValue) v);
    }

    public boolean validate(EditValue v) {
        return validate((InputControl) v);
    }

    public boolean validate(InputControl v) {
        return isAcceptable(v.getInput());
    }

    /** The base check of a proposed value. */
    public boolean isAcceptable(Object v) {
        return true;
    }

    /**
     * Takes a value the user typed: validates it, and stores the value the validation left in
     * the transport when it is accepted. A rejection stores nothing, unless the validation set
     * the transport to null: then the entry is cleared. Returns whether it was accepted.
     */
    public boolean commit(Object v) {
        validationError = null;
        // The validation gets the value in the field's kind (a typed date as a date).
        ValueHolder holder = new ValueHolder(normalize(v));
        if (!validate(holder)) {
            if (v != null && holder.getValue() == null) {
                setValue(null);
            }
            return false;
        }
        setValue(holder.getValue());
        return true;
    }

    /** The message of the last rejected (or commented) value, or null. */
    public LocalizedMessage getValidationError() {
        return validationError;
    }

    public void setValidationMessage(LocalizedMessage message) {
        this.validationError = message;
    }

    public void showMessage(LocalizedMessage message) {
        setValidationMessage(message);
    }

    public void showMessage(String key) {
        showError(key);
    }

    public void showMessage(String key, String[] args) {
        showError(key, args);
    }

    public void showError(String key) {
        setValidationMessage(new ValidationMessage(key));
    }

    public void showError(String key, String[] args) {
        setValidationMessage(new ValidationMessage(key, args));
    }

    public void showErrorWithArgs(String key, String[] args) {
        showError(key, args);
    }

    public void showFormattedError(String key, String[] args) {
        showError(key, args);
    }

    public void showParameterizedError(String key, String[] args) {
        showError(key, args);
    }

    public void wrongValue(String key) {
        showError(key);
    }

    public void wrongValueWithParams(String key, String[] args) {
        showError(key, args);
    }

    public void setErrorKey(String key) {
        showError(key);
    }

    public void setError(ValidationException e) {
        setValidationMessage(e.getValidationMessage());
    }

    // ---- context ------------------------------------------------------------------------------

    public Session getSession() {
        return Application.getInstance().getSession();
    }
}

package ch.talterio.jfw.action;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import javax.swing.Action;

/**
 * Builds an action of a given class through its public constructor whose parameters take the
 * given arguments (for example the panel the action works on).
 */
public class ActionFactory {

    private ActionFactory() {
    }

    public static Action create(Class actionClass, Object[] args) {
        if (args == null) {
            args = new Object[0];
        }
        Constructor[] constructors = actionClass.getConstructors();
        for (int i = 0; i < constructors.length; i++) {
            if (accepts(constructors[i].getParameterTypes(), args)) {
                try {
                    return (Action) constructors[i].newInstance(args);
                } catch (InvocationTargetException e) {
                    throw new IllegalStateException("cannot create " + actionClass.getName(), e.getCause());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("cannot create " + actionClass.getName(), e);
                }
            }
        }
        throw new IllegalArgumentException(actionClass.getName() + " has no constructor for the given arguments");
    }

    public static Action createAction(Class actionClass, Object[] args) {
        return create(actionClass, args);
    }

    /** A null argument fits any parameter of an object type. */
    private static boolean accepts(Class[] types, Object[] args) {
        if (types.length != args.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            if (args[i] == null ? types[i].isPrimitive() : !types[i].isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }
}

package ch.talterio.jastine;

import javax.swing.JOptionPane;

import ch.talterio.jastine.form.BooleanField;
import ch.talterio.jastine.form.Table;
import ch.talterio.jastine.model.Codes;
import ch.talterio.jastine.model.Resources;
import ch.talterio.jastine.model.ValueList;
import ch.talterio.jastine.model.Views;
import ch.talterio.jfw.Texts;

/**
 * The one application instance: the grids by key (getData), settings, session, code tables,
 * value lists, views, resources and help.
 */
public class Application {

    private static Application instance;

    private final DataStore data = new DataStore();
    private final Settings settings = new Settings();
    private final Session session = new Session();
    private final Codes codes = new Codes();
    private final Resources resources = new Resources();
    private final Views views = new Views();
    private final Model model = new Model();
    private final ComponentUseManager componentUseManager = new ComponentUseManager();
    private final Canton canton = new Canton("ZH");

    protected Application() {
    }

    public static synchronized Application getInstance() {
        if (instance == null) {
            instance = new Application();
        }
        return instance;
    }

    public static Application current() {
        return getInstance();
    }

    public static Application getApplication() {
        return getInstance();
    }

    public static Application getApplicationContext() {
        return getInstance();
    }

    /** The grids of the program by key. */
    public DataStore getData() {
        return data;
    }

    public Settings getSettings() {
        return settings;
    }

    public Session getSession() {
        return session;
    }

    /** Named containers outside the grids ("StaticElements" holds WVX_BCopyDone). */
    public Model getModel() {
        return model;
    }

    public Codes getCodes() {
        return codes;
    }

    public Codes getCodeRegistry() {
        return codes;
    }

    public Codes getCodeTables() {
        return codes;
    }

    /** The value list of that name (empty when none is registered). */
    public ValueList getValueList(String name) {
        return codes.getValueList(name);
    }

    public Resources getResources() {
        return resources;
    }

    public Views getViews() {
        return views;
    }

    public ComponentUseManager getComponentUseManager() {
        return componentUseManager;
    }

    public Canton getCanton() {
        return canton;
    }

    /** Shows the help topic of the request in a message box. */
    public void showHelp(HelpRequest request) {
        JOptionPane.showMessageDialog(null, request.getTopic(), Texts.getInstance().getText("_Allgemein.Hilfe"),
                JOptionPane.INFORMATION_MESSAGE);
    }

    /** Named field containers of the program outside the grids. */
    public static class Model {

        private final java.util.Map<String, Table> containers = new java.util.HashMap<String, Table>();

        Model() {
            Table statics = new Table();
            statics.setName("StaticElements");
            BooleanField copyDone = new BooleanField();
            copyDone.setName("WVX_BCopyDone");
            copyDone.setForm(statics);
            copyDone.initialize();
            statics.initialize();
            containers.put(statics.getName(), statics);
        }

        /** The container of that name; a new empty one when it does not exist yet. */
        public Table getContainer(String name) {
            Table t = containers.get(name);
            if (t == null) {
                t = new Table();
                t.setName(name);
                containers.put(name, t);
            }
            return t;
        }
    }

    /** The canton the return is for. */
    public static class Canton {

        private final String code;

        public Canton(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }
    }

    /** Where the host program keeps the windows in use; this module keeps none. */
    public static class ComponentUseManager {

        public void register(Object component) {
        }

        public void unregister(Object component) {
        }
    }
}

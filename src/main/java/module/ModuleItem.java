package module;

/**
 * The page a fragment shows, as the page statistics name it: the tool type of its bottom tab, and
 * the name and id of its channel (null where the page is a whole tab).
 */
public class ModuleItem {

    private final String toolType;
    private final String name;
    private final String id;

    public ModuleItem(String toolType) {
        this(toolType, null, null);
    }

    public ModuleItem(String toolType, String name, String id) {
        this.toolType = toolType;
        this.name = name;
        this.id = id;
    }

    public String getToolType() {
        return toolType;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}

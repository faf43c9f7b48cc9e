/*
 * Base for the rows of the journal search list, tagging each with one of four type constants that
 * also serve as the adapter's view types.
 */
package unnamed;

public abstract class ListItem4 extends ListItem<Object> {
    final static int TYPE_LOG = 0;
    final static int TYPE_LOADING = 1;
    final static int TYPE_NO_MORE = 2;
    final static int TYPE_BLANK = 3;

    public ListItem4(int type) {
        super(type);
    }

    /**
     * Values outside the four constants are named Unknown.
     */
    public static String typeName(int type) {
        switch (type) {
            case TYPE_LOG: return "TYPE_LOG";
            case TYPE_LOADING: return "TYPE_LOADING";
            case TYPE_NO_MORE: return "TYPE_NO_MORE";
            case TYPE_BLANK: return "TYPE_BLANK";
            default: return "Unknown";
        }
    }


    /**
     * A null row gives a fixed label; any other row uses its own toString.
     */
    public static String describe(ListItem4 data) {
        if (data == null) {
            return "LogItemData:null";
        }

        return data.toString();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("LogItemData:(")
                .append("type: ").append(typeName(type))
                .append(")");

        return builder.toString();
    }

}

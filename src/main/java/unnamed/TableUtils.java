/*
 * A character-labelled tree node: each node holds a label, a char-array value, a type and a map of
 * children keyed by label. prepare walks the tree depth first and, when debug is set, logs each
 * node indented by its depth through the shared TAB counter. dump turns the tree into graph JSON
 * with nodes and edges, placing each node through the recursive appendGraphNodes.
 */
package unnamed;

import com.tencent.wework.enterprise.todo.util.TreeNode;
import com.tencent.wework.enterprise.todo.util.TreeNode.Type;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TableUtils implements TreeNode {
    /**
     * Shared by every prepare call, so nested calls see the indentation of their parent; each
     * debug level adds 4 spaces before its children and removes them after.
     */
    private static int TAB;
    public final char label; // 字符, 决定tree结构
    public char[] value; // 该节点对应的value
    public Type nodeType; // 节点类型
    public Map<Character, TableUtils> children; // 子节点

    /**
     * value must be non-null, since it is converted to a char array.
     */
    public TableUtils(char label, String value, Type type) {
        this(label, value.toCharArray(), type);
    }

    public TableUtils(char label, char[] value, Type type) {
        this.label = label;
        this.nodeType = type;
        this.value = value;
        this.children = new HashMap<>();
    }

    /**
     * Children are visited in the HashMap's key-set order, not insertion order. An INTERNAL node
     * without children counts as having children, and its loop simply runs zero times.
     */
    public static void prepare(TableUtils root, boolean debug) {
        if (debug) {
            char[] blanks = new char[TAB];
            for (int i = 0; i != TAB; ++i) {
                blanks[i] = ' ';
            }
            Logger2.d("someuser:TreeNode", String.valueOf(blanks), root.toString());
            TAB += 4;
        }

        if (root.hasChildren()) {
            Set<Character> labels = root.children.keySet();
            for (Character l : labels) {
                prepare(root.children.get(l), debug);
            }
        }

        if (debug) {
            TAB -= 4;
        }
    }

    // 生成图形展示用的json, 包含nodes和edges两部分
    public static String dump(TableUtils root) {
        List<String> nodes = new ArrayList<>();
        List<String> edges = new ArrayList<>();
        // The root is given its own hash code as parent, so the edge list always holds at least
        // one entry, root to root. Both loops below therefore always reach their closing bracket.
        appendGraphNodes(nodes, edges, root.hashCode(), 0, 0, root);

        StringBuilder builder = new StringBuilder();
        builder.append("\"nodes\": [");
        int size = nodes.size();
        for (int i = 0; i != size; ++i) {
            builder.append(nodes.get(i));
            if (i == size - 1) {
                builder.append("]");
            } else {
                builder.append(",");
            }
        }
        String g1 = builder.toString();
        builder = new StringBuilder();
        builder.append("\"edges\": [");
        size = edges.size();
        for (int i = 0; i != size; ++i) {
            builder.append(edges.get(i));
            if (i == size - 1) {
                builder.append("]");
            } else {
                builder.append(",");
            }
        }
        String g2 = builder.toString();

        return String.format("{%1$s,%2$s}", g1, g2);
    }

    /**
     * Returns the number of leaf columns the subtree takes: 1 for a node without children,
     * otherwise the sum of its children's counts. Children are placed left to right from x, each
     * shifted by the columns used so far and set 2 lower. The node itself sits at x + count/2.
     * Example: at x=0 with two leaf children, they land at x=0 and x=1 and the node at 0 + 2/2 =
     * 1. An INTERNAL node with no children returns 0 and takes no column.
     */
    private static int appendGraphNodes(List<String> nodes, List<String> edges, Integer parentHashCode, int x, int y, TableUtils parent) {
        int count = 0;
        if (parent.hasChildren()) {
            List<TableUtils> children = new ArrayList<>(parent.children.values());
            if (!children.isEmpty()) {
                count = 0;
                int s = children.size();
                for (int i = 0; i != s; ++i) {
                    TableUtils child = children.get(i);
                    count += appendGraphNodes(nodes, edges, parent.hashCode(), x + count, y + 2, child);
                }
            }
        }
        String format = "{\"id\": \"%1$d\",\"label\": \"%2$s\",\"x\": \"%3$d\",\"y\": \"%4$d\",\"size\": \"%5$d\"}";
        // Each node is added after its children, so the node list is in post-order; ids are hash
        // codes.
        String node = String.format(format, parent.hashCode(), parent.label, x + count / 2, y, 1);
        nodes.add(node);
        if (parentHashCode != null) {
            String edgeFormat = "{\"id\": \"%1$d%2$d\", \"source\": \"%3$d\", \"target\": \"%4$d\"}";
            String edge = String.format(edgeFormat, parentHashCode, parent.hashCode(), parentHashCode, parent.hashCode());
            edges.add(edge);
        }
        if (!parent.hasChildren()) {
            count = 1;
        }
        return count;
    }

    public boolean hasChildren() {
        return this.nodeType == Type.INTERNAL || !this.children.isEmpty();
    }


    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (nodeType == Type.INTERNAL) {
            builder.append(Type.INTERNAL.name())
                    .append(": ")
                    .append(label);
            return builder.toString();
        }

        builder.append(children.isEmpty() ? Type.AVAILABLE : Type.INTERNAL.name())
                .append(": ")
                .append(label)
                .append(" -> ")
                .append(String.valueOf(value));
        return builder.toString();
    }
}

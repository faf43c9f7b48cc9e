/*
 * Holds a file's path, name and size as strings, set once in the constructor and only read
 * afterwards.
 */
package unnamed;

public class FileInfo {
    private String path = null;
    private String name = null;
    private String size = null;

    public FileInfo(String path, String name, String size) {
        this.path = path;
        this.name = name;
        this.size = size;
    }

    public String getPath() {
        return (path);
    }

    public String getName() {
        return (name);
    }

    public String getSize() {
        return (size);
    }

    /**
     * Produces text like "path:/a name:b size:3"; a null field prints as null.
     */
    @Override
    public String toString() {
        final StringBuilder stringBuilder = new StringBuilder();
        return (stringBuilder.append("path:").append(path).append(" name:").append(name).append(" size:").append(size).toString());
    }
}

/*
 * Reuses Path and Matrix pairs from a static list. obtain takes the last freed instance or creates
 * one, then fills it with a scaled copy of the given path; recycle returns it to the list. A
 * caller must stop using an instance once it is recycled, since the next obtain overwrites it.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

import java.util.LinkedList;

class PooledPath {

    Path path;
    Matrix matrix;

    PooledPath() {
        this.path = new Path();
        this.matrix = new Matrix();
    }

    static LinkedList<PooledPath> pool = new LinkedList<>();

    public static PooledPath obtain(Path path, float sx, float sy) {
        PooledPath pp = obtainInstance();
        // The path is copied first, so the scale never touches the caller's path.
        pp.path.set(path);
        pp.matrix.reset();
        pp.matrix.setScale(sx, sy);
        pp.path.transform(pp.matrix);
        return pp;
    }

    private static PooledPath obtainInstance() {
        if (!pool.isEmpty()) {
            return pool.removeLast();
        }
        return new PooledPath();
    }

    public void recycle() {
        pool.add(this);
    }
}

package com.tencent.wework.enterprise.todo.util;

/** A node of a tree of labels. */
public interface TreeNode {

    /** An inner node, on the way to others, or a node that ends a word and so is available. */
    enum Type {
        INTERNAL,
        AVAILABLE
    }
}

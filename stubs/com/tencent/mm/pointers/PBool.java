// Stands in for com.tencent.mm.pointers.PBool (an outside library): a mutable boolean holder that
// callbacks can write through.
package com.tencent.mm.pointers;

public class PBool {
    public boolean value;
}

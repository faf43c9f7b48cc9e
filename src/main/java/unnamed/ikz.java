package unnamed;

import org.jdeferred.DonePipe;

/** Turns a resolved value into the next promise of a chain (jdeferred's DonePipe). */
public interface ikz<D, D_OUT, F_OUT, P_OUT> extends DonePipe<D, D_OUT, F_OUT, P_OUT> {
}

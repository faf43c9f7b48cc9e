/*
 * Hooks that adjust a supplied v2engine's initial sample rate and its engine commands.
 */
package unnamed;

import com.tencent.mm.plugin.talkroom.component.v2engine;

public interface EngineAdapter {
    void adapterInitv2engineSampleRate(v2engine engine);

    void adapterEngineCmd(v2engine engine);
}

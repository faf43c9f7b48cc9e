// Stands in for com.tencent.mm.plugin.voip.model.IVoipJni, the interface by which the voice
// engine (not rebuilt here) knows the service that drives it. Nothing calls through it here.
package com.tencent.mm.plugin.voip.model;

public interface IVoipJni {
}

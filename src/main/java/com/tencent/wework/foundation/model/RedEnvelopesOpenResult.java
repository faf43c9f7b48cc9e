package com.tencent.wework.foundation.model;

/**
 * The answer to opening a red envelope's message, kept by the red envelope id until the envelope
 * is shown.
 */
public class RedEnvelopesOpenResult {
}

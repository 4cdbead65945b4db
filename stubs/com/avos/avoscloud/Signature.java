/*
 * Stand-in for LeanCloud's com.avos.avoscloud.Signature (LeanCloud realtime SDK, not served here).
 * The signature a SignatureFactory gives for opening a client or starting a conversation.
 */
package com.avos.avoscloud;

public class Signature {

    private String signature;
    private long timestamp;
    private String nonce;

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }
}

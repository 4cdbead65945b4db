/*
 * Stand-in for LeanCloud's com.avos.avoscloud.SignatureFactory (LeanCloud realtime SDK, not served
 * here). The im.v2 stand-in asks it for a signature when a client opens and when it starts a
 * conversation, as the SDK does.
 */
package com.avos.avoscloud;

import java.util.List;

public interface SignatureFactory {

    Signature createSignature(String peerId, List<String> watchIds) throws SignatureException;

    Signature createGroupSignature(String groupId, String peerId, List<String> targetPeerIds, String action)
            throws SignatureException;

    Signature createConversationSignature(String conversationId, String clientId, List<String> targetIds,
                                          String action) throws SignatureException;

    class SignatureException extends AVException {
        public SignatureException(int code, String message) {
            super(code, message);
        }
    }
}

/*
 * Stand-in for LeanCloud's com.avos.avoscloud.im.v2.AVIMClient (LeanCloud realtime SDK, not served
 * here). A small working replacement: the clients of one process share an in-process server that
 * keeps the conversations they create, finds them by query, and hands each message sent to the
 * other members' open clients, whose registered handlers get it on the main thread; a member whose
 * client is closed gets it when that client opens. Opening a client and starting a conversation ask
 * the SignatureFactory for a signature first, as the SDK does. The server works on one background
 * thread; every callback is posted on the main Looper.
 */
package com.avos.avoscloud.im.v2;

import android.os.Handler;
import android.os.Looper;

import com.avos.avoscloud.SignatureFactory;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationMemberCountCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationQueryCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class AVIMClient {

    private static final int CLIENT_NOT_OPEN = 4101;
    private static final int NOT_A_MEMBER = 4401;

    private static final Map<String, AVIMClient> clients = new HashMap<String, AVIMClient>();
    /**
     * Kept but never called in this stub; the SDK reports connection loss and resume to this
     * handler.
     */
    private static volatile AVIMClientEventHandler clientEventHandler;
    private static volatile SignatureFactory signatureFactory;

    // The in-process server. Its state is touched only on its own thread.
    private static final ExecutorService server = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "AVIMClient-server");
            thread.setDaemon(true);
            return thread;
        }
    });
    private static final Map<String, Record> conversations = new LinkedHashMap<String, Record>();
    private static final Set<String> openClients = new HashSet<String>();
    private static final Map<String, List<AVIMMessage>> offlineMessages = new HashMap<String, List<AVIMMessage>>();

    private final String clientId;
    private final Map<String, AVIMConversation> conversationCache = new HashMap<String, AVIMConversation>();

    private AVIMClient(String clientId) {
        this.clientId = clientId;
    }

    public static synchronized AVIMClient getInstance(String clientId) {
        AVIMClient client = clients.get(clientId);
        if (client == null) {
            client = new AVIMClient(clientId);
            clients.put(clientId, client);
        }
        return client;
    }

    public static void setClientEventHandler(AVIMClientEventHandler handler) {
        clientEventHandler = handler;
    }

    public static void setSignatureFactory(SignatureFactory factory) {
        signatureFactory = factory;
    }

    public String getClientId() {
        return clientId;
    }

    public void open(final AVIMClientCallback callback) {
        server.execute(new Runnable() {
            @Override
            public void run() {
                AVIMException error = sign(new ArrayList<String>());
                if (error == null) {
                    openClients.add(clientId);
                }
                postDone(callback, error);
                List<AVIMMessage> waiting = error == null ? offlineMessages.remove(clientId) : null;
                if (waiting != null) {
                    for (AVIMMessage message : waiting) {
                        receive(message);
                    }
                }
            }
        });
    }

    public void close(final AVIMClientCallback callback) {
        server.execute(new Runnable() {
            @Override
            public void run() {
                openClients.remove(clientId);
                postDone(callback, null);
            }
        });
    }

    public AVIMConversationQuery getQuery() {
        return new AVIMConversationQuery(this);
    }

    /**
     * The client itself is always a member. A unique conversation with the same members is found
     * again instead of made twice.
     */
    public void createConversation(List<String> conversationMembers, final String name,
                                   Map<String, Object> attributes, boolean isTransient, final boolean isUnique,
                                   final AVIMConversationCreatedCallback callback) {
        // isTransient is ignored in this stub, so a transient conversation is stored and delivered
        // like any other; the SDK makes such a conversation a chat room.
        final List<String> members = new ArrayList<String>(conversationMembers);
        if (!members.contains(clientId)) {
            members.add(clientId);
        }
        final Map<String, Object> attrs = attributes == null ? new HashMap<String, Object>()
                : new HashMap<String, Object>(attributes);
        server.execute(new Runnable() {
            @Override
            public void run() {
                AVIMException error = checkOpen();
                if (error == null) {
                    error = sign(members);
                }
                AVIMConversation conversation = null;
                if (error == null) {
                    Record record = isUnique ? findUnique(members) : null;
                    if (record == null) {
                        record = new Record(UUID.randomUUID().toString().replace("-", "").substring(0, 24),
                                name, members, attrs, isUnique);
                        conversations.put(record.id, record);
                    }
                    conversation = conversationOf(record);
                }
                final AVIMConversation result = conversation;
                final AVIMException e = error;
                post(new Runnable() {
                    @Override
                    public void run() {
                        callback.done(result, e);
                    }
                });
            }
        });
    }

    void find(final AVIMConversationQuery query, final AVIMConversationQueryCallback callback) {
        server.execute(new Runnable() {
            @Override
            public void run() {
                final AVIMException error = checkOpen();
                final List<AVIMConversation> result = new ArrayList<AVIMConversation>();
                if (error == null) {
                    List<Record> records = new ArrayList<Record>(conversations.values());
                    Collections.sort(records, new Comparator<Record>() {
                        @Override
                        public int compare(Record a, Record b) {
                            return a.updatedAt == b.updatedAt ? 0 : (a.updatedAt > b.updatedAt ? -1 : 1);
                        }
                    });
                    for (Record record : records) {
                        if (result.size() >= query.getLimit()) {
                            break;
                        }
                        if (query.matches(record)) {
                            result.add(conversationOf(record));
                        }
                    }
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        callback.done(error == null ? result : null, error);
                    }
                });
            }
        });
    }

    void send(final AVIMConversation conversation, final AVIMMessage message, final AVIMConversationCallback callback) {
        message.setConversationId(conversation.getConversationId());
        message.setFrom(clientId);
        message.setMessageStatus(AVIMMessage.AVIMMessageStatus.AVIMMessageStatusSending);
        server.execute(new Runnable() {
            @Override
            public void run() {
                Record record = conversations.get(conversation.getConversationId());
                AVIMException error = checkMember(record);
                if (error == null && message instanceof AVIMTypedMessage) {
                    try {
                        ((AVIMTypedMessage) message).upload();
                    } catch (IOException e) {
                        error = new AVIMException(e);
                    }
                }
                if (error == null) {
                    message.setMessageId(UUID.randomUUID().toString().replace("-", ""));
                    message.setTimestamp(System.currentTimeMillis());
                    record.updatedAt = message.getTimestamp();
                    AVIMMessage delivery = message.copyForDelivery();
                    for (String member : record.members) {
                        if (member.equals(clientId)) {
                            continue;
                        }
                        if (openClients.contains(member)) {
                            getInstance(member).receive(delivery);
                        } else {
                            List<AVIMMessage> waiting = offlineMessages.get(member);
                            if (waiting == null) {
                                waiting = new ArrayList<AVIMMessage>();
                                offlineMessages.put(member, waiting);
                            }
                            waiting.add(delivery);
                        }
                    }
                }
                final AVIMException e = error;
                post(new Runnable() {
                    @Override
                    public void run() {
                        message.setMessageStatus(e == null ? AVIMMessage.AVIMMessageStatus.AVIMMessageStatusSent
                                : AVIMMessage.AVIMMessageStatus.AVIMMessageStatusFailed);
                        if (callback != null) {
                            callback.done(e);
                        }
                    }
                });
            }
        });
    }

    void quit(final AVIMConversation conversation, final AVIMConversationCallback callback) {
        server.execute(new Runnable() {
            @Override
            public void run() {
                Record record = conversations.get(conversation.getConversationId());
                final AVIMException error = checkMember(record);
                if (error == null) {
                    List<String> members = new ArrayList<String>(record.members);
                    members.remove(clientId);
                    record.members = members;
                    conversationOf(record);
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.done(error);
                        }
                    }
                });
            }
        });
    }

    void countMembers(final AVIMConversation conversation, final AVIMConversationMemberCountCallback callback) {
        server.execute(new Runnable() {
            @Override
            public void run() {
                Record record = conversations.get(conversation.getConversationId());
                AVIMException error = checkOpen();
                if (error == null && record == null) {
                    error = new AVIMException(NOT_A_MEMBER, "no conversation " + conversation.getConversationId());
                }
                final Integer count = error == null ? record.members.size() : null;
                final AVIMException e = error;
                post(new Runnable() {
                    @Override
                    public void run() {
                        callback.done(count, e);
                    }
                });
            }
        });
    }

    // ---- server side, on the server thread ----

    private void receive(AVIMMessage delivery) {
        final AVIMConversation conversation = conversationOf(conversations.get(delivery.getConversationId()));
        final AVIMMessage message = AVIMMessageManager.parseTypedMessage(delivery);
        // A delivery that does not parse to a typed message is dropped here; the SDK passes such
        // messages to its default message handler.
        if (message instanceof AVIMTypedMessage) {
            post(new Runnable() {
                @Override
                public void run() {
                    AVIMMessageManager.dispatch((AVIMTypedMessage) message, conversation, AVIMClient.this);
                }
            });
        }
    }

    private AVIMConversation conversationOf(Record record) {
        AVIMConversation conversation = conversationCache.get(record.id);
        if (conversation == null) {
            conversation = new AVIMConversation(this, record.id);
            conversationCache.put(record.id, conversation);
        }
        conversation.refresh(record.name, record.members, record.attributes);
        return conversation;
    }

    private Record findUnique(List<String> members) {
        Set<String> wanted = new HashSet<String>(members);
        for (Record record : conversations.values()) {
            if (record.unique && wanted.equals(new HashSet<String>(record.members))) {
                return record;
            }
        }
        return null;
    }

    private AVIMException checkOpen() {
        return openClients.contains(clientId) ? null
                : new AVIMException(CLIENT_NOT_OPEN, "client " + clientId + " is not open");
    }

    private AVIMException checkMember(Record record) {
        AVIMException error = checkOpen();
        if (error == null && (record == null || !record.members.contains(clientId))) {
            error = new AVIMException(NOT_A_MEMBER, clientId + " is not a member of the conversation");
        }
        return error;
    }

    /**
     * Only whether the factory throws matters here: the returned Signature is discarded, whereas
     * the SDK sends it to the server, which can refuse the open or the new conversation.
     */
    private AVIMException sign(List<String> memberIds) {
        SignatureFactory factory = signatureFactory;
        if (factory != null) {
            try {
                factory.createSignature(clientId, memberIds);
            } catch (Exception e) {
                return new AVIMException(e);
            }
        }
        return null;
    }

    private void postDone(final AVIMClientCallback callback, final AVIMException error) {
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.done(AVIMClient.this, error);
                }
            });
        }
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * A conversation as the server keeps it.
     */
    static final class Record {
        final String id;
        final String name;
        final boolean unique;
        final Map<String, Object> attributes;
        volatile List<String> members;
        volatile long updatedAt;

        Record(String id, String name, List<String> members, Map<String, Object> attributes, boolean unique) {
            this.id = id;
            this.name = name;
            this.members = members;
            this.attributes = attributes;
            this.unique = unique;
            this.updatedAt = System.currentTimeMillis();
        }

        Object get(String key) {
            if ("objectId".equals(key)) {
                return id;
            } else if ("m".equals(key)) {
                return members;
            } else if ("name".equals(key)) {
                return name;
            }
            return attributes.get(key.startsWith("attr.") ? key.substring("attr.".length()) : key);
        }
    }
}

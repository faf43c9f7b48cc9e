package com.tencent.wework.common.model;

/**
 * Why the app asks the server for a user: either a scene (a scene type with the scene's id and,
 * for some scenes, a scene string) or a conversation the user is met in (its conversation id).
 */
public class UserSceneType {

    private final boolean sceneType;
    private final int type;
    private final long id;
    private final long id2;
    private final String sceneString;

    /** A scene: its type and the id of the thing the scene is about (0 when none). */
    public UserSceneType(int type, long id) {
        this.sceneType = true;
        this.type = type;
        this.id = id;
        this.id2 = 0L;
        this.sceneString = "";
    }

    /** A scene about a thing named by a string (a red envelope's id): its type and that string. */
    public UserSceneType(int type, String sceneString) {
        this.sceneType = true;
        this.type = type;
        this.id = 0L;
        this.id2 = 0L;
        this.sceneString = sceneString == null ? "" : sceneString;
    }

    /** The conversation with this local id. */
    public UserSceneType(long conversationId) {
        this.sceneType = false;
        this.type = 0;
        this.id = conversationId;
        this.id2 = 0L;
        this.sceneString = "";
    }

    public boolean isSceneType() {
        return sceneType;
    }

    public boolean isFromConversation() {
        return !sceneType;
    }

    public int getSceneType() {
        return type;
    }

    public long getId() {
        return id;
    }

    public long getId2() {
        return id2;
    }

    public String getSceneString() {
        return sceneString;
    }

    /** Says nothing: a scene without a type, or a conversation without an id. */
    public boolean isEmpty() {
        return sceneType ? type <= 0 : id <= 0L;
    }

    /** Cannot be used to ask the server. */
    public boolean isInvalid() {
        return isEmpty();
    }
}

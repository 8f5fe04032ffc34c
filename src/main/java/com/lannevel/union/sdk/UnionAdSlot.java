package com.lannevel.union.sdk;

/**
 * An ad place of the host app: its code id at the union server and the scene it shows ads in.
 */
public class UnionAdSlot {
    /**
     * Both are fixed at construction. The tests use scenes 0, 1 and 3, each with its own layout
     * and behaviour.
     */
    private final String codeId;
    private final int scene;

    public UnionAdSlot(String codeId, int scene) {
        this.codeId = codeId;
        this.scene = scene;
    }

    public String getCodeId() {
        return this.codeId;
    }

    public int getScene() {
        return this.scene;
    }
}

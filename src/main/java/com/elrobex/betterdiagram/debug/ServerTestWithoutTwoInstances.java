package com.elrobex.betterdiagram.debug;

import lombok.Generated;

public class ServerTestWithoutTwoInstances {
    public static TestKind kind = TestKind.HasClient_HasServer;

    public enum TestKind {
        HasClient_HasServer(true, true),
        NoClient_HasServer(false, true),
        HasClient_NoServer(true, false)
        ;

        public final boolean hasClient, hasServer;

        public boolean both() {
            return hasServer && hasClient;
        }

        @Generated
        TestKind(final boolean hasClient, final boolean hasServer) {
            this.hasClient = hasClient;
            this.hasServer = hasServer;
        }
    }
}

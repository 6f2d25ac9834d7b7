// Stand-in for NeoForge's IdentityStrategy, written for this project.
package net.neoforged.neoforge.common.util.strategy;

import it.unimi.dsi.fastutil.Hash;

public final class IdentityStrategy implements Hash.Strategy<Object> {
    public static final Hash.Strategy<Object> IDENTITY = new IdentityStrategy();

    @Override
    public int hashCode(Object o) {
        return System.identityHashCode(o);
    }

    @Override
    public boolean equals(Object a, Object b) {
        return a == b;
    }
}

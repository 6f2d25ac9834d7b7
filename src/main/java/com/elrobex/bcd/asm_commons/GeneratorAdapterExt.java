package com.elrobex.bcd.asm_commons;

import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.commons.GeneratorAdapter;
import org.objectweb.asm.commons.Method;

/**
 * GeneratorAdapter's constructor without an api argument throws for subclasses, so every
 * constructor here passes one.
 */
public class GeneratorAdapterExt extends GeneratorAdapter {
    /**
     * ASM API level shared by the visitors in this package.
     */
    static final int API = Opcodes.ASM9;

    public GeneratorAdapterExt(MethodVisitor methodVisitor, int access, String name, String descriptor) {
        this(API, methodVisitor, access, name, descriptor);
    }

    protected GeneratorAdapterExt(int api, MethodVisitor methodVisitor, int access, String name, String descriptor) {
        super(api, methodVisitor, access, name, descriptor);
    }

    /**
     * Constructs a new {@link GeneratorAdapter} object.
     *
     * @param access           access flags of the adapted method.
     * @param method           the adapted method.
     * @param methodVisitor    the method visitor to which this adapter delegates calls.
     */
    public GeneratorAdapterExt(final int access, Method method, final MethodVisitor methodVisitor) {
        super(API, methodVisitor, access, method.getName(), method.getDescriptor());
    }
    /**
     * Constructs a new {@link GeneratorAdapter} object.
     *
     * @param access           access flags of the adapted method.
     * @param method           the adapted method.
     * @param methodVisitor    the method visitor to which this adapter delegates calls.
     */
    public GeneratorAdapterExt(final int access, BoundMethod method, final MethodVisitor methodVisitor) {
        // Only the method's name and descriptor are used; its owner is ignored.
        super(API, methodVisitor, access, method.getName(), method.getDescriptor());
    }
}

package com.elrobex.bcd.asm_commons;

import org.jetbrains.annotations.Nullable;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.commons.Method;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;

public class MethodUtil {
    @FunctionalInterface
    public interface WrapVisitMethod {
        MethodVisitor visitMethod(int access, String name,
                                  String descriptor, String signature,
                                  String[] exceptions,
                                  MethodNode createdVisitor);

        @FunctionalInterface
        interface Simple extends WrapVisitMethod {
            MethodVisitor visitMethod(MethodNode createdVisitor);

            @Override
            default MethodVisitor visitMethod(int access, String name, String descriptor, String signature, String[] exceptions, MethodNode createdVisitor) {
                // Simple drops every argument except the created node.
                return visitMethod(createdVisitor);
            }
        }
    }

    /**
     * Bind lambda for {@link org.objectweb.asm.ClassVisitor#visitMethod(int, String, String, String, String[])}
     *
     * @param wrappedMethodVisitor method wrapper
     * @return {@link ClassNode} extension that passes each created {@link MethodNode} to the wrapper
     * @see #withWrappedMethodVisitor(WrapVisitMethod.Simple)
     */
    public static ClassNode withWrappedMethodVisitor(WrapVisitMethod wrappedMethodVisitor) {
        return new ClassNode(Opcodes.ASM9) {
            @Override
            public MethodVisitor visitMethod(int access, String name, String descriptor, String signature, String[] exceptions) {
                // ClassNode.visitMethod has already added the node to methods. If the returned
                // visitor does not forward to it, the method stays in the class with an empty
                // body.
                return wrappedMethodVisitor.visitMethod(access, name, descriptor, signature, exceptions, (MethodNode) super.visitMethod(access, name, descriptor, signature, exceptions));
            }
        };
    }

    /**
     * Bind lambda for {@link org.objectweb.asm.ClassVisitor#visitMethod(int, String, String, String, String[])}
     *
     * @param wrappedMethodVisitor method wrapper
     * @return {@link ClassNode} extension that passes each created {@link MethodNode} to the wrapper
     * @see #withWrappedMethodVisitor(WrapVisitMethod)
     */
    public static ClassNode withWrappedMethodVisitor(WrapVisitMethod.Simple wrappedMethodVisitor) {
        // Without the cast, overload resolution would pick this method again, since Simple is the
        // more specific type, and it would recurse.
        return withWrappedMethodVisitor((WrapVisitMethod) wrappedMethodVisitor);
    }

    /**
     * Finds the last method matching searchMethod.
     * Returns {@code null} if the class already has a method matching generatedMethod.
     */
    @Nullable
    public static MethodNode findMethod(ClassNode targetClass, Method searchMethod, Method generatedMethod) {
        MethodNode node = null;
        for (MethodNode method : targetClass.methods) {
            // A match for generatedMethod wins wherever it appears, even after searchMethod was
            // found. It is checked first, so a method matching both also yields null.
            if (matches(method, generatedMethod)) {
                //there is already method has signature we want to create.
                node = null;
                break;
            }
            // Later matches overwrite earlier ones, so the last one in methods is returned.
            if (matches(method, searchMethod)) {
                //searchMethod is found
                node = method;
            }
        }
        return node;
    }

    public static boolean matches(MethodNode method, Method searchMethod1) {
        // Only name and descriptor are compared, never the owner class.
        return method.name.equals(searchMethod1.getName()) && method.desc.equals(searchMethod1.getDescriptor());
    }

    @FunctionalInterface
    public interface FoundMethodInvokeHandler {
        /**
         * @param instructions    {@link MethodNode#instructions}
         * @param arr             {@code instructions} as array
         * @param indexInList     index of {@code insn}
         * @param insn            {@link MethodInsnNode} at {@code indexInList}
         * @param matchedToMethod {@link BoundMethod} that matches {@code insn} or {@code null} if it will work on any method call.
         * @return value combined by OR into the result of {@link #processInstruction(InsnList, BoundMethod[], FoundMethodInvokeHandler)}.
         */
        boolean extracted(InsnList instructions, AbstractInsnNode[] arr, int indexInList, MethodInsnNode insn, @Nullable BoundMethod matchedToMethod);
    }

    public static boolean equal(MethodInsnNode insn, Method method) {
        return insn.name.equals(method.getName()) && insn.desc.equals(method.getDescriptor());
    }

    public static boolean equal(MethodNode insn, Method method) {
        return insn.name.equals(method.getName()) && insn.desc.equals(method.getDescriptor());
    }

    public static boolean processInstruction(InsnList instructions, BoundMethod[] boundMethods, FoundMethodInvokeHandler handler) {
        // Iterating a snapshot lets the handler insert or remove instructions. arr and indexInList
        // keep referring to the snapshot, not to the changed list.
        AbstractInsnNode[] arr = instructions.toArray();
        boolean any = false;
        for (int i = 0; i < arr.length; i++) {
            AbstractInsnNode insn = arr[i];
            if (insn instanceof MethodInsnNode mi) {
                int i1 = indexOf(mi, boundMethods);
                if (i1 >= 0) {
                    // |= still calls the handler after an earlier true. Only the first matching
                    // entry of boundMethods is passed.
                    any |= handler.extracted(instructions, arr, i, mi, boundMethods[i1]);
                }
            }
        }
        return any;
    }

    public static boolean processInstruction(InsnList instructions, FoundMethodInvokeHandler handler) {
        AbstractInsnNode[] arr = instructions.toArray();
        boolean any = false;
        for (int i = 0; i < arr.length; i++) {
            AbstractInsnNode insn = arr[i];
            if (insn instanceof MethodInsnNode mi) {
                any |= handler.extracted(instructions, arr, i, mi, null);
            }
        }
        return any;
    }

    public static int indexOf(MethodInsnNode insn, BoundMethod[] boundMethods) {
        for (int i = 0; i < boundMethods.length; i++) {
            BoundMethod boundMethod = boundMethods[i];
            if (boundMethod.matches(insn)) {
                return i;
            }
        }
        // Returns -1 when nothing matches, including for an empty array.
        return -1;
    }


}

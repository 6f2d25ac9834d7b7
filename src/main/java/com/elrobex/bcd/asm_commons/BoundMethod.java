/*
 * Pairs an owner class type with an ASM Method so that call instructions and method declarations
 * can be matched by owner internal name plus name and descriptor. It can also build or rewrite
 * invoke instructions to target that method. Lombok's @With and @WithBy generate copying withers
 * for both components.
 */
package com.elrobex.bcd.asm_commons;

import lombok.With;
import lombok.experimental.WithBy;

import org.jetbrains.annotations.NotNull;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.commons.Method;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;

/**
 * {@link Method} with owner
 */
@With
@WithBy
public record BoundMethod(Type owner, Method method) {
    //region methodGen
    public BoundMethod(Type owner, String methodName, Type returnType, Type... parameters) {
        this(owner, new Method(methodName, returnType, parameters));
    }

    public static BoundMethod make(Type owner, String methodName, Type returnType, Type... parameters) {
        return new BoundMethod(owner, methodName, returnType, parameters);
    }
    //endregion

    public boolean matches(MethodInsnNode insn) {
        // The owner is compared by internal name, such as java/lang/String; name and descriptor
        // are compared through MethodUtil.equal.
        return insn.owner.equals(owner.getInternalName()) && MethodUtil.equal(insn, method);
    }

    public boolean matches(ClassNode classNode,MethodNode methodNode) {
        return classNode.name.equals(owner.getInternalName()) && MethodUtil.equal(methodNode, method);
    }


    public String getName() {
        return method.getName();
    }

    public String getDescriptor() {
        return method.getDescriptor();
    }

    public Type getDescriptorType() {
        return Type.getMethodType(method.getDescriptor());
    }

    public Type getReturnType() {
        return method.getReturnType();
    }

    public Type[] getArgumentTypes() {
        return method.getArgumentTypes();
    }

    @Override
    @NotNull
    public String toString() {
        // Gives the owner's internal name, a space, then name and descriptor, e.g.
        // "java/lang/String length()I".
        return owner.getInternalName() + ' ' + method.toString();
    }

    /**
     * Creates {@link MethodInsnNode} for {@code opcode}
     */
    public MethodInsnNode invokeInsn(int opcode){
        // The empty values passed here are all overwritten by setTo.
        MethodInsnNode methodInsnNode = new MethodInsnNode(0,"","","");
        setTo(methodInsnNode,opcode);
        return methodInsnNode;
    }

    public void setTo(MethodInsnNode dest, int opcode){
        dest.setOpcode(opcode);
        // The interface flag follows only the opcode, so INVOKESTATIC with an interface owner gets
        // itf false.
        dest.itf=opcode==Opcodes.INVOKEINTERFACE;
        dest.owner = owner().getInternalName();
        dest.name = getName();
        dest.desc = getDescriptor();
    }

    public String getOwner(){
        return owner.getInternalName();
    }
}

/*
 * Rewrites references in method code as it passes to the next visitor, using CodeEntry
 * replacements managed by addMapping and removeMapping. Field and method instructions first look
 * for an exact entry on owner, name and type. When none is found, only the owner class is renamed
 * through the class table. Type instructions and local variable types are remapped through the
 * class mappings.
 */
package com.elrobex.bcd.asm_commons;

import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;

import java.util.Map;

import org.objectweb.asm.Label;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

/**
 * A {@link MethodVisitor} that remaps referenced classes, fields and methods.
 */
public class Renamer extends MethodVisitor {
    public Renamer(int api) {
        super(api);
    }

    public Renamer(int api, MethodVisitor methodVisitor) {
        super(api, methodVisitor);
    }

    public Renamer(MethodVisitor methodVisitor) {
        super(Opcodes.ASM9, methodVisitor);
    }

    /**
     * Keyed by the entry to replace; class entries are mirrored into classInternalMapper.
     */
    public Map<CodeEntry, CodeEntry> all = new Object2ObjectOpenHashMap<>();
    public Map<String, String> classInternalMapper = new Object2ObjectOpenHashMap<>();


    public void addMapping(CodeEntry entry, CodeEntry replacement) {
        // Each visit method builds a key of one fixed kind, so a replacement of another kind is
        // refused.
        if (entry.entryType != replacement.entryType) {
            throw new RuntimeException("Entry type not equal: '%s' and '%s'".formatted(entry, replacement));
        }
        all.put(entry, replacement);
        if (entry.entryType == CodeEntry.EntryType.CLASS) {
            // Kept in step with all so owners can be renamed by internal name alone.
            classInternalMapper.put(entry.owner.getInternalName(), replacement.owner.getInternalName());
        }
    }

    public void removeMapping(CodeEntry entry) {
        all.remove(entry);
        if (entry.entryType == CodeEntry.EntryType.CLASS) {
            classInternalMapper.remove(entry.owner.getInternalName());
        }
    }

    @Override
    public void visitTypeInsn(int opcode, String type) {
        super.visitTypeInsn(opcode, transformType(type));
    }

    @Override
    public void visitFieldInsn(int opcode, String owner, String name, String descriptor) {
        // The key combines owner, field type and name; an exact hit replaces all three.
        CodeEntry codeEntry = CodeEntry.fieldEntry(Type.getObjectType(owner), Type.getType(descriptor), name);
        CodeEntry entry = all.get(codeEntry);
        if (entry != null) {
            super.visitFieldInsn(opcode, entry.owner().getInternalName(), entry.name, entry.type.getDescriptor());
        } else {
            super.visitFieldInsn(opcode, transformType(owner), name, descriptor);
        }
    }

    private String transformType(String owner) {
        // Unmapped names pass through unchanged.
        return classInternalMapper.getOrDefault(owner, owner);
    }

    @Override
    public void visitMethodInsn(int opcode, String owner, String name, String descriptor, boolean isInterface) {
        CodeEntry codeEntry = CodeEntry.methodEntry(Type.getObjectType(owner), Type.getType(descriptor), name);
        CodeEntry entry = all.get(codeEntry);
        if (entry != null) {
            super.visitMethodInsn(opcode, entry.owner().getInternalName(), entry.name, entry.type.getInternalName(), isInterface);
        } else {
            super.visitMethodInsn(opcode, transformType(owner), name, descriptor, isInterface);
        }
    }


    @Override
    public void visitLocalVariable(String name, String descriptor, String signature, Label start, Label end, int index) {
        CodeEntry codeEntry = CodeEntry.classEntry(Type.getType(descriptor));
        // Looks up a class entry built from the variable's descriptor; with no mapping the
        // original type is kept.
        super.visitLocalVariable(name, all.getOrDefault(codeEntry, codeEntry).owner.getDescriptor(), signature, start, end, index);
    }
}

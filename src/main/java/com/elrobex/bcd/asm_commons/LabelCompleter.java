/*
 * Tracks jump targets not yet placed in the method, so the caller can place them later with
 * completeLabels.
 */
package com.elrobex.bcd.asm_commons;

import it.unimi.dsi.fastutil.objects.ObjectOpenHashSet;

import org.objectweb.asm.Label;
import org.objectweb.asm.MethodVisitor;

/**
 * Completes not visited labels.
 */
public class LabelCompleter extends MethodVisitor {
    public LabelCompleter(int api, MethodVisitor methodVisitor) {
        super(api, methodVisitor);
    }

    public final ObjectOpenHashSet<Label> visitedLabel = new ObjectOpenHashSet<>();
    /**
     * Jump targets seen before their label was visited; each is dropped once visited.
     */
    public final ObjectOpenHashSet<Label> labelQueue = new ObjectOpenHashSet<>();

    @Override
    public void visitLabel(Label label) {
        super.visitLabel(label);
        visitedLabel.add(label);
        labelQueue.remove(label);
    }

    @Override
    public void visitJumpInsn(int opcode, Label label) {
        super.visitJumpInsn(opcode, label);
        if (visitedLabel.contains(label)) return;
        labelQueue.add(label);
    }


    /**
     * @return if {@link #labelQueue} is not empty and not visited labels were completed.
     */
    public boolean completeLabels() {
        // Goes through super, so these labels are emitted without being added to visitedLabel;
        // returns true when at least one was emitted.
        labelQueue.forEach(label -> super.visitLabel(label));
        int size = labelQueue.size();
        labelQueue.clear();
        return (size != 0);
    }
}

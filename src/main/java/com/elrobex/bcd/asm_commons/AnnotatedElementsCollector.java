/*
 * Scans a class through the ASM visitor chain and records whether the class carries the annotation
 * given by the descriptor. It also collects the fields and methods annotated with it, holding each
 * captured annotation as an AnnotationNode tree. visit resets all state, so one collector can be
 * reused for class after class. Class annotations arrive before members, so isAnnotated is settled
 * by the time the field and method visitors check it. Recorded members are kept from the
 * downstream visitor, while the rest are buffered in tree nodes and replayed to it at their
 * visitEnd. After the scan, registerFound turns the results into CodeEntry values.
 */
package com.elrobex.bcd.asm_commons;

import java.util.ArrayList;
import java.util.Collection;

import lombok.Getter;
import lombok.experimental.Accessors;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.FieldVisitor;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.FieldNode;
import org.objectweb.asm.tree.MethodNode;

@Accessors(fluent = true)
public class AnnotatedElementsCollector extends ClassVisitor {
    /**
     * Fields with at least one captured annotation, or, with registerAllNestedIfAnnotated on an
     * annotated class, every field; cleared by visit.
     */
    @Getter
    protected final ArrayList<AnnotatedElement<FieldNode>> annotatedFields;
    @Getter
    protected final ArrayList<AnnotatedElement<MethodNode>> annotatedMethods;
    @Getter
    protected boolean isAnnotated;
    /**
     * If set and the class has the annotation given by {@link #annotationTypeDescriptor},
     * fields and methods without annotations of their own are registered with the class annotation.
     */
    public boolean registerAllNestedIfAnnotated = false;
    protected String annotationTypeDescriptor;

    /**
     * Null until a matching class annotation is seen; member visitors reuse its first element for
     * members that have no annotation of their own.
     */
    @Getter
    protected ArrayList<AnnotationNode> ownDescriptors;
    @Getter
    protected Type classType;

    /**
     * Adds one class entry when annotated, then one entry per collected field and method in scan
     * order; call only after the class has been fully visited.
     */
    public void registerFound(Collection<CodeEntry> entries) {
        Type type = classType;
        if (isAnnotated()){
            entries.add(CodeEntry.classEntry(type));
        }
        for (AnnotatedElement<FieldNode> node : annotatedFields()){
            entries.add(CodeEntry.fieldEntry(type,node.node));
        }
        for (AnnotatedElement<MethodNode> node : annotatedMethods()){
            entries.add(CodeEntry.methodEntry(type,node.node));
        }
    }

    /**
     * True when the last visited class gave registerFound nothing to add.
     */
    public boolean isEmpty() {
        return !isAnnotated && annotatedFields.isEmpty() && annotatedMethods.isEmpty();
    }

    public AnnotatedElementsCollector(ClassVisitor classVisitor, String annotationTypeDescriptor, boolean registerAllNestedIfAnnotated) {
        super(GeneratorAdapterExt.API, classVisitor);
        this.registerAllNestedIfAnnotated = registerAllNestedIfAnnotated;
        annotatedFields = new ArrayList<>();
        annotatedMethods = new ArrayList<>();
        this.annotationTypeDescriptor = annotationTypeDescriptor;
    }

    @Override
    public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) {
        // Reset per class because the same collector may be fed several classes in turn.
        isAnnotated = false;
        ownDescriptors = null;
        annotatedFields.clear();
        annotatedMethods.clear();
        classType = Type.getObjectType(name);
        super.visit(version, access, name, signature, superName, interfaces);
    }

    @Override
    public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
        // Returning null makes ASM skip the contents, so non-matching class annotations are
        // dropped; matching ones are held only in the node, so neither kind reaches the next
        // visitor.
        if (!descriptor.equals(annotationTypeDescriptor)) return null;
        if (ownDescriptors == null) ownDescriptors = new ArrayList<>();
        AnnotationNode node = new AnnotationNode(descriptor);
        ownDescriptors.add(node);
        isAnnotated = true;
        return node;
    }

    @Override
    public FieldVisitor visitField(int access, String name, String descriptor, String signature, Object value) {
        FieldNode node = new FieldNode(access, name, descriptor, signature, value);
        return new FieldVisitor(api, node) {
            AnnotatedElement<FieldNode> myAnnotated;

            @Override
            public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                // With an annotated class every field annotation is captured, not just matching
                // ones; otherwise non-matching ones go into the FieldNode and are replayed later.
                if (!isAnnotated && !descriptor.equals(annotationTypeDescriptor)) return super.visitAnnotation(descriptor, visible);
                if (myAnnotated == null) {
                    myAnnotated = new AnnotatedElement<>(node);
                    annotatedFields.add(myAnnotated);
                }
                AnnotationNode node = new AnnotationNode(descriptor);
                myAnnotated.annotations.add(node);
                return node;
            }

            @Override
            public void visitEnd() {
                super.visitEnd();
                // A recorded field is not forwarded to the next class visitor.
                if (myAnnotated != null) return;
                if (AnnotatedElementsCollector.this.isAnnotated&&registerAllNestedIfAnnotated) {
                    AnnotatedElement<FieldNode> e= new AnnotatedElement<>(node);
                    // ownDescriptors is non-null here because isAnnotated is set only right after
                    // a node is added to it.
                    e.annotations.add(AnnotatedElementsCollector.this.ownDescriptors.getFirst());
                    annotatedFields.add(e);
                    return;
                }
                // Replays the buffered field, with its uncaptured annotations, to the next
                // visitor.
                if (cv != null) {
                    node.accept(cv);
                }
            }
        };
    }

    @Override
    public MethodVisitor visitMethod(int access, String name, String descriptor, String signature, String[] exceptions) {
        MethodNode node = new MethodNode(api, access, name, descriptor, signature, exceptions);
        return new MethodVisitor(api, node) {
            AnnotatedElement<MethodNode> myAnnotated;

            @Override
            public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                // Same capture rule as for fields: on an annotated class every method annotation
                // is captured.
                if (!isAnnotated && !descriptor.equals(annotationTypeDescriptor)) return super.visitAnnotation(descriptor, visible);
                if (myAnnotated == null) {
                    myAnnotated = new AnnotatedElement<>(node);
                    annotatedMethods.add(myAnnotated);
                }
                AnnotationNode anno = new AnnotationNode(descriptor);
                myAnnotated.annotations.add(anno);

                return anno;
            }

            @Override
            public void visitEnd() {
                super.visitEnd();
                if (myAnnotated != null) return;
                if (AnnotatedElementsCollector.this.isAnnotated&&registerAllNestedIfAnnotated) {
                    AnnotatedElement<MethodNode> e= new AnnotatedElement<>(node);
                    e.annotations.add(AnnotatedElementsCollector.this.ownDescriptors.getFirst());
                    annotatedMethods.add(e);
                    return;
                }
                if (cv != null) {
                    // Replays the buffered method body and uncaptured annotations downstream.
                    node.accept(cv);
                }
            }
        };
    }


    /**
     * Pairs a field or method node with the annotations captured for it, in visit order.
     */
    public static class AnnotatedElement<T> {
        public final T node;

        public AnnotatedElement(T node) {
            this.node = node;
        }

        public final ArrayList<AnnotationNode> annotations = new ArrayList<>();
    }
}

// Stand-in for the loader's mixin log, written for this project.
package net.neoforged.fml.loading;

import java.lang.reflect.Field;
import java.util.Collection;

import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;
import org.spongepowered.asm.mixin.transformer.ext.IExtension;
import org.spongepowered.asm.mixin.transformer.ext.ITargetClassContext;

/**
 * Prints each mixin once it is applied to a class.
 */
class AppliedMixinsLog implements IExtension {
    @Override
    public boolean checkActive(MixinEnvironment environment) {
        return true;
    }

    @Override
    public void preApply(ITargetClassContext context) {
    }

    @Override
    public void postApply(ITargetClassContext context) {
        try {
            Field mixins = context.getClass().getDeclaredField("mixins");
            mixins.setAccessible(true);
            for (Object mixin : (Collection<?>) mixins.get(context)) {
                System.out.println("[mixin] " + ((IMixinInfo) mixin).getClassName() + " applied to " + context.getClassInfo().getClassName().replace('/', '.'));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void export(MixinEnvironment environment, String name, boolean force, ClassNode classNode) {
    }
}

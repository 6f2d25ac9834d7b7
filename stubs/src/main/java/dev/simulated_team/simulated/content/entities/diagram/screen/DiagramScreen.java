// Stand-in for Simulated's DiagramScreen, written for this project.
package dev.simulated_team.simulated.content.entities.diagram.screen;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import dev.ryanhcode.sable.api.physics.force.ForceGroup;
import dev.ryanhcode.sable.api.physics.force.ForceGroups;
import dev.ryanhcode.sable.api.physics.force.QueuedForceGroup;
import dev.ryanhcode.sable.companion.math.BoundingBox3ic;
import dev.ryanhcode.sable.sublevel.ClientSubLevel;
import dev.ryanhcode.sable.sublevel.SubLevel;
import dev.simulated_team.simulated.content.entities.diagram.DiagramConfig;
import dev.simulated_team.simulated.content.entities.diagram.DiagramEntity;
import dev.simulated_team.simulated.data.SimLang;
import dev.simulated_team.simulated.index.SimGUITextures;
import dev.simulated_team.simulated.network.packets.contraption_diagram.DiagramDataPacket;
import dev.simulated_team.simulated.network.packets.contraption_diagram.RequestDiagramDataPacket;

import foundry.veil.api.network.VeilPacketManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.createmod.catnip.gui.AbstractSimiScreen;
import net.createmod.catnip.lang.LangBuilder;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;
import org.joml.Matrix4f;
import org.joml.Matrix4fc;
import org.joml.Quaternionf;
import org.joml.Quaternionfc;
import org.joml.Vector2d;
import org.joml.Vector3d;
import org.joml.Vector3dc;
import org.joml.Vector4f;

/**
 * The screen that draws a sub-level's diagram: a window with the sub-level's outline, an arrow per
 * force of the shown force groups (from the server's latest data), and its centre of mass; beside
 * it a paper with a toggle per force group. The view looks at the sub-level from above and aside,
 * turned with the sub-level, through an orthographic projection that fits the sub-level in.
 */
public class DiagramScreen extends AbstractSimiScreen {
    /**
     * Ticks between two requests for the server's diagram data.
     */
    public static final int UPDATE_REQUEST_INTERVAL = 10;
    /**
     * How far the paper slides out from under the window.
     */
    public static final int MAX_PAPER_OFFSET = 92;
    private static final int WINDOW_WIDTH = 220;
    private static final int WINDOW_HEIGHT = 170;
    private static final int PAPER_SLIDE_TICKS = 5;
    /**
     * The length in pixels of the arrow of the largest force.
     */
    private static final int ARROW_LENGTH = 40;
    private static final float MAX_PIXELS_PER_BLOCK = 24;
    private static final float VIEW_PITCH = (float) Math.toRadians(30);
    private static final float VIEW_YAW = (float) Math.toRadians(-35);
    private static final float VIEW_DEPTH = 1000;

    public final ClientSubLevel subLevel;
    /**
     * Lines of the tooltip drawn over the window this frame; cleared after each frame.
     */
    public final List<FormattedText> tooltipList = new ArrayList<>();
    protected DiagramConfig config;
    private final DiagramEntity diagram;
    private final List<DiagramForceGroupToggle> forceToggleWidgets = new ArrayList<>();
    private @Nullable DiagramDataPacket serverData;
    private boolean configDirty;
    private int ticksOpen;
    private int ticksToRequest;
    private int windowX;
    private int windowY;
    // The view of the frame being drawn.
    private final Quaternionf orientation = new Quaternionf();
    private final Vector3d cameraPosInv = new Vector3d();
    private final Matrix4f projectionMatrix = new Matrix4f();
    private int areaWidth;
    private int areaHeight;

    protected DiagramScreen(DiagramEntity diagram, DiagramConfig config, ClientSubLevel subLevel) {
        super(Component.translatable("simulated.contraption_diagram"));
        this.diagram = diagram;
        this.config = config.copy();
        this.subLevel = subLevel;
    }

    /**
     * Opens the diagram of the sub-level the diagram entity hangs on.
     */
    public static void open(DiagramEntity diagramEntity, DiagramConfig config, SubLevel subLevel) {
        DiagramScreen screen = new DiagramScreen(diagramEntity, config, (ClientSubLevel) subLevel);
        Minecraft.getInstance().setScreen(screen);
    }

    @Override
    protected void init() {
        windowX = (width - WINDOW_WIDTH + MAX_PAPER_OFFSET) / 2;
        windowY = (height - WINDOW_HEIGHT) / 2;
        addRenderableWidget(new DiagramButton(windowX + WINDOW_WIDTH - 4 - DiagramButton.SIZE, windowY + 3, SimGUITextures.DIAGRAM_ICON_FORCES,
                Component.translatable("simulated.contraption_diagram.merge_forces"), () -> config.mergeForces(), () -> {
            config.setMergeForces(!config.mergeForces());
            setConfigDirty();
        }));
        addRenderableWidget(new DiagramButton(windowX + WINDOW_WIDTH - 6 - 2 * DiagramButton.SIZE, windowY + 3, SimGUITextures.DIAGRAM_ICON_CENTER_OF_MASS,
                Component.translatable("simulated.contraption_diagram.center_of_mass"), () -> config.displayCenterOfMass(), () -> {
            config.setDisplayCenterOfMass(!config.displayCenterOfMass());
            setConfigDirty();
        }));
        forceToggleWidgets.clear();
        addForceToggleWidgets(windowX - MAX_PAPER_OFFSET + 4, windowY + 22);
    }

    /**
     * A toggle per registered force group, one under the other on the paper.
     */
    protected void addForceToggleWidgets(int diagramX, int diagramY) {
        Iterable<ForceGroup> forceGroups = ForceGroups.REGISTRY.values();
        int y = diagramY;
        for (ForceGroup group : forceGroups) {
            DiagramForceGroupToggle toggle = new DiagramForceGroupToggle(this, group, diagramX, y);
            if (serverData != null) toggle.updateForceState(serverData);
            forceToggleWidgets.add(toggle);
            addWidget(toggle);
            y += DiagramForceGroupToggle.HEIGHT;
        }
    }

    /**
     * Asks the server for the sub-level's data on the first tick and every UPDATE_REQUEST_INTERVAL
     * ticks after.
     */
    @Override
    public void tick() {
        super.tick();
        ticksOpen++;
        if (--ticksToRequest <= 0) {
            ticksToRequest = UPDATE_REQUEST_INTERVAL;
            VeilPacketManager.server().sendPacket(new RequestDiagramDataPacket(subLevel.getUniqueId()));
        }
    }

    /**
     * The server's latest data of the sub-level.
     */
    public void updateData(DiagramDataPacket data) {
        serverData = data;
        for (DiagramForceGroupToggle toggle : forceToggleWidgets) {
            toggle.updateForceState(data);
        }
    }

    /**
     * The config was changed on this screen; the diagram gets it when the screen closes.
     */
    public void setConfigDirty() {
        configDirty = true;
    }

    @Override
    public void removed() {
        if (configDirty) diagram.setConfig(config.copy());
        configDirty = false;
    }

    /**
     * How far the paper has slid out from under the window: it slides out over the first ticks.
     */
    public float getPaperOffset(float partialTicks) {
        return Math.min(MAX_PAPER_OFFSET, (ticksOpen + partialTicks) * MAX_PAPER_OFFSET / PAPER_SLIDE_TICKS);
    }

    /**
     * The tabs, the paper with its toggles, then the window with the diagram.
     */
    @Override
    protected void renderWindow(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        for (DiagramForceGroupToggle toggle : this.forceToggleWidgets) {
            toggle.renderTab(graphics, mouseX, mouseY, partialTicks);
        }
        renderPaper(graphics, partialTicks);
        for (DiagramForceGroupToggle toggle : this.forceToggleWidgets) {
            toggle.render(graphics, mouseX, mouseY, partialTicks);
        }
        graphics.fill(windowX, windowY, windowX + WINDOW_WIDTH, windowY + WINDOW_HEIGHT, 0xFF5C5C6A);
        graphics.fill(windowX + 1, windowY + 1, windowX + WINDOW_WIDTH - 1, windowY + WINDOW_HEIGHT - 1, 0xFF2D2D36);
        SimGUITextures.DIAGRAM_BACKGROUND.render(graphics, windowX, windowY);
        graphics.drawString(font, title, windowX + 7, windowY + 8, 0xFFE4E4EA, false);
        renderDiagram(graphics, mouseX, mouseY);
        Component mass = serverData == null
                ? Component.translatable("simulated.contraption_diagram.waiting")
                : Component.translatable("simulated.contraption_diagram.total_mass", String.format("%,.2f", serverData.mass()));
        graphics.drawString(font, mass, windowX + 7, windowY + WINDOW_HEIGHT - 13, 0xFFC8C8D0, false);
    }

    private void renderPaper(GuiGraphics graphics, float partialTicks) {
        SimGUITextures paper = SimGUITextures.DIAGRAM_PAPER;
        int x = Math.round(windowX - getPaperOffset(partialTicks));
        int y = windowY + 16;
        graphics.fill(x, y, x + paper.width, y + paper.height, 0xFF9C8F75);
        graphics.fill(x + 1, y + 1, x + paper.width - 1, y + paper.height - 1, 0xFFEDE4CC);
        paper.render(graphics, x, y);
    }

    /**
     * The diagram area: the view is set up for this frame, then the outline, the arrows and the
     * centre of mass are drawn relative to the area's centre.
     */
    private void renderDiagram(GuiGraphics graphics, int mouseX, int mouseY) {
        int areaX = windowX + 6;
        int areaY = windowY + 22;
        areaWidth = WINDOW_WIDTH - 12;
        areaHeight = WINDOW_HEIGHT - 40;
        int centerX = areaX + areaWidth / 2;
        int centerY = areaY + areaHeight / 2;
        graphics.fill(areaX, areaY, areaX + areaWidth, areaY + areaHeight, 0xFF1A1A21);
        updateView();

        graphics.enableScissor(areaX, areaY, areaX + areaWidth, areaY + areaHeight);
        PoseStack pose = graphics.pose();
        pose.pushPose();
        pose.translate(centerX, centerY, 0);
        renderOutline(graphics);
        renderArrows(graphics, mouseX, mouseY, centerX, centerY, orientation, cameraPosInv, projectionMatrix, areaWidth, areaHeight);
        if (config.displayCenterOfMass()) renderCenterOfMass(graphics);
        pose.popPose();
        graphics.disableScissor();
    }

    /**
     * Looks at the centre of the sub-level's blocks from above and aside, turned with the
     * sub-level, at a scale that fits their box in any turn.
     */
    private void updateView() {
        orientation.rotationX(VIEW_PITCH).rotateY(VIEW_YAW).mul(new Quaternionf().set(subLevel.logicalPose().orientation()));
        BoundingBox3ic box = subLevel.getPlot().getBoundingBox();
        double size = 1;
        if (box == null) {
            cameraPosInv.set(subLevel.logicalPose().rotationPoint()).negate();
        } else {
            cameraPosInv.set(box.minX() + box.maxX() + 1, box.minY() + box.maxY() + 1, box.minZ() + box.maxZ() + 1).mul(-0.5);
            size = new Vector3d(box.maxX() - box.minX() + 1, box.maxY() - box.minY() + 1, box.maxZ() - box.minZ() + 1).length();
        }
        float pixelsPerBlock = (float) Math.min(MAX_PIXELS_PER_BLOCK, Math.min(areaWidth, areaHeight) * 0.5 / size);
        float halfWidth = areaWidth / 2f / pixelsPerBlock;
        float halfHeight = areaHeight / 2f / pixelsPerBlock;
        projectionMatrix.setOrtho(-halfWidth, halfWidth, -halfHeight, halfHeight, -VIEW_DEPTH, VIEW_DEPTH);
    }

    /**
     * The edges of the box around the sub-level's blocks.
     */
    private void renderOutline(GuiGraphics graphics) {
        BoundingBox3ic box = subLevel.getPlot().getBoundingBox();
        if (box == null) return;
        Vector2d[] corners = new Vector2d[8];
        for (int i = 0; i < 8; i++) {
            corners[i] = getScreenCoords(box.corner(i, new Vector3d()), orientation, cameraPosInv, projectionMatrix, areaWidth, areaHeight);
            if (corners[i] == null) return;
        }
        for (int i = 0; i < 8; i++) {
            for (int bit = 1; bit < 8; bit <<= 1) {
                if ((i & bit) == 0) drawLine(graphics, corners[i], corners[i | bit], 0, 0xFF6A6A7C);
            }
        }
    }

    /**
     * Draws the arrows of the shown force groups, all to one scale: the largest force gets the
     * full arrow length. Hovering an arrow adds its tooltip.
     */
    protected void renderArrows(GuiGraphics graphics, int mouseX, int mouseY, int centerX, int centerY, Quaternionfc orientationQuat, Vector3dc cameraPosInv,
                                Matrix4fc projectionMatrix, int guiScaledWidth, int guiScaledHeight) {
        double maxArrowLengthSquared = 0;
        Map<ForceGroup, List<ForceClusterFinder.Cluster>> clustersByGroup = new HashMap<>();
        // Mixins read maxArrowLengthSquared (the first local) at the second enabledForceGroups()
        // call; the iterator stays in scope until then, so Mixin's frame analysis keeps it there.
        Iterator<ResourceLocation> groupIds = this.config.enabledForceGroups().iterator();
        while (groupIds.hasNext()) {
            ForceGroup group = ForceGroups.REGISTRY.getOptional(groupIds.next()).orElse(null);
            List<QueuedForceGroup.PointForce> forces = group == null || this.serverData == null ? null : this.serverData.forces().get(group);
            if (forces == null) continue;
            List<ForceClusterFinder.Cluster> clusters = this.config.mergeForces() ? ForceClusterFinder.getMergedClusters(forces) : ForceClusterFinder.passThrough(forces);
            clustersByGroup.put(group, clusters);
            for (ForceClusterFinder.Cluster cluster : clusters) {
                maxArrowLengthSquared = Math.max(maxArrowLengthSquared, cluster.force().lengthSquared());
            }
        }
        for (ResourceLocation groupId : this.config.enabledForceGroups()) {
            ForceGroup group = ForceGroups.REGISTRY.getOptional(groupId).orElse(null);
            List<ForceClusterFinder.Cluster> clusters = clustersByGroup.get(group);
            if (clusters == null) continue;
            double maxForceLength = Math.sqrt(maxArrowLengthSquared);
            for (ForceClusterFinder.Cluster cluster : clusters) {
                renderForceArrow(graphics, group, cluster, maxForceLength, mouseX - centerX, mouseY - centerY, this.tooltipList, orientationQuat, cameraPosInv,
                        projectionMatrix, guiScaledWidth, guiScaledHeight);
            }
        }
    }

    /**
     * One arrow from the cluster's point along its force, in the group's colour; mouseX and mouseY
     * are relative to the diagram's centre, as the arrow is.
     */
    protected void renderForceArrow(GuiGraphics graphics, ForceGroup group, ForceClusterFinder.Cluster cluster, double maxForceLength, int mouseX, int mouseY,
                                    List<FormattedText> tooltipList, Quaternionfc orientation, Vector3dc cameraPosInv, Matrix4fc projectionMatrix,
                                    int guiScaledWidth, int guiScaledHeight) {
        double forceLength = cluster.force().length();
        if (maxForceLength <= 0 || forceLength <= 0) return;
        double pixelsPerBlock = projectionMatrix.m00() * guiScaledWidth / 2.0;
        Vector3d tip = new Vector3d(cluster.force()).mul(ARROW_LENGTH / pixelsPerBlock / maxForceLength).add(cluster.point());
        Vector2d from = getScreenCoords(new Vector3d(cluster.point()), orientation, cameraPosInv, projectionMatrix, guiScaledWidth, guiScaledHeight);
        Vector2d to = getScreenCoords(tip, orientation, cameraPosInv, projectionMatrix, guiScaledWidth, guiScaledHeight);
        if (from == null || to == null) return;
        drawLine(graphics, from, to, 5, 0xFF000000 | group.color());
        if (distanceToSegment(mouseX, mouseY, from, to) <= 3) {
            addForceArrowTooltip(group, cluster.count(), forceLength, group.color(), tooltipList);
        }
    }

    /**
     * The tooltip of a force arrow: the group's name in its colour, then the force's size.
     */
    public static void addForceArrowTooltip(ForceGroup forceGroup, int forceCount, double forceMagnitude, int color, List<FormattedText> tooltipLines) {
        LangBuilder groupName = SimLang.builder().add(forceGroup.name().copy()).color(color);
        if (forceCount > 1) groupName.add(SimLang.translate("contraption_diagram.force_count", forceCount).component());
        LangBuilder forceMagnitudeText = SimLang.translate("contraption_diagram.force", String.format("%,.2f", forceMagnitude)).color(0xFFFFFF);
        tooltipLines.add(groupName.component());
        tooltipLines.add(forceMagnitudeText.component());
    }

    /**
     * The centre of mass (the sub-level's rotation point), marked with the quartered disc.
     */
    protected void renderCenterOfMass(GuiGraphics graphics) {
        Vector3d centerOfMass = new Vector3d(subLevel.logicalPose().rotationPoint());
        Vector2d screenCoords = getScreenCoords(centerOfMass, orientation, cameraPosInv, projectionMatrix, areaWidth, areaHeight);
        if (screenCoords == null) return;
        int x = (int) Math.round(screenCoords.x);
        int y = (int) Math.round(screenCoords.y);
        graphics.fill(x - 4, y - 4, x + 4, y + 4, 0xFF101010);
        graphics.fill(x - 3, y - 3, x + 3, y + 3, 0xFFF2F2F2);
        graphics.fill(x - 3, y - 3, x, y, 0xFF101010);
        graphics.fill(x, y, x + 3, y + 3, 0xFF101010);
    }

    /**
     * Where a plot-space point is drawn, relative to the centre of a width by height area: moved
     * by localPosition, turned by orientation and projected by projMatrix. Null when the point
     * lies outside the projection's depth.
     */
    public static @Nullable Vector2d getScreenCoords(Vector3d plotSpacePoint, Quaternionfc orientation, Vector3dc localPosition, Matrix4fc projMatrix, int width, int height) {
        Vector3d view = orientation.transform(new Vector3d(plotSpacePoint).add(localPosition));
        Vector4f clip = projMatrix.transform(new Vector4f((float) view.x, (float) view.y, (float) view.z, 1));
        if (clip.w <= 0) return null;
        float depth = clip.z / clip.w;
        if (depth < -1 || depth > 1) return null;
        return new Vector2d(clip.x / clip.w * width / 2.0, -clip.y / clip.w * height / 2.0);
    }

    /**
     * The tooltip lines of what is hovered, then the window's own tooltip, which is then cleared.
     */
    @Override
    protected void renderWindowForeground(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        super.renderWindowForeground(graphics, mouseX, mouseY, partialTicks);
        if (!tooltipList.isEmpty()) renderTooltip(graphics, mouseX, mouseY, tooltipList);
        tooltipList.clear();
    }

    /**
     * Draws the lines as a tooltip beside the mouse.
     */
    public static void renderTooltip(GuiGraphics graphics, int mouseX, int mouseY, List<? extends FormattedText> lines) {
        graphics.renderComponentTooltip(Minecraft.getInstance().font, lines, mouseX, mouseY);
    }

    /**
     * A line two pixels thick, ending in a head of headSize pixels when headSize is not 0.
     */
    private static void drawLine(GuiGraphics graphics, Vector2d from, Vector2d to, int headSize, int color) {
        int length = (int) Math.round(from.distance(to));
        if (length == 0) return;
        PoseStack pose = graphics.pose();
        pose.pushPose();
        pose.translate(from.x, from.y, 0);
        pose.mulPose(Axis.ZP.rotation((float) Math.atan2(to.y - from.y, to.x - from.x)));
        graphics.fill(0, headSize == 0 ? 0 : -1, Math.max(1, length - headSize), 1, color);
        for (int i = 0; i < headSize; i++) {
            int half = headSize - i;
            graphics.fill(length - headSize + i, -half, length - headSize + i + 1, half, color);
        }
        pose.popPose();
    }

    private static double distanceToSegment(double x, double y, Vector2d from, Vector2d to) {
        double dx = to.x - from.x, dy = to.y - from.y;
        double lengthSquared = dx * dx + dy * dy;
        double t = lengthSquared == 0 ? 0 : Math.clamp(((x - from.x) * dx + (y - from.y) * dy) / lengthSquared, 0, 1);
        return Math.hypot(x - (from.x + t * dx), y - (from.y + t * dy));
    }
}

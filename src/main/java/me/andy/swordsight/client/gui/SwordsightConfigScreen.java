/*
 * Client-only settings screen where the player picks which blocks sit in an "Active" grid and
 * which in an "All Blocks" grid, and toggles an axe mode and an on/off flag, either for their own
 * settings or for the server config. method_25426 builds the candidate blocks with
 * rebuildCandidates, lays out the widgets and calls refreshLists. refreshLists splits the
 * candidates between the two grids by the ignoredBlocks list of active(), filtered by each side's
 * search text. A click on a grid entry goes through toggleEntry, which edits that list, persists
 * it with commitEdit and then calls refreshLists again. The editingServer flag picks which
 * ConfigData every read and write uses, so flipping it must be followed by a candidate rebuild and
 * a list refresh, in that order.
 */
package me.andy.swordsight.client.gui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.andy.swordsight.client.config.SwordsightClientConfig;
import me.andy.swordsight.client.config.SwordsightServerUniverse;
import me.andy.swordsight.config.SwordsightConfig;
import me.andy.swordsight.networking.SwordsightConfigPayload;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1747;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2190;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2561;
import net.minecraft.class_2758;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3300;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

import org.jetbrains.annotations.Nullable;
import org.lwjgl.glfw.GLFW;

/**
 * Every read and write of settings goes through active(), so the editingServer flag decides which
 * config object a click changes.
 */
@Environment(EnvType.CLIENT)
public class SwordsightConfigScreen extends class_437 {
    /**
     * Screen shown again by method_25419; may be null, which is passed on as is.
     */
    @Nullable
    private final class_437 parent;
    /**
     * False selects the player's own config and true the server config; method_25426 sets it back
     * to false each time it runs.
     */
    private boolean editingServer = false;

    private class_4185 axeModeButton;
    private class_4185 modEnabledButton;
    private class_4185 editTargetButton;
    private class_342 activeSearch;
    private class_342 allSearch;
    private BlockGridListWidget activeList;
    private BlockGridListWidget allList;
    /**
     * Filled by rebuildCandidates in registry stream order; the real ordering is applied to
     * entries in refreshLists.
     */
    private List<class_2248> plainBlocksSorted = new ArrayList<>();

    public SwordsightConfigScreen(@Nullable class_437 parent) {
        super(class_2561.method_43470("SwordSight"));
        this.parent = parent;
    }

    /**
     * With an integrated server, server editing is always allowed, whatever the server flag says.
     */
    private boolean canEditServerSettings() {
        // Checked on every click of the edit-target button, so a change to the flag while the
        // screen is open takes effect on the next click.
        if (class_310.method_1551().method_1496()) return true;
        return SwordsightServerUniverse.canEditServer;
    }

    /**
     * Returns the static config objects themselves, so callers change the selected config in place
     * and must then call commitEdit to save or send it.
     */
    private SwordsightConfig.ConfigData active() {
        return editingServer ? SwordsightConfig.CONFIG : SwordsightClientConfig.DATA;
    }

    /**
     * Static, so answers outlive a single opening of the screen; the value records whether an item
     * definition or legacy model was found.
     */
    private static final Map<class_1792, Boolean> RENDERABLE_ICON_CACHE = new HashMap<>();

    /**
     * Air is rejected before the cache is consulted. Otherwise the item counts as renderable if
     * either an items/ definition or a models/item/ model exists for its id, e.g. an id with path
     * stone is checked as items/stone.json, then models/item/stone.json, in the same namespace.
     */
    private static boolean hasRenderableIcon(class_1792 item) {
        if (item == class_1802.field_8162) return false;
        return RENDERABLE_ICON_CACHE.computeIfAbsent(item, it -> {
            class_2960 id = class_7923.field_41178.method_10221(it);
            class_2960 itemDefinition = class_2960.method_60655(id.method_12836(), "items/" + id.method_12832() + ".json");
            class_2960 legacyModel = class_2960.method_60655(id.method_12836(), "models/item/" + id.method_12832() + ".json");
            try {
                class_3300 resources = class_310.method_1551().method_1478();
                return resources.method_14486(itemDefinition).isPresent()
                        || resources.method_14486(legacyModel).isPresent();
            } catch (Exception e) {
                // A failed lookup favours showing the block over hiding it, and this true stays
                // cached.
                return true;
            }
        });
    }

    /**
     * Fourteen block constants; Set.of throws if two entries are the same object, so a duplicate
     * here fails class initialisation.
     */
    private static final Set<class_2248> VANILLA_SKULLS = Set.of(
            class_2246.field_10481, class_2246.field_10388, class_2246.field_10177,
            class_2246.field_10101, class_2246.field_10241, class_2246.field_10581,
            class_2246.field_10042, class_2246.field_10509, class_2246.field_10337,
            class_2246.field_10472, class_2246.field_41305,
            class_2246.field_41306, class_2246.field_10432, class_2246.field_10208
    );

    /**
     * Used as a filter after canonicalBlockFor in rebuildCandidates, so it tests the canonical
     * block, not the registered variant.
     */
    private static boolean isAllowedSkull(class_2248 block) {
        // Non-skull blocks pass through; skull blocks must be in the vanilla set.
        if (!(block instanceof class_2190)) return true;
        return VANILLA_SKULLS.contains(block);
    }

    /**
     * Both caches are built lazily on first use and never rebuilt once filled. An empty order, from a
     * missing or not yet filled search group, is built again on the next use.
     */
    private static List<class_2248> creativeOrderCache = null;
    /**
     * Maps each block to its position in creativeBlockOrder; blocks not listed get
     * Integer.MAX_VALUE from creativeIndexOf and sort after every indexed one.
     */
    private static Map<class_2248, Integer> creativeIndexCache = null;

    /**
     * Walks the stacks of the group found under field_40200 and keeps the block of each class_1747
     * item at its first appearance; stacks [A, a non-block item, B, A] give the order [A, B].
     */
    private static List<class_2248> creativeBlockOrder() {
        if (creativeOrderCache == null || creativeOrderCache.isEmpty()) {
            List<class_2248> order = new ArrayList<>();
            Set<class_2248> seen = new HashSet<>();
            // A null group leaves the order empty, so the lookup is tried again on the next call.
            class_1761 search = class_7923.field_44687.method_29107(class_7706.field_40200);
            if (search != null) {
                for (class_1799 stack : search.method_47313()) {
                    if (stack.method_7909() instanceof class_1747 bi && seen.add(bi.method_7711())) {
                        order.add(bi.method_7711());
                    }
                }
            }
            creativeOrderCache = order;
        }
        return creativeOrderCache;
    }

    private static int creativeIndexOf(class_2248 block) {
        // While the creative order is still empty every block maps to Integer.MAX_VALUE, and
        // sorting falls through to entryKey.
        if (creativeIndexCache == null || creativeIndexCache.isEmpty()) {
            List<class_2248> order = creativeBlockOrder();
            Map<class_2248, Integer> index = new HashMap<>();
            for (int i = 0; i < order.size(); i++) index.put(order.get(i), i);
            creativeIndexCache = index;
        }
        return creativeIndexCache.getOrDefault(block, Integer.MAX_VALUE);
    }

    /**
     * Filters every registered block: those without an item are dropped, the rest are mapped to
     * canonicalBlockFor and deduplicated so variants sharing a canonical block give one entry,
     * then field_28683, growth-stage crops, unlisted skulls, blocks without an icon and, when
     * restricted, blocks the server universe rejects are removed. Growth-stage crops get stage
     * entries in refreshLists instead. Must run again whenever editingServer or growthStageCrops
     * change, since both feed the filters.
     */
    private void rebuildCandidates() {
        // Only with an integrated server or while the server config is edited does the server's
        // allowed set stop filtering candidates.
        boolean unrestricted = class_310.method_1551().method_1496() || editingServer;
        // Copied into a HashSet so the per-block contains check in the stream avoids a list scan.
        Set<String> hiddenIds = new HashSet<>(active().growthStageCrops);
        this.plainBlocksSorted = class_7923.field_41175.method_10220()
                .filter(block -> block.method_8389() != class_1802.field_8162)
                .map(SwordsightConfig::canonicalBlockFor)
                .distinct()
                .filter(block -> block != class_2246.field_28683)
                .filter(block -> !hiddenIds.contains(class_7923.field_41175.method_10221(block).toString()))
                .filter(SwordsightConfigScreen::isAllowedSkull)
                .filter(block -> hasRenderableIcon(block.method_8389()))
                .filter(block -> unrestricted || SwordsightServerUniverse.isAllowed(class_7923.field_41175.method_10221(block).toString()))
                .toList();
    }

    /**
     * The two grids are never passed to method_37063, so clicks, scrolling and drawing reach them
     * only through the overrides below. refreshLists must come last, because it returns early
     * until both grids exist.
     */
    @Override
    protected void method_25426() {
        editingServer = false;
        rebuildCandidates();

        // Example: width 300 gives panelW 280, left 10 and btnW (280 - 8) / 3 = 90, placing the
        // three buttons at x 10, 104 and 198 with 4 px gaps.
        int panelW = Math.min(360, this.field_22789 - 20);
        int left = (this.field_22789 - panelW) / 2;
        int top = 24;
        int btnW = (panelW - 8) / 3;

        this.axeModeButton = class_4185.method_46430(axeModeText(), b -> onAxeModeClicked())
                .method_46434(left, top, btnW, 18).method_46431();
        this.modEnabledButton = class_4185.method_46430(modEnabledText(), b -> onModEnabledClicked())
                .method_46434(left + btnW + 4, top, btnW, 18).method_46431();
        this.editTargetButton = class_4185.method_46430(editTargetText(), b -> onEditTargetClicked())
                .method_46434(left + (btnW + 4) * 2, top, btnW, 18).method_46431();
        method_37063(axeModeButton);
        method_37063(modEnabledButton);
        method_37063(editTargetButton);

        // With top 24, searchTop is 46 and listsTop 66; for panelW 280, listW is (280 - 12) / 2 =
        // 134, leaving a 12 px gap between the columns.
        int searchTop = top + 18 + 4;
        int listsTop = searchTop + 16 + 4;
        int listW = (panelW - 12) / 2;
        // Never below 120 even in a short window; otherwise 32 px are left under the grids for the
        // bottom row.
        int listH = Math.max(120, this.field_22790 - listsTop - 32);

        this.activeSearch = new class_342(this.field_22793, left, searchTop, listW, 16, class_2561.method_43470("Search active"));
        this.activeSearch.method_47404(class_2561.method_43470("Search active..."));
        // Every change in either field rebuilds both grids; a change before the grids exist hits
        // the null guard in refreshLists.
        this.activeSearch.method_1863(s -> refreshLists());
        this.allSearch = new class_342(this.field_22793, left + listW + 12, searchTop, listW, 16, class_2561.method_43470("Search all"));
        this.allSearch.method_47404(class_2561.method_43470("Search all blocks..."));
        this.allSearch.method_1863(s -> refreshLists());
        method_37063(activeSearch);
        method_37063(allSearch);

        this.activeList = new BlockGridListWidget(left, listsTop, listW, listH);
        this.allList = new BlockGridListWidget(left + listW + 12, listsTop, listW, listH);

        // The bottom row sits 6 px under the grids, and each of its buttons takes half the panel
        // minus 4 px.
        int bottomY = listsTop + listH + 6;
        method_37063(class_4185.method_46430(class_2561.method_43470("Reset My List"), b -> onResetClicked())
                .method_46434(left, bottomY, panelW / 2 - 4, 18).method_46431());
        // Closes through method_25419, which shows the parent screen.
        method_37063(class_4185.method_46430(class_5244.field_24334, b -> method_25419())
                .method_46434(left + panelW / 2 + 4, bottomY, panelW / 2 - 4, 18).method_46431());

        refreshLists();
    }

    /**
     * These labels read from active(), so they must be set again after editingServer flips or a
     * reset, as the click handlers do.
     */
    private class_2561 axeModeText() {
        return class_2561.method_43470("Axe: " + active().axeConfig.describe());
    }

    private class_2561 modEnabledText() {
        return class_2561.method_43470("Mod: " + (active().modEnabled ? "ON" : "OFF"));
    }

    private class_2561 editTargetText() {
        return class_2561.method_43470(editingServer ? "Editing: Server" : "Editing: My Settings");
    }

    /**
     * Changes the selected config, saves or sends it through commitEdit, then relabels the button
     * from the new state.
     */
    private void onAxeModeClicked() {
        active().axeConfig.cycle();
        commitEdit();
        axeModeButton.method_25355(axeModeText());
    }

    private void onModEnabledClicked() {
        active().modEnabled = !active().modEnabled;
        commitEdit();
        modEnabledButton.method_25355(modEnabledText());
    }

    /**
     * Buttons are relabelled and the grids told the mode before rebuildCandidates, whose
     * restriction depends on editingServer; refreshLists runs after it because it reads
     * plainBlocksSorted.
     */
    private void onEditTargetClicked() {
        if (!canEditServerSettings()) return;
        editingServer = !editingServer;
        editTargetButton.method_25355(editTargetText());
        axeModeButton.method_25355(axeModeText());
        modEnabledButton.method_25355(modEnabledText());
        activeList.setServerMode(editingServer);
        allList.setServerMode(editingServer);
        rebuildCandidates();
        refreshLists();
    }

    /**
     * The reset touches only the client config, so labels and grids are refreshed only when that
     * config is the one shown.
     */
    private void onResetClicked() {
        SwordsightClientConfig.resetToServerList();
        if (!editingServer) {
            axeModeButton.method_25355(axeModeText());
            modEnabledButton.method_25355(modEnabledText());
            refreshLists();
        }
    }

    /**
     * Server edits refresh the shared block cache, then send the whole CONFIG in a
     * SwordsightConfigPayload with false as the second argument; client edits are marked edited
     * and saved. Each mutating click leads to exactly one of these.
     */
    private void commitEdit() {
        if (editingServer) {
            SwordsightConfig.updateBlockCache();
            ClientPlayNetworking.send(new SwordsightConfigPayload(SwordsightConfig.CONFIG, false));
        } else {
            SwordsightClientConfig.markEditedAndSave();
        }
    }

    /**
     * Rebuilds both grids from scratch on every call: a plain block goes to Active when its id is
     * in ignoredBlocks and to All otherwise, and is kept only if it matches that side's search
     * text.
     */
    private void refreshLists() {
        if (activeList == null || allList == null) return;
        boolean unrestricted = class_310.method_1551().method_1496() || editingServer;
        List<String> ignoredIds = active().ignoredBlocks;
        List<String> matureIncluded = active().matureStageIncluded;

        List<PickerEntry> activeEntries = new ArrayList<>();
        List<PickerEntry> allEntries = new ArrayList<>();

        // Plain blocks (growth-stage crops excluded).
        for (class_2248 block : plainBlocksSorted) {
            PickerEntry e = new PickerEntry(block);
            boolean isActive = ignoredIds.contains(e.blockId());
            addIfMatches(isActive ? activeEntries : allEntries, e, isActive ? activeSearch : allSearch);
        }

        // Growth-stage crops: one entry for the second-to-last stage and one for the last stage.
        for (String cropId : active().growthStageCrops) {
            // Crops are not in plainBlocksSorted, so the server-universe restriction is applied
            // again here.
            if (!unrestricted && !SwordsightServerUniverse.isAllowed(cropId)) continue;
            class_2960 id = class_2960.method_12829(cropId);
            // A null parse result skips a malformed id rather than failing the whole refresh.
            if (id == null) continue;
            class_2248 block = class_7923.field_41175.method_63535(id);
            if (block.method_8389() == class_1802.field_8162 || !hasRenderableIcon(block.method_8389())) continue;
            class_2758 ageProperty = (class_2758) block.method_9595().method_11663("age");
            // A crop without an age property gets no entries.
            if (ageProperty == null) continue;
            // Example: ages 0 to 7 give maxAge 7 and secondToLastAge 6; a single age 0 gives 0 for
            // both, so both entries show the same stage.
            int maxAge = Collections.max(ageProperty.method_11898());
            int secondToLastAge = Math.max(0, maxAge - 1);
            // The second-to-last entry follows ignoredBlocks and the last entry follows
            // matureStageIncluded, so one crop can have an entry on each side.
            boolean baseActive = ignoredIds.contains(cropId);
            boolean matureActive = matureIncluded.contains(cropId);
            class_2960 secondToLastTexture = CropIconResolver.resolveTexture(block, ageProperty, secondToLastAge, cropId + "#SECOND_TO_LAST");
            class_2960 lastTexture = CropIconResolver.resolveTexture(block, ageProperty, maxAge, cropId + "#LAST");
            PickerEntry secondToLast = new PickerEntry(block, PickerEntry.Stage.SECOND_TO_LAST, secondToLastAge, secondToLastTexture);
            PickerEntry last = new PickerEntry(block, PickerEntry.Stage.LAST, maxAge, lastTexture);

            addIfMatches(baseActive ? activeEntries : allEntries, secondToLast, baseActive ? activeSearch : allSearch);
            addIfMatches(matureActive ? activeEntries : allEntries, last, matureActive ? activeSearch : allSearch);
        }

        // Crop stage entries first, then plant-like blocks, then creative-tab order.
        Comparator<PickerEntry> activeOrder = Comparator
                .comparingInt((PickerEntry e) -> e.stage != PickerEntry.Stage.NONE
                        ? -1 : PlantOrdering.bucketFor(e.block))
                .thenComparingInt(e -> e.stage != PickerEntry.Stage.NONE
                        ? 0 : PlantOrdering.withinBucketIndex(e.block))
                .thenComparingInt(e -> creativeIndexOf(e.block))
                .thenComparing(PickerEntry::entryKey);
        // The All side keys stage entries 0, plant-like blocks 1 and the rest 2. On the Active
        // side, stage entries use -1 and then 0 in the first two keys, so among themselves they
        // are ordered by creative index, then entryKey.
        Comparator<PickerEntry> allOrder = Comparator
                .comparingInt((PickerEntry e) -> e.stage != PickerEntry.Stage.NONE
                        ? 0 : PlantOrdering.isPlantLike(e.block) ? 1 : 2)
                .thenComparingInt(e -> creativeIndexOf(e.block))
                .thenComparing(PickerEntry::entryKey);
        // Both comparators end with entryKey, so blocks missing from the creative order still land
        // in a fixed order.
        activeEntries.sort(activeOrder);
        allEntries.sort(allOrder);

        activeList.setEntries(activeEntries);
        allList.setEntries(allEntries);
    }

    /**
     * The search field passed in must belong to the side the entry joins, so each grid filters
     * only by its own box.
     */
    private void addIfMatches(List<PickerEntry> target, PickerEntry entry, class_342 search) {
        if (matches(entry.block, search.method_1882())) target.add(entry);
    }

    /**
     * Case-insensitive substring test on the registry id and the translated name; the query OAK
     * matches an id such as minecraft:oak_log. Stage entries are tested by their block, so both
     * stages of a crop pass or fail together.
     */
    private boolean matches(class_2248 block, String query) {
        if (query == null || query.isBlank()) return true;
        String q = query.toLowerCase();
        class_2960 id = class_7923.field_41175.method_10221(block);
        String name = class_2561.method_43471(block.method_63499()).getString();
        return id.toString().toLowerCase().contains(q) || name.toLowerCase().contains(q);
    }

    /**
     * Example: activating the LAST entry of crop c adds c to both lists, moving both stage entries
     * to Active; deactivating its SECOND_TO_LAST entry then removes c from both, sending both back
     * to All. The contains checks keep ids from being added twice.
     */
    private void toggleEntry(PickerEntry entry, boolean activate) {
        List<String> ignored = active().ignoredBlocks;
        List<String> matureIncluded = active().matureStageIncluded;
        String id = entry.blockId();
        switch (entry.stage) {
            case NONE -> {
                if (activate) { if (!ignored.contains(id)) ignored.add(id); }
                else { ignored.remove(id); }
            }
            case SECOND_TO_LAST -> {
                // Deactivating also clears the mature stage.
                if (activate) { if (!ignored.contains(id)) ignored.add(id); }
                else { ignored.remove(id); matureIncluded.remove(id); }
            }
            case LAST -> {
                // Activating adds to both the ignored and the mature lists.
                if (activate) { if (!ignored.contains(id)) ignored.add(id); if (!matureIncluded.contains(id)) matureIncluded.add(id); }
                else { matureIncluded.remove(id); }
            }
        }
        // Saving first and refreshing after means the entry appears on its new side at once.
        commitEdit();
        refreshLists();
    }

    /**
     * The Active grid is tried first; a hit there deactivates and a hit in All activates. Other
     * buttons and misses fall through to super for the registered widgets.
     */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (button == GLFW.GLFW_MOUSE_BUTTON_LEFT) {
            PickerEntry clickedActive = activeList.click(mouseX, mouseY);
            if (clickedActive != null) {
                toggleEntry(clickedActive, false);
                return true;
            }
            PickerEntry clickedAll = allList.click(mouseX, mouseY);
            if (clickedAll != null) {
                toggleEntry(clickedAll, true);
                return true;
            }
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // Only the vertical amount is used, and only by the grid under the pointer.
        if (activeList.isMouseOver(mouseX, mouseY)) {
            activeList.scroll(verticalAmount);
            return true;
        }
        if (allList.isMouseOver(mouseX, mouseY)) {
            allList.scroll(verticalAmount);
            return true;
        }
        return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // The full-screen fill comes first so the widgets, title, labels and grids are drawn over
        // it.
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0x88000000);
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 8, 0xFFFFFF);
        if (activeList != null) {
            // Each grid's label sits 10 px above its top edge.
            context.method_27535(this.field_22793, class_2561.method_43470("Active"), activeList.getX(), activeList.getY() - 10, 0xAAAAAA);
            activeList.render(context, mouseX, mouseY);
        }
        if (allList != null) {
            context.method_27535(this.field_22793, class_2561.method_43470("All Blocks"), allList.getX(), allList.getY() - 10, 0xAAAAAA);
            allList.render(context, mouseX, mouseY);
        }
    }

    @Override
    public void method_25419() {
        // A null parent is passed as is.
        this.field_22787.method_1507(parent);
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}

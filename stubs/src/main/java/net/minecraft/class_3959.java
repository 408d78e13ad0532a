// Stand-in for Minecraft's RaycastContext (class_3959), not the game: only the shape lookup that
// SwordSight's mixin targets.
package net.minecraft;

public class class_3959 {
    /** getBlockShape: the shape the game would use, empty for air and a full cube otherwise */
    public class_265 method_17748(class_2680 state, class_1922 world, class_2338 pos) {
        boolean air = class_7923.field_41175.method_10221(state.method_26204()).method_12832().equals("air");
        return air ? class_259.method_1073() : class_259.fullCube();
    }
}

// Stand-in for Minecraft's AxeItem (class_1743), not the game: a kind of item.
package net.minecraft;

public class class_1743 extends class_1792 {
}

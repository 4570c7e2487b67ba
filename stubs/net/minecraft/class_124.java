// SUSTITUTO (stand-in) de Minecraft 1.21.1: class_124, los formatos de texto (Formatting).
package net.minecraft;

public enum class_124 {
    field_1075, // AQUA
    field_1068, // WHITE
    field_1065, // GOLD
    field_1080, // GRAY
    field_1067, // BOLD
    field_1063, // DARK_GRAY
    field_1054  // YELLOW
}

/*
 * Lists the selectable memory sizes, each with a label, a description and a badge string, and maps
 * a gigabyte count back to a profile. fromRam wants an exact match and falls back to 8 GB, while
 * closestForSystemRam picks the nearest size.
 */
package com.normevik.config;

public enum RamProfile {
    GB_4(4, "4 GB",    "Patata / Gama Baja", "§cMínimo"),
    GB_8(8, "8 GB",    "Equilibrado",        "§eRecomendado"),
    GB_12(12, "12 GB", "Fluido",             "§aÓptimo"),
    GB_16(16, "16 GB", "Alto Rendimiento",   "§bEntusiasta"),
    GB_32(32, "32 GB", "Ultra / Futuro",     "§dMáximo");

    private final int ramGb;
    private final String displayName;
    private final String description;
    private final String badge;

    RamProfile(int ramGb, String displayName, String description, String badge) {
        this.ramGb = ramGb;
        this.displayName = displayName;
        this.description = description;
        this.badge = badge;
    }

    public int getRamGb() {
        return ramGb;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getDescription() {
        return description;
    }

    public String getBadge() {
        return badge;
    }

    /**
     * Any value with no exact match falls back to GB_8, including 0 and negatives, so callers
     * never receive null.
     */
    public static RamProfile fromRam(int ramGb) {
        for (RamProfile p : values()) {
            if (p.ramGb == ramGb) return p;
        }
        return GB_8;
    }

    public static RamProfile closestForSystemRam(long systemRamGb) {
        RamProfile best = GB_4;
        long minDiff = Long.MAX_VALUE;
        for (RamProfile p : values()) {
            // Strict less-than keeps the earlier, smaller profile on ties. For example, 10 GB is 2
            // away from both GB_8 and GB_12 and yields GB_8.
            long diff = Math.abs(p.ramGb - systemRamGb);
            if (diff < minDiff) {
                minDiff = diff;
                best = p;
            }
        }
        return best;
    }
}

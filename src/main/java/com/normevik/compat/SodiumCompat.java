/*
 * Detects Sodium by loading its client class under either of two package names and caches the
 * answer, then copies a settings profile into Sodium's options object using reflection only.
 * applySodiumSettings checks presence first, and tryApplyModern then asks getSodiumGameOptions for
 * the options instance. It writes each profile value through dotted field paths using three
 * setters that share findField. It then persists through the first available method of
 * writeToDisk, writeChanges or save. Every failure is either swallowed or logged as a warning, so
 * a missing field or method never stops the game.
 */
package com.normevik.compat;

import com.normevik.NormeVikMod;
import com.normevik.config.OptimizationSettings;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Compatibilidad con Sodium.
 *
 * - Si Sodium está presente -> aplica ajustes Sodium mediante reflexión,
 *   INCLUYENDO las opciones avanzadas de Sodium 0.8.x:
 *     weatherQuality, leavesQuality, chunkBuilderThreads,
 *     vignette, compact vertex format, fog occlusion, etc.
 * - Si Sodium NO está presente -> isSodiumPresent() devuelve false (no toca Sodium).
 *
 * Todo por reflexión: no depende de clases compile-time de Sodium.
 */
public class SodiumCompat {

    /**
     * Three-state cache: null means detection has not run yet. Once set to true or false it is
     * never recomputed, so the log line in isSodiumPresent appears only on the first call.
     */
    private static Boolean sodiumPresent = null;

    public static boolean isSodiumPresent() {
        if (sodiumPresent != null) return sodiumPresent;

        try {
            // Nombres de clase de Sodium:
            // - me.jellysquid.mods.sodium.client.SodiumClientMod
            // - net.caffeinemc.mods.sodium.client.SodiumClientMod
            try {
                // The older package name is tried first. Class.forName also initializes the class,
                // and if this name loads, the newer name is never checked.
                Class.forName("me.jellysquid.mods.sodium.client.SodiumClientMod");
                sodiumPresent = true;
            } catch (ClassNotFoundException e1) {
                try {
                    Class.forName("net.caffeinemc.mods.sodium.client.SodiumClientMod");
                    sodiumPresent = true;
                } catch (ClassNotFoundException e2) {
                    sodiumPresent = false;
                }
            }
        } catch (Throwable t) {
            // Reached for failures other than ClassNotFoundException, such as linkage or
            // initializer errors while loading either class; these count as Sodium being absent.
            sodiumPresent = false;
        }

        NormeVikMod.LOGGER.info("[NormeVik] Sodium presente: {}", sodiumPresent);
        return sodiumPresent;
    }

    /**
     * Aplica los ajustes Sodium del perfil. Si Sodium no está, loguea y continúa.
     *
     * - SodiumGameOptions (performance.*, advanced.*)
     * - SodiumOptions (performance, quality, advanced + weather/leaves)
     */
    public static void applySodiumSettings(OptimizationSettings s) {
        if (!isSodiumPresent()) {
            NormeVikMod.LOGGER.warn("[NormeVik] Sodium no detectado, omitiendo ajustes Sodium");
            return;
        }
        // tryApplyModern returns nothing, so the message below is logged on every call once Sodium
        // is detected, even when no options object was found.
        tryApplyModern(s);
        NormeVikMod.LOGGER.info("[NormeVik] Ajustes Sodium aplicados para perfil");
    }

    /**
     * Obtiene las opciones de Sodium y escribe los campos del perfil.
     * Algunas opciones están en sodiumOptions.performance.xxx / .advanced.xxx
     * y las opciones nuevas añaden: quality.weatherQuality, quality.leavesQuality, etc.
     * Después intenta persistir con writeToDisk, writeChanges o save.
     */
    private static void tryApplyModern(OptimizationSettings s) {
        Object sodiumOptions = getSodiumGameOptions();
        if (sodiumOptions == null) {
            NormeVikMod.LOGGER.warn("[NormeVik] No se pudo obtener SodiumOptions (0.5/0.6/0.8)");
            return;
        }

        // Decides from the runtime class name whether to write the extended fields. For example, a
        // class named ...SodiumOptions gives true, while ...SodiumGameOptions gives false because
        // its name lacks the substring "SodiumOptions".
        boolean isNewSodium = sodiumOptions.getClass().getName().contains("SodiumOptions")
                && !sodiumOptions.getClass().getName().contains("GameOptions");

        try {
            // 1) Performance core
            setFieldIfExists(sodiumOptions, "performance.useBlockFaceCulling", s.useBlockFaceCulling);
            // Each setter returns quietly when a path segment is missing. Writing the same flags
            // under both the nested performance.* paths and the top-level names below therefore
            // covers layouts that are either nested or flat.
            setFieldIfExists(sodiumOptions, "performance.useFogOcclusion", s.useFogOcclusion);
            setFieldIfExists(sodiumOptions, "performance.useEntityCulling", s.useEntityCulling);
            setFieldIfExists(sodiumOptions, "performance.useNoErrorGL", s.useNoErrorGL);
            // The single useNoErrorGL profile flag is written under two alternative field names;
            // whichever name exists receives it.
            setFieldIfExists(sodiumOptions, "performance.useNoErrorGLContext", s.useNoErrorGL);
            setFieldIfExists(sodiumOptions, "performance.usePersistentMapping", s.usePersistentMapping);
            setFieldIfExists(sodiumOptions, "performance.animateOnlyVisibleTextures", s.animateOnlyVisibleTextures);
            setFieldIfExists(sodiumOptions, "performance.useCompactVertexFormat", s.useCompactVertexFormat);

            // Rutas directas de nivel superior
            setFieldIfExists(sodiumOptions, "useBlockFaceCulling", s.useBlockFaceCulling);
            setFieldIfExists(sodiumOptions, "useFogOcclusion", s.useFogOcclusion);
            setFieldIfExists(sodiumOptions, "useEntityCulling", s.useEntityCulling);

            // 2) SodiumOptions: opciones avanzadas y calidad
            if (isNewSodium) {
                // Performance avanzado
                setIntFieldIfExists(sodiumOptions, "performance.chunkBuilderThreads", s.chunkBuilderThreads);
                // Enum values come from the profile as strings and are matched to constants by
                // name, ignoring case. A null string or an unmatched string leaves Sodium's value
                // unchanged.
                setEnumFieldIfExists(sodiumOptions, "performance.chunkBuildDeferMode", s.chunkDeferMode);
                setEnumFieldIfExists(sodiumOptions, "performance.quadSplittingMode", s.quadSplittingMode);

                // Quality
                setEnumFieldIfExists(sodiumOptions, "quality.weatherQuality", s.weatherQuality);
                setEnumFieldIfExists(sodiumOptions, "quality.leavesQuality", s.leavesQuality);
                setFieldIfExists(sodiumOptions, "quality.enableVignette", s.enableVignette);
                setFieldIfExists(sodiumOptions, "quality.useClosestPointEntitySort", s.useClosestPointEntitySort);

                // Advanced
                setFieldIfExists(sodiumOptions, "advanced.enableMemoryTracing", s.enableMemoryTracing);
                setFieldIfExists(sodiumOptions, "advanced.useAdvancedStagingBuffers", s.useAdvancedStagingBuffers);
                setIntFieldIfExists(sodiumOptions, "advanced.cpuRenderAheadLimit", s.cpuRenderAheadLimit);

                NormeVikMod.LOGGER.info("[NormeVik] Ajustes Sodium 0.8.x completos aplicados: threads={}, defer={}, weather={}, leaves={}, quad={}",
                        s.chunkBuilderThreads, s.chunkDeferMode, s.weatherQuality, s.leavesQuality, s.quadSplittingMode);
            }

            // 3) Persistencia: writeToDisk(opciones) estático, si existe
            try {
                Class<?> optClass = sodiumOptions.getClass();
                Method writeToDisk = null;
                // getMethods also returns inherited public methods, and the first writeToDisk with
                // one parameter is taken. If that method is an instance method, invoking it with a
                // null target throws NullPointerException, which the catch below absorbs so the
                // legacy fallbacks still run.
                for (Method m : optClass.getMethods()) {
                    if (m.getName().equals("writeToDisk") && m.getParameterCount() == 1) {
                        writeToDisk = m;
                        break;
                    }
                }
                if (writeToDisk != null) {
                    writeToDisk.invoke(null, sodiumOptions);
                    NormeVikMod.LOGGER.info("[NormeVik] SodiumOptions.writeToDisk() invocado (0.8.x)");
                    // The return ensures only one persistence method runs, so writeChanges and
                    // save are skipped once writeToDisk succeeds.
                    return;
                }
            } catch (Throwable ignored) {}

            // Fallback legacy: SodiumGameOptions.writeChanges()
            Method writeChanges = findMethod(sodiumOptions.getClass(), "writeChanges");
            if (writeChanges != null) {
                writeChanges.invoke(sodiumOptions);
                NormeVikMod.LOGGER.info("[NormeVik] SodiumGameOptions.writeChanges() invocado");
                return;
            }

            // Fallback extra: método save()
            Method save = findMethod(sodiumOptions.getClass(), "save");
            // save is the last resort; its result is ignored and nothing is logged.
            if (save != null) save.invoke(sodiumOptions);

        } catch (Throwable t) {
            // Only the reflective persistence calls can land here, because the field setters
            // swallow their own failures.
            NormeVikMod.LOGGER.warn("[NormeVik] Error aplicando opciones Sodium por reflexión (no crítico)", t);
        }
    }

    /**
     * Obtiene la instancia de opciones Sodium.
     *
     * Busca en orden:
     * 1. SodiumClientMod.options() estático (net.caffeinemc y me.jellysquid)
     * 2. Búsqueda por nombres de clase, incluidas SodiumGameOptions/SodiumOptions
     * 3. options() estático o sobre la instancia de getInstance()
     */
    private static Object getSodiumGameOptions() {
        // INTENTO 1: API primaria (SodiumClientMod.options())
        try {
            // The newer package is tried first here, the reverse of the detection order. Invoking
            // a non-static options() with a null target throws, and that error is ignored.
            Class<?> c = Class.forName("net.caffeinemc.mods.sodium.client.SodiumClientMod");
            Method m = c.getMethod("options");
            Object opts = m.invoke(null);
            if (opts != null) return opts;
        } catch (Throwable ignored) {}
        try {
            Class<?> c = Class.forName("me.jellysquid.mods.sodium.client.SodiumClientMod");
            Method m = c.getMethod("options");
            Object opts = m.invoke(null);
            if (opts != null) return opts;
        } catch (Throwable ignored) {}

        // INTENTO 2: buscar por nombre de clase (fallback)
        String[] classNames = {
                "me.jellysquid.mods.sodium.client.SodiumClientMod",
                "net.caffeinemc.mods.sodium.client.SodiumClientMod",
                "me.jellysquid.mods.sodium.client.gui.SodiumGameOptions",
                "net.caffeinemc.mods.sodium.client.gui.SodiumGameOptions",
                "net.caffeinemc.mods.sodium.client.gui.SodiumOptions"
        };

        // For each class name, every public no-argument method whose return type's simple name
        // contains "options" in any case is a candidate. A receiver is looked up through a static
        // instance() method, then a static instance field. Without a receiver the method is called
        // statically. If a call on a found receiver throws, the catch at the end of this loop body
        // abandons the rest of that class and moves on to the next name.
        for (String cn : classNames) {
            try {
                Class<?> clazz = Class.forName(cn);
                for (Method m : clazz.getMethods()) {
                    if (m.getParameterCount() == 0
                            && m.getReturnType().getSimpleName().toLowerCase().contains("options")) {
                        Object instance = null;
                        // This receiver lookup runs again for every candidate method.
                        try { instance = clazz.getMethod("instance").invoke(null); } catch (Exception ignored) {}
                        if (instance == null) {
                            try {
                                Field f = clazz.getField("instance");
                                instance = f.get(null);
                            } catch (Exception ignored) {}
                        }
                        if (instance != null) {
                            Object opts = m.invoke(instance);
                            if (opts != null) return opts;
                        } else {
                            try {
                                Object opts = m.invoke(null);
                                if (opts != null) return opts;
                            } catch (Throwable ignored) {}
                        }
                    }
                }
                // Only for the two options classes: static no-argument declared methods whose
                // lowercased names contain get, instance, options or load are invoked. For
                // example, a method named getDefaults matches through "get". The first non-null
                // result is returned whatever its type. Private methods throw
                // IllegalAccessException because setAccessible is not called, and they are
                // skipped.
                if (cn.contains("SodiumGameOptions") || cn.contains("SodiumOptions")) {
                    for (Method m : clazz.getDeclaredMethods()) {
                        if (Modifier.isStatic(m.getModifiers()) && m.getParameterCount() == 0) {
                            String name = m.getName().toLowerCase();
                            if (name.contains("get") || name.contains("instance") || name.contains("options") || name.contains("load")) {
                                try {
                                    Object r = m.invoke(null);
                                    if (r != null) return r;
                                } catch (Exception ignored) {}
                            }
                        }
                    }
                }
            } catch (Throwable ignored) {}
        }

        // INTENTO 3: usar el método options() directamente si tenemos la clase
        try {
            // Same old-then-new package order as detection. If the static call fails, options() is
            // called on the object returned by getInstance(). A null from the static call is
            // returned as is and ends the search.
            Class<?> clientMod = Class.forName("me.jellysquid.mods.sodium.client.SodiumClientMod");
            Method optionsMethod = clientMod.getMethod("options");
            try {
                return optionsMethod.invoke(null);
            } catch (Throwable ignored) {
                Object modInstance = clientMod.getMethod("getInstance").invoke(null);
                return optionsMethod.invoke(modInstance);
            }
        } catch (Throwable ignored) {}

        try {
            Class<?> clientMod = Class.forName("net.caffeinemc.mods.sodium.client.SodiumClientMod");
            Method optionsMethod = clientMod.getMethod("options");
            try {
                return optionsMethod.invoke(null);
            } catch (Throwable ignored) {
                Object modInstance = clientMod.getMethod("getInstance").invoke(null);
                return optionsMethod.invoke(modInstance);
            }
        } catch (Throwable ignored) {}

        // A null here makes tryApplyModern log a warning and write nothing.
        return null;
    }

    /**
     * Walks a dotted path. Each segment except the last is found with findField on the runtime
     * class of the current object and then read. For example, "performance.useFogOcclusion" reads
     * the performance object and then sets useFogOcclusion on it. A missing field or a null
     * intermediate value ends the call silently.
     */
    private static void setFieldIfExists(Object target, String fieldPath, Object value) {
        try {
            // split takes a regular expression, so the dot is escaped to split on a literal
            // period.
            String[] parts = fieldPath.split("\\.");
            Object current = target;
            for (int i = 0; i < parts.length - 1; i++) {
                Field f = findField(current.getClass(), parts[i]);
                if (f == null) return;
                f.setAccessible(true);
                current = f.get(current);
                if (current == null) return;
            }
            String leaf = parts[parts.length - 1];
            Field leafField = findField(current.getClass(), leaf);
            if (leafField == null) return;
            leafField.setAccessible(true);

            // Primitive boolean leaves use setBoolean. Any other leaf goes through set, which
            // throws, and is silently skipped, when the value's type does not fit, including null
            // for a primitive field.
            if (leafField.getType() == boolean.class && value instanceof Boolean) {
                leafField.setBoolean(current, (Boolean) value);
            } else {
                leafField.set(current, value);
            }
        } catch (Throwable ignored) {}
    }

    private static void setIntFieldIfExists(Object target, String fieldPath, int value) {
        try {
            String[] parts = fieldPath.split("\\.");
            Object current = target;
            for (int i = 0; i < parts.length - 1; i++) {
                Field f = findField(current.getClass(), parts[i]);
                if (f == null) return;
                f.setAccessible(true);
                current = f.get(current);
                if (current == null) return;
            }
            String leaf = parts[parts.length - 1];
            Field leafField = findField(current.getClass(), leaf);
            if (leafField == null) return;
            leafField.setAccessible(true);
            // Only int or Integer leaves are written; a leaf of any other numeric type keeps its
            // current value.
            if (leafField.getType() == int.class) leafField.setInt(current, value);
            else if (leafField.getType() == Integer.class) leafField.set(current, value);
        } catch (Throwable ignored) {}
    }

    private static void setEnumFieldIfExists(Object target, String fieldPath, String enumName) {
        try {
            // Checked before any reflection, so a null profile value costs nothing and changes
            // nothing.
            if (enumName == null) return;
            String[] parts = fieldPath.split("\\.");
            Object current = target;
            for (int i = 0; i < parts.length - 1; i++) {
                Field f = findField(current.getClass(), parts[i]);
                if (f == null) return;
                f.setAccessible(true);
                current = f.get(current);
                if (current == null) return;
            }
            String leaf = parts[parts.length - 1];
            Field leafField = findField(current.getClass(), leaf);
            if (leafField == null) return;
            leafField.setAccessible(true);
            Class<?> enumType = leafField.getType();
            // Leaves that are not enum-typed are skipped, so a string is never forced into a field
            // of another type.
            if (!enumType.isEnum()) return;
            Object enumVal = null;
            // The first constant whose name equals the string ignoring case wins; for example,
            // "fast" selects a constant named FAST.
            for (Object c : enumType.getEnumConstants()) {
                if (((Enum<?>) c).name().equalsIgnoreCase(enumName)) {
                    enumVal = c;
                    break;
                }
            }
            if (enumVal != null) leafField.set(current, enumVal);
        } catch (Throwable ignored) {}
    }

    /**
     * Search order is exact public name (including inherited public fields), then exact declared
     * name in this class, then both again ignoring case, and only then the superclass, stopping
     * before Object. As a result, a field in the subclass that differs only in case is chosen over
     * an exact match declared privately in a superclass.
     */
    private static Field findField(Class<?> clazz, String name) {
        for (Field f : clazz.getFields()) if (f.getName().equals(name)) return f;
        for (Field f : clazz.getDeclaredFields()) if (f.getName().equals(name)) return f;
        // fallback: case-insensitive
        for (Field f : clazz.getFields()) if (f.getName().equalsIgnoreCase(name)) return f;
        for (Field f : clazz.getDeclaredFields()) if (f.getName().equalsIgnoreCase(name)) return f;
        Class<?> sup = clazz.getSuperclass();
        if (sup != null && sup != Object.class) return findField(sup, name);
        return null;
    }

    /**
     * Matches by name alone, so when a name is overloaded the method returned depends on
     * reflection's unspecified ordering.
     */
    private static Method findMethod(Class<?> clazz, String name) {
        for (Method m : clazz.getMethods()) if (m.getName().equals(name)) return m;
        for (Method m : clazz.getDeclaredMethods()) if (m.getName().equals(name)) return m;
        return null;
    }
}

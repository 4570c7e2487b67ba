/*
 * Gathers a one-time snapshot of the machine's RAM, CPU, GPU and OS into an immutable HardwareInfo
 * exposed through public final fields. detect() probes for OSHI on the classpath and reads it
 * purely through reflection. If the class is absent or any reflective step throws, it drops to
 * detectViaJvm, which uses the HotSpot OperatingSystemMXBean, /proc/cpuinfo, an environment
 * variable and the current OpenGL context. If that path also throws, a last-resort object is built
 * from Runtime figures alone. getSummary and getRecommendedAdvice only read the stored fields.
 */
package com.normevik.hardware;

import com.normevik.NormeVikMod;
import com.sun.management.OperatingSystemMXBean;

import java.lang.management.ManagementFactory;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.lwjgl.opengl.GL;
import org.lwjgl.opengl.GL11;

/**
 * Detección de hardware (RAM, CPU, GPU, SO).
 *
 * Si OSHI está en el classpath se usa vía reflexión,
 * para no romper si no está presente.
 * Si no, se recurre a las APIs estándar de la JVM:
 *   - java.lang.management.ManagementFactory
 *   - com.sun.management.OperatingSystemMXBean
 */
public class HardwareInfo {

    /**
     * All RAM figures are whole gigabytes from integer division by 1024^3, so fractions are
     * dropped: 16,000,000,000 bytes becomes 14.
     */
    public final long totalRamGb;
    public final long availableRamGb;
    public final long maxJvmRamGb;        // Realidad: máx heap de la JVM
    public final int cpuLogicalCores;
    /**
     * Read directly only on the OSHI path; the MXBean path halves the logical count, and the
     * last-resort path copies the logical count.
     */
    public final int cpuPhysicalCores;
    public final String cpuModel;
    public final String gpuModel;
    public final String osName;

    /**
     * Private, so instances come only from the detection methods below.
     */
    private HardwareInfo(long totalRamGb, long availableRamGb, long maxJvmRamGb,
                         int cpuLogicalCores, int cpuPhysicalCores,
                         String cpuModel, String gpuModel, String osName) {
        this.totalRamGb = totalRamGb;
        this.availableRamGb = availableRamGb;
        this.maxJvmRamGb = maxJvmRamGb;
        this.cpuLogicalCores = cpuLogicalCores;
        this.cpuPhysicalCores = cpuPhysicalCores;
        this.cpuModel = cpuModel;
        this.gpuModel = gpuModel;
        this.osName = osName;
    }

    // ─── Detección principal ──────────────────────────────────────────────────

    public static HardwareInfo detect() {
        // Intentar OSHI vía reflexión (disponible si Minecraft lo incluyó)
        try {
            // Only a presence probe: a missing class is the expected case and selects the JVM
            // path, while the real instance is created in detectViaOshi.
            Class.forName("oshi.SystemInfo");
            return detectViaOshi();
        } catch (ClassNotFoundException ignored) {}

        // Fallback: detección 100% JVM (siempre disponible)
        NormeVikMod.LOGGER.info("[NormeVik] OSHI no disponible, usando detección nativa JVM");
        return detectViaJvm();
    }

    // ─── Detección vía OSHI (reflexión) ──────────────────────────────────────

    private static HardwareInfo detectViaOshi() {
        try {
            Class<?> siClass = Class.forName("oshi.SystemInfo");
            Object si = siClass.getDeclaredConstructor().newInstance();
            Method getHardware = siClass.getMethod("getHardware");
            Object hardware = getHardware.invoke(si);

            // Each getter is looked up on the runtime class of the returned object, so no OSHI
            // type is named at compile time; a missing method or a cast mismatch lands in the
            // catch below.
            Class<?> hardwareClass = hardware.getClass();
            Object mem = hardwareClass.getMethod("getMemory").invoke(hardware);
            Object proc = hardwareClass.getMethod("getProcessor").invoke(hardware);
            Object gpus = hardwareClass.getMethod("getGraphicsCards").invoke(hardware);

            long totalBytes = (Long) mem.getClass().getMethod("getTotal").invoke(mem);
            long availBytes = (Long) mem.getClass().getMethod("getAvailable").invoke(mem);
            // Clamped to at least 1 so a machine reporting under 1 GB shows 1 rather than 0; the
            // heap figure on the next line gets no such floor.
            long totalGb = Math.max(1, totalBytes / (1024L * 1024L * 1024L));
            long availGb = Math.max(1, availBytes / (1024L * 1024L * 1024L));
            long maxJvmGb = Runtime.getRuntime().maxMemory() / (1024L * 1024L * 1024L);

            Object procId = proc.getClass().getMethod("getProcessorIdentifier").invoke(proc);
            String cpuModel = (String) procId.getClass().getMethod("getName").invoke(procId);
            // A null or blank processor name falls back to the model string, which is used without
            // trimming.
            if (cpuModel == null || cpuModel.trim().isEmpty()) {
                cpuModel = (String) procId.getClass().getMethod("getModel").invoke(procId);
            } else {
                cpuModel = cpuModel.trim();
            }

            String gpuModel = "Desconocida";
            List<?> gpuList = (List<?>) gpus;
            // Only the first reported card is kept; with an empty list the placeholder text stays.
            if (!gpuList.isEmpty()) {
                Object firstGpu = gpuList.get(0);
                gpuModel = (String) firstGpu.getClass().getMethod("getName").invoke(firstGpu);
            }

            int logical = (Integer) proc.getClass().getMethod("getLogicalProcessorCount").invoke(proc);
            int physical = (Integer) proc.getClass().getMethod("getPhysicalProcessorCount").invoke(proc);
            String os = System.getProperty("os.name") + " " + System.getProperty("os.arch");

            NormeVikMod.LOGGER.info("[NormeVik] Hardware (OSHI reflexión): RAM={}GB, CPU={} ({}c/{}t), GPU={}",
                    totalGb, cpuModel, physical, logical, gpuModel);
            return new HardwareInfo(totalGb, availGb, maxJvmGb,
                    logical, physical, cpuModel, gpuModel, os);

        } catch (Throwable t) {
            // Catching Throwable also covers reflection errors and linkage failures, so a partial
            // or incompatible OSHI degrades to the JVM path instead of failing detection.
            NormeVikMod.LOGGER.warn("[NormeVik] Fallo OSHI reflexión, fallback JVM", t);
            return detectViaJvm();
        }
    }

    // ─── Detección vía JVM MXBean ────────────────────────────────────────────

    private static HardwareInfo detectViaJvm() {
        long maxJvmBytes = Runtime.getRuntime().maxMemory();
        // Heap maximum in GB, floored at 1; it serves as the lower bound for total RAM and fills
        // every RAM field of the last-resort object.
        long maxJvmGb = Math.max(1, maxJvmBytes / (1024L * 1024L * 1024L));

        // Intentar obtener RAM total del OS vía com.sun.management (HotSpot)
        long totalGb = maxJvmGb;
        try {
            // The cast needs the com.sun extension of the MXBean; on a JVM without it the
            // ClassCastException is caught below.
            OperatingSystemMXBean osBean =
                    (OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();

            long totalPhys = osBean.getTotalMemorySize();
            long freePhys = osBean.getFreeMemorySize();
            // Physical RAM is never reported below the heap maximum: a 6 GB heap on a machine
            // reporting 4 GB gives 6.
            totalGb = Math.max(totalGb, totalPhys / (1024L * 1024L * 1024L));
            // Free memory has no floor, so less than 1 GB free reads as 0.
            long availGb = freePhys / (1024L * 1024L * 1024L);
            int logicalCores = osBean.getAvailableProcessors();
            // A guess from the logical count: 8 logical cores give 4, and a single core gives 0,
            // which is raised to 1.
            int physicalCores = Math.max(1, logicalCores / 2); // estimación conservadora

            // Modelo de CPU: intentar leer del OS en Linux
            String cpuModel = readCpuModelLinux();
            if (cpuModel == null || cpuModel.isEmpty()) {
                // When /proc/cpuinfo yields nothing, the environment variable is tried next, then
                // a label built from the core count, e.g. "CPU x8".
                cpuModel = System.getenv("PROCESSOR_IDENTIFIER");
                if (cpuModel == null) cpuModel = "CPU x" + logicalCores;
            }

            // GPU: detectar vía OpenGL si está disponible en el contexto del juego
            String gpuModel = detectGpuViaGl();
            // A null here means no usable OpenGL context was current on the calling thread, or the
            // renderer string was unavailable.
            if (gpuModel == null) gpuModel = "Detectando... (ver en juego)";

            String os = System.getProperty("os.name") + " " + System.getProperty("os.arch");

            NormeVikMod.LOGGER.info("[NormeVik] Hardware (JVM): RAM={}GB (JVM max {}GB), CPU={} ({} núcleos), GPU={}",
                    totalGb, maxJvmGb, cpuModel, logicalCores, gpuModel);
            return new HardwareInfo(totalGb, availGb, maxJvmGb,
                    logicalCores, physicalCores, cpuModel, gpuModel, os);
        } catch (Throwable t) {
            NormeVikMod.LOGGER.warn("[NormeVik] Error detectando hardware", t);
        }

        // Reached only when the MXBean block threw; logical and physical cores both take the JVM's
        // processor count, and the OS string leaves out the architecture.
        int cores = Runtime.getRuntime().availableProcessors();
        return new HardwareInfo(maxJvmGb, maxJvmGb, maxJvmGb,
                cores, cores, "Desconocido", "Desconocida", System.getProperty("os.name"));
    }

    // ─── Helpers ──────────────────────────────────────────────────────────────

    private static String readCpuModelLinux() {
        try {
            Path path = Path.of("/proc/cpuinfo");
            if (Files.exists(path)) {
                for (String line : Files.readAllLines(path)) {
                    // Returns the trimmed text after the first colon of the first "model name"
                    // line; the method returns null if the file is missing, has no such line or
                    // cannot be read.
                    if (line.startsWith("model name")) {
                        String[] parts = line.split(":", 2);
                        if (parts.length == 2) return parts[1].trim();
                    }
                }
            }
        } catch (Exception ignored) {}
        return null;
    }

    /**
     * Intenta detectar la GPU vía OpenGL directamente.
     * Requiere un contexto OpenGL activo en el hilo actual;
     * sin él devuelve null.
     */
    private static String detectGpuViaGl() {
        try {
            // GL.getCapabilities() lanza excepción si no hay contexto activo
            if (GL.getCapabilities() == null) return null;
            String renderer = GL11.glGetString(GL11.GL_RENDERER);
            String vendor = GL11.glGetString(GL11.GL_VENDOR);
            if (renderer == null) return null;
            return vendor + " " + renderer;
        } catch (Throwable ignored) {
            return null;
        }
    }

    // ─── API pública ──────────────────────────────────────────────────────────

    public String getSummary() {
        // Cores are printed as physical/logical.
        return String.format("RAM: %d GB (JVM %d GB) | CPU: %s (%d/%d) | GPU: %s | OS: %s",
                totalRamGb, maxJvmRamGb, cpuModel, cpuPhysicalCores, cpuLogicalCores, gpuModel, osName);
    }

    /**
     * Thresholds are checked in order: up to 4, up to 8, then 32 or more; anything from 9 to 31
     * echoes the value, so 16 gives the 16GB profile message. On the fallback paths total RAM can
     * be the heap figure, so the advice then follows heap size.
     */
    public String getRecommendedAdvice() {
        if (totalRamGb <= 4) {
            return "Sistema con poca RAM: se recomienda perfil 4GB y cerrar apps en segundo plano.";
        }
        if (totalRamGb <= 8) {
            return "Sistema equilibrado: perfil 8GB ofrece mejor balance calidad/rendimiento.";
        }
        if (totalRamGb >= 32) {
            return "¡Sistema entusiasta! Perfil 32GB desbloqueará distancia extrema y máximo FPS.";
        }
        return "Sistema capaz: perfil de " + totalRamGb + "GB coincidente disponible.";
    }
}

/*
 * Runs as one pass driven by main: the app's res is copied with two type ids exchanged, each main
 * AAR is unpacked for its classes, res and R.txt symbols, and aapt compiles everything in one
 * call. The resulting apk is then patched so every id of types 0x01 and 0x04 is exchanged back.
 * The generated app R.java supplies the values, again exchanged back, for one R class per library
 * package. The static target must be set by main before unpackAar runs, since AAR res directories
 * are placed under it. The binary patching walks chunk headers of the little-endian resource
 * formats and rewrites ids in place, never changing any size.
 */
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * The Android part of the Maven build, run as `java build/AndroidBuild.java BASEDIR FRAMEWORK_RES AAR_MAIN AAR_TEST`.
 * Unpacks the AARs' classes into target/classes (test-only ones into target/test-classes), compiles the app's and
 * the AARs' res/ with Debian's aapt v1 into target/resources.ap_, writes each library's R class and Robolectric's
 * test_config.properties.
 *
 * The app's fixed R.java has anim at type 0x01 and attr at 0x04, but aapt v1 needs attr first: aapt gets the app's
 * public.xml with those two type ids exchanged, and they are exchanged back in its output.
 */
public class AndroidBuild {

    /**
     * Build output root, base/target; set once at the start of main and read by unpackAar.
     */
    static Path target;

    public static void main(String[] args) throws Exception {
        Path base = Path.of(args[0]);
        target = base.resolve("target");
        Path classes = Files.createDirectories(target.resolve("classes"));
        Path testClasses = Files.createDirectories(target.resolve("test-classes"));

        // The app's own res is added first, ahead of every AAR res directory, so it is the first
        // -S directory given to aapt.
        List<String> resDirs = new ArrayList<>();
        Path appRes = copyAppRes(base.resolve("src/main/res"), target.resolve("android/app-res"));
        resDirs.add(appRes.toString());
        // Package name to raw R.txt lines; a TreeMap so library R classes are written in package
        // order, and AARs sharing a package add to one list.
        Map<String, List<String>> symbolsByPackage = new TreeMap<>();
        for (String aar : split(args, 2)) {
            resDirs.addAll(unpackAar(Path.of(aar), classes, symbolsByPackage));
        }
        // Test-only AARs pass null, so only their classes are unpacked and their res and symbols
        // are ignored.
        for (String aar : split(args, 3)) {
            unpackAar(Path.of(aar), testClasses, null);
        }

        Path gen = target.resolve("android/r-gen");
        Path apk = target.resolve("resources.ap_");
        // -J receives the generated R.java that readGeneratedR reads later, and -F the compiled
        // resource apk that swapTypesInApk patches in place.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--non-constant-id", "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", args[1],
                "-J", Files.createDirectories(gen).toString(), "-F", apk.toString()));
        for (String dir : resDirs) {
            cmd.add("-S");
            cmd.add(dir);
        }
        // inheritIO sends aapt's output and errors to the build log; a non-zero exit stops the
        // build before the apk is touched.
        Process aapt = new ProcessBuilder(cmd).inheritIO().start();
        if (aapt.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }
        // Must follow aapt: it rewrites the apk so its ids match the app's fixed numbering again.
        swapTypesInApk(apk);

        // Values come from the app's R.java because every resource, the AARs' included, is
        // compiled into that one package and numbered there.
        Map<String, String> values = readGeneratedR(gen.resolve("com/mp/rewardsathi/R.java"));
        for (Map.Entry<String, List<String>> entry : symbolsByPackage.entrySet()) {
            writeLibraryR(entry.getKey(), entry.getValue(), values, target.resolve("generated-sources/r"));
        }

        // Written under com/android/tools in test-classes so the file is on the test classpath;
        // the assets directory is created empty if missing.
        Path config = Files.createDirectories(testClasses.resolve("com/android/tools"));
        Files.writeString(config.resolve("test_config.properties"),
                "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                        + "android_resource_apk=" + apk + "\n"
                        + "android_merged_assets=" + Files.createDirectories(target.resolve("android/assets")) + "\n"
                        + "android_custom_package=com.mp.rewardsathi\n");
    }

    /**
     * Splits the argument at index on the platform path separator, dropping blank parts; a missing
     * argument gives an empty list. Example: with ':' as separator, "a.aar::b.aar" gives [a.aar,
     * b.aar].
     */
    static List<String> split(String[] args, int index) {
        List<String> list = new ArrayList<>();
        if (args.length > index) {
            for (String part : args[index].split(File.pathSeparator)) {
                if (!part.isBlank()) list.add(part);
            }
        }
        return list;
    }

    /** The app's res/ with public.xml's anim and attr type ids exchanged for aapt. */
    static Path copyAppRes(Path res, Path out) throws IOException {
        // Cleared first so files deleted from src/main/res do not linger from an earlier run.
        deleteTree(out);
        try (Stream<Path> files = Files.walk(res)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                // Files.walk visits each directory before its contents, so the parent already
                // exists when a file is copied to the same relative place under out.
                Path dest = out.resolve(res.relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(dest);
                } else if (file.getFileName().toString().equals("public.xml")) {
                    // Only a literal 0x7f01 or 0x7f04 followed by exactly four hex digits is
                    // rewritten, keeping the entry part: 0x7f010003 becomes 0x7f040003, 0x7f040012
                    // becomes 0x7f010012, and 0x7f020003 stays.
                    Matcher m = Pattern.compile("0x(7f0[14])([0-9a-fA-F]{4})").matcher(Files.readString(file));
                    Files.writeString(dest, m.replaceAll(r -> "0x" + (r.group(1).equals("7f01") ? "7f04" : "7f01") + r.group(2)));
                } else {
                    Files.copy(file, dest);
                }
            }
        }
        return out;
    }

    /** Unpacks classes.jar and libs/*.jar into classes; returns the AAR's res dir, if any, rewritten for aapt v1. */
    static List<String> unpackAar(Path aar, Path classes, Map<String, List<String>> symbolsByPackage) throws IOException {
        // The file name without .aar names the unpack directory; deleting it first removes res
        // files left by an earlier run.
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path res = target.resolve("android/aar/" + name + "/res");
        deleteTree(res.getParent());
        boolean hasRes = false;
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                ZipEntry entry = e.nextElement();
                String path = entry.getName();
                if (entry.isDirectory()) continue;
                // Jars are copied to a temporary file because ZipFile reads from a file on disk;
                // their entries are then merged into classes, later jars overwriting class files
                // of the same name.
                if (path.equals("classes.jar") || (path.startsWith("libs/") && path.endsWith(".jar"))) {
                    Path jar = Files.createTempFile("aar", ".jar");
                    try (InputStream in = zip.getInputStream(entry)) {
                        Files.copy(in, jar, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                    }
                    unzipClasses(jar, classes);
                    Files.delete(jar);
                } else if (path.startsWith("res/") && symbolsByPackage != null) {
                    Path dest = res.resolve(path.substring(4));
                    Files.createDirectories(dest.getParent());
                    byte[] data = zip.getInputStream(entry).readAllBytes();
                    // Only XML is rewritten, with the values rules used for anything under
                    // res/values, qualified folders such as res/values-v21 included; other files
                    // are written unchanged.
                    if (path.endsWith(".xml")) {
                        data = rewriteForAapt1(new String(data, StandardCharsets.UTF_8), path.startsWith("res/values"))
                                .getBytes(StandardCharsets.UTF_8);
                    }
                    Files.write(dest, data);
                    hasRes = true;
                }
            }
            ZipEntry manifest = zip.getEntry("AndroidManifest.xml");
            ZipEntry symbols = zip.getEntry("R.txt");
            // Symbols are collected only when the AAR has both a manifest and R.txt; the package
            // is the first package attribute in the manifest text, and without one the AAR
            // contributes no R class.
            if (symbolsByPackage != null && manifest != null && symbols != null) {
                Matcher m = Pattern.compile("package=\"([^\"]+)\"")
                        .matcher(new String(zip.getInputStream(manifest).readAllBytes(), StandardCharsets.UTF_8));
                if (m.find()) {
                    String text = new String(zip.getInputStream(symbols).readAllBytes(), StandardCharsets.UTF_8);
                    List<String> list = symbolsByPackage.computeIfAbsent(m.group(1), k -> new ArrayList<>());
                    // Each line is stored trimmed; writeLibraryR later splits it into Java type, R
                    // inner class and field name.
                    for (String line : text.split("\n")) {
                        if (!line.isBlank()) list.add(line.trim());
                    }
                }
            }
        }
        // A res directory is returned only when at least one res file was written, so aapt gets no
        // empty -S directory.
        return hasRes ? List.of(res.toString()) : List.of();
    }

    /**
     * Copies every file entry of the jar into classes, creating parent directories as needed;
     * META-INF entries are skipped so manifests and signatures of different jars do not collide.
     */
    static void unzipClasses(Path jar, Path classes) throws IOException {
        try (ZipFile zip = new ZipFile(jar.toFile())) {
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                ZipEntry entry = e.nextElement();
                if (entry.isDirectory() || entry.getName().startsWith("META-INF/")) continue;
                Path dest = classes.resolve(entry.getName());
                Files.createDirectories(dest.getParent());
                try (InputStream in = zip.getInputStream(entry)) {
                    Files.copy(in, dest, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /** Rewrites the three aapt2-era forms that aapt v1 rejects. */
    static String rewriteForAapt1(String xml, boolean values) {
        // Example: <id name="x"/> becomes <item type="id" name="x"/>, and both <attr
        // name="android:text" format="string"/> and its format-first form become <attr
        // name="android:text"/>.
        if (values) {
            xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            xml = xml.replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1");
            xml = xml.replaceAll("<attr format=\"[^\"]*\"\\s+(name=\"android:)", "<attr $1");
            return xml;
        }
        // Outside values, each quoted "@id/x becomes "@+id/x, which declares the id where it is
        // referenced.
        return xml.replace("\"@id/", "\"@+id/");
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> files = Files.walk(dir)) {
            // Reverse path order puts every child before its parent, so each directory is empty
            // when deleted; results of File.delete are ignored.
            files.sorted(java.util.Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        }
    }

    // ---- exchanging type ids 0x01 and 0x04 in the compiled resources ----

    static int swap(int id) {
        // The upper 16 bits hold package and type: 0x7f010005 becomes 0x7f040005 and back, while
        // an id whose upper half is neither, such as 0x7f020003, is returned unchanged.
        int type = id >>> 16;
        if (type == 0x7f01) return 0x7f040000 | (id & 0xffff);
        if (type == 0x7f04) return 0x7f010000 | (id & 0xffff);
        return id;
    }

    /** A Res_value at off: references (1), attributes (2) and their dynamic forms (7, 8) carry ids. */
    static void swapValue(ByteBuffer b, int off) {
        // Byte 3 of a Res_value is its data type and bytes 4 to 7 its data; other types, such as
        // strings or integers, hold no id.
        int type = b.get(off + 3) & 0xff;
        if (type == 1 || type == 2 || type == 7 || type == 8) {
            b.putInt(off + 4, swap(b.getInt(off + 4)));
        }
    }

    /**
     * The same exchange for a bare one-byte type id: 1 gives 4, 4 gives 1, anything else is kept.
     */
    static int swapTypeId(int id) {
        return id == 1 ? 4 : id == 4 ? 1 : id;
    }

    static void swapTypesInApk(Path apk) throws IOException {
        // The patched copy goes to a temporary sibling and replaces the apk only after every entry
        // is written.
        Path out = apk.resolveSibling("resources.ap_.tmp");
        try (ZipFile zip = new ZipFile(apk.toFile());
             ZipOutputStream zos = new ZipOutputStream(Files.newOutputStream(out))) {
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                ZipEntry entry = e.nextElement();
                byte[] data = zip.getInputStream(entry).readAllBytes();
                // Compiled resource files are little-endian, so the order must be set before any
                // header is read.
                ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
                if (entry.getName().equals("resources.arsc")) {
                    swapInTable(b);
                } else if (entry.getName().endsWith(".xml") && data.length > 8 && b.getShort(0) == 0x0003) {
                    swapInXml(b);
                }
                ZipEntry copy = new ZipEntry(entry.getName());
                copy.setMethod(entry.getMethod());
                // ZipOutputStream needs size, compressed size and CRC before a STORED entry's
                // data, so they are computed from the possibly patched bytes; deflated entries get
                // them from the stream.
                if (entry.getMethod() == ZipEntry.STORED) {
                    CRC32 crc = new CRC32();
                    crc.update(data);
                    copy.setSize(data.length);
                    copy.setCompressedSize(data.length);
                    copy.setCrc(crc.getValue());
                }
                zos.putNextEntry(copy);
                zos.write(data);
                zos.closeEntry();
            }
        }
        Files.move(out, apk, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
    }

    static void swapInTable(ByteBuffer b) {
        // The table header size gives the first child chunk and its total size the end; each
        // child's size at offset 4 leads to the next, and only package chunks (0x0200) are
        // patched.
        int pos = b.getShort(2) & 0xffff;
        int end = b.getInt(4);
        while (pos < end) {
            if ((b.getShort(pos) & 0xffff) == 0x0200) {
                swapInPackage(b, pos);
            }
            pos += b.getInt(pos + 4);
        }
    }

    static void swapInPackage(ByteBuffer b, int pkg) {
        // Type names are in id order: exchange the offsets of entries 0 (attr) and 3 (anim).
        int pool = pkg + b.getInt(pkg + 268);
        int offsets = pool + (b.getShort(pool + 2) & 0xffff);
        int first = b.getInt(offsets);
        b.putInt(offsets, b.getInt(offsets + 12));
        b.putInt(offsets + 12, first);

        // Type spec (0x0202) and type (0x0201) chunks both carry the type id at byte 8, exchanged
        // so attr's 1 becomes 4 and anim's 4 becomes 1.
        int end = pkg + b.getInt(pkg + 4);
        int pos = pkg + (b.getShort(pkg + 2) & 0xffff);
        while (pos < end) {
            int type = b.getShort(pos) & 0xffff;
            if (type == 0x0202 || type == 0x0201) {
                b.put(pos + 8, (byte) swapTypeId(b.get(pos + 8)));
            }
            if (type == 0x0201) {
                // count is the number of entries and entries the start of entry data; the offset
                // table follows the chunk header, and -1 marks an absent entry.
                int count = b.getInt(pos + 12);
                int entries = pos + b.getInt(pos + 16);
                int table = pos + (b.getShort(pos + 2) & 0xffff);
                for (int i = 0; i < count; i++) {
                    int off = b.getInt(table + 4 * i);
                    if (off == -1) continue;
                    int entry = entries + off;
                    int size = b.getShort(entry) & 0xffff;
                    // Flag 0x0001 marks a map entry: its parent reference at +8 and each 12-byte
                    // map item's attribute name and value carry ids; a plain entry has one
                    // Res_value right after its header.
                    if ((b.getShort(entry + 2) & 0x0001) != 0) {
                        b.putInt(entry + 8, swap(b.getInt(entry + 8)));
                        int maps = b.getInt(entry + 12);
                        for (int j = 0, m = entry + size; j < maps; j++, m += 12) {
                            b.putInt(m, swap(b.getInt(m)));
                            swapValue(b, m + 4);
                        }
                    } else {
                        swapValue(b, entry + size);
                    }
                }
            }
            pos += b.getInt(pos + 4);
        }
    }

    static void swapInXml(ByteBuffer b) {
        // The resource map (0x0180) is a plain array of 4-byte ids, start elements (0x0102) carry
        // typed attribute values and CDATA (0x0104) carries one typed value.
        int pos = b.getShort(2) & 0xffff;
        int end = b.getInt(4);
        while (pos < end) {
            int type = b.getShort(pos) & 0xffff;
            int header = b.getShort(pos + 2) & 0xffff;
            int size = b.getInt(pos + 4);
            if (type == 0x0180) {
                for (int p = pos + header; p < pos + size; p += 4) {
                    b.putInt(p, swap(b.getInt(p)));
                }
            } else if (type == 0x0102) {
                int ext = pos + header;
                // Attribute start and size are relative to the attribute extension after the node
                // header; each attribute's Res_value sits 12 bytes in, after namespace, name and
                // raw value.
                int start = b.getShort(ext + 8) & 0xffff;
                int attrSize = b.getShort(ext + 10) & 0xffff;
                int count = b.getShort(ext + 12) & 0xffff;
                for (int i = 0; i < count; i++) {
                    swapValue(b, ext + start + i * attrSize + 12);
                }
            } else if (type == 0x0104) {
                swapValue(b, pos + header + 4);
            }
            pos += size;
        }
    }

    // ---- library R classes ----

    /** "type/name" -> value text from aapt's R.java, ids exchanged back. */
    static Map<String, String> readGeneratedR(Path file) throws IOException {
        // Block comments are removed first so comment text cannot match the class or field
        // patterns.
        String text = Files.readString(file).replaceAll("(?s)/\\*.*?\\*/", "");
        Map<String, String> values = new LinkedHashMap<>();
        Matcher cls = Pattern.compile("class (\\w+) \\{").matcher(text);
        List<int[]> bounds = new ArrayList<>();
        List<String> names = new ArrayList<>();
        // Each class header is recorded in order; a class's fields are searched from its header to
        // the next header or the end of text.
        while (cls.find()) {
            names.add(cls.group(1));
            bounds.add(new int[]{cls.end()});
        }
        Pattern field = Pattern.compile("public static (?:final )?int(\\[\\])? (\\w+)\\s*=\\s*(\\{[^}]*\\}|[^;]+);");
        Pattern hex = Pattern.compile("0x[0-9a-fA-F]{8}");
        // Index 0 is the first class found, taken as the enclosing R, and is skipped; only inner
        // classes give the type part of each key.
        for (int i = 1; i < names.size(); i++) {
            int from = bounds.get(i)[0];
            int to = i + 1 < names.size() ? bounds.get(i + 1)[0] : text.length();
            Matcher m = field.matcher(text.substring(from, to));
            while (m.find()) {
                // Whitespace is collapsed so multi-line arrays read as one line, then each 8-digit
                // hex literal is exchanged back; Long.parseLong avoids the overflow
                // Integer.parseInt hits above 0x7fffffff. Example: attr/foo = 0x7f010002 is stored
                // as 0x7f040002.
                String value = hex.matcher(m.group(3).replaceAll("\\s+", " "))
                        .replaceAll(r -> String.format("0x%08x", swap((int) Long.parseLong(r.group().substring(2), 16))));
                values.put(names.get(i) + "/" + m.group(2), value);
            }
        }
        return values;
    }

    static void writeLibraryR(String pkg, List<String> symbols, Map<String, String> values, Path out) throws IOException {
        Map<String, Set<String>> byType = new TreeMap<>();
        for (String line : symbols) {
            // Fields are Java type, inner class, name and the library's own value, which is
            // ignored in favour of the app's; symbols with no generated value are skipped.
            String[] parts = line.split("\\s+", 4);
            String value = values.get(parts[1] + "/" + parts[2]);
            if (value == null) continue;
            // The TreeMap orders inner classes by name and the LinkedHashSet drops identical
            // lines, such as a symbol listed by two AARs of one package.
            byType.computeIfAbsent(parts[1], k -> new LinkedHashSet<>())
                    .add("    public static " + parts[0] + " " + parts[2] + " = " + value + ";\n");
        }
        StringBuilder java = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, Set<String>> type : byType.entrySet()) {
            java.append("  public static final class ").append(type.getKey()).append(" {\n");
            type.getValue().forEach(java::append);
            java.append("  }\n");
        }
        java.append("}\n");
        // For example, package com.example.lib is written to com/example/lib/R.java under out.
        Path file = out.resolve(pkg.replace('.', '/') + "/R.java");
        Files.createDirectories(file.getParent());
        Files.writeString(file, java);
    }
}

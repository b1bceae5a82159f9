import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build step (run by exec-maven-plugin in generate-sources): unpacks every AAR in target/aars, puts its classes
 * into target/classes, collects its res/, assets and manifest package, and runs Debian's aapt once to write R
 * (under the app's package and every extra one) and the resource table Robolectric reads.
 * Arguments: buildDir aaptCommand frameworkApk extraPackages(colon-separated)
 */
public class Aapt {
    public static void main(String[] args) throws Exception {
        Path build = Paths.get(args[0]);
        Path classes = Files.createDirectories(build.resolve("classes"));
        Path unpacked = build.resolve("aar-unpacked");
        Path assets = Files.createDirectories(build.resolve("assets"));
        List<String> resDirs = new ArrayList<>();
        Set<String> packages = new LinkedHashSet<>();
        File[] aars = build.resolve("aars").toFile().listFiles((d, n) -> n.endsWith(".aar"));
        Arrays.sort(aars);
        for (File aar : aars) {
            Path dir = unpacked.resolve(aar.getName().replace(".aar", ""));
            unzip(aar.toPath(), dir, false);
            Path jar = dir.resolve("classes.jar");
            if (Files.exists(jar)) unzip(jar, classes, true);
            Path libs = dir.resolve("libs");
            if (Files.isDirectory(libs)) {
                try (DirectoryStream<Path> s = Files.newDirectoryStream(libs, "*.jar")) {
                    for (Path p : s) unzip(p, classes, true);
                }
            }
            Path res = dir.resolve("res");
            if (Files.isDirectory(res)) {
                fixIds(res);
                resDirs.add(res.toString());
            }
            Path a = dir.resolve("assets");
            if (Files.isDirectory(a)) copyTree(a, assets);
            Path manifest = dir.resolve("AndroidManifest.xml");
            if (Files.exists(manifest)) {
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
                if (m.find()) packages.add(m.group(1));
            }
        }
        packages.addAll(Arrays.asList(args[3].split(":")));
        Path r = Files.createDirectories(build.resolve("generated-sources/r"));
        List<String> cmd = new ArrayList<>(List.of(args[1], "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", "src/main/AndroidManifest.xml", "-I", args[2], "-S", "src/main/res"));
        for (String d : resDirs) { cmd.add("-S"); cmd.add(d); }
        cmd.addAll(List.of("-A", assets.toString(), "-J", r.toString(), "-F", build.resolve("resources.ap_").toString(),
                "--extra-packages", String.join(":", packages)));
        int code = new ProcessBuilder(cmd).inheritIO().start().waitFor();
        if (code != 0) throw new IllegalStateException("aapt failed: " + code);
    }

    static void unzip(Path zip, Path to, boolean classesOnly) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                String name = e.getName();
                if (e.isDirectory() || (classesOnly && (name.startsWith("META-INF/") || name.equals("module-info.class")))) continue;
                Path out = to.resolve(name).normalize();
                if (!out.startsWith(to)) continue;
                Files.createDirectories(out.getParent());
                if (classesOnly && name.endsWith(".class")) Files.write(out, jetify(in.readAllBytes()));
                else Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** Support-library names that a served AAR (refresh-layout-kernel) still uses, with their AndroidX names. */
    static final String[][] SUPPORT = {
            {"android/support/annotation/", "androidx/annotation/"},
            {"android/support/v4/content/", "androidx/core/content/"},
            {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
            {"android/support/v4/view/", "androidx/core/view/"},
            {"android/support/v4/widget/", "androidx/core/widget/"},
            {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"}};

    /** Rewrites the support-library names in a class file's constant pool to their AndroidX names. */
    static byte[] jetify(byte[] bytes) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(bytes.length + 256);
        DataOutputStream out = new DataOutputStream(buffer);
        out.writeInt(in.readInt());
        out.writeInt(in.readInt());
        int count = in.readUnsignedShort();
        out.writeShort(count);
        boolean changed = false;
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            int size;
            switch (tag) {
                case 1:
                    String text = in.readUTF(), mapped = text;
                    for (String[] pair : SUPPORT) mapped = mapped.replace(pair[0], pair[1]);
                    changed |= !mapped.equals(text);
                    out.writeUTF(mapped);
                    continue;
                case 5: case 6: size = 8; i++; break;
                case 7: case 8: case 16: case 19: case 20: size = 2; break;
                case 15: size = 3; break;
                default: size = 4;
            }
            byte[] part = new byte[size];
            in.readFully(part);
            out.write(part);
        }
        if (!changed) return bytes;
        out.write(in.readAllBytes());
        return buffer.toByteArray();
    }

    /** aapt v1 rejects {@code <id name="x"/>} in values files: write it as {@code <item type="id" name="x"/>}. */
    static void fixIds(Path res) throws IOException {
        try (DirectoryStream<Path> dirs = Files.newDirectoryStream(res, "values*")) {
            for (Path dir : dirs) {
                try (DirectoryStream<Path> s = Files.newDirectoryStream(dir, "*.xml")) {
                    for (Path f : s) {
                        String text = Files.readString(f, StandardCharsets.UTF_8);
                        String fixed = text.replaceAll("<id name=", "<item type=\"id\" name=");
                        if (!fixed.equals(text)) Files.writeString(f, fixed, StandardCharsets.UTF_8);
                    }
                }
            }
        }
    }

    static void copyTree(Path from, Path to) throws IOException {
        try (var walk = Files.walk(from)) {
            for (Path p : (Iterable<Path>) walk::iterator) {
                Path out = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(out);
                else Files.copy(p, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}

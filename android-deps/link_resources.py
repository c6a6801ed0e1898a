#!/usr/bin/env python3
"""Puts the AAR libraries on the class path and links the app's resources with Debian's aapt (v1).

Usage: link_resources.py <android-deps/target> <src/main>

1. Unzips each AAR's classes.jar and libs/*.jar into target/classes (Maven puts no AAR on a class path).
2. Copies each library's res/ (default-locale folders only) with the small rewrites aapt v1 needs.
3. Makes the framework table to link against (API 34's resources.arsc and manifest, zipped stored).
4. Writes public.xml and ids.xml from the app's R.java, so the resource numbers stay those of R.java.
5. Links app and library resources in one aapt call: resources.ap_ and the libraries' R classes.
6. Writes com/android/tools/test_config.properties, which Robolectric reads to find the app.
"""
import os, re, shutil, subprocess, sys, zipfile

target, src_main = (os.path.abspath(a) for a in sys.argv[1:3])
classes = os.path.join(target, "classes")
lib_res_root = os.path.join(target, "aar-res")
gen_res = os.path.join(target, "generated-res")
gen_java = os.path.join(target, "generated-sources", "aapt")
manifest = os.path.join(src_main, "AndroidManifest.xml")
app_res = os.path.join(src_main, "res")
r_java = os.path.join(src_main, "java", "com", "normetec", "lite", "R.java")

# Resource folders aapt v1 reads: a type, then configuration qualifiers but no locale.
QUALIFIER = r"(land|port|night|notnight|v\d+|sw\d+dp|w\d+dp|h\d+dp|small|normal|large|xlarge|ldrtl|ldltr|" \
            r"television|watch|car|desk|round|notround|long|notlong|[a-z]*dpi|anydpi)"
FOLDER = re.compile(r"^[a-z]+(-" + QUALIFIER + r")*$")


def unpack_libraries():
    stamp = os.path.join(target, "aars.unpacked")
    aars = sorted(f for f in os.listdir(os.path.join(target, "aars")) if f.endswith(".aar"))
    if os.path.exists(stamp) and open(stamp).read() == "\n".join(aars):
        return [l for l in os.listdir(lib_res_root)]
    shutil.rmtree(lib_res_root, ignore_errors=True)
    names = []
    for aar in aars:
        name = aar[:-4]
        with zipfile.ZipFile(os.path.join(target, "aars", aar)) as z:
            for entry in z.namelist():
                if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                    extract_jar(z.read(entry))
            res_entries = [e for e in z.namelist() if e.startswith("res/") and not e.endswith("/")]
            r_txt = z.read("R.txt").decode() if "R.txt" in z.namelist() else ""
            if not res_entries and not r_txt.strip():
                continue
            package = re.search(r'package="([^"]+)"', z.read("AndroidManifest.xml").decode()).group(1)
            out = os.path.join(lib_res_root, name)
            os.makedirs(os.path.join(out, "res"))
            with open(os.path.join(out, "package"), "w") as f:
                f.write(package if r_txt.strip() else "")
            for entry in res_entries:
                folder = entry.split("/")[1]
                if not FOLDER.match(folder):
                    continue
                path = os.path.join(out, entry)
                os.makedirs(os.path.dirname(path), exist_ok=True)
                data = z.read(entry)
                if entry.endswith(".xml"):
                    data = rewrite(folder, data.decode("utf-8")).encode("utf-8")
                with open(path, "wb") as f:
                    f.write(data)
        names.append(name)
    with open(stamp, "w") as f:
        f.write("\n".join(aars))
    return os.listdir(lib_res_root)


def extract_jar(data):
    import io
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for entry in jar.namelist():
            if entry.endswith("/") or entry.startswith("META-INF/") and not entry.startswith("META-INF/services/") and not entry.endswith(".kotlin_module"):
                continue
            path = os.path.join(classes, entry)
            os.makedirs(os.path.dirname(path), exist_ok=True)
            with open(path, "wb") as f:
                f.write(jar.read(entry))


def rewrite(folder, text):
    """The aapt2 forms that aapt v1 can't read, in their aapt v1 spelling."""
    if folder.startswith("values"):
        text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
        text = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:[^"]+")', r'<attr \1', text)
        text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', text)
        text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                      r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
        return text
    return text.replace('"@id/', '"@+id/')


def framework_apk():
    apk = os.path.join(target, "framework", "framework-res-34.apk")
    if os.path.exists(apk):
        return apk
    work = os.path.join(target, "framework", "fw")
    os.makedirs(work, exist_ok=True)
    with zipfile.ZipFile(os.path.join(target, "framework", "android-all-14.jar")) as z:
        for entry in ("resources.arsc", "AndroidManifest.xml"):
            with open(os.path.join(work, entry), "wb") as f:
                f.write(z.read(entry))
    subprocess.run(["zip", "-q", "-0", apk, "resources.arsc", "AndroidManifest.xml"], cwd=work, check=True)
    return apk


def public_xml():
    """Pins each resource of R.java that the app's res defines to its R.java number."""
    defined = set()
    for folder in os.listdir(app_res):
        kind = folder.split("-")[0]
        for f in os.listdir(os.path.join(app_res, folder)):
            path = os.path.join(app_res, folder, f)
            if kind == "values":
                text = open(path, encoding="utf-8").read()
                for tag, name in re.findall(r'<(string|color|dimen|style|integer|bool|array|string-array|'
                                            r'integer-array|plurals)\s+name="([^"]+)"', text):
                    tag = {"string-array": "array", "integer-array": "array"}.get(tag, tag)
                    defined.add((tag, name))
                for t, name in re.findall(r'<item\s+type="([^"]+)"\s+name="([^"]+)"', text):
                    defined.add((t, name))
            else:
                defined.add((kind, f.split(".")[0]))
    source = open(r_java, encoding="utf-8").read()
    entries, ids = [], []
    for kind, body in re.findall(r"public static final class (\w+) \{(.*?)\n    \}", source, re.S):
        for name, value in re.findall(r"public static int (\w+) = (\d+);", body):
            if kind == "id":
                ids.append(name)
            elif kind == "style":
                name = name.replace("_", ".")
            if kind == "anim" or (kind != "id" and (kind, name) not in defined):
                continue  # aapt v1 wants attr at type 0x01, where R.java has anim; no anim ships
            entries.append('    <public type="%s" name="%s" id="0x%08x"/>' % (kind, name, int(value)))
    values = os.path.join(gen_res, "values")
    os.makedirs(values, exist_ok=True)
    with open(os.path.join(values, "public.xml"), "w") as f:
        f.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n%s\n</resources>\n" % "\n".join(entries))
    with open(os.path.join(values, "ids.xml"), "w") as f:
        f.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n%s\n</resources>\n"
                % "\n".join('    <item type="id" name="%s"/>' % i for i in ids))


def link(libs):
    shutil.rmtree(gen_java, ignore_errors=True)
    os.makedirs(gen_java)
    packages = []
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest, "-I", framework_apk(),
               "-S", app_res, "-S", gen_res]
    for lib in sorted(libs):
        command += ["-S", os.path.join(lib_res_root, lib, "res")]
        package = open(os.path.join(lib_res_root, lib, "package")).read()
        if package and package not in packages:
            packages.append(package)
    command += ["--extra-packages", ":".join(packages), "-J", gen_java,
                "-F", os.path.join(target, "resources.ap_")]
    subprocess.run(command, check=True)
    # The app keeps its hand-written R.java.
    os.remove(os.path.join(gen_java, "com", "normetec", "lite", "R.java"))


def test_config():
    folder = os.path.join(classes, "com", "android", "tools")
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.normetec.lite\n"
                % (manifest, os.path.join(target, "resources.ap_")))


os.makedirs(classes, exist_ok=True)
libraries = unpack_libraries()
public_xml()
link(libraries)
test_config()

#!/usr/bin/env python3
"""Android steps of the Maven build (run by exec-maven-plugin at generate-sources).

1. Unzips every AAR that maven-dependency-plugin copied: classes.jar and libs/*.jar into target/classes
   (test-only AARs into target/test-classes), res/ into target/aars/<name>/res.
2. Fixes the AAR resources that Debian's aapt v1 cannot read and declares every @+id in ids-res.
3. Runs aapt: the app's R goes to target/generated-sources/r, the libraries' R is compiled here (cached),
   resources.ap_ and test_config.properties feed Robolectric.
Steps 1 to 3 are skipped while the AARs, src/main/res and the manifest are unchanged.
Usage: android_build.py <basedir>
"""
import glob, hashlib, os, re, shutil, subprocess, sys, zipfile

base = os.path.abspath(sys.argv[1])
target = os.path.join(base, "target")
classes = os.path.join(target, "classes")
test_classes = os.path.join(target, "test-classes")
aars = os.path.join(target, "aars")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def unzip_jar(data, dest):
    with zipfile.ZipFile(data) as z:
        for name in z.namelist():
            if name.endswith("/") or name == "META-INF/MANIFEST.MF":
                continue
            path = os.path.join(dest, name)
            os.makedirs(os.path.dirname(path), exist_ok=True)
            with open(path, "wb") as f:
                f.write(z.read(name))


def unpack(aar, class_dest):
    name = os.path.basename(aar)[:-4]
    out = os.path.join(aars, name)
    with zipfile.ZipFile(aar) as z:
        z.extractall(out)
    for jar in [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar")):
        if os.path.exists(jar):
            unzip_jar(jar, class_dest)
    return out


def fix_res(res):
    for path in glob.glob(os.path.join(res, "values*", "*.xml")):
        text = open(path, encoding="utf-8").read()
        new = re.sub(r"<id\s+name=", '<item type="id" name=', text)
        new = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:)', r"<attr \1", new)
        new = re.sub(r'(<attr\s+name="android:[^"]+")\s+format="[^"]*"', r"\1", new)
        if new != text:
            open(path, "w", encoding="utf-8").write(new)


def inputs_digest():
    digest = hashlib.sha256()
    for path in sorted(glob.glob(os.path.join(target, "aar*", "*.aar"))):
        digest.update(path.encode())
    for root, _, files in sorted(os.walk(os.path.join(base, "src", "main", "res"))):
        for name in sorted(files):
            path = os.path.join(root, name)
            digest.update(path.encode() + open(path, "rb").read())
    digest.update(open(os.path.join(base, "src", "main", "AndroidManifest.xml"), "rb").read())
    return digest.hexdigest()


def main():
    stamp = os.path.join(target, "android.stamp")
    inputs = inputs_digest()
    if os.path.exists(stamp) and open(stamp).read() == inputs and os.path.exists(os.path.join(classes, "androidx")):
        return
    shutil.rmtree(aars, ignore_errors=True)
    os.makedirs(classes, exist_ok=True)
    os.makedirs(test_classes, exist_ok=True)
    main_aars = sorted(glob.glob(os.path.join(target, "aar", "*.aar")))
    main_names = {os.path.basename(a) for a in main_aars}
    lib_dirs = [unpack(a, classes) for a in main_aars]
    for a in sorted(glob.glob(os.path.join(target, "aar-test", "*.aar"))):
        if os.path.basename(a) not in main_names:
            unpack(a, test_classes)

    packages, res_dirs = [], []
    for d in lib_dirs:
        res = os.path.join(d, "res")
        rtxt = os.path.join(d, "R.txt")
        if os.path.isdir(res):
            fix_res(res)
            res_dirs.append(res)
        if os.path.exists(rtxt) and os.path.getsize(rtxt) > 0:
            manifest = open(os.path.join(d, "AndroidManifest.xml"), encoding="utf-8").read()
            packages.append(re.search(r'package="([^"]+)"', manifest).group(1))

    app_res = os.path.join(base, "src", "main", "res")
    ids = set()
    for res in res_dirs + [app_res]:
        for path in glob.glob(os.path.join(res, "**", "*.xml"), recursive=True):
            ids.update(re.findall(r"@\+id/([A-Za-z0-9_]+)", open(path, encoding="utf-8").read()))
    ids_res = os.path.join(target, "ids-res", "values")
    os.makedirs(ids_res, exist_ok=True)
    with open(os.path.join(ids_res, "ids.xml"), "w", encoding="utf-8") as f:
        f.write("<resources>\n" + "".join(f'  <item type="id" name="{i}"/>\n' for i in sorted(ids)) + "</resources>\n")

    gen = os.path.join(target, "r-gen")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    manifest = os.path.join(base, "src", "main", "AndroidManifest.xml")
    apk = os.path.join(target, "resources.ap_")
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "--extra-packages", ":".join(sorted(set(packages))), "-J", gen, "-M", manifest, "-S", app_res]
    for res in res_dirs:
        cmd += ["-S", res]
    cmd += ["-S", os.path.dirname(ids_res), "-I", FRAMEWORK, "-F", apk]
    subprocess.run(cmd, check=True)

    app_r = os.path.join(target, "generated-sources", "r")
    shutil.rmtree(app_r, ignore_errors=True)
    rel = os.path.join("com", "zenrenia", "locat", "R.java")
    os.makedirs(os.path.dirname(os.path.join(app_r, rel)))
    shutil.move(os.path.join(gen, rel), os.path.join(app_r, rel))

    lib_sources = sorted(glob.glob(os.path.join(gen, "**", "R.java"), recursive=True))
    digest = hashlib.sha256()
    for path in lib_sources:
        digest.update(path.encode())
        digest.update(open(path, "rb").read())
    lib_classes = os.path.join(target, "r-lib-classes")
    lib_stamp = os.path.join(lib_classes, ".stamp")
    if not os.path.exists(lib_stamp) or open(lib_stamp).read() != digest.hexdigest():
        shutil.rmtree(lib_classes, ignore_errors=True)
        os.makedirs(lib_classes)
        subprocess.run(["javac", "-nowarn", "-J-Xmx2g", "--release", "17", "-d", lib_classes] + lib_sources, check=True)
        open(lib_stamp, "w").write(digest.hexdigest())
    shutil.copytree(lib_classes, classes, dirs_exist_ok=True, ignore=shutil.ignore_patterns(".stamp"))

    config = os.path.join(test_classes, "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write(f"android_merged_manifest={manifest}\nandroid_resource_apk={apk}\n"
                "android_custom_package=com.zenrenia.locat\n")

    open(stamp, "w").write(inputs)


main()

#!/usr/bin/env python3
"""Prepares the Maven build (generate-sources phase).

1. Links every source under src/main/java into target/app-src, except the first-commit files that
   build/out-of-build.txt lists (still out of the build, a path a line).
2. Runs Debian's aapt on src/main/AndroidManifest.xml and src/main/res: R for com.tencent.wework
   and for package unnamed into target/generated-sources/aapt, the resource APK and the
   test_config.properties that Robolectric reads into target/robolectric-config. aapt reads a
   copy of src/main/res whose public.xml gives attr type id 1 (aapt1 takes no other); retype.py
   then gives every type the id that public.xml declares, in the APK and in R.
"""
import os, shutil, subprocess, sys
import retype

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, "target")


def out_of_build():
    with open(os.path.join(ROOT, "build", "out-of-build.txt")) as fh:
        return {l.strip() for l in fh if l.strip() and not l.startswith("#")}


def link_sources():
    skip = out_of_build()
    dest = os.path.join(TARGET, "app-src")
    shutil.rmtree(dest, ignore_errors=True)
    src = os.path.join(ROOT, "src", "main", "java")
    count = 0
    for base, _, files in os.walk(src):
        for name in files:
            if not name.endswith((".java", ".kt")):
                continue
            path = os.path.join(base, name)
            rel = os.path.relpath(path, ROOT)
            if rel in skip:
                continue
            out = os.path.join(dest, os.path.relpath(path, src))
            os.makedirs(os.path.dirname(out), exist_ok=True)
            os.symlink(path, out)
            count += 1
    print(f"prepare: {count} sources in the build, {len(skip)} first-commit files out")


def run_aapt(framework):
    gen = os.path.join(TARGET, "generated-sources", "aapt")
    conf = os.path.join(TARGET, "robolectric-config")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen, exist_ok=True)
    os.makedirs(os.path.join(conf, "com", "android", "tools"), exist_ok=True)
    manifest = os.path.join(ROOT, "src", "main", "AndroidManifest.xml")
    res = os.path.join(ROOT, "src", "main", "res")
    apk = os.path.join(conf, "resources.ap_")
    assets = os.path.join(ROOT, "src", "main", "assets")
    public = os.path.join(res, "values", "public.xml")
    aapt_res = os.path.join(TARGET, "aapt-res")
    shutil.rmtree(aapt_res, ignore_errors=True)
    shutil.copytree(res, aapt_res)
    with open(os.path.join(aapt_res, "values", "public.xml"), "w") as fh:
        fh.write(retype.for_aapt(public))
    subprocess.run(["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                    "-J", gen, "-M", manifest, "-S", aapt_res, "-I", framework,
                    "--extra-packages", "unnamed", "-F", apk]
                   + (["-A", assets] if os.path.isdir(assets) else []), check=True)
    retype.renumber(apk, [os.path.join(gen, "com", "tencent", "wework", "R.java"),
                          os.path.join(gen, "unnamed", "R.java")], public)
    with open(os.path.join(conf, "com", "android", "tools", "test_config.properties"), "w") as fh:
        fh.write(f"android_merged_manifest={manifest}\n")
        fh.write(f"android_merged_resources={res}\n")
        fh.write(f"android_resource_apk={apk}\n")
        fh.write("android_custom_package=com.tencent.wework\n")


if __name__ == "__main__":
    link_sources()
    run_aapt(sys.argv[1] if len(sys.argv) > 1 else "/usr/share/android-framework-res/framework-res.apk")
